// Stand-in for the company's server, which can't be had here: the endpoints of products and the company page.
package companyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of products and the company page; their data comes from the seed (seed.json and seed-*.json):
 * products, productCategories, productSales, companyComments, coupons and the accounts of the company.
 */
final class ProductApi {

    private static final long DAY_MS = 24 * 60 * 60 * 1000L;
    private static final int LOW_STOCK = 10;

    private final Store store;

    ProductApi(Store store) {
        this.store = store;
    }

    void register(Map<String, CompanyServer.Endpoint> endpoints) {
        endpoints.put("product/ProductService/getProductCounts.do", this::getProductCounts);
        endpoints.put("product/ProductService/getProductListByCondition.do", this::getProductListByCondition);
        endpoints.put("product/ProductService/getCustomCategory.do", this::getCustomCategory);
        endpoints.put("order/transOrder/loadCurrentAndYesterdaySales.do", this::loadCurrentAndYesterdaySales);
        endpoints.put("order/transOrder/loadProductListByPeriod.do", this::loadProductListByPeriod);
        endpoints.put("company/CompanyService/getCompanyInfo.do", this::getCompanyInfo);
    }

    /** product/ProductService/getProductCounts.do {}: the tab counts of the user's company. */
    Reply getProductCounts(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        int total = 0, promotion = 0, newArrive = 0, stockLack = 0;
        for (JSONObject p : products(call.user.compId)) {
            total++;
            promotion += matches(p, "2") ? 1 : 0;
            newArrive += matches(p, "1") ? 1 : 0;
            stockLack += matches(p, "3") ? 1 : 0;
        }
        JSONObject data = new JSONObject(true);
        data.put("totalProducts", total);
        data.put("promotionProducts", promotion);
        data.put("newArriveProducts", newArrive);
        data.put("stockLackProducts", stockLack);
        return Reply.ok(data);
    }

