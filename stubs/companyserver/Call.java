// Stand-in for the company's server, which can't be had here: one request as the endpoints see it.
package companyserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One request: its normalised path, its JSON body (or raw bytes for uploads) and the logged-in
 * account found from the JSESSIONID cookie. An endpoint that logs a user in sets newSessionId.
 */
final class Call {

    final String path;
    final JSONObject body;
    final byte[] raw;
    final String contentType;
    final Store.Account user;

    /** Set by log-in; the server then sends it back as the JSESSIONID cookie. */
    String newSessionId;

    Call(String path, JSONObject body, byte[] raw, String contentType, Store.Account user) {
        this.path = path;
        this.body = body;
        this.raw = raw;
        this.contentType = contentType;
        this.user = user;
    }

    /** The body field as trimmed text, "" when absent; numbers come back as their text. */
    String str(String key) {
        String value = body.getString(key);
        return value == null ? "" : value.trim();
    }

    /** The body field as a whole number, or null when absent or not a number. */
    Integer integer(String key) {
        try {
            String value = str(key);
            return value.isEmpty() ? null : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The page the body's currentPage (from 1) and pageSize (20 when absent) ask for. */
    <T> List<T> page(List<T> all) {
        Integer current = integer("currentPage");
        Integer size = integer("pageSize");
        int pageSize = size == null || size < 1 ? 20 : size;
        int from = ((current == null || current < 1 ? 1 : current) - 1) * pageSize;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }
}
