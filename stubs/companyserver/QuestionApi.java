// Stand-in for the company's server, which can't be had here: the endpoints of Q&A and evaluations.
package companyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of Q&A and evaluations; their data comes from the seed (seed.json and seed-*.json).
 * Questions and their replies (likes, reports, deletes), and buyers' evaluations of the company's products
 * with their reply threads and the seller's replies.
 */
final class QuestionApi {

    static final String TOO_OFTEN = "100073";
    static final String SENSITIVE = "100072";
    static final String NOT_ALLOWED = "100403";
    /** The same user posting the same text on the same question within this time is refused. */
    static final long REPEAT_MS = 60 * 1000L;

    private final Store store;

    QuestionApi(Store store) {
        this.store = store;
    }

    void register(Map<String, CompanyServer.Endpoint> endpoints) {
        String q = "userQuestionService/";
        endpoints.put(q + "loadQuestionList.do", this::loadQuestionList);
        endpoints.put(q + "loadQuestionDetail.do", this::loadQuestionDetail);
        endpoints.put(q + "loadQuestionReplyList.do", this::loadQuestionReplyList);
        endpoints.put(q + "updateQuestion.do", this::updateQuestion);
        endpoints.put(q + "updateQuestionReply.do", this::updateQuestionReply);
        endpoints.put(q + "addQuestionReply.do", this::addQuestionReply);
        endpoints.put(q + "addQuestionAuditing.do", this::addQuestionAuditing);
        endpoints.put("ShejisService/saveNewsAndActivityPraise.do", this::praise);
        endpoints.put("SearchService/loadInteractionInfo.do", this::search);

        endpoints.put("ProductService/loadProdListByPage.do", this::loadProdListByPage);
        endpoints.put("ProductService/loadProdIntroduce.do", this::loadProdIntroduce);
        endpoints.put("Company/loadCompanyInfo.do", this::loadCompanyInfo);
        endpoints.put("comment/loadCompanyCommentStat.do", this::loadCompanyCommentStat);
        endpoints.put("comment/loadProductAllCommentLabel.do", this::loadProductAllCommentLabel);
        String c = "productCommentService/";
        endpoints.put(c + "loadProductCommentList.do", this::loadProductCommentList);
        endpoints.put(c + "loadProductCommentDetail.do", this::loadProductCommentDetail);
        endpoints.put(c + "loadProductCommentReplyList.do", this::loadProductCommentReplyList);
        endpoints.put(c + "addProductCommentReply.do", this::addProductCommentReply);
    }

    // ---- questions ----

