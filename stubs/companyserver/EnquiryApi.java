// Stand-in for the company's server, which can't be had here: the endpoints of enquiries and coupons.
package companyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of enquiries and coupons; their data comes from the seed (seed-enquiry.json:
 * "enquiries" and "coupons"). Enquiries are read, replied, ignored and pooled here; coupons are
 * listed, shown with their receivers and taken off the shelf. Request dates (startTime, endTime
 * "yyyy-MM-dd") are days of this machine's time zone, as the app on the same machine writes them.
 */
final class EnquiryApi {

    private static final String INQUIRY = "product/ProductInquiryService/";
    private static final String COUPON = "order/CouponService/";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Store store;

    EnquiryApi(Store store) {
        this.store = store;
        // Seed enquiry times are relative to the server's start (daysAgo at hour:minute).
        long now = store.now();
        for (JSONObject e : enquiries()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(now);
            c.add(Calendar.DATE, -e.getIntValue("daysAgo"));
            String[] hm = e.getString("time") == null ? new String[]{"0", "0"} : e.getString("time").split(":");
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            long time = Math.min(c.getTimeInMillis(), now);
            e.put("inquiryTime", time);
            e.put("inquiryCloseTime", time + e.getIntValue("closeInDays") * DAY);
        }
    }

    void register(Map<String, CompanyServer.Endpoint> endpoints) {
        endpoints.put(INQUIRY + "getProductInquiryList.do", call -> list(call, false));
        endpoints.put(INQUIRY + "getInquiryPoolList.do", call -> list(call, true));
        endpoints.put(INQUIRY + "updateInquiryIsReady.do", this::markAllRead);
        endpoints.put(INQUIRY + "getProductInquirDetail.do", this::detail);
        endpoints.put(INQUIRY + "updateInquirReplyStatus.do", call -> setFlag(call, "reply", "1"));
        endpoints.put(INQUIRY + "updateInquirIgnoreStatus.do", call -> setFlag(call, "isIgnore", 1));
        endpoints.put(INQUIRY + "addProductInquirPool.do", call -> setFlag(call, "isAddToPool", 1));
        endpoints.put(INQUIRY + "deleteInquirPool.do", this::clearPool);
        endpoints.put(COUPON + "getValidCouponListForCompany.do", call -> coupons(call, true));
        endpoints.put(COUPON + "getInValidCouponListForCompany.do", call -> coupons(call, false));
        endpoints.put(COUPON + "getCouponInfoById.do", this::couponInfo);
        endpoints.put(COUPON + "setCouponOffShelf.do", this::offShelf);
        endpoints.put(COUPON + "getCouponUserListByCouponId.do", this::couponUsers);
    }

    // ---- enquiries ----

    /**
     * getProductInquiryList.do / getInquiryPoolList.do {currentPage, pageSize, startTime, endTime,
     * urgenFlag?, overdueFlag?, replayFlag?}: the user's company's enquiries made within the days
     * given, not ignored, in the pool or not (as asked), newest first. A flag "1" keeps only the
     * urgent / still open (有效期内) / replied ones; "0" or none filters nothing.
     */
    private Reply list(Call call, boolean pool) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        long from;
        long to;
        try {
            from = dayStart(call.str("startTime"), 0);
            to = dayStart(call.str("endTime"), 1);
        } catch (ParseException e) {
            return Reply.fail(Reply.BAD_REQUEST, "日期格式错误");
        }
        boolean urgent = "1".equals(call.str("urgenFlag"));
        boolean open = "1".equals(call.str("overdueFlag"));
        boolean replied = "1".equals(call.str("replayFlag"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject e : enquiries()) {
            long time = e.getLongValue("inquiryTime");
            if (e.getIntValue("compId") != call.user.compId || e.getIntValue("isIgnore") == 1
                    || (e.getIntValue("isAddToPool") == 1) != pool
                    || (from > 0 && time < from) || (to > 0 && time >= to)
                    || (urgent && !"1".equals(e.getString("urgent")))
                    || (open && overdue(e))
                    || (replied && !"1".equals(e.getString("reply")))) {
                continue;
            }
            found.add(e);
        }
        found.sort((a, b) -> Long.compare(b.getLongValue("inquiryTime"), a.getLongValue("inquiryTime")));
        List<JSONObject> page = call.page(found);
        if (page.isEmpty()) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONArray data = new JSONArray();
        for (Object e : page) {
            data.add(bean((JSONObject) e));
        }
        return Reply.ok(data);
    }

