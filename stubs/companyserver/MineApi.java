// Stand-in for the company's server, which can't be had here: the endpoints of the "mine" pages: profile, account security, feedback.
package companyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Endpoints of the "mine" pages: profile, account security, feedback; their data comes from the seed (seed.json and seed-*.json).
 */
final class MineApi {

    private static final String BIND_SMS = "LKY_BIND_MOBILE_PSD";
    private static final String EMAIL = "EMAIL";
    private static final String WRONG_OLD_PASSWORD = "100026";
    private static final String[] PROFILE_FIELDS = {"realName", "showMobile", "showPhone", "showEmail", "signature"};

    private final Store store;

    MineApi(Store store) {
        this.store = store;
    }

    void register(Map<String, CompanyServer.Endpoint> endpoints) {
        endpoints.put("company/CompanyService/getCompanyVipInfo.do", this::getCompanyVipInfo);
        endpoints.put("user/contact/getNewCustomerNum.do", this::getNewCustomerNum);
        endpoints.put("user/AccountSignin/getSignCountByCondition.do", this::getSignCountByCondition);
        endpoints.put("user/account/updateUserInfoForComp.do", this::updateUserInfoForComp);
        endpoints.put("user/account/resetPass.do", this::resetPass);
        endpoints.put("user/account/verifyPasswordAfterLogin.do", this::verifyPasswordAfterLogin);
        endpoints.put("user/account/changeBindingPhoneOrEmail.do", this::changeBindingPhoneOrEmail);
        endpoints.put("user/account/bindingThirdPartAccount.do", this::bindingThirdPartAccount);
        endpoints.put("AboutService/saveFeedback.do", this::saveFeedback);
        endpoints.put("user/user/loadUserInfoByQrcodeUrl.do", this::loadUserInfoByQrcodeUrl);
        endpoints.put("test/feedbacks.do", this::feedbacks);
    }

