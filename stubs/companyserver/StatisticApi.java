// Stand-in for the company's server, which can't be had here: the endpoints of statistics.
package companyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of statistics. Every figure is counted, for the period asked, from the
 * stored product visits, company-page visits and product favourites (seed-statistic.json) and
 * from the stored orders (their createTime, products and buyer). Periods are whole days
 * "yyyy-MM-dd" in the server's local time, both ends included; the previous period is the same
 * number of days just before it.
 */
final class StatisticApi {

    /** Types of the comparison cards, in the order the app lists them. */
    private static final String[] COMPARE_TYPES = {"2", "1", "8", "9", "10", "11"};
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final List<String> PAID = Arrays.asList("15", "20", "30", "50");

    private final Store store;

    StatisticApi(Store store) {
        this.store = store;
    }

    void register(Map<String, CompanyServer.Endpoint> endpoints) {
        endpoints.put("statistics/loadStat.do", this::loadStat);
        endpoints.put("statistics/loadKlineStat.do", this::loadKlineStat);
        endpoints.put("statistics/loadProdVisitProdList.do", this::loadProdVisitProdList);
        endpoints.put("statistics/loadProdVisitCustomerList.do", this::loadProdVisitCustomerList);
        endpoints.put("order/transOrder/loadSalesStaByPeriod.do", this::loadSalesStaByPeriod);
    }

    /**
     * {queryStartTime, queryEndTime, queryStyleTy} -> {compareRs:[per type: newVal in the period,
     * oldVal in the previous one, increasePercentage, lable (sign)], todayRs:{"1","2","4","8","9"}}.
     */
    Reply loadStat(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        int compId = call.user.compId;
        String start = call.str("queryStartTime");
        String end = call.str("queryEndTime");
        if (!isDay(start) || !isDay(end)) {
            return Reply.fail(Reply.BAD_REQUEST, "查询时间格式错误");
        }
        long startMs = dayStart(start);
        long endMs = dayStart(end);
        int days = (int) ((endMs - startMs) / DAY) + 1;
        String prevStart = day(startMs - days * DAY);
        String prevEnd = day(startMs - DAY);
        JSONArray compare = new JSONArray();
        for (String type : COMPARE_TYPES) {
            double newVal = value(type, compId, start, end);
            double oldVal = value(type, compId, prevStart, prevEnd);
            JSONObject o = new JSONObject(true);
            o.put("type", type);
            o.put("name", "");
            o.put("newVal", Math.round(newVal));
            o.put("oldVal", Math.round(oldVal));
            o.put("increasePercentage", percentChange(newVal, oldVal));
            o.put("lable", Double.compare(newVal, oldVal));
            o.put("queryStartTime", String.valueOf(startMs));
            o.put("queryEndTime", String.valueOf(endMs));
            compare.add(o);
        }
        String today = day(store.now());
        JSONObject todayRs = new JSONObject(true);
        for (String type : new String[]{"1", "2", "4", "8", "9"}) {
            todayRs.put(type, Math.round(value(type, compId, today, today)));
        }
        JSONObject data = new JSONObject(true);
        data.put("compareRs", compare);
        data.put("todayRs", todayRs);
        return Reply.ok(data);
    }