    /** updateInquiryIsReady.do {}: every enquiry of the user's company is read. */
    private Reply markAllRead(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        for (JSONObject e : enquiries()) {
            if (e.getIntValue("compId") == call.user.compId) {
                e.put("isRead", 1);
            }
        }
        return Reply.ok(null);
    }

    /** getProductInquirDetail.do {inquiryId}: one enquiry of the user's company, now read. */
    private Reply detail(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject e = enquiry(call);
        if (e == null) {
            return Reply.fail(Reply.NO_DATA, "询价不存在");
        }
        e.put("isRead", 1);
        return Reply.ok(bean(e));
    }

    /** updateInquirReplyStatus / updateInquirIgnoreStatus / addProductInquirPool.do {inquiryId}. */
    private Reply setFlag(Call call, String key, Object value) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject e = enquiry(call);
        if (e == null) {
            return Reply.fail(Reply.NO_DATA, "询价不存在");
        }
        e.put(key, value);
        return Reply.ok(null);
    }

    /**
     * deleteInquirPool.do {isRemoveAll "0", or inquiryId}: "0" empties the company's pool (its
     * enquiries go back to the list); otherwise only the given enquiry leaves the pool.
     */
    private Reply clearPool(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        boolean all = "0".equals(call.str("isRemoveAll"));
        Integer id = call.integer("inquiryId");
        if (!all && id == null) {
            return Reply.fail(Reply.BAD_REQUEST, "缺少 inquiryId");
        }
        for (JSONObject e : enquiries()) {
            if (e.getIntValue("compId") == call.user.compId && (all || e.getIntValue("inquiryId") == id)) {
                e.put("isAddToPool", 0);
            }
        }
        return Reply.ok(null);
    }

    private JSONObject enquiry(Call call) {
        Integer id = call.integer("inquiryId");
        for (JSONObject e : enquiries()) {
            if (id != null && e.getIntValue("inquiryId") == id && e.getIntValue("compId") == call.user.compId) {
                return e;
            }
        }
        return null;
    }

    /** The app's EnquiryBean: the enquiry with its product's title, photo and brand. */
    private JSONObject bean(JSONObject e) {
        JSONObject b = new JSONObject(true);
        for (String key : new String[]{"inquiryId", "productId", "inquiryTitle", "purchaseQuantity", "spec",
                "deliveryDateString", "customized", "pattern", "receivingAddress", "note", "urgent", "reply",
                "isRead", "isIgnore", "isAddToPool", "inquiryTime", "inquiryCloseTime", "userId", "inquiryName",
                "inquirerCompany", "userMobile", "imId", "userLogo"}) {
            b.put(key, e.get(key));
        }
        b.put("companyId", e.getIntValue("compId"));
        b.put("overdue", overdue(e) ? "1" : "0");
        b.put("isCustomer", isCustomer(e.getIntValue("userId"), e.getIntValue("compId")) ? 1 : 0);
        JSONObject product = Store.find(Store.objects(store.seed.getJSONArray("products")), "productId", String.valueOf(e.getIntValue("productId")));
        b.put("productTtile", product == null ? "" : product.getString("productName"));
        b.put("productPhoto", product == null ? "" : product.getString("productPhoto"));
        b.put("brand", product == null ? "" : product.getString("brandName"));
        return b;
    }

    private boolean overdue(JSONObject e) {
        return e.getLongValue("inquiryCloseTime") < store.now();
    }

    // ---- coupons ----

    /**
     * getValidCouponListForCompany.do / getInValidCouponListForCompany.do {currentPage, pageSize}:
     * the company's coupons issued now (on the shelf and not past their use end) or the others,
     * newest first, as {totalCount, couponList}.
     */
    private Reply coupons(Call call, boolean valid) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : coupons()) {
            if (c.getIntValue("compId") == call.user.compId && issued(c) == valid) {
                found.add(c);
            }
        }
        found.sort((a, b) -> Long.compare(Store.time(b.getString("start")), Store.time(a.getString("start"))));
        List<JSONObject> page = call.page(found);
        if (page.isEmpty()) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONArray list = new JSONArray();
        for (Object c : page) {
            list.add(couponBean((JSONObject) c));
        }
        JSONObject data = new JSONObject(true);
        data.put("totalCount", found.size());
        data.put("couponList", list);
        return Reply.ok(data);
    }

    /** getCouponInfoById.do {couponId}: one coupon of the user's company. */
    private Reply couponInfo(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject c = coupon(call);
        return c == null ? Reply.fail(Reply.NO_DATA, "优惠券不存在") : Reply.ok(couponBean(c));
    }

    /** setCouponOffShelf.do {couponId}: the coupon leaves the shelf (no longer issued). */
    private Reply offShelf(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject c = coupon(call);
        if (c == null) {
            return Reply.fail(Reply.NO_DATA, "优惠券不存在");
        }
        if (c.getIntValue("couponIsValid") == 0) {
            return Reply.fail(Reply.BAD_REQUEST, "优惠券已下架");
        }
        c.put("couponIsValid", 0);
        return Reply.ok(null);
    }

    /**
     * getCouponUserListByCouponId.do {couponId, currentPage, pageSize}: who claimed the coupon,
     * latest first, as {totalCount, userList}; isCompanyCust tells whether the person is the
     * company's customer.
     */
    private Reply couponUsers(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject c = coupon(call);
        if (c == null) {
            return Reply.fail(Reply.NO_DATA, "优惠券不存在");
        }
        List<JSONObject> receivers = Store.objects(c.getJSONArray("receivers"));
        receivers.sort((a, b) -> Long.compare(Store.time(b.getString("getCouponTime")),
                Store.time(a.getString("getCouponTime"))));
        List<JSONObject> page = call.page(receivers);
        if (page.isEmpty()) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONArray users = new JSONArray();
        for (Object o : page) {
            JSONObject r = (JSONObject) o;
            JSONObject u = new JSONObject(true);
            u.put("userId", r.getString("userId"));
            for (String key : new String[]{"userName", "companyName", "position", "mobile", "provinceName", "cityName",
                    "userLogo"}) {
                u.put(key, r.getString(key));
            }
            u.put("getCouponTime", Store.time(r.getString("getCouponTime")));
            u.put("isCompanyCust", isCustomer(r.getIntValue("userId"), c.getIntValue("compId")) ? "1" : "0");
            users.add(u);
        }
        JSONObject data = new JSONObject(true);
        data.put("totalCount", receivers.size());
        data.put("userList", users);
        return Reply.ok(data);
    }

    private JSONObject coupon(Call call) {
        Integer id = call.integer("couponId");
        for (JSONObject c : coupons()) {
            if (id != null && c.getIntValue("couponId") == id && c.getIntValue("compId") == call.user.compId) {
                return c;
            }
        }
        return null;
    }

    private boolean issued(JSONObject c) {
        return c.getIntValue("couponIsValid") == 1 && dayEnd(c.getString("useEnd")) > store.now();
    }

    /** The app's CouponBean. */
    private static JSONObject couponBean(JSONObject c) {
        JSONObject b = new JSONObject(true);
        for (String key : new String[]{"couponId", "couponName", "couponCode", "couponRule", "couponStyle",
                "couponStyleDesc", "couponPrice", "couponDiscountPrice", "couponLimitNumber", "couponIssueNumber",
                "couponIsValid"}) {
            b.put(key, c.get(key));
        }
        b.put("companyId", c.getIntValue("compId"));
        b.put("couponCirculation", Store.objects(c.getJSONArray("receivers")).size());
        b.put("couponStatus", c.getIntValue("couponIsValid"));
        b.put("offtheshelf", c.getIntValue("couponIsValid") == 1 ? 0 : 1);
        b.put("couponAddTime", Store.time(c.getString("start")));
        b.put("couponStartTime", Store.time(c.getString("start")));
        b.put("couponEndTime", dayEnd(c.getString("end")) - 1);
        b.put("couponUseStartTime", Store.time(c.getString("useStart")));
        b.put("couponUseEndTime", dayEnd(c.getString("useEnd")) - 1);
        return b;
    }

    // ---- helpers ----

    /** Whether the person is a customer of the company (the customers list, isCustomer 1). */
    private boolean isCustomer(int userId, int compId) {
        for (JSONObject c : Store.objects(store.seed.getJSONArray("customers"))) {
            if (c.getIntValue("userId") == userId && c.getIntValue("compId") == compId) {
                return c.getIntValue("isCustomer") == 1;
            }
        }
        return false;
    }

    private List<JSONObject> enquiries() {
        return Store.objects(store.seed.getJSONArray("enquiries"));
    }

    private List<JSONObject> coupons() {
        return Store.objects(store.seed.getJSONArray("coupons"));
    }

    /** The start of the day "yyyy-MM-dd" (plus days) in this machine's time zone; 0 when absent. */
    private static long dayStart(String day, int plusDays) throws ParseException {
        if (day.isEmpty()) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
        c.add(Calendar.DATE, plusDays);
        return c.getTimeInMillis();
    }

    /** The end of a seed date (the next day's start, China time). */
    private static long dayEnd(String day) {
        return Store.time(day) + (day.length() > 10 ? 0 : DAY);
    }
}
