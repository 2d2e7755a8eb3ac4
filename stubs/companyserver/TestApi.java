// Stand-in for the company's server, which can't be had here: control calls for tests (test/...), never made by the app.
package companyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.TreeSet;

/**
 * Calls only tests make: switch a company's service on, grant a permission, read the last code
 * sent, move the server's clock forward.
 */
final class TestApi {

    private final Store store;

    TestApi(Store store) {
        this.store = store;
    }

    /** test/setCompanyActive.do {compId, daysLeft, active (optional, default true)} */
    Reply setCompanyActive(Call call) {
        Store.Company company = company(call);
        if (company == null) {
            return Reply.fail(Reply.BAD_REQUEST, "没有这个公司: " + call.str("compId"));
        }
        Boolean active = call.body.getBoolean("active");
        Integer daysLeft = call.integer("daysLeft");
        if (daysLeft == null) {
            return Reply.fail(Reply.BAD_REQUEST, "缺少 daysLeft");
        }
        company.serviceActive = active == null || active;
        company.daysLeft = daysLeft;
        JSONObject data = new JSONObject(true);
        data.put("compId", company.compId);
        data.put("serviceActive", company.serviceActive);
        data.put("daysLeft", company.daysLeft);
        return Reply.ok(data);
    }

    /** test/grantPermission.do {compId, permission, granted (optional, default true)} */
    Reply grantPermission(Call call) {
        Store.Company company = company(call);
        if (company == null) {
            return Reply.fail(Reply.BAD_REQUEST, "没有这个公司: " + call.str("compId"));
        }
        String permission = call.str("permission");
        if (permission.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "缺少 permission");
        }
        Boolean granted = call.body.getBoolean("granted");
        if (granted == null || granted) {
            company.permissions.add(permission);
        } else {
            company.permissions.remove(permission);
        }
        JSONObject data = new JSONObject(true);
        data.put("compId", company.compId);
        JSONArray permissions = new JSONArray();
        permissions.addAll(new TreeSet<>(company.permissions));
        data.put("permissions", permissions);
        return Reply.ok(data);
    }

    /** test/lastCode.do {phone | email}: the last code sent there, whatever it was for. */
    Reply lastCode(Call call) {
        String target = call.str("phone").isEmpty() ? call.str("email") : call.str("phone");
        Store.SentCode sent = store.lastCode(target, null);
        if (sent == null) {
            return Reply.fail(Reply.NO_DATA, "没有发给 " + target + " 的验证码");
        }
        JSONObject data = new JSONObject(true);
        data.put("target", sent.target);
        data.put("from", sent.purpose);
        data.put("code", sent.code);
        data.put("sentAt", sent.sentAt);
        data.put("expiresAt", sent.expiresAt);
        return Reply.ok(data);
    }

    /** test/advanceClock.do {seconds}: moves the server's clock on, e.g. past a code's 5 minutes. */
    Reply advanceClock(Call call) {
        Integer seconds = call.integer("seconds");
        if (seconds == null || seconds < 0) {
            return Reply.fail(Reply.BAD_REQUEST, "seconds 须为非负整数");
        }
        store.advanceClock(seconds * 1000L);
        JSONObject data = new JSONObject(true);
        data.put("now", store.now());
        return Reply.ok(data);
    }

    private Store.Company company(Call call) {
        Integer compId = call.integer("compId");
        return compId == null ? null : store.company(compId);
    }
}
