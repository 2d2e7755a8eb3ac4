// Stand-in for the company's server, which can't be had here: the user/account/ endpoints (log-in, codes, passwords, profile).
package companyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Account endpoints. Passwords arrive as lowercase hex MD5 (EncryptUtils.encrypt in the app).
 */
final class AccountApi {

    private static final String LOGIN_SMS = "LKY_LOGIN_PSD";
    private static final String FORGET_SMS = "FORGET_PSD";
    private static final String BIND_SMS = "LKY_BIND_MOBILE_PSD";
    private static final String EMAIL = "EMAIL";

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    /** user/account/login.do {userNm, password | msgCode, isAuto} */
    Reply login(Call call) {
        Store.Account account = store.findAccount(call.str("userNm"));
        if (account == null) {
            return Reply.fail(Reply.NO_USER);
        }
        if (!account.activated) {
            return Reply.fail(Reply.NOT_ACTIVATED);
        }
        Store.SentCode sent = null;
        String msgCode = call.str("msgCode");
        if (!msgCode.isEmpty()) {
            sent = store.lastCode(account.phone, LOGIN_SMS);
            String result = store.checkCode(sent, msgCode);
            if (!Reply.OK.equals(result)) {
                return Reply.fail(result);
            }
        } else if (!account.passwordMatches(call.str("password"))) {
            return Reply.fail(Reply.WRONG_PASSWORD);
        }
        Store.Company company = store.company(account.compId);
        if (company == null || !company.serviceActive) {
            return Reply.fail(Reply.SERVICE_EXPIRED);
        }
        if (sent != null) {
            store.useCode(sent);
        }
        call.newSessionId = store.openSession(account);

        JSONObject data = new JSONObject(true);
        data.put("userId", String.valueOf(account.userId));
        data.put("role", account.role);
        data.put("imUserId", account.imUserId);
        data.put("imToken", account.imToken);
        data.put("permissionUseDays", company.daysLeft);
        data.put("permissionLeftDays", company.daysLeft);
        data.put("companyFullName", company.name);
        data.put("accountVersion", company.vipName);
        return Reply.ok(data);
    }