    /**
     * {operationSet (a card type), queryStartTime, queryEndTime} -> {klineRs:[{num:[value], time1,
     * time2, time3, time4}]}: one point a day up to 8 days, else about 7 points of equal runs of days
     * (time1/time3 the first day, time2/time4 the last).
     */
    Reply loadKlineStat(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        String type = call.str("operationSet");
        String start = call.str("queryStartTime");
        String end = call.str("queryEndTime");
        if (!isDay(start) || !isDay(end) || type.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "参数错误");
        }
        long startMs = dayStart(start);
        long endMs = dayStart(end);
        int days = (int) ((endMs - startMs) / DAY) + 1;
        int step = days <= 8 ? 1 : (days + 6) / 7;
        JSONArray points = new JSONArray();
        for (int i = 0; i < days; i += step) {
            long from = startMs + i * DAY;
            long to = startMs + Math.min(i + step, days) * DAY - DAY;
            JSONObject p = new JSONObject(true);
            JSONArray num = new JSONArray();
            num.add((float) value(type, call.user.compId, day(from), day(to)));
            p.put("num", num);
            p.put("time1", day(from));
            p.put("time2", day(to));
            p.put("time3", from);
            p.put("time4", to);
            points.add(p);
        }
        JSONObject data = new JSONObject(true);
        data.put("klineRs", points);
        return Reply.ok(data);
    }

    /**
     * {currentPage, pageSize, operationSet "1" favourites | "2" visits, queryStartTime?, queryEndTime?,
     * orderRule? (0 latest first, else most first), customUserId?} -> [StatisticProdBean], one row a
     * product; 100006 for an empty page.
     */
    Reply loadProdVisitProdList(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        List<JSONObject> records = records(call.str("operationSet"), call.user.compId,
                call.str("queryStartTime"), call.str("queryEndTime"));
        String customUserId = call.str("customUserId");
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (JSONObject r : records) {
            if (!customUserId.isEmpty() && !customUserId.equals(r.getString("userId"))) {
                continue;
            }
            String productId = r.getString("productId");
            JSONObject row = rows.get(productId);
            if (row == null) {
                JSONObject product = Store.find(Store.objects(store.seed.getJSONArray("products")), "productId", productId);
                row = new JSONObject(true);
                row.put("productId", productId);
                row.put("productNm", product == null ? "" : product.getString("productName"));
                row.put("prodImage", product == null ? "" : product.getString("productPhoto"));
                row.put("companyId", call.user.compId);
                row.put("isCompanyCust", customUserId.isEmpty() ? 0 : isCustomer(call.user.compId, customUserId));
                row.put("totalAccessNum", 0);
                row.put("lastMs", 0L);
                rows.put(productId, row);
            }
            row.put("totalAccessNum", row.getIntValue("totalAccessNum") + 1);
            row.put("lastMs", Math.max(row.getLongValue("lastMs"), millis(r)));
        }
        List<JSONObject> list = new ArrayList<>(rows.values());
        Integer orderRule = call.integer("orderRule");
        Comparator<JSONObject> latest = (a, b) -> Long.compare(b.getLongValue("lastMs"), a.getLongValue("lastMs"));
        if (orderRule != null && orderRule == 0) {
            list.sort(latest);
        } else {
            list.sort(Comparator.<JSONObject>comparingInt(o -> -o.getIntValue("totalAccessNum")).thenComparing(latest));
        }
        for (JSONObject row : list) {
            row.put("lastAccessTime", String.valueOf(row.remove("lastMs")));
        }
        List<JSONObject> page = call.page(list);
        return page.isEmpty() ? Reply.fail(Reply.NO_DATA) : Reply.ok(page);
    }

    /**
     * {currentPage, pageSize, operationSet "1" | "2" | "8", productId?, queryStartTime?, queryEndTime?,
     * orderRule? (0 latest first, 1 most visits first, else most then latest)} ->
     * {anonymousAccessNum, custTotalAccessNum, custAccessList:[one row a person]}; 100006 when nobody
     * visited at all, or for a page past the end.
     */
    Reply loadProdVisitCustomerList(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        int compId = call.user.compId;
        String productId = call.str("productId");
        int anonymous = 0;
        int known = 0;
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (JSONObject r : records(call.str("operationSet"), compId, call.str("queryStartTime"), call.str("queryEndTime"))) {
            if (!productId.isEmpty() && !productId.equals(r.getString("productId"))) {
                continue;
            }
            String userId = r.getString("userId");
            if (userId == null || "0".equals(userId)) {
                anonymous++;
                continue;
            }
            known++;
            JSONObject row = rows.get(userId);
            if (row == null) {
                row = person(compId, userId);
                row.put("accessNum", 0);
                row.put("addTime", 0L);
                rows.put(userId, row);
            }
            row.put("accessNum", row.getIntValue("accessNum") + 1);
            row.put("addTime", Math.max(row.getLongValue("addTime"), millis(r)));
        }
        if (anonymous == 0 && rows.isEmpty()) {
            return Reply.fail(Reply.NO_DATA);
        }
        List<JSONObject> list = new ArrayList<>(rows.values());
        Comparator<JSONObject> latest = (a, b) -> Long.compare(b.getLongValue("addTime"), a.getLongValue("addTime"));
        Comparator<JSONObject> most = Comparator.comparingInt(o -> -o.getIntValue("accessNum"));
        Integer orderRule = call.integer("orderRule");
        if (orderRule != null && orderRule == 0) {
            list.sort(latest);
        } else if (orderRule != null && orderRule == 1) {
            list.sort(most);
        } else {
            list.sort(most.thenComparing(latest));
        }
        List<JSONObject> page = call.page(list);
        Integer currentPage = call.integer("currentPage");
        if (page.isEmpty() && currentPage != null && currentPage > 1) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONObject data = new JSONObject(true);
        data.put("anonymousAccessNum", anonymous);
        data.put("custTotalAccessNum", known);
        data.put("custAccessList", page);
        return Reply.ok(data);
    }

    /**
     * {queryStartTime, queryEndTime} -> [type "1" sales amount, "2" order count, "3" average order
     * price (each against the previous period), "4" newVal repeat buyers (two or more orders within
     * the period), oldVal buyers, increasePercentage their ratio].
     */
    Reply loadSalesStaByPeriod(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        int compId = call.user.compId;
        String start = call.str("queryStartTime");
        String end = call.str("queryEndTime");
        if (!isDay(start) || !isDay(end)) {
            return Reply.fail(Reply.BAD_REQUEST, "查询时间格式错误");
        }
        long startMs = dayStart(start);
        int days = (int) ((dayStart(end) - startMs) / DAY) + 1;
        String prevStart = day(startMs - days * DAY);
        String prevEnd = day(startMs - DAY);
        JSONArray data = new JSONArray();
        data.add(sale("1", value("10", compId, start, end), value("10", compId, prevStart, prevEnd), true));
        data.add(sale("2", value("9", compId, start, end), value("9", compId, prevStart, prevEnd), false));
        data.add(sale("3", value("11", compId, start, end), value("11", compId, prevStart, prevEnd), true));
        Map<String, Integer> buyers = new LinkedHashMap<>();
        for (JSONObject o : orders(compId, start, end)) {
            buyers.merge(o.getString("purchaseUserId"), 1, Integer::sum);
        }
        int repeat = 0;
        for (int count : buyers.values()) {
            if (count > 1) {
                repeat++;
            }
        }
        JSONObject four = new JSONObject(true);
        four.put("type", "4");
        four.put("newVal", String.valueOf(repeat));
        four.put("oldVal", String.valueOf(buyers.size()));
        four.put("increasePercentage", buyers.isEmpty() ? "0" : String.format(Locale.US, "%.1f", repeat * 100.0 / buyers.size()));
        four.put("lable", 0);
        data.add(four);
        return Reply.ok(data);
    }

    private static JSONObject sale(String type, double newVal, double oldVal, boolean money) {
        JSONObject o = new JSONObject(true);
        o.put("type", type);
        o.put("newVal", money ? String.format(Locale.US, "%.2f", newVal) : String.valueOf(Math.round(newVal)));
        o.put("oldVal", money ? String.format(Locale.US, "%.2f", oldVal) : String.valueOf(Math.round(oldVal)));
        o.put("increasePercentage", percentChange(newVal, oldVal));
        o.put("lable", Double.compare(newVal, oldVal));
        return o;
    }

    /** Change from the previous value in percent, one decimal; 100 when rising from nothing. */
    private static String percentChange(double newVal, double oldVal) {
        if (oldVal == 0) {
            return newVal == 0 ? "0" : "100";
        }
        return String.format(Locale.US, "%.1f", Math.abs(newVal - oldVal) * 100 / oldVal);
    }

    /** A card type's figure for the company over the days: counts, or order amount / average. */
    private double value(String type, int compId, String start, String end) {
        switch (type) {
            case "1":
            case "2":
            case "8":
                return records(type, compId, start, end).size();
            case "4": {
                int n = 0;
                for (JSONObject e : Store.objects(store.seed.getJSONArray("enquiries"))) {
                    if (e.getIntValue("compId") == compId && inRange(storedDay(e.get("inquiryTime")), start, end)) {
                        n++;
                    }
                }
                return n;
            }
            case "9":
                return orders(compId, start, end).size();
            case "10":
            case "11": {
                List<JSONObject> orders = orders(compId, start, end);
                double amount = 0;
                for (JSONObject o : orders) {
                    amount += amount(o);
                }
                return "10".equals(type) ? amount : orders.isEmpty() ? 0 : amount / orders.size();
            }
            default:
                return 0;
        }
    }

    /** The visits ("2" products, "8" company page) or favourites ("1") of the company in the days. */
    private List<JSONObject> records(String operationSet, int compId, String start, String end) {
        String key = "1".equals(operationSet) ? "productFavourites" : "8".equals(operationSet) ? "companyVisits" : "productVisits";
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : Store.objects(store.seed.getJSONArray(key))) {
            if (r.getIntValue("compId") == compId && inRange(dayOf(r.getString("when")), start, end)) {
                list.add(r);
            }
        }
        return list;
    }

    /**
     * The orders of the company created in the days that were paid and not closed or refunded
     * (status 15 to ship, 20 shipped, 30 done, 50 refund asked).
     */
    private List<JSONObject> orders(int compId, String start, String end) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : Store.objects(store.seed.getJSONArray("orders"))) {
            if (o.getIntValue("compId") == compId && PAID.contains(o.getString("status"))
                    && inRange(storedDay(o.get("createTime")), start, end)) {
                list.add(o);
            }
        }
        return list;
    }

    /** What the buyer pays: the products at their unit prices plus the freight. */
    private static double amount(JSONObject order) {
        double sum = 0;
        for (JSONObject p : Store.objects(order.getJSONArray("products"))) {
            sum += p.getIntValue("quantity") * Double.parseDouble(p.getString("unitPrice"));
        }
        String freight = order.getString("logisticsPrice");
        return sum + (freight == null || freight.isEmpty() ? 0 : Double.parseDouble(freight));
    }

    /** A visitor row's person fields, from the customers, else the visitor profiles. */
    private JSONObject person(int compId, String userId) {
        JSONObject p = null;
        for (JSONObject c : Store.objects(store.seed.getJSONArray("customers"))) {
            if (userId.equals(c.getString("userId")) && (p == null || c.getIntValue("compId") == compId)) {
                p = c;
            }
        }
        if (p == null) {
            p = Store.find(Store.objects(store.seed.getJSONArray("visitorProfiles")), "userId", userId);
        }
        JSONObject row = new JSONObject(true);
        row.put("userId", userId);
        row.put("userName", p == null ? "" : p.getString("userName"));
        row.put("companyName", p == null ? "" : p.getString("companyName"));
        row.put("position", p == null ? "" : p.getString("position"));
        row.put("provinceName", p == null ? "" : p.getString("province"));
        row.put("cityName", p == null ? "" : p.getString("city"));
        row.put("mobile", p == null ? "" : p.getString("mobile"));
        row.put("email", p == null ? "" : p.getString("email"));
        row.put("userLogo", "usrlogo/" + userId + ".png");
        row.put("isCompanyCust", String.valueOf(isCustomer(compId, userId)));
        return row;
    }

    /** 1 when the person is a customer of the company, else 0. */
    private int isCustomer(int compId, String userId) {
        for (JSONObject c : Store.objects(store.seed.getJSONArray("customers"))) {
            if (c.getIntValue("compId") == compId && userId.equals(c.getString("userId"))) {
                return c.getIntValue("isCustomer") == 1 ? 1 : 0;
            }
        }
        return 0;
    }

    /** Whether the day lies in [start, end]; an empty end means no limit on that side. */
    private static boolean inRange(String day, String start, String end) {
        return day != null && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    /** "yyyy-MM-dd" of a stored time: relative "-Nd HH:mm" (days before today) or absolute "yyyy-MM-dd ...". */
    private String dayOf(String when) {
        if (when == null || when.isEmpty()) {
            return null;
        }
        return when.startsWith("-") ? day(relative(when)) : when.substring(0, 10);
    }

    /**
     * The local day of another area's stored time: epoch ms, or a seed date "yyyy-MM-dd HH:mm" in
     * China time; null when it is neither.
     */
    private static String storedDay(Object value) {
        if (value instanceof Number) {
            return day(((Number) value).longValue());
        }
        try {
            return value == null ? null : day(Store.time(value.toString().trim()));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private long millis(JSONObject r) {
        String when = r.getString("when");
        if (when.startsWith("-")) {
            return relative(when);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(when).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time in seed: " + when, e);
        }
    }

    private long relative(String when) {
        String[] parts = when.substring(1).split("d\\s*");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(store.now());
        c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(parts[0]));
        String[] hm = parts.length > 1 ? parts[1].split(":") : new String[]{"0", "0"};
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static boolean isDay(String text) {
        return text.matches("\\d{4}-\\d{2}-\\d{2}");
    }

    private static long dayStart(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(day, e);
        }
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(ms);
    }
}
