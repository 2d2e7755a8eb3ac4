// Stand-in for the company's server, which can't be had here: the endpoints of notifications, messages and reminders.
package companyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * System reminders ("服务提醒", cat SYSTEM) and official messages (cat OFFICIAL) of the user's
 * company, kept in seed "messages" with the accounts that have read (readBy) or deleted
 * (deletedBy) each: read and deleted are per account; and each user's three quick
 * replies of the IM chat, kept in seed "quickReplies" [{userId, textContent1..3}].
 * getOfficialAndSystemMessage.do (the message tab's header) is in HomeApi.
 */
final class MessageApi {

    private static final String SERVICE = "notification/MessageService/";

    private final Store store;

    MessageApi(Store store) {
        this.store = store;
    }

    void register(Map<String, CompanyServer.Endpoint> endpoints) {
        endpoints.put(SERVICE + "getSystemMessageList.do", this::systemList);
        endpoints.put(SERVICE + "deleteSystemMessage.do", this::deleteSystem);
        endpoints.put(SERVICE + "setSystemMessageRaadStatus.do", call -> markRead(call, "SYSTEM"));
        endpoints.put(SERVICE + "getOfficialMessageList.do", this::officialList);
        endpoints.put(SERVICE + "deletelOfficialMessage.do", this::clearOfficial);
        endpoints.put(SERVICE + "setOfficialMessageRaadStatus.do", call -> markRead(call, "OFFICIAL"));
        endpoints.put("im/QucikReplyService/loadUserQuickReply.do", this::loadQuickReply);
        endpoints.put("im/QucikReplyService/updateQuickReply.do", this::updateQuickReply);
    }

    /** {pageSize, currentPage} -> {totalCount, unReadNum, messageList:[RemindBean]}, newest first; an empty page is 100006. */
    Reply systemList(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        List<JSONObject> all = messages(store, call.user, "SYSTEM");
        int unread = 0;
        for (JSONObject m : all) {
            if (!marked(m, "readBy", call.user)) {
                unread++;
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject m : call.page(all)) {
            JSONObject o = new JSONObject(true);
            o.put("id", m.getIntValue("id"));
            o.put("cat", m.getString("subCat") == null ? "SYSTEM" : m.getString("subCat").split("_")[0]);
            o.put("subCat", m.getString("subCat"));
            o.put("referId", m.getString("referId"));
            o.put("title", m.getString("title"));
            o.put("content", m.getString("content"));
            o.put("hasRead", marked(m, "readBy", call.user));
            o.put("deleted", false);
            o.put("createDate", Store.time(m.getString("createDate")));
            o.put("updateDate", Store.time(m.getString("createDate")));
            list.add(o);
        }
        if (list.isEmpty()) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONObject data = new JSONObject(true);
        data.put("totalCount", all.size());
        data.put("unReadNum", unread);
        data.put("messageList", list);
        return Reply.ok(data);
    }

    /** {messageId} -> 0; the reminder is gone from the user's list. */
    Reply deleteSystem(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        String id = call.str("messageId");
        for (JSONObject m : messages(store, call.user, "SYSTEM")) {
            if (m.getString("id").equals(id)) {
                mark(m, "deletedBy", call.user);
                return Reply.ok(null);
            }
        }
        return Reply.fail(Reply.NO_DATA, "消息不存在");
    }

    /** {} -> 0; every message of the category is read by the user now. */
    Reply markRead(Call call, String cat) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        for (JSONObject m : messages(store, call.user, cat)) {
            mark(m, "readBy", call.user);
        }
        return Reply.ok(null);
    }

    /** {pageSize, currentPage} -> {totalCount, messageList:[OfficialMsgBean]}, newest first; an empty page is 100006. */
    Reply officialList(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        List<JSONObject> all = messages(store, call.user, "OFFICIAL");
        JSONArray list = new JSONArray();
        for (JSONObject m : call.page(all)) {
            JSONObject o = new JSONObject(true);
            o.put("title", m.getString("title"));
            o.put("described", m.getString("content"));
            o.put("image", m.getString("image"));
            o.put("html", m.getString("html"));
            o.put("create_date", Store.time(m.getString("createDate")));
            list.add(o);
        }
        if (list.isEmpty()) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONObject data = new JSONObject(true);
        data.put("totalCount", all.size());
        data.put("messageList", list);
        return Reply.ok(data);
    }

    /** {} -> 0; the official messages are cleared from the user's list. */
    Reply clearOfficial(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        for (JSONObject m : messages(store, call.user, "OFFICIAL")) {
            mark(m, "deletedBy", call.user);
        }
        return Reply.ok(null);
    }

    /** {} -> {textContent1, textContent2, textContent3} of the user; 100006 while the user has saved none. */
    Reply loadQuickReply(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject saved = quickReply(call.user.userId);
        if (saved == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"textContent1", "textContent2", "textContent3"}) {
            data.put(key, saved.getString(key));
        }
        return Reply.ok(data);
    }

    /** {textContent1, textContent2, textContent3} -> 0; each text is required. */
    Reply updateQuickReply(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        String[] keys = {"textContent1", "textContent2", "textContent3"};
        for (String key : keys) {
            if (call.str(key).isEmpty()) {
                return Reply.fail(Reply.BAD_REQUEST, "快捷回复不能为空");
            }
        }
        JSONObject saved = quickReply(call.user.userId);
        if (saved == null) {
            saved = new JSONObject(true);
            saved.put("userId", call.user.userId);
            if (store.seed.getJSONArray("quickReplies") == null) {
                store.seed.put("quickReplies", new JSONArray());
            }
            store.seed.getJSONArray("quickReplies").add(saved);
        }
        for (String key : keys) {
            saved.put(key, call.body.getString(key));
        }
        return Reply.ok(null);
    }

    private JSONObject quickReply(int userId) {
        JSONArray all = store.seed.getJSONArray("quickReplies");
        for (int i = 0; all != null && i < all.size(); i++) {
            if (all.getJSONObject(i).getIntValue("userId") == userId) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The messages of one category of the user's company that the user has not deleted, newest first. */
    static List<JSONObject> messages(Store store, Store.Account user, String cat) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = store.seed.getJSONArray("messages");
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (m.getIntValue("compId") == user.compId && cat.equals(m.getString("cat")) && !marked(m, "deletedBy", user)) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Long.compare(Store.time(b.getString("createDate")), Store.time(a.getString("createDate"))));
        return list;
    }

    /** Whether the user is among the message's readBy or deletedBy accounts. */
    static boolean marked(JSONObject m, String key, Store.Account user) {
        JSONArray ids = m.getJSONArray(key);
        return ids != null && ids.contains(user.userId);
    }

    private static void mark(JSONObject m, String key, Store.Account user) {
        if (m.getJSONArray(key) == null) {
            m.put(key, new JSONArray());
        }
        if (!marked(m, key, user)) {
            m.getJSONArray(key).add(user.userId);
        }
    }
}
