// Stand-in for the company's server, which can't be had here: the app-shell endpoints (company, config, ad, permission, upgrade, upload).
package companyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Endpoints the app shell calls around log-in: company info, configuration, the pop-up ad,
 * permission checks, the version check and file upload.
 */
final class ShellApi {

    private static final String APP_CONFIG = "APP_CONFIG";

    private final Store store;

    ShellApi(Store store) {
        this.store = store;
    }

    /** company/CompanyService/getCompanyBasicInfo.do {}: the logged-in user's company. */
    Reply getCompanyBasicInfo(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        Store.Company c = store.company(call.user.compId);
        if (c == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        int productCount = 0;
        JSONArray products = store.seed.getJSONArray("products");
        for (int i = 0; products != null && i < products.size(); i++) {
            if (products.getJSONObject(i).getIntValue("compId") == c.compId) {
                productCount++;
            }
        }
        JSONObject extending = new JSONObject(true);
        extending.put("companyNewsCount", "0");
        extending.put("companyProductCount", String.valueOf(productCount));

        JSONObject vip = new JSONObject(true);
        vip.put("vipLevel", String.valueOf(c.vipLevel));
        vip.put("vipName", c.vipName);
        vip.put("vipIconPath", "vip/level" + c.vipLevel + ".png");
        vip.put("explainType", "1");
        vip.put("explainUrl", h5() + "/membership/index.html?vipLevel=" + c.vipLevel);
        vip.put("explainContent", "");

        JSONObject data = new JSONObject(true);
        data.put("companyId", String.valueOf(c.compId));
        data.put("companyName", c.name);
        data.put("companyLogo", c.logo);
        data.put("companyLogoThumb", c.logo);
        data.put("companyTel", c.tel);
        data.put("companyAddress", c.address);
        data.put("companyArea", c.area);
        data.put("businessModel", c.businessModel);
        data.put("businessScope", c.businessScope);
        data.put("industryId", c.industryId);
        data.put("industryName", c.industryName);
        data.put("appQrcodeUrl", "qrcode/comp_" + c.compId + "_app.png");
        data.put("h5QrcodeUrl", "qrcode/comp_" + c.compId + "_h5.png");
        data.put("companyIntroduceDetail", c.businessScope);
        data.put("companyIntroduceUrl", h5() + "/company/intro.html?compId=" + c.compId);
        data.put("isCompAddrVerfied", 1);
        data.put("isTradable", 1);
        data.put("companyComment", new JSONArray());
        data.put("companyExtendingInfo", extending);
        data.put("companyVipInfo", vip);
        return Reply.ok(data);
    }

    /**
     * config/loadConfigByKeyType.do {KEY_TY, industryId}: [{cd, decode, suppcd}]. KEY_TY
     * "APP_CONFIG" (or none) gives the app configuration with cd = key and decode = value; a
     * config key gives that one entry; QUESTION_TYPE and REPORT_CLASS_TYPE give their lists.
     */
    Reply loadConfigByKeyType(Call call) {
        String keyType = call.str("KEY_TY");
        String industryId = call.str("industryId");
        JSONArray result = new JSONArray();
        JSONArray list = keyType.isEmpty() ? null : store.configLists.getJSONArray(keyType);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject e = list.getJSONObject(i);
                String entryIndustry = e.getString("industryId");
                if (!industryId.isEmpty() && entryIndustry != null && !entryIndustry.equals(industryId)) {
                    continue;
                }
                result.add(entry(e.getString("cd"), e.getString("decode"), e.getString("suppcd")));
            }
        } else if (keyType.isEmpty() || APP_CONFIG.equals(keyType)) {
            for (Map.Entry<String, String> e : store.config.entrySet()) {
                result.add(entry(e.getKey(), e.getValue(), ""));
            }
        } else if (store.config.containsKey(keyType)) {
            result.add(entry(keyType, store.config.get(keyType), ""));
        }
        return result.isEmpty() ? Reply.fail(Reply.NO_DATA) : Reply.ok(result);
    }

    private static JSONObject entry(String cd, String decode, String suppcd) {
        JSONObject o = new JSONObject(true);
        o.put("cd", cd);
        o.put("decode", decode);
        o.put("suppcd", suppcd == null ? "" : suppcd);
        return o;
    }

    /** mainpage/loadPopUpAdByColumnId.do {columnId}: the ads of that column showing now. */
    Reply loadPopUpAdByColumnId(Call call) {
        String columnId = call.str("columnId");
        long now = store.now();
        JSONArray result = new JSONArray();
        for (JSONObject ad : store.popUpAds) {
            long start = Store.time(ad.getString("startDate"));
            long end = Store.time(ad.getString("endDate"));
            if (!columnId.equals(ad.getString("columnId")) || now < start || now >= end) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("id", ad.getIntValue("info_id"));
            o.put("info_id", ad.getIntValue("info_id"));
            o.put("info_title", ad.getString("info_title"));
            o.put("info_description", ad.getString("info_description"));
            o.put("info_img_url", ad.getString("info_img_url"));
            o.put("info_link_url", ad.getString("info_link_url"));
            o.put("d_type", ad.getIntValue("d_type"));
            o.put("duration", ad.getLongValue("duration"));
            o.put("endDate", end);
            o.put("lastUpdateDate", Store.time(ad.getString("lastUpdateDate")));
            result.add(o);
        }
        return result.isEmpty() ? Reply.fail(Reply.NO_DATA) : Reply.ok(result);
    }

    /** mainpage/addAdClickCount.do {id}: counts one tap on that pop-up ad. */
    Reply addAdClickCount(Call call) {
        JSONObject ad = Store.find(store.popUpAds, "info_id", call.str("id"));
        if (ad == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        ad.put("clickCount", ad.getIntValue("clickCount") + 1);
        return Reply.ok(null);
    }

    /** test/adClicks.do {id}: the taps counted on that pop-up ad (a test's own call). */
    Reply adClicks(Call call) {
        JSONObject ad = Store.find(store.popUpAds, "info_id", call.str("id"));
        return ad == null ? Reply.fail(Reply.NO_DATA) : Reply.ok(ad.getIntValue("clickCount"));
    }

    /**
     * common/Permission/checkPermission.do {permissionCode}: granted (1) only when the test call
     * test/grantPermission.do granted that code to the user's company.
     */
    Reply checkPermission(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        String code = call.str("permissionCode");
        if (code.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "缺少 permissionCode");
        }
        Store.Company c = store.company(call.user.compId);
        boolean granted = c != null && c.permissions.contains(code);
        JSONObject data = new JSONObject(true);
        data.put("permissionCode", code);
        data.put("permissionStatus", granted ? 1 : 0);
        data.put("vipLevel", c == null ? 0 : c.vipLevel);
        data.put("explainUrl", h5() + "/membership/explain.html?permissionCode=" + code);
        return Reply.ok(data);
    }

    /**
     * upgrade/loadLkyCompLatestVersion.do {appVersion}: the newest seeded version above the
     * app's, or data null when there is none.
     */
    Reply loadLkyCompLatestVersion(Call call) {
        String current = call.str("appVersion");
        JSONObject newest = null;
        for (JSONObject v : store.appVersions) {
            String version = v.getString("appVersion");
            if (compareVersions(version, current) > 0
                    && (newest == null || compareVersions(version, newest.getString("appVersion")) > 0)) {
                newest = v;
            }
        }
        if (newest == null) {
            return Reply.ok(null);
        }
        JSONObject data = new JSONObject(true);
        data.put("appVersion", newest.getString("appVersion"));
        data.put("appRemarks", newest.getString("appRemarks"));
        data.put("upgradeType", newest.getString("upgradeType"));
        data.put("apkUrl", newest.getString("apkUrl"));
        return Reply.ok(data);
    }

    /** Compares dotted versions number by number ("1.10" > "1.9"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = number(i < x.length ? x[i] : "") - number(i < y.length ? y[i] : "");
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * common/upload.do: a multipart body with a "file" part (and a "type" field), or the raw
     * file as the body with ?type=...&name=... . Answers {newName, url}.
     */
    Reply upload(Call call) {
        String type = call.str("type");
        String fileName = call.str("name");
        String contentType = call.contentType;
        byte[] bytes = call.raw;
        String lowerType = contentType == null ? "" : contentType.toLowerCase();
        if (lowerType.startsWith("multipart/")) {
            Multipart form = Multipart.parse(call.raw, contentType);
            if (form == null || form.file == null) {
                return Reply.fail(Reply.BAD_REQUEST, "缺少文件");
            }
            bytes = form.file;
            contentType = form.fileContentType;
            fileName = form.fileName;
            if (form.fields.containsKey("type")) {
                type = form.fields.get("type").trim();
            }
        }
        if (bytes == null || bytes.length == 0) {
            return Reply.fail(Reply.BAD_REQUEST, "缺少文件");
        }
        String extension = extension(fileName, contentType);
        String name = store.saveUpload(type, extension, contentTypeFor(extension, contentType), bytes, call.user);
        JSONObject data = new JSONObject(true);
        data.put("newName", name);
        data.put("url", store.config.get("app_image_url_prefix") + name);
        return Reply.ok(data);
    }

    private static String extension(String fileName, String contentType) {
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            if (dot >= 0 && fileName.length() - dot <= 6) {
                String ext = fileName.substring(dot).toLowerCase();
                if (ext.matches("\\.[a-z0-9]+")) {
                    return ext;
                }
            }
        }
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("image/png")) {
            return ".png";
        }
        if (type.startsWith("image/gif")) {
            return ".gif";
        }
        if (type.startsWith("image/webp")) {
            return ".webp";
        }
        if (type.startsWith("image/")) {
            return ".jpg";
        }
        return "";
    }

    private static String contentTypeFor(String extension, String given) {
        switch (extension) {
            case ".png":
                return "image/png";
            case ".jpg":
            case ".jpeg":
                return "image/jpeg";
            case ".gif":
                return "image/gif";
            case ".webp":
                return "image/webp";
            default:
                return given == null || given.isEmpty() || given.startsWith("multipart/")
                        ? "application/octet-stream" : given;
        }
    }

    /** The H5 base as the app computes it: the first "@" of the prefix becomes platform "3". */
    private String h5() {
        String prefix = store.config.get("app_h5_page_url_prefix");
        return prefix == null ? "" : prefix.replaceFirst("@", "3");
    }

    /** A multipart/form-data body: its text fields and its first file part. */
    static final class Multipart {
        final Map<String, String> fields = new HashMap<>();
        byte[] file;
        String fileName;
        String fileContentType;

        static Multipart parse(byte[] body, String contentType) {
            String boundary = null;
            for (String param : contentType.split(";")) {
                String p = param.trim();
                if (p.toLowerCase().startsWith("boundary=")) {
                    boundary = p.substring("boundary=".length()).replace("\"", "");
                }
            }
            if (boundary == null || boundary.isEmpty()) {
                return null;
            }
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            byte[] partEnd = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            Multipart form = new Multipart();
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                pos += delimiter.length;
                if (pos + 2 <= body.length && body[pos] == '-' && body[pos + 1] == '-') {
                    break;
                }
                int headersStart = pos + 2;
                int headersEnd = indexOf(body, headerEnd, headersStart);
                if (headersEnd < 0) {
                    break;
                }
                int contentStart = headersEnd + headerEnd.length;
                int contentEnd = indexOf(body, partEnd, contentStart);
                if (contentEnd < 0) {
                    break;
                }
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, contentStart, contentEnd);
                form.addPart(headers, content);
                pos = contentEnd + 2;
            }
            return form;
        }

        private void addPart(String headers, byte[] content) {
            String name = null;
            String filename = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (filename != null || "file".equals(name)) {
                if (file == null) {
                    file = content;
                    fileName = filename;
                    fileContentType = type;
                }
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }

        private static String attribute(String header, String key) {
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith(key + "=")) {
                    return p.substring(key.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
