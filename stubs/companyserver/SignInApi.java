// Stand-in for the company's server, which can't be had here: the endpoints of field sign-in.
package companyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of field sign-in, from seed "signIns" (the records; MineApi's
 * user/AccountSignin/getSignCountByCondition.do counts the same ones) and "places" (the places
 * the map search stand-in finds around a position, amap/place/around.do, and the location
 * stand-in names a position by, amap/geocode/regeo.do). Seed times may be
 * written "today-N HH:mm:ss" (N days ago).
 */
final class SignInApi {

    private static final String NO_RIGHT = "100014";

    private final Store store;

    SignInApi(Store store) {
        this.store = store;
        // Seed times written "today-N HH:mm:ss" are N days before the server's today.
        JSONArray all = signIns();
        for (int i = 0; i < all.size(); i++) {
            String time = all.getJSONObject(i).getString("signTime");
            if (time != null && time.startsWith("today-")) {
                int days = Integer.parseInt(time.substring(6, time.indexOf(' ')));
                String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(store.now() - days * 86400000L));
                all.getJSONObject(i).put("signTime", day + time.substring(time.indexOf(' ')));
            }
        }
    }

    void register(Map<String, CompanyServer.Endpoint> endpoints) {
        endpoints.put("user/AccountSignin/addSign.do", this::addSign);
        endpoints.put("user/AccountSignin/getSignListByCondition.do", this::getSignListByCondition);
        endpoints.put("user/AccountSignin/getSignMemberList.do", this::getSignMemberList);
        endpoints.put("user/AccountSignin/getSignCustomerList.do", this::getSignCustomerList);
        endpoints.put("amap/place/around.do", this::placeAround);
        endpoints.put("amap/geocode/regeo.do", this::regeo);
    }

    /**
     * user/AccountSignin/addSign.do {signAddr, fullAddress, latitude, longitude, custUserId?,
     * custName?, signContent, picList:[{sourceImg}]}: a sign-in of the logged-in account, now.
     */
    Reply addSign(Call call) {
        Store.Account a = call.user;
        if (a == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        if (call.str("signAddr").isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "请选择签到地址");
        }
        Integer customerId = call.integer("custUserId");
        if (customerId != null && customer(customerId, a.compId) == null) {
            return Reply.fail(Reply.BAD_REQUEST, "客户不存在");
        }
        JSONArray photos = new JSONArray();
        JSONArray pics = call.body.getJSONArray("picList");
        for (int i = 0; pics != null && i < pics.size(); i++) {
            String name = pics.getJSONObject(i).getString("sourceImg");
            if (name == null || store.upload(name) == null) {
                return Reply.fail(Reply.BAD_REQUEST, "图片不存在");
            }
            photos.add(name);
        }
        JSONArray all = signIns();
        int id = 7000;
        for (int i = 0; i < all.size(); i++) {
            id = Math.max(id, all.getJSONObject(i).getIntValue("signinId"));
        }
        JSONObject s = new JSONObject(true);
        s.put("signinId", id + 1);
        s.put("accountId", a.accountId);
        s.put("userId", a.userId);
        s.put("signTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(store.now())));
        s.put("customerId", customerId == null ? 0 : customerId);
        s.put("address", call.str("signAddr"));
        s.put("fullAddress", call.str("fullAddress"));
        s.put("latitude", number(call.str("latitude")));
        s.put("longitude", number(call.str("longitude")));
        s.put("description", call.str("signContent"));
        s.put("photos", photos);
        all.add(s);
        return Reply.ok(view(s));
    }

    /**
     * user/AccountSignin/getSignListByCondition.do {startTime, endTime, accountId?, customerId?,
     * currentPage, pageSize}: the company's sign-ins whose day lies in the range, newest first,
     * as {totalCount, listContent}. Only a manager (role 1) sees other members' sign-ins.
     */
    Reply getSignListByCondition(Call call) {
        Store.Account a = call.user;
        if (a == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        Integer accountId = a.role == 1 ? call.integer("accountId") : Integer.valueOf(a.accountId);
        Integer customerId = call.integer("customerId");
        String start = day(call.str("startTime"));
        String end = day(call.str("endTime"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : company(a.compId)) {
            String d = day(s.getString("signTime"));
            if ((accountId == null || s.getIntValue("accountId") == accountId)
                    && (customerId == null || s.getIntValue("customerId") == customerId)
                    && (start.isEmpty() || d.compareTo(start) >= 0) && (end.isEmpty() || d.compareTo(end) <= 0)) {
                found.add(s);
            }
        }
        found.sort((x, y) -> y.getString("signTime").compareTo(x.getString("signTime")));
        int size = Math.max(1, call.integer("pageSize") == null ? 20 : call.integer("pageSize"));
        int page = Math.max(1, call.integer("currentPage") == null ? 1 : call.integer("currentPage"));
        int from = (page - 1) * size;
        if (from >= found.size()) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONArray rows = new JSONArray();
        for (JSONObject s : found.subList(from, Math.min(found.size(), from + size))) {
            rows.add(view(s));
        }
        JSONObject data = new JSONObject(true);
        data.put("totalCount", found.size());
        data.put("listContent", rows);
        return Reply.ok(data);
    }

    /** user/AccountSignin/getSignMemberList.do {}: the company's active members [{name, id=accountId}] (managers only). */
    Reply getSignMemberList(Call call) {
        Store.Account a = call.user;
        if (a == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        if (a.role != 1) {
            return Reply.fail(NO_RIGHT, "无权查看");
        }
        JSONArray list = new JSONArray();
        for (Store.Account m : store.accounts) {
            if (m.compId == a.compId && m.activated) {
                list.add(filter(m.realName, m.accountId));
            }
        }
        return Reply.ok(list);
    }

    /** user/AccountSignin/getSignCustomerList.do {}: the customers the company's sign-ins name [{name=companyName, id=userId}] (managers only). */
    Reply getSignCustomerList(Call call) {
        Store.Account a = call.user;
        if (a == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        if (a.role != 1) {
            return Reply.fail(NO_RIGHT, "无权查看");
        }
        Map<Integer, JSONObject> customers = new LinkedHashMap<>();
        for (JSONObject s : company(a.compId)) {
            JSONObject c = customer(s.getIntValue("customerId"), a.compId);
            if (c != null && !customers.containsKey(c.getIntValue("userId"))) {
                customers.put(c.getIntValue("userId"), filter(c.getString("companyName"), c.getIntValue("userId")));
            }
        }
        return Reply.ok(new JSONArray(new ArrayList<>(customers.values())));
    }

    /**
     * amap/place/around.do {latitude, longitude, radius, types ("03|06|..." type-code prefixes),
     * keywords, page, offset}: the stored places within the radius, nearest first, with their
     * distance; asked by the map search stand-in, so no log-in.
     */
    Reply placeAround(Call call) {
        double lat = number(call.str("latitude"));
        double lng = number(call.str("longitude"));
        Integer radius = call.integer("radius");
        String[] types = call.str("types").isEmpty() ? new String[0] : call.str("types").split("\\|");
        String keywords = call.str("keywords");
        List<JSONObject> found = new ArrayList<>();
        JSONArray places = store.seed.getJSONArray("places");
        for (int i = 0; places != null && i < places.size(); i++) {
            JSONObject p = places.getJSONObject(i);
            int distance = (int) Math.round(distance(lat, lng, p.getDoubleValue("latitude"), p.getDoubleValue("longitude")));
            boolean typeOk = types.length == 0;
            for (String t : types) {
                typeOk |= p.getString("typecode").startsWith(t);
            }
            if (typeOk && (radius == null || distance <= radius)
                    && (keywords.isEmpty() || p.getString("name").contains(keywords))) {
                JSONObject hit = new JSONObject(true);
                hit.putAll(p);
                hit.put("distance", distance);
                found.add(hit);
            }
        }
        found.sort((x, y) -> Integer.compare(x.getIntValue("distance"), y.getIntValue("distance")));
        int size = Math.max(1, call.integer("offset") == null ? 20 : call.integer("offset"));
        int page = Math.max(1, call.integer("page") == null ? 1 : call.integer("page"));
        JSONObject data = new JSONObject(true);
        data.put("count", found.size());
        data.put("pois", new JSONArray(new ArrayList<>(found.subList(Math.min(found.size(), (page - 1) * size),
                Math.min(found.size(), page * size)))));
        return Reply.ok(data);
    }

    /**
     * amap/geocode/regeo.do {latitude, longitude}: the address of a position, asked by the location
     * stand-in: the nearest stored place within 200 m (its name as poiName), else no data.
     */
    Reply regeo(Call call) {
        double lat = number(call.str("latitude"));
        double lng = number(call.str("longitude"));
        JSONObject nearest = null;
        double best = 200;
        JSONArray places = store.seed.getJSONArray("places");
        for (int i = 0; places != null && i < places.size(); i++) {
            JSONObject p = places.getJSONObject(i);
            double d = distance(lat, lng, p.getDoubleValue("latitude"), p.getDoubleValue("longitude"));
            if (d <= best) {
                best = d;
                nearest = p;
            }
        }
        if (nearest == null) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONObject data = new JSONObject(true);
        data.put("province", nearest.getString("province"));
        data.put("city", nearest.getString("city"));
        data.put("district", nearest.getString("district"));
        data.put("street", nearest.getString("address"));
        data.put("streetNum", "");
        data.put("poiName", nearest.getString("name"));
        data.put("address", nearest.getString("province") + nearest.getString("city") + nearest.getString("district")
                + nearest.getString("address"));
        return Reply.ok(data);
    }

    /** A record as the app's SignInListBean. */
    private JSONObject view(JSONObject s) {
        JSONObject v = new JSONObject(true);
        v.put("signinId", s.getIntValue("signinId"));
        v.put("accountId", s.getIntValue("accountId"));
        v.put("userId", s.getIntValue("userId"));
        Store.Account by = null;
        for (Store.Account m : store.accounts) {
            if (m.accountId == s.getIntValue("accountId")) {
                by = m;
            }
        }
        v.put("accountName", by == null ? "" : by.userNm);
        v.put("accountRealName", by == null ? "" : by.profile.getString("realName") != null ? by.profile.getString("realName") : by.realName);
        v.put("userLogo", by == null ? "" : by.profile.getString("logoUrl") != null ? by.profile.getString("logoUrl") : "");
        v.put("accountGroupId", 0);
        v.put("accountGroupName", "");
        String time = s.getString("signTime");
        v.put("signinDate", day(time));
        v.put("signinTime", time.length() >= 16 ? time.substring(11, 16) : "");
        JSONObject c = by == null ? null : customer(s.getIntValue("customerId"), by.compId);
        v.put("customerId", c == null ? 0 : c.getIntValue("userId"));
        v.put("customerName", c == null ? "" : c.getString("userName"));
        v.put("customerCompany", c == null ? "" : c.getString("companyName"));
        v.put("address", s.getString("address"));
        v.put("fullAddress", s.getString("fullAddress"));
        v.put("latitude", s.getDoubleValue("latitude"));
        v.put("longitude", s.getDoubleValue("longitude"));
        v.put("description", s.getString("description"));
        JSONArray photos = new JSONArray();
        JSONArray names = s.getJSONArray("photos");
        for (int i = 0; names != null && i < names.size(); i++) {
            JSONObject p = new JSONObject(true);
            p.put("id", s.getIntValue("signinId") * 10 + i + 1);
            p.put("physicalPath", names.getString(i));
            p.put("bigPicPath", names.getString(i));
            photos.add(p);
        }
        v.put("photos", photos);
        return v;
    }

    private JSONArray signIns() {
        JSONArray all = store.seed.getJSONArray("signIns");
        if (all == null) {
            all = new JSONArray();
            store.seed.put("signIns", all);
        }
        return all;
    }

    /** The sign-ins made by accounts of this company. */
    private List<JSONObject> company(int compId) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = signIns();
        for (int i = 0; i < all.size(); i++) {
            JSONObject s = all.getJSONObject(i);
            for (Store.Account m : store.accounts) {
                if (m.accountId == s.getIntValue("accountId") && m.compId == compId) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    private JSONObject customer(int userId, int compId) {
        JSONArray customers = store.seed.getJSONArray("customers");
        for (int i = 0; customers != null && i < customers.size(); i++) {
            JSONObject c = customers.getJSONObject(i);
            if (c.getIntValue("userId") == userId && c.getIntValue("compId") == compId) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject filter(String name, int id) {
        JSONObject f = new JSONObject(true);
        f.put("name", name);
        f.put("id", String.valueOf(id));
        return f;
    }

    private static String day(String time) {
        return time == null || time.length() < 10 ? "" : time.substring(0, 10);
    }

    private static double number(String text) {
        try {
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Metres between two points on the earth's surface. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }
}