    /**
     * product/ProductService/getProductListByCondition.do {currentPage, pageSize, condition ("" all, "1" new,
     * "2" promotion, "3" low stock), searchKey (in name or brand), cargList (category ids)}: one page, newest first.
     */
    Reply getProductListByCondition(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        String condition = call.str("condition");
        String key = call.str("searchKey").toLowerCase();
        JSONArray cargList = call.body.getJSONArray("cargList");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : products(call.user.compId)) {
            String name = (p.getString("brandName") + " " + p.getString("productName")).toLowerCase();
            if (matches(p, condition) && (key.isEmpty() || name.contains(key))
                    && (cargList == null || cargList.isEmpty() || cargList.contains(p.getInteger("categoryId")))) {
                found.add(p);
            }
        }
        found.sort((a, b) -> Long.compare(Store.time(b.getString("productTime")), Store.time(a.getString("productTime"))));
        List<JSONObject> page = call.page(found);
        if (page.isEmpty()) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONArray rows = new JSONArray();
        for (JSONObject p : page) {
            JSONObject row = new JSONObject(true);
            row.put("productId", p.getIntValue("productId"));
            row.put("productName", p.getString("productName"));
            row.put("brandName", p.getString("brandName"));
            row.put("productPhoto", p.getString("productPhoto"));
            row.put("thumbnail", p.getString("productPhoto"));
            row.put("productPrice", p.getString("productPrice"));
            row.put("prodRealPrice", p.getString("prodRealPrice") == null ? p.getString("productPrice") : p.getString("prodRealPrice"));
            row.put("stockCount", p.getIntValue("stockCount"));
            row.put("productSales", String.valueOf(sold(p.getIntValue("productId"), Integer.MAX_VALUE)));
            row.put("productTime", Store.time(p.getString("productTime")));
            row.put("isOnSale", p.getIntValue("isOnSale"));
            row.put("ProductDescription", p.getString("productDescription"));
            row.put("productActivity", tags(p));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** product/ProductService/getCustomCategory.do {}: the company's top categories with their children and product counts. */
    Reply getCustomCategory(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        List<JSONObject> categories = new ArrayList<>();
        for (JSONObject c : list("productCategories")) {
            if (c.getIntValue("compId") == call.user.compId) {
                categories.add(c);
            }
        }
        categories.sort((a, b) -> Integer.compare(a.getIntValue("orderCode"), b.getIntValue("orderCode")));
        JSONArray rows = new JSONArray();
        for (JSONObject c : categories) {
            if (c.getIntValue("parentId") != 0) {
                continue;
            }
            List<Integer> ids = new ArrayList<>();
            ids.add(c.getIntValue("levelId"));
            JSONArray children = new JSONArray();
            for (JSONObject child : categories) {
                if (child.getIntValue("parentId") == c.getIntValue("levelId")) {
                    children.add(child.getIntValue("levelId"));
                    ids.add(child.getIntValue("levelId"));
                }
            }
            int count = 0;
            for (JSONObject p : products(call.user.compId)) {
                count += ids.contains(p.getIntValue("categoryId")) ? 1 : 0;
            }
            JSONObject row = new JSONObject(true);
            row.put("levelId", c.getIntValue("levelId"));
            row.put("innerLeveId", c.getIntValue("levelId"));
            row.put("title", c.getString("title"));
            row.put("orderCode", c.getIntValue("orderCode"));
            row.put("isLeaf", children.isEmpty());
            row.put("children", children);
            row.put("prodNumber", count);
            rows.add(row);
        }
        return rows.isEmpty() ? Reply.fail(Reply.NO_DATA) : Reply.ok(rows);
    }

    /** order/transOrder/loadCurrentAndYesterdaySales.do {}: quantities sold today and yesterday, and the change in %. */
    Reply loadCurrentAndYesterdaySales(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        int today = 0, yesterday = 0;
        for (JSONObject p : products(call.user.compId)) {
            int id = p.getIntValue("productId");
            today += soldOn(id, 0);
            yesterday += soldOn(id, 1);
        }
        String percentage = yesterday == 0 ? "0"
                : String.format(java.util.Locale.US, "%.2f", (today - yesterday) * 100.0 / yesterday);
        JSONObject data = new JSONObject(true);
        data.put("todayProductQuantity", today);
        data.put("yesterdayProductQuantity", yesterday);
        data.put("percentage", percentage);
        return Reply.ok(data);
    }

    /** order/transOrder/loadProductListByPeriod.do {currentPage, pageSize, period (0 today, else the last N days)}: ranking by quantity. */
    Reply loadProductListByPeriod(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        Integer period = call.integer("period");
        int days = period == null ? 0 : period;
        List<JSONObject> ranked = new ArrayList<>();
        for (JSONObject p : products(call.user.compId)) {
            int quantity = sold(p.getIntValue("productId"), days);
            if (quantity > 0) {
                JSONObject row = new JSONObject(true);
                row.put("productId", p.getIntValue("productId"));
                row.put("productName", p.getString("productName"));
                row.put("brandName", p.getString("brandName"));
                row.put("productPhoto", p.getString("productPhoto"));
                row.put("thumbnail", p.getString("productPhoto"));
                row.put("productTime", Store.time(p.getString("productTime")));
                row.put("productQuantity", quantity);
                ranked.add(row);
            }
        }
        ranked.sort((a, b) -> Integer.compare(b.getIntValue("productQuantity"), a.getIntValue("productQuantity")));
        List<JSONObject> page = call.page(ranked);
        if (page.isEmpty()) {
            return Reply.fail(Reply.NO_DATA);
        }
        JSONObject data = new JSONObject(true);
        data.put("status", "0");
        data.put("orderProductList", page);
        return Reply.ok(data);
    }

    /**
     * company/CompanyService/getCompanyInfo.do {includeSelf}: the company's profile (as getCompanyBasicInfo, with its
     * comment tags), its coupon counts and its accounts; includeSelf 0 leaves the asking user out.
     */
    Reply getCompanyInfo(Call call) {
        Reply basic = new ShellApi(store).getCompanyBasicInfo(call);
        if (!Reply.OK.equals(basic.code)) {
            return basic;
        }
        JSONObject companyInfo = (JSONObject) basic.data;
        JSONArray comments = new JSONArray();
        for (JSONObject c : list("companyComments")) {
            if (c.getIntValue("compId") == call.user.compId) {
                JSONObject tag = new JSONObject(true);
                tag.put("configCommentId", c.getString("configCommentId"));
                tag.put("commentDesc", c.getString("commentDesc"));
                comments.add(tag);
            }
        }
        companyInfo.put("companyComment", comments);

        int valid = 0, invalid = 0;
        long now = store.now();
        for (JSONObject c : list("coupons")) {
            if (c.getIntValue("compId") == call.user.compId) {
                // As the 发放中 list counts (EnquiryApi.issued): on the shelf and its use end not passed.
                boolean issued = c.getIntValue("couponIsValid") == 1 && now < Store.time(c.getString("useEnd")) + DAY_MS;
                valid += issued ? 1 : 0;
                invalid += issued ? 0 : 1;
            }
        }
        JSONObject coupon = new JSONObject(true);
        coupon.put("validNum", valid);
        coupon.put("invalidNum", invalid);

        Integer includeSelf = call.integer("includeSelf");
        JSONArray accounts = new JSONArray();
        for (Store.Account a : store.accounts) {
            if (a.compId != call.user.compId || (includeSelf != null && includeSelf == 0 && a.userId == call.user.userId)) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", a.accountId);
            row.put("userId", a.userId);
            row.put("accountName", a.userNm);
            row.put("realName", a.realName);
            row.put("position", a.position);
            row.put("role", String.valueOf(a.role));
            row.put("accountPhone", a.phone);
            row.put("accountEmail", a.email);
            row.put("logoUrl", "usrlogo/" + a.userId + ".png");
            accounts.add(row);
        }

        JSONObject data = new JSONObject(true);
        data.put("companyInfo", companyInfo);
        data.put("coupon", coupon);
        data.put("accountList", accounts);
        return Reply.ok(data);
    }

    // ---- helpers ----

    private List<JSONObject> list(String key) {
        JSONArray array = store.seed.getJSONArray(key);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private List<JSONObject> products(int compId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : list("products")) {
            if (p.getIntValue("compId") == compId) {
                list.add(p);
            }
        }
        return list;
    }

    /** Whether the product falls under the list condition: "1" new, "2" on sale, "3" low stock, else all. */
    private static boolean matches(JSONObject p, String condition) {
        switch (condition) {
            case "1":
                return p.getIntValue("isNew") == 1;
            case "2":
                JSONArray activity = p.getJSONArray("activity");
                return activity != null && !activity.isEmpty();
            case "3":
                return lowStock(p);
            default:
                return true;
        }
    }

    private static boolean lowStock(JSONObject p) {
        Integer warning = p.getInteger("stockWarning");
        return p.getIntValue("stockCount") < (warning == null ? LOW_STOCK : warning);
    }

    /** The row tags: the seed's activity ("0" 促销, "1" 特价), then "2" 新品 and "3" 缺货 from the data. */
    private static List<String> tags(JSONObject p) {
        Map<String, Boolean> tags = new LinkedHashMap<>();
        JSONArray activity = p.getJSONArray("activity");
        for (int i = 0; activity != null && i < activity.size(); i++) {
            tags.put(activity.getString(i), true);
        }
        if (p.getIntValue("isNew") == 1) {
            tags.put("2", true);
        }
        if (lowStock(p)) {
            tags.put("3", true);
        }
        return new ArrayList<>(tags.keySet());
    }

    /** Quantity of the product sold within the last `days` days (0 = today only). */
    private int sold(int productId, int days) {
        int quantity = 0;
        for (JSONObject s : list("productSales")) {
            if (s.getIntValue("productId") == productId && s.getIntValue("daysAgo") <= days) {
                quantity += s.getIntValue("quantity");
            }
        }
        return quantity;
    }

    private int soldOn(int productId, int daysAgo) {
        int quantity = 0;
        for (JSONObject s : list("productSales")) {
            if (s.getIntValue("productId") == productId && s.getIntValue("daysAgo") == daysAgo) {
                quantity += s.getIntValue("quantity");
            }
        }
        return quantity;
    }
}
