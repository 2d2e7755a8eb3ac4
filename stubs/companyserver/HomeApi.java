// Stand-in for the company's server, which can't be had here: the endpoints of the home dashboard.
package companyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Endpoints of the home dashboard; their data comes from the seed (seed.json and seed-*.json):
 * the company, its products, orders, enquiries, evaluations, customers, the industry's questions and the
 * company's messages. Settings of the dashboard itself are in seed-home.json ("home").
 */
final class HomeApi {

    private final Store store;

    HomeApi(Store store) {
        this.store = store;
    }

    void register(Map<String, CompanyServer.Endpoint> endpoints) {
        endpoints.put("integration/MainPageService/loadLkyMainPageInfo.do", this::loadLkyMainPageInfo);
        endpoints.put("notification/MessageService/getOfficialAndSystemMessage.do", this::getOfficialAndSystemMessage);
        endpoints.put("test/publishAppVersion.do", this::publishAppVersion);
    }

    /**
     * integration/MainPageService/loadLkyMainPageInfo.do {isAdmin}: the logged-in user's company,
     * its unread orders/evaluations/enquiries, the user's system messages (newest first), product counts,
     * the current home ad, recommended (not yet customer, not blacklisted) contacts and the newest
     * questions of its industry.
     */
    Reply loadLkyMainPageInfo(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        Store.Company c = store.company(call.user.compId);
        if (c == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONObject settings = settings();

        JSONObject readCount = new JSONObject(true);
        readCount.put("productCommentsCount", countUnread("evaluations", c.compId));
        readCount.put("orderCount", countUnread("orders", c.compId));
        readCount.put("inquiryCount", countUnread("enquiries", c.compId));

        List<JSONObject> messages = MessageApi.messages(store, call.user, "SYSTEM");
        int unread = 0;
        for (JSONObject m : messages) {
            if (!MessageApi.marked(m, "readBy", call.user)) {
                unread++;
            }
        }
        JSONArray messageList = new JSONArray();
        for (JSONObject m : messages) {
            JSONObject o = new JSONObject(true);
            o.put("content", m.getString("content"));
            o.put("createDate", Store.time(m.getString("createDate")));
            messageList.add(o);
        }
        JSONObject systemMessage = new JSONObject(true);
        systemMessage.put("unReadNum", unread);
        systemMessage.put("messageList", messageList);

        int total = 0;
        int promotion = 0;
        int newArrive = 0;
        int stockLack = 0;
        for (JSONObject p : ofCompany("products", c.compId)) {
            total++;
            if (p.getIntValue("isPromotion") == 1) {
                promotion++;
            }
            if (p.getIntValue("isNew") == 1) {
                newArrive++;
            }
            int warning = p.containsKey("stockWarning") ? p.getIntValue("stockWarning") : settings.getIntValue("stockWarning");
            if (p.getIntValue("stockCount") < warning) {
                stockLack++;
            }
        }
        JSONObject productCounts = new JSONObject(true);
        productCounts.put("totalProducts", total);
        productCounts.put("promotionProducts", promotion);
        productCounts.put("newArriveProducts", newArrive);
        productCounts.put("stockLackProducts", stockLack);

        Object mainPageAd = null;
        long now = store.now();
        for (JSONObject ad : Store.objects(settings.getJSONArray("mainPageAds"))) {
            if (now >= Store.time(ad.getString("startDate")) && now < Store.time(ad.getString("endDate"))) {
                JSONObject o = new JSONObject(true);
                o.put("thumb1", ad.getString("thumb1"));
                o.put("linkUrl", ad.getString("linkUrl"));
                mainPageAd = o;
                break;
            }
        }

        JSONArray recommend = new JSONArray();
        for (JSONObject u : ofCompany("customers", c.compId)) {
            if (u.getIntValue("isCustomer") != 0 || u.getIntValue("isBlack") != 0) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("userId", u.getIntValue("userId"));
            o.put("userName", u.getString("userName"));
            o.put("userLogo", "usrlogo/" + u.getIntValue("userId") + ".png");
            o.put("province", u.getString("province"));
            o.put("city", u.getString("city"));
            o.put("companyName", u.getString("companyName"));
            o.put("position", u.getString("position"));
            o.put("companyAndPosition", join(u.getString("companyName"), u.getString("position")));
            o.put("proviceAndCity", join(u.getString("province"), u.getString("city")));
            recommend.add(o);
        }

        List<JSONObject> questions = new ArrayList<>();
        for (JSONObject q : Store.objects(store.seed.getJSONArray("questions"))) {
            if (c.industryId != null && c.industryId.equals(q.getString("industryId")) && q.getIntValue("isDel") != 1) {
                questions.add(q);
            }
        }
        questions.sort((a, b) -> Long.compare(Store.time(b.getString("addTime")), Store.time(a.getString("addTime"))));
        JSONArray questionList = new JSONArray();
        for (JSONObject q : questions.subList(0, Math.min(questions.size(), settings.getIntValue("questionCount")))) {
            JSONObject o = new JSONObject(true);
            o.put("questionId", q.getIntValue("questionId"));
            o.put("title", q.getString("title"));
            o.put("catTypeName", questionType(q.getString("catId")));
            o.put("content", q.getString("content"));
            o.put("addTime", Store.time(q.getString("addTime")));
            questionList.add(o);
        }

        JSONObject data = new JSONObject(true);
        data.put("companyName", c.name);
        data.put("companyLogo", c.logo);
        data.put("readCountInfo", readCount);
        data.put("systemMessage", systemMessage);
        data.put("productCounts", productCounts);
        data.put("mainPageAd", mainPageAd);
        data.put("recommendCustomer", recommend);
        data.put("questionList", questionList);
        return Reply.ok(data);
    }

    /**
     * notification/MessageService/getOfficialAndSystemMessage.do {}: for the official and the
     * system messages of the user's company (as the user's lists show them), the newest one's
     * content and the count the user has not read.
     */
    Reply getOfficialAndSystemMessage(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject data = new JSONObject(true);
        data.put("officialMessage", notice("OFFICIAL", call.user));
        data.put("systemMessage", notice("SYSTEM", call.user));
        return Reply.ok(data);
    }

    private JSONObject notice(String cat, Store.Account user) {
        List<JSONObject> messages = MessageApi.messages(store, user, cat);
        JSONObject newest = messages.isEmpty() ? null : messages.get(0);
        int unread = 0;
        for (JSONObject m : messages) {
            if (!MessageApi.marked(m, "readBy", user)) {
                unread++;
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("content", newest == null ? "" : newest.getString("content"));
        o.put("unReadNum", unread);
        return o;
    }

    /**
     * test/publishAppVersion.do {appVersion, appRemarks, upgradeType, withdraw}: a test publishes a
     * version for upgrade/loadLkyCompLatestVersion.do (its package is served at files/app-VERSION.apk),
     * or withdraws it again.
     */
    Reply publishAppVersion(Call call) {
        String version = call.str("appVersion");
        if (version.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "缺少 appVersion");
        }
        store.appVersions.removeIf(v -> version.equals(v.getString("appVersion")));
        if (!Boolean.TRUE.equals(call.body.getBoolean("withdraw"))) {
            JSONObject v = new JSONObject(true);
            v.put("appVersion", version);
            v.put("appRemarks", call.str("appRemarks"));
            v.put("upgradeType", call.str("upgradeType").isEmpty() ? "0" : call.str("upgradeType"));
            String prefix = store.config.get("app_image_url_prefix");
            v.put("apkUrl", prefix.substring(0, prefix.length() - "img/".length()) + "files/app-" + version + ".apk");
            store.appVersions.add(v);
        }
        JSONArray versions = new JSONArray();
        for (JSONObject v : store.appVersions) {
            versions.add(v.getString("appVersion"));
        }
        JSONObject data = new JSONObject(true);
        data.put("appVersions", versions);
        return Reply.ok(data);
    }

    /**
     * GET files/app-VERSION.apk: the package of a published version (a zip naming its version), or
     * not found.
     */
    static Pages.Page apk(Store store, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        synchronized (store) {
            for (JSONObject v : store.appVersions) {
                if (name.equals("app-" + v.getString("appVersion") + ".apk")) {
                    // The bytes served are a zip holding only a version.txt entry with the version
                    // string. They are sent with the Android package content type, but they are
                    // not an installable Android package, which would need a manifest, compiled
                    // code and a signature.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                        zip.putNextEntry(new ZipEntry("version.txt"));
                        zip.write(v.getString("appVersion").getBytes(StandardCharsets.UTF_8));
                        zip.closeEntry();
                    }
                    return new Pages.Page(200, "application/vnd.android.package-archive", bytes.toByteArray());
                }
            }
        }
        return Pages.notFound(path);
    }

    // ---- helpers ----

    private JSONObject settings() {
        JSONObject home = store.seed.getJSONObject("home");
        return home == null ? new JSONObject() : home;
    }

    private int countUnread(String key, int compId) {
        int n = 0;
        for (JSONObject o : ofCompany(key, compId)) {
            if (!read(o)) {
                n++;
            }
        }
        return n;
    }

    /** Whether the item is marked read, under any of the names the seeds use. */
    private static boolean read(JSONObject o) {
        for (String key : new String[]{"isRead", "readStatus"}) {
            Object v = o.get(key);
            if (Boolean.TRUE.equals(v) || "1".equals(String.valueOf(v))) {
                return true;
            }
        }
        return false;
    }

    private List<JSONObject> ofCompany(String key, int compId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : Store.objects(store.seed.getJSONArray(key))) {
            if (o.getIntValue("compId") == compId) {
                list.add(o);
            }
        }
        return list;
    }

    private String questionType(String catId) {
        for (JSONObject t : Store.objects(store.configLists.getJSONArray("QUESTION_TYPE"))) {
            if (t.getString("cd").equals(catId)) {
                return t.getString("decode");
            }
        }
        return "";
    }

    private static String join(String a, String b) {
        if (a == null || a.isEmpty()) {
            return b == null ? "" : b;
        }
        return b == null || b.isEmpty() ? a : a + " " + b;
    }
}