    /** {pageSize, industryId ("0" = every industry), questionId (cursor: older than it), catId}. */
    Reply loadQuestionList(Call call) {
        String industryId = call.str("industryId");
        String catId = call.str("catId");
        Integer cursor = call.integer("questionId");
        int size = pageSize(call, "pageSize");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject q : sortedDesc(list("questions"), "questionId")) {
            if (deleted(q) || (cursor != null && q.getIntValue("questionId") >= cursor)) {
                continue;
            }
            if (!industryId.isEmpty() && !"0".equals(industryId) && !industryId.equals(q.getString("industryId"))) {
                continue;
            }
            if (!catId.isEmpty() && !catId.equals(q.getString("catId"))) {
                continue;
            }
            rows.add(q);
        }
        JSONArray result = new JSONArray();
        for (JSONObject q : rows.subList(0, Math.min(size, rows.size()))) {
            result.add(question(q));
        }
        return result.isEmpty() ? Reply.fail(Reply.NO_DATA) : Reply.ok(result);
    }

    /** {questionId}: the question, 100006 when gone. */
    Reply loadQuestionDetail(Call call) {
        JSONObject q = findQuestion(call.integer("questionId"));
        return q == null ? Reply.fail(Reply.NO_DATA) : Reply.ok(question(q));
    }

    /** {questionId, pageSize, replyId (cursor: older than it)}: newest first. */
    Reply loadQuestionReplyList(Call call) {
        JSONObject q = findQuestion(call.integer("questionId"));
        if (q == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        Integer cursor = call.integer("replyId");
        int size = pageSize(call, "pageSize");
        JSONArray result = new JSONArray();
        for (JSONObject r : sortedDesc(repliesOf(q.getIntValue("questionId")), "replyId")) {
            if (result.size() < size && (cursor == null || r.getIntValue("replyId") < cursor)) {
                result.add(reply(r, call.user));
            }
        }
        return result.isEmpty() ? Reply.fail(Reply.NO_DATA) : Reply.ok(result);
    }

    /** {questionId, isDel:1}: the author deletes the question. */
    Reply updateQuestion(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject q = findQuestion(call.integer("questionId"));
        if (q == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        if (q.getIntValue("addUserId") != call.user.userId) {
            return Reply.fail(NOT_ALLOWED, "只能删除自己发布的互动");
        }
        if (call.integer("isDel") != null && call.integer("isDel") == 1) {
            q.put("isDel", 1);
        }
        return Reply.ok(null);
    }

    /** {replyId, isDel:1}: the author deletes the reply. */
    Reply updateQuestionReply(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject r = findReply(call.integer("replyId"));
        if (r == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        if (r.getIntValue("addUserId") != call.user.userId) {
            return Reply.fail(NOT_ALLOWED, "只能删除自己的回复");
        }
        if (call.integer("isDel") != null && call.integer("isDel") == 1) {
            r.put("isDel", 1);
        }
        return Reply.ok(null);
    }

    /** {questionId, content, photos:[uploaded name]} or {questionId, content, replyTo, parentReplyId}. */
    Reply addQuestionReply(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject q = findQuestion(call.integer("questionId"));
        if (q == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        String content = call.str("content");
        JSONArray photos = call.body.getJSONArray("photos");
        if (content.isEmpty() && (photos == null || photos.isEmpty())) {
            return Reply.fail(Reply.BAD_REQUEST, "请输入评论内容");
        }
        for (Object word : array(store.seed.getJSONArray("questionSensitiveWords"))) {
            if (content.contains(String.valueOf(word))) {
                return Reply.fail(SENSITIVE, "包含敏感词");
            }
        }
        long now = store.now();
        for (JSONObject r : repliesOf(q.getIntValue("questionId"))) {
            if (r.getIntValue("addUserId") == call.user.userId && content.equals(r.getString("content"))
                    && now - r.getLongValue("addTimeMs") < REPEAT_MS) {
                return Reply.fail(TOO_OFTEN, "提交评论频繁");
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("replyId", nextId(list("questionReplies"), "replyId", 81001));
        r.put("questionId", q.getIntValue("questionId"));
        r.put("addUserId", call.user.userId);
        r.put("content", content);
        r.put("addTimeMs", now);
        Integer replyTo = call.integer("replyTo");
        if (replyTo != null && replyTo > 0) {
            r.put("replyTo", replyTo);
            r.put("parentReplyId", call.integer("parentReplyId"));
        }
        JSONArray photoNames = new JSONArray();
        for (Object p : array(photos)) {
            String name = String.valueOf(p);
            if (store.upload(name) == null) {
                return Reply.fail(Reply.BAD_REQUEST, "图片未上传: " + name);
            }
            photoNames.add(name);
        }
        r.put("photos", photoNames);
        r.put("praiseUsers", new JSONArray());
        list("questionReplies").add(r);
        return Reply.ok(null);
    }

    /** {questionId, reportTypes:[cd]}: a report with the reasons in use (REPORT_CLASS_TYPE suppcd 1). */
    Reply addQuestionAuditing(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject q = findQuestion(call.integer("questionId"));
        if (q == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONArray types = call.body.getJSONArray("reportTypes");
        if (types == null || types.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "请选择举报内容");
        }
        for (Object t : types) {
            if (!reportTypeInUse(String.valueOf(t))) {
                return Reply.fail(Reply.BAD_REQUEST, "举报类型无效: " + t);
            }
        }
        JSONObject report = new JSONObject(true);
        report.put("questionId", q.getIntValue("questionId"));
        report.put("userId", call.user.userId);
        report.put("reportTypes", types);
        report.put("time", store.now());
        list("questionReports").add(report);
        return Reply.ok(null);
    }

    /** {praiseId: replyId, praiseType: 5}: the user likes a reply (once). */
    Reply praise(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        if (!"5".equals(call.str("praiseType"))) {
            return Reply.fail(Reply.BAD_REQUEST);
        }
        JSONObject r = findReply(call.integer("praiseId"));
        if (r == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONArray users = r.getJSONArray("praiseUsers");
        if (users == null) {
            users = new JSONArray();
            r.put("praiseUsers", users);
        }
        if (!users.contains(call.user.userId)) {
            users.add(call.user.userId);
        }
        return Reply.ok(null);
    }

    /**
     * {searchValue, size, from, highlight, industryId}: questions whose title or content holds the
     * keyword, newest first. data.code is 100006 (and no rs) when nothing is found from that offset.
     */
    Reply search(Call call) {
        String keyword = call.str("searchValue");
        String industryId = call.str("industryId");
        int size = pageSize(call, "size");
        Integer fromValue = call.integer("from");
        int from = fromValue == null ? 0 : Math.max(0, fromValue);
        boolean highlight = "1".equals(call.str("highlight"));
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject q : sortedDesc(list("questions"), "questionId")) {
            if (deleted(q) || keyword.isEmpty()) {
                continue;
            }
            if (!industryId.isEmpty() && !industryId.equals(q.getString("industryId"))) {
                continue;
            }
            if (contains(q.getString("title"), keyword) || contains(q.getString("content"), keyword)) {
                hits.add(q);
            }
        }
        JSONObject data = new JSONObject(true);
        if (from >= hits.size()) {
            data.put("code", Integer.parseInt(Reply.NO_DATA));
            return Reply.ok(data);
        }
        JSONArray rows = new JSONArray();
        for (JSONObject q : hits.subList(from, Math.min(hits.size(), from + size))) {
            JSONObject full = question(q);
            JSONObject o = new JSONObject(true);
            o.put("id", String.valueOf(q.getIntValue("questionId")));
            o.put("questionId", q.getIntValue("questionId"));
            o.put("name", highlight ? mark(q.getString("title"), keyword) : q.getString("title"));
            o.put("desc", highlight ? mark(q.getString("content"), keyword) : q.getString("content"));
            o.put("addUserName", full.getString("addUserName"));
            o.put("addUserCompany", full.getString("ADDUSERCOMPANY"));
            o.put("addUserLogo", full.getString("addUserLogo"));
            o.put("industryId", q.getIntValue("industryId"));
            o.put("categoryId", q.getIntValue("catId"));
            o.put("catTypeName", full.getString("catTypeName"));
            o.put("replyNum", full.getIntValue("replyNum"));
            o.put("isSlove", full.getIntValue("isSlove"));
            o.put("sortTimeStamp", full.getLongValue("addTime"));
            o.put("timeStamp", q.getString("addTime"));
            o.put("photoList", full.get("photoList"));
            rows.add(o);
        }
        JSONObject rs = new JSONObject(true);
        rs.put("page", from / size + 1);
        rs.put("totalNum", hits.size());
        rs.put("from", from);
        rs.put("queryTime", 1);
        rs.put("rsList", rows);
        data.put("code", 0);
        data.put("rs", rs);
        return Reply.ok(data);
    }

    private JSONObject question(JSONObject q) {
        JSONObject author = person(q.getIntValue("addUserId"));
        JSONObject o = new JSONObject(true);
        o.put("questionId", q.getIntValue("questionId"));
        o.put("title", q.getString("title"));
        o.put("content", q.getString("content"));
        o.put("addTime", Store.time(q.getString("addTime")));
        o.put("addUserId", q.getIntValue("addUserId"));
        o.put("addUserName", author.getString("name"));
        o.put("addUserLogo", author.getString("logo"));
        o.put("ADDUSERCOMPANY", author.getString("company"));
        o.put("netId", author.getString("netId"));
        o.put("isTop", q.getIntValue("isTop"));
        o.put("isSlove", q.getIntValue("isSlove"));
        o.put("catId", q.getIntValue("catId"));
        o.put("catTypeName", questionType(q.getString("catId")));
        o.put("source", "");
        o.put("replyNum", repliesOf(q.getIntValue("questionId")).size());
        o.put("photoList", photos(q.getJSONArray("photos")));
        return o;
    }

    private JSONObject reply(JSONObject r, Store.Account viewer) {
        JSONObject author = person(r.getIntValue("addUserId"));
        JSONArray users = r.getJSONArray("praiseUsers");
        JSONObject o = new JSONObject(true);
        o.put("replyId", r.getIntValue("replyId"));
        o.put("questionId", r.getIntValue("questionId"));
        o.put("addUserId", r.getIntValue("addUserId"));
        o.put("addUserName", author.getString("name"));
        o.put("addUserLogo", author.getString("logo"));
        o.put("addUserCompany", author.getString("company"));
        o.put("content", r.getString("content"));
        o.put("addTime", r.containsKey("addTimeMs") ? r.getLongValue("addTimeMs") : Store.time(r.getString("addTime")));
        int replyTo = r.getIntValue("replyTo");
        o.put("reply_to", replyTo);
        o.put("replyToUserName", replyTo > 0 ? person(replyTo).getString("name") : "");
        o.put("praiseNum", users == null ? 0 : users.size());
        o.put("isPraise", viewer != null && users != null && users.contains(viewer.userId) ? 1 : 0);
        o.put("source", "");
        o.put("photoList", photos(r.getJSONArray("photos")));
        return o;
    }

    private JSONObject findQuestion(Integer id) {
        for (JSONObject q : list("questions")) {
            if (id != null && q.getIntValue("questionId") == id && !deleted(q)) {
                return q;
            }
        }
        return null;
    }

    private JSONObject findReply(Integer id) {
        for (JSONObject r : list("questionReplies")) {
            if (id != null && r.getIntValue("replyId") == id && !deleted(r) && findQuestion(r.getIntValue("questionId")) != null) {
                return r;
            }
        }
        return null;
    }

    private List<JSONObject> repliesOf(int questionId) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject r : list("questionReplies")) {
            if (r.getIntValue("questionId") == questionId && !deleted(r)) {
                result.add(r);
            }
        }
        return result;
    }

    private String questionType(String catId) {
        for (JSONObject t : Store.objects(store.configLists.getJSONArray("QUESTION_TYPE"))) {
            if (t.getString("cd").equals(catId)) {
                return t.getString("decode");
            }
        }
        return "";
    }

    private boolean reportTypeInUse(String cd) {
        for (JSONObject t : Store.objects(store.configLists.getJSONArray("REPORT_CLASS_TYPE"))) {
            if (t.getString("cd").equals(cd) && "1".equals(t.getString("suppcd"))) {
                return true;
            }
        }
        return false;
    }

    /** Name, company, logo and IM id of a company account or a buyer. */
    private JSONObject person(int userId) {
        JSONObject p = new JSONObject(true);
        p.put("name", "");
        p.put("company", "");
        p.put("logo", "usrlogo/" + userId + ".png");
        p.put("netId", "");
        for (Store.Account a : store.accounts) {
            if (a.userId == userId) {
                Store.Company c = store.company(a.compId);
                p.put("name", a.realName);
                p.put("company", c == null ? "" : c.name);
                p.put("netId", a.imUserId);
                return p;
            }
        }
        for (String key : new String[]{"customers", "contacts"}) {
            for (JSONObject u : list(key)) {
                if (u.getIntValue("userId") == userId) {
                    p.put("name", u.getString("userName"));
                    p.put("company", u.getString("companyName") == null ? "" : u.getString("companyName"));
                    p.put("netId", Store.imUserId(u));
                    return p;
                }
            }
        }
        return p;
    }

    private static String mark(String text, String keyword) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String lower = text.toLowerCase();
        String key = keyword.toLowerCase();
        int at = 0;
        for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, at)) {
            sb.append(text, at, i).append("<font color=\"#e04647\">").append(text, i, i + key.length()).append("</font>");
            at = i + key.length();
        }
        return sb.append(text.substring(at)).toString();
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    // ---- evaluations ----

    /** {currentPage, pageSize, showAllLabel, filterOptions, productId?}: the company's products with their review counts and tags. */
    Reply loadProdListByPage(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        String productId = call.str("productId");
        JSONObject filter = call.str("filterOptions").isEmpty() ? new JSONObject() : JSONObject.parseObject(call.str("filterOptions"));
        boolean withoutComment = !"0".equals(filter.getString("showProdWithoutComment"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : sortedDesc(list("products"), "productId")) {
            if (p.getIntValue("compId") != call.user.compId
                    || (!productId.isEmpty() && !productId.equals(p.getString("productId")))) {
                continue;
            }
            if (withoutComment || !evaluationsOf(p.getIntValue("productId")).isEmpty()) {
                rows.add(p);
            }
        }
        Integer page = call.integer("currentPage");
        int size = pageSize(call, "pageSize");
        int from = ((page == null || page < 1) ? 0 : page - 1) * size;
        JSONArray result = new JSONArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            JSONObject o = product(rows.get(i));
            List<JSONObject> evaluations = evaluationsOf(rows.get(i).getIntValue("productId"));
            int unread = 0;
            for (JSONObject e : evaluations) {
                if (e.getIntValue("readStatus") != 1) {
                    unread++;
                }
            }
            JSONObject num = new JSONObject(true);
            num.put("newNum", unread);
            num.put("total", evaluations.size());
            o.put("commentNum", num);
            o.put("commentItem", labels(evaluations, !"Y".equals(call.str("showAllLabel"))));
            result.add(o);
        }
        return result.isEmpty() ? Reply.fail(Reply.NO_DATA) : Reply.ok(result);
    }

    /** {productId}: the product's header data. */
    Reply loadProdIntroduce(Call call) {
        JSONObject p = ownProduct(call);
        return p == null ? Reply.fail(Reply.NO_DATA) : Reply.ok(product(p));
    }

    /** {companyId}: the company's info. */
    Reply loadCompanyInfo(Call call) {
        Integer id = call.integer("companyId");
        Store.Company c = id == null ? null : store.company(id);
        if (c == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONObject o = new JSONObject(true);
        o.put("fullName", c.name);
        o.put("deskName", c.name);
        o.put("logo", c.logo);
        o.put("appPhone", c.tel);
        o.put("industry", c.industryName);
        o.put("industryIds", c.industryId);
        o.put("isCompAddrVerfied", 1);
        o.put("isOpenTrade", "1");
        o.put("visiable", "1");
        return Reply.ok(o);
    }

    /** {companyId, userId}: the tags buyers gave the company's products, seq = how many times. */
    Reply loadCompanyCommentStat(Call call) {
        Integer id = call.integer("companyId");
        if (id == null || store.company(id) == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        List<JSONObject> evaluations = new ArrayList<>();
        for (JSONObject e : list("evaluations")) {
            if (e.getIntValue("compId") == id) {
                evaluations.add(e);
            }
        }
        return Reply.ok(labels(evaluations, true));
    }

    /** {productId}: every tag, seq = how many reviews of the product carry it, -1 when none. */
    Reply loadProductAllCommentLabel(Call call) {
        JSONObject p = ownProduct(call);
        return p == null ? Reply.fail(Reply.NO_DATA) : Reply.ok(labels(evaluationsOf(p.getIntValue("productId")), false));
    }

    /**
     * {userId, pageSize, productId, productCommentId (cursor: older than it) | oneCommentId}: the
     * product's reviews, newest first; those handed out count as read.
     */
    Reply loadProductCommentList(Call call) {
        JSONObject p = ownProduct(call);
        if (p == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        List<JSONObject> evaluations = sortedDesc(evaluationsOf(p.getIntValue("productId")), "productCommentId");
        Integer one = call.integer("oneCommentId");
        Integer cursor = call.integer("productCommentId");
        int size = pageSize(call, "pageSize");
        JSONArray rows = new JSONArray();
        for (JSONObject e : evaluations) {
            int id = e.getIntValue("productCommentId");
            if (one != null ? id == one : (rows.size() < size && (cursor == null || id < cursor))) {
                e.put("readStatus", 1);
                rows.add(evaluation(e));
            }
        }
        if (rows.isEmpty() && (one != null || cursor != null)) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONObject data = new JSONObject(true);
        data.put("toltalNum", evaluations.size());
        data.put("productCommentList", rows);
        return Reply.ok(data);
    }

    /** {productCommentId}: one review of the company's products. */
    Reply loadProductCommentDetail(Call call) {
        JSONObject e = ownEvaluation(call);
        return e == null ? Reply.fail(Reply.NO_DATA) : Reply.ok(evaluation(e));
    }

    /** {productCommentId, pageSize, replyId (cursor: after it)}: the review's reply thread, oldest first. */
    Reply loadProductCommentReplyList(Call call) {
        JSONObject e = ownEvaluation(call);
        if (e == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        List<JSONObject> thread = threadOf(e.getIntValue("productCommentId"));
        Integer cursor = call.integer("replyId");
        int size = pageSize(call, "pageSize");
        JSONArray rows = new JSONArray();
        for (JSONObject r : thread) {
            if (rows.size() < size && (cursor == null || cursor < 0 || r.getIntValue("replyId") > cursor)) {
                JSONObject from = person(r.getIntValue("addUserId"));
                JSONObject o = new JSONObject(true);
                o.put("replyId", r.getIntValue("replyId"));
                o.put("productCommentId", r.getIntValue("productCommentId"));
                o.put("addUserId", r.getIntValue("addUserId"));
                o.put("addUserName", from.getString("name"));
                o.put("addUserLogo", from.getString("logo"));
                o.put("replyContent", r.getString("replyContent"));
                o.put("addTime", Store.time(r.getString("addTime")));
                int to = r.getIntValue("replyToUserId");
                o.put("replyToUserId", to);
                o.put("replyToUserNm", to > 0 ? person(to).getString("name") : "");
                rows.add(o);
            }
        }
        if (rows.isEmpty()) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONObject data = new JSONObject(true);
        data.put("toltalNum", thread.size());
        data.put("productCommentReplyList", rows);
        return Reply.ok(data);
    }

    /**
     * {productCommentId, replyType, content}: the seller's reply, "1" to the first review, "2" to
     * the follow-up; each stage takes one reply.
     */
    Reply addProductCommentReply(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject e = ownEvaluation(call);
        if (e == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        String content = call.str("content");
        if (content.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "请输入回复内容");
        }
        String type = call.str("replyType");
        if ("1".equals(type) && text(e, "sellerReply").isEmpty()) {
            e.put("sellerReply", content);
        } else if ("2".equals(type) && e.containsKey("addtionalComment") && text(e, "sellerReplyAddComment").isEmpty()) {
            e.put("sellerReplyAddComment", content);
        } else {
            return Reply.fail(NOT_ALLOWED, "该评价已回复");
        }
        return Reply.ok(null);
    }

    private JSONObject evaluation(JSONObject e) {
        JSONObject buyer = person(e.getIntValue("addUserId"));
        JSONObject p = findProduct(e.getIntValue("productId"));
        JSONObject o = new JSONObject(true);
        o.put("productCommentId", e.getIntValue("productCommentId"));
        o.put("productId", e.getIntValue("productId"));
        o.put("productName", p == null ? "" : p.getString("productName"));
        o.put("thumb", p == null ? "" : p.getString("productPhoto"));
        o.put("companyId", e.getIntValue("compId"));
        o.put("addUserId", e.getIntValue("addUserId"));
        o.put("addUserName", buyer.getString("name"));
        o.put("addUserLogo", buyer.getString("logo"));
        o.put("rate", e.getIntValue("rate"));
        o.put("comment", e.getString("comment"));
        o.put("commentTime", Store.time(e.getString("commentTime")));
        o.put("photoList", photos(e.getJSONArray("photos")));
        boolean more = e.containsKey("addtionalComment");
        o.put("hasAddtionalComment", more ? "1" : "0");
        o.put("addtionalComment", more ? e.getString("addtionalComment") : "");
        o.put("addtionalCommentAddTime", more ? Store.time(e.getString("addtionalCommentAddTime")) : 0);
        o.put("addPhotoList", photos(e.getJSONArray("addPhotos")));
        o.put("sellerReply", text(e, "sellerReply"));
        o.put("sellerReplyAddComment", text(e, "sellerReplyAddComment"));
        o.put("replyNum", threadOf(e.getIntValue("productCommentId")).size());
        return o;
    }

    private JSONObject product(JSONObject p) {
        JSONObject o = new JSONObject(true);
        o.put("productId", p.getIntValue("productId"));
        o.put("productName", p.getString("productName"));
        o.put("title", p.getString("productName"));
        o.put("brandName", p.getString("brandName"));
        o.put("productPhoto", p.getString("productPhoto"));
        o.put("thumbnail", p.getString("productPhoto"));
        o.put("productPrice", p.getString("productPrice"));
        o.put("price", p.getString("productPrice"));
        o.put("isOnSale", p.getIntValue("isOnSale"));
        o.put("isPromotion", p.getIntValue("isPromotion"));
        return o;
    }

    /** {length, commentRsList:[{seq, commentDesc, configCommentId}]}: all tags, or only those used. */
    private JSONObject labels(List<JSONObject> evaluations, boolean usedOnly) {
        JSONArray rows = new JSONArray();
        for (JSONObject label : list("commentLabels")) {
            int id = label.getIntValue("configCommentId");
            int count = 0;
            for (JSONObject e : evaluations) {
                if (array(e.getJSONArray("labels")).contains(id)) {
                    count++;
                }
            }
            if (usedOnly && count == 0) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("seq", count > 0 ? count : -1);
            o.put("commentDesc", label.getString("commentDesc"));
            o.put("configCommentId", String.valueOf(id));
            rows.add(o);
        }
        JSONObject data = new JSONObject(true);
        data.put("length", rows.size());
        data.put("commentRsList", rows);
        return data;
    }

    private List<JSONObject> evaluationsOf(int productId) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject e : list("evaluations")) {
            if (e.getIntValue("productId") == productId) {
                result.add(e);
            }
        }
        return result;
    }

    private List<JSONObject> threadOf(int productCommentId) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject r : list("evaluationReplies")) {
            if (r.getIntValue("productCommentId") == productCommentId) {
                result.add(r);
            }
        }
        result.sort(Comparator.comparingInt(r -> r.getIntValue("replyId")));
        return result;
    }

    private JSONObject findProduct(int productId) {
        for (JSONObject p : list("products")) {
            if (p.getIntValue("productId") == productId) {
                return p;
            }
        }
        return null;
    }

    /** The body's productId when it is a product of the logged-in user's company. */
    private JSONObject ownProduct(Call call) {
        Integer id = call.integer("productId");
        JSONObject p = id == null ? null : findProduct(id);
        return p != null && call.user != null && p.getIntValue("compId") == call.user.compId ? p : null;
    }

    /** The body's productCommentId when it is a review of the logged-in user's company. */
    private JSONObject ownEvaluation(Call call) {
        Integer id = call.integer("productCommentId");
        for (JSONObject e : list("evaluations")) {
            if (id != null && e.getIntValue("productCommentId") == id && call.user != null
                    && e.getIntValue("compId") == call.user.compId) {
                return e;
            }
        }
        return null;
    }

    // ---- helpers ----

    private static JSONArray photos(JSONArray names) {
        JSONArray result = new JSONArray();
        for (Object n : array(names)) {
            JSONObject o = new JSONObject(true);
            o.put("pictrue", String.valueOf(n));
            o.put("thumbnail", String.valueOf(n));
            o.put("pictruePixels", "96x96");
            result.add(o);
        }
        return result;
    }

    private static String text(JSONObject o, String key) {
        String s = o.getString(key);
        return s == null ? "" : s;
    }

    private static boolean deleted(JSONObject o) {
        return o.getIntValue("isDel") == 1;
    }

    private static int pageSize(Call call, String key) {
        Integer size = call.integer(key);
        return size == null || size < 1 ? 20 : size;
    }

    private static int nextId(List<JSONObject> rows, String key, int first) {
        int max = first - 1;
        for (JSONObject r : rows) {
            max = Math.max(max, r.getIntValue(key));
        }
        return max + 1;
    }

    private static List<JSONObject> sortedDesc(List<JSONObject> rows, String key) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Integer.compare(b.getIntValue(key), a.getIntValue(key)));
        return sorted;
    }

    private static JSONArray array(JSONArray a) {
        return a == null ? new JSONArray() : a;
    }

    /** The seed's list under key, made empty if absent; rows added to it stay in the store. */
    private List<JSONObject> list(String key) {
        JSONArray a = store.seed.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            store.seed.put(key, a);
        }
        @SuppressWarnings("unchecked")
        List<JSONObject> rows = (List<JSONObject>) (List<?>) a;
        return rows;
    }
}