    /** user/account/sendSms.do {from, phone} */
    Reply sendSms(Call call) {
        String phone = call.str("phone");
        String from = call.str("from");
        if (from.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "缺少短信类型 from");
        }
        if (BIND_SMS.equals(from)) {
            // Binding sends to a number not yet on any account; only a logged-in user may do it.
            if (call.user == null) {
                return Reply.fail(Reply.NOT_LOGGED_IN);
            }
            if (!phone.matches("1[0-9]{10}")) {
                return Reply.fail(Reply.BAD_REQUEST, "请输入11位手机号");
            }
        } else {
            Store.Account account = store.findAccount(phone);
            if (account == null || !phone.equals(account.phone)) {
                return Reply.fail(Reply.NO_USER);
            }
        }
        Store.SentCode sent = store.newCode(phone, from);
        System.out.println("SMS " + phone + " " + from + " " + sent.code);
        return Reply.ok(null);
    }

    /** user/account/checkPhoneCode.do {phone, code}: checks without using the code up. */
    Reply checkPhoneCode(Call call) {
        String result = store.checkCode(store.lastCode(call.str("phone"), null), call.str("code"));
        return Reply.OK.equals(result) ? Reply.ok(null) : Reply.fail(result);
    }

    /** user/account/sendEmailPwd.do {email, type} */
    Reply sendEmailPwd(Call call) {
        String email = call.str("email").toLowerCase();
        Store.Account account = store.findAccount(email);
        boolean registered = account != null && email.equalsIgnoreCase(account.email);
        // A logged-in user may also ask for a code for a new address, to bind it.
        if (!registered && call.user == null) {
            return Reply.fail(Reply.NO_USER);
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.fail(Reply.BAD_REQUEST, "请输入有效邮箱");
        }
        Store.SentCode sent = store.newCode(email, EMAIL);
        System.out.println("EMAIL " + email + " " + call.str("type") + " " + sent.code);
        return Reply.ok(null);
    }

    /** user/account/validaEmailCode.do {email, code}: checks without using the code up. */
    Reply validaEmailCode(Call call) {
        String result = store.checkCode(store.lastCode(call.str("email"), EMAIL), call.str("code"));
        return Reply.OK.equals(result) ? Reply.ok(null) : Reply.fail(result);
    }

    /** user/account/checkAccountName.do {userNm}: by user name, phone or e-mail. */
    Reply checkAccountName(Call call) {
        Store.Account account = store.findAccount(call.str("userNm"));
        if (account == null) {
            return Reply.fail(Reply.NO_USER);
        }
        if (!account.activated) {
            return Reply.fail(Reply.NOT_ACTIVATED);
        }
        JSONObject data = new JSONObject(true);
        data.put("userId", String.valueOf(account.userId));
        data.put("userNm", account.userNm);
        data.put("phone", account.phone);
        data.put("email", account.email);
        return Reply.ok(data);
    }

    /**
     * user/account/backPasswordByLoginAccount.do {userNm, code, newPass, rePassword}: userNm is
     * what the user typed (phone or e-mail); the code is the one sent to it.
     */
    Reply backPasswordByLoginAccount(Call call) {
        String userNm = call.str("userNm");
        Store.Account account = store.findAccount(userNm);
        if (account == null) {
            return Reply.fail(Reply.NO_USER);
        }
        if (!account.activated) {
            return Reply.fail(Reply.NOT_ACTIVATED);
        }
        String newPass = call.str("newPass");
        if (!newPass.matches("[0-9a-fA-F]{32}")) {
            return Reply.fail(Reply.BAD_REQUEST, "密码格式错误");
        }
        if (!newPass.equalsIgnoreCase(call.str("rePassword"))) {
            return Reply.fail(Reply.BAD_REQUEST, "两次输入的密码不一致");
        }
        Store.SentCode sent = resetCode(account, userNm);
        String result = store.checkCode(sent, call.str("code"));
        if (!Reply.OK.equals(result)) {
            return Reply.fail(result);
        }
        store.useCode(sent);
        account.changePassword(newPass);
        return Reply.ok(null);
    }

    /** The code that proves the reset: by SMS when a phone was typed, by e-mail for an address. */
    private Store.SentCode resetCode(Store.Account account, String typed) {
        Store.SentCode bySms = store.lastCode(account.phone, FORGET_SMS);
        Store.SentCode byEmail = store.lastCode(account.email, EMAIL);
        if (typed.equals(account.phone)) {
            return bySms;
        }
        if (typed.equalsIgnoreCase(account.email)) {
            return byEmail;
        }
        if (bySms == null) {
            return byEmail;
        }
        return byEmail == null || bySms.sentAt >= byEmail.sentAt ? bySms : byEmail;
    }

    /** /user/account/getExperienceCompList.do {} */
    Reply getExperienceCompList(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject e : store.experienceCompanies) {
            JSONObject item = new JSONObject(true);
            item.put("company_id", e.getString("company_id"));
            item.put("industry", e.getString("industry"));
            item.put("exp_code", e.getString("exp_code"));
            list.add(item);
        }
        return list.isEmpty() ? Reply.fail(Reply.NO_DATA) : Reply.ok(list);
    }

    /**
     * user/account/loginByCode.do {loginCode, identifyCode, codeType}: hands out the visitor
     * account. ExperienceLoginPresenter encrypts the password itself before login.do, so it goes
     * out plain.
     */
    Reply loginByCode(Call call) {
        JSONObject experience = store.experienceCompany(call.str("loginCode"));
        if (experience == null) {
            return Reply.fail(Reply.NO_USER, "体验码无效");
        }
        Store.Account account = store.findAccount(experience.getString("userNm"));
        if (account == null) {
            return Reply.fail(Reply.NO_USER);
        }
        if (account.password == null) {
            return Reply.fail(Reply.WRONG_PASSWORD, "体验账号密码已更改");
        }
        JSONObject data = new JSONObject(true);
        data.put("userNm", account.userNm);
        data.put("password", account.password);
        return Reply.ok(data);
    }

    /** user/account/getAccountInfo.do {}: the logged-in user (UserBean of view/mine). */
    Reply getAccountInfo(Call call) {
        Store.Account a = call.user;
        if (a == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        Store.Company company = store.company(a.compId);
        JSONObject area = company == null ? new JSONObject() : company.area;
        JSONObject data = new JSONObject(true);
        data.put("accountId", a.accountId);
        data.put("userId", a.userId);
        data.put("compId", a.compId);
        data.put("role", a.role);
        data.put("companyName", company == null ? "" : company.name);
        data.put("realName", a.realName);
        data.put("nickName", a.realName);
        data.put("loginPhone", a.phone);
        data.put("loginEmail", a.email);
        data.put("showMobile", a.phone);
        data.put("showEmail", a.email);
        data.put("showPhone", "");
        data.put("signature", "");
        data.put("logoUrl", "usrlogo/" + a.userId + ".png");
        data.put("qrCodeXml", "<qrCode><qrCodeBigPath>qrcode/" + a.userId + "_big.png</qrCodeBigPath>"
                + "<qrCodeSmallPath>qrcode/" + a.userId + "_small.png</qrCodeSmallPath></qrCode>");
        data.put("position", a.position);
        data.put("province", area.getString("provinceCode"));
        data.put("provinceName", area.getString("province"));
        data.put("city", area.getString("cityCode"));
        data.put("cityName", area.getString("city"));
        data.put("county", area.getString("countyCode"));
        data.put("countyName", area.getString("county"));
        data.put("address", company == null ? "" : company.address);
        data.put("isActivated", a.activated ? 1 : 0);
        data.put("createDate", a.createDate);
        data.put("modifyDate", a.createDate);
        data.putAll(a.profile);
        return Reply.ok(data);
    }
}