    /** company/CompanyService/getCompanyVipInfo.do {}: the logged-in user's company level (CompanyVipBean). */
    Reply getCompanyVipInfo(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        Store.Company company = store.company(call.user.compId);
        if (company == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONObject data = new JSONObject(true);
        data.put("vipLevel", String.valueOf(company.vipLevel));
        data.put("vipName", company.vipName);
        data.put("vipIconPath", "vip/level" + company.vipLevel + ".png");
        data.put("vipSmallIconPath", "vip/level" + company.vipLevel + "_small.png");
        data.put("explainType", "1");
        String h5 = store.config.get("app_h5_page_url_prefix");
        data.put("explainUrl", (h5 == null ? "" : h5.replaceFirst("@", "3")) + "/membership/index.html?vipLevel=" + company.vipLevel);
        data.put("explainContent", company.vipName);
        return Reply.ok(data);
    }

    /**
     * user/contact/getNewCustomerNum.do {}: the company's customers not opened yet (readStatus 0,
     * set to 1 by user/contact/updateCustReadStatusByAccountId.do), not blacklisted.
     */
    Reply getNewCustomerNum(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        int count = 0;
        for (JSONObject c : objects("customers")) {
            if (c.getIntValue("compId") == call.user.compId && c.getIntValue("isCustomer") == 1
                    && c.getIntValue("isBlack") == 0 && c.containsKey("readStatus") && c.getIntValue("readStatus") == 0) {
                count++;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("newCustNum", count);
        return Reply.ok(data);
    }

    /**
     * user/AccountSignin/getSignCountByCondition.do {startTime, endTime, accountId?}: sign-ins of
     * the company (of one account when given) whose day lies in the range, from seed "signIns".
     */
    Reply getSignCountByCondition(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        String start = call.str("startTime");
        String end = call.str("endTime");
        Integer accountId = call.integer("accountId");
        int count = 0;
        for (JSONObject s : objects("signIns")) {
            Store.Account by = accountOf(s);
            if (by == null || by.compId != call.user.compId || (accountId != null && by.accountId != accountId)) {
                continue;
            }
            String time = s.getString("signTime") != null ? s.getString("signTime") : s.getString("createTime");
            String day = time == null || time.length() < 10 ? "" : time.substring(0, 10);
            if (!day.isEmpty() && (start.isEmpty() || day.compareTo(start.substring(0, Math.min(10, start.length()))) >= 0)
                    && (end.isEmpty() || day.compareTo(end.substring(0, Math.min(10, end.length()))) <= 0)) {
                count++;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("totalCount", count);
        return Reply.ok(data);
    }

    /** user/account/updateUserInfoForComp.do: one of realName/showMobile/showPhone/showEmail/signature, or logoUrl (an upload's newName). */
    Reply updateUserInfoForComp(Call call) {
        Store.Account a = call.user;
        if (a == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject changes = new JSONObject(true);
        for (String field : PROFILE_FIELDS) {
            if (call.body.containsKey(field)) {
                changes.put(field, call.str(field));
            }
        }
        if (call.body.containsKey("logoUrl")) {
            String name = call.str("logoUrl");
            if (store.upload(name) == null) {
                return Reply.fail(Reply.BAD_REQUEST, "头像文件不存在");
            }
            changes.put("logoUrl", "usrlogo/" + name);
        }
        if (changes.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "没有要修改的资料");
        }
        String realName = changes.getString("realName");
        if (realName != null && (realName.isEmpty() || realName.length() > 20)) {
            return Reply.fail(Reply.BAD_REQUEST, "姓名须为1-20字");
        }
        String email = changes.getString("showEmail");
        if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.fail(Reply.BAD_REQUEST, "请输入有效邮箱");
        }
        String mobile = changes.getString("showMobile");
        if (mobile != null && !mobile.isEmpty() && !mobile.matches("1[0-9]{10}")) {
            return Reply.fail(Reply.BAD_REQUEST, "请输入11位手机号");
        }
        String signature = changes.getString("signature");
        if (signature != null && signature.length() > 100) {
            return Reply.fail(Reply.BAD_REQUEST, "输入内容100字以内");
        }
        if (realName != null) {
            changes.put("nickName", realName);
        }
        a.profile.putAll(changes);
        return Reply.ok(null);
    }

    /** user/account/resetPass.do {password, newPass, reNewPass}: all MD5; a wrong old password is 100026. */
    Reply resetPass(Call call) {
        Store.Account a = call.user;
        if (a == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        if (!a.passwordMatches(call.str("password"))) {
            return Reply.fail(WRONG_OLD_PASSWORD, "密码不正确");
        }
        String newPass = call.str("newPass");
        if (!newPass.matches("[0-9a-fA-F]{32}")) {
            return Reply.fail(Reply.BAD_REQUEST, "密码格式错误");
        }
        if (!newPass.equalsIgnoreCase(call.str("reNewPass"))) {
            return Reply.fail(Reply.BAD_REQUEST, "两次输入的密码不一致");
        }
        a.changePassword(newPass);
        return Reply.ok(null);
    }

    /** user/account/verifyPasswordAfterLogin.do {password}: the logged-in user's password (MD5). */
    Reply verifyPasswordAfterLogin(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        return call.user.passwordMatches(call.str("password")) ? Reply.ok(null)
                : Reply.fail(Reply.WRONG_PASSWORD, "密码错误");
    }

    /**
     * user/account/changeBindingPhoneOrEmail.do: type "4" {oldPhone, newPhone} or type "5"
     * {oldEmail, newEmail}; the old value must be the user's, the new one free.
     */
    Reply changeBindingPhoneOrEmail(Call call) {
        Store.Account a = call.user;
        if (a == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        String type = call.str("type");
        if ("4".equals(type)) {
            String newPhone = call.str("newPhone");
            if (!a.phone.equals(call.str("oldPhone"))) {
                return Reply.fail(Reply.BAD_REQUEST, "原手机号不正确");
            }
            if (!newPhone.matches("1[0-9]{10}")) {
                return Reply.fail(Reply.BAD_REQUEST, "请输入11位手机号");
            }
            if (store.findAccount(newPhone) != null) {
                return Reply.fail(Reply.BAD_REQUEST, "该手机号已被使用");
            }
            a.phone = newPhone;
            return Reply.ok(null);
        }
        if ("5".equals(type)) {
            String newEmail = call.str("newEmail").toLowerCase();
            if (!a.email.equalsIgnoreCase(call.str("oldEmail"))) {
                return Reply.fail(Reply.BAD_REQUEST, "原邮箱不正确");
            }
            if (!newEmail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.fail(Reply.BAD_REQUEST, "请输入有效邮箱");
            }
            if (store.findAccount(newEmail) != null) {
                return Reply.fail(Reply.BAD_REQUEST, "该邮箱已被使用");
            }
            a.email = newEmail;
            return Reply.ok(null);
        }
        return Reply.fail(Reply.BAD_REQUEST, "type 须为 4 或 5");
    }

    /**
     * user/account/bindingThirdPartAccount.do {userId, type "4" phone | "5" e-mail, bindingAccount}:
     * binds the number or address a still valid code was sent to (and checked by the app).
     */
    Reply bindingThirdPartAccount(Call call) {
        Store.Account a = call.user;
        if (a == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        if (!String.valueOf(a.userId).equals(call.str("userId"))) {
            return Reply.fail(Reply.BAD_REQUEST, "用户不符");
        }
        String type = call.str("type");
        String target = call.str("bindingAccount");
        boolean phone = "4".equals(type);
        if (!phone && !"5".equals(type)) {
            return Reply.fail(Reply.BAD_REQUEST, "type 须为 4 或 5");
        }
        Store.SentCode sent = store.lastCode(target, phone ? BIND_SMS : EMAIL);
        if (sent == null) {
            return Reply.fail(Reply.NO_CODE);
        }
        if (store.now() > sent.expiresAt) {
            return Reply.fail(Reply.CODE_EXPIRED);
        }
        Store.Account other = store.findAccount(target);
        if (other != null && other != a) {
            return Reply.fail(Reply.BAD_REQUEST, phone ? "该手机号已被使用" : "该邮箱已被使用");
        }
        store.useCode(sent);
        if (phone) {
            a.phone = target;
        } else {
            a.email = target.toLowerCase();
        }
        return Reply.ok(null);
    }

    /** AboutService/saveFeedback.do {type, content, mail, images}: kept in "feedbacks". */
    Reply saveFeedback(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        String content = call.str("content");
        if (content.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "请输入反馈内容");
        }
        JSONObject feedback = new JSONObject(true);
        feedback.put("userId", call.user.userId);
        feedback.put("compId", call.user.compId);
        feedback.put("type", call.str("type"));
        feedback.put("content", content);
        feedback.put("mail", call.str("mail"));
        Object images = call.body.get("images");
        feedback.put("images", images == null ? new JSONArray() : images);
        feedback.put("time", store.now());
        feedbacks().add(feedback);
        return Reply.ok(null);
    }

    /** test/feedbacks.do {}: the feedback kept so far (tests only). */
    Reply feedbacks(Call call) {
        return Reply.ok(feedbacks());
    }

    /**
     * user/user/loadUserInfoByQrcodeUrl.do {qrcodeUrl}: the customer (of the user's company) whose
     * card QR code, listed in seed "qrcodes", is the scanned text.
     */
    Reply loadUserInfoByQrcodeUrl(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        String url = call.str("qrcodeUrl");
        for (JSONObject q : objects("qrcodes")) {
            if (!url.equals(q.getString("qrcodeUrl"))) {
                continue;
            }
            for (JSONObject c : objects("customers")) {
                if (c.getIntValue("userId") == q.getIntValue("userId") && c.getIntValue("compId") == call.user.compId) {
                    JSONObject data = new JSONObject(true);
                    data.put("userId", c.getIntValue("userId"));
                    data.put("userName", c.getString("userName"));
                    data.put("mobile", c.getString("mobile"));
                    data.put("companyName", c.getString("companyName"));
                    data.put("position", c.getString("position"));
                    return Reply.ok(data);
                }
            }
        }
        return Reply.fail(Reply.NO_DATA, "无法识别的二维码");
    }

    private JSONArray feedbacks() {
        JSONArray list = store.seed.getJSONArray("feedbacks");
        if (list == null) {
            list = new JSONArray();
            store.seed.put("feedbacks", list);
        }
        return list;
    }

    private Store.Account accountOf(JSONObject record) {
        for (Store.Account a : store.accounts) {
            if (a.accountId == record.getIntValue("accountId") || a.userId == record.getIntValue("userId")) {
                return a;
            }
        }
        return null;
    }

    private java.util.List<JSONObject> objects(String key) {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        JSONArray array = store.seed.getJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }
}
