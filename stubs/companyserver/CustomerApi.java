// Stand-in for the company's server, which can't be had here: the endpoints of customers and the address book.
package companyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Endpoints of customers and the address book; their data comes from the seed (seed.json and seed-*.json).
 * A person of a company is an entry of "customers" (isCustomer 1 = the company's customer, 0 = a contact not yet
 * added; isBlack, customerType "1" = key customer, notes = remark, readStatus); colleagues are the company's other
 * accounts.
 */
final class CustomerApi {

    /** GB2312 codes where the first-level characters of each initial begin (they are in pinyin order). */
    private static final int[] GB_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private final Store store;

    CustomerApi(Store store) {
        this.store = store;
        JSONArray customers = store.seed.getJSONArray("customers");
        if (customers == null) {
            customers = new JSONArray();
            store.seed.put("customers", customers);
        }
        for (JSONObject r : Store.objects(store.seed.getJSONArray("customerRelations"))) {
            JSONObject c = person(r.getIntValue("compId"), r.getIntValue("userId"));
            if (c != null) {
                c.putAll(r);
            }
        }
        customers.addAll(Store.objects(store.seed.getJSONArray("contacts")));
    }

    void register(Map<String, CompanyServer.Endpoint> endpoints) {
        endpoints.put("user/contact/getContactList.do", this::getContactList);
        endpoints.put("user/contact/searchCustomer.do", this::searchCustomer);
        endpoints.put("user/customer/getKeyCustList.do", this::getKeyCustList);
        endpoints.put("user/contact/addCustomer.do", this::addCustomer);
        endpoints.put("user/contact/updateBlackList.do", this::updateBlackList);
        endpoints.put("user/contact/getContactLabel.do", this::getContactLabel);
        endpoints.put("user/contact/updateCustomerType.do", this::updateCustomerType);
        endpoints.put("user/contact/updateCustomerStatus.do", this::updateCustomerStatus);
        endpoints.put("user/contact/updateCustReadStatusByAccountId.do", this::updateReadStatus);
        endpoints.put("user/customer/getCustomerInfo.do", this::getCustomerInfo);
        endpoints.put("user/customer/saveCustomer.do", this::saveCustomer);
    }

    /**
     * {isBlack?, isCustomer? "1" customers | "0" colleagues, typeId?, keyword?} -> {contactList, keyCustomer}.
     * Without isBlack blacklisted customers are included. Key customers are listed apart only for a plain list
     * (no isCustomer, typeId or keyword); contactList is sorted by first letter. 100006 when nobody matches.
     */
    Reply getContactList(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        Integer isBlack = call.integer("isBlack");
        String isCustomer = call.str("isCustomer");
        String typeId = call.str("typeId");
        String keyword = call.str("keyword");
        List<JSONObject> people = new ArrayList<>();
        if (!"0".equals(isCustomer)) {
            for (JSONObject c : customersOf(call.user.compId)) {
                if (c.getIntValue("isCustomer") == 1
                        && (isBlack == null || c.getIntValue("isBlack") == isBlack)
                        && (typeId.isEmpty() || typeId.equals(c.getString("typeId")))
                        && matches(c, keyword)) {
                    people.add(personBean(c));
                }
            }
        }
        if (!"1".equals(isCustomer) && typeId.isEmpty() && (isBlack == null || isBlack == 0)) {
            for (Store.Account a : colleaguesOf(call.user)) {
                JSONObject p = colleagueBean(a);
                if (matches(p, keyword)) {
                    people.add(p);
                }
            }
        }
        if (people.isEmpty()) {
            return Reply.fail(Reply.NO_DATA);
        }
        boolean plain = isCustomer.isEmpty() && typeId.isEmpty() && keyword.isEmpty();
        JSONArray keyCustomer = new JSONArray();
        List<JSONObject> contactList = new ArrayList<>();
        for (JSONObject p : people) {
            if (plain && "1".equals(p.getString("customerType"))) {
                keyCustomer.add(p);
            } else {
                contactList.add(p);
            }
        }
        contactList.sort(Comparator.comparing((JSONObject p) -> p.getString("firstLetter"))
                .thenComparing(p -> p.getString("userName")));
        JSONObject data = new JSONObject(true);
        data.put("contactList", contactList);
        data.put("keyCustomer", keyCustomer);
        return Reply.ok(data);
    }

    /** {keyword} -> [PersonBean]: the company's people (not blacklisted) whose name or mobile holds it. */
    Reply searchCustomer(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        String keyword = call.str("keyword");
        if (keyword.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "搜索关键字不能为空");
        }
        JSONArray list = new JSONArray();
        for (JSONObject c : customersOf(call.user.compId)) {
            if (c.getIntValue("isBlack") == 0 && (contains(c.getString("userName"), keyword)
                    || contains(c.getString("mobile"), keyword))) {
                list.add(personBean(c));
            }
        }
        return list.isEmpty() ? Reply.fail(Reply.NO_DATA) : Reply.ok(list);
    }

    /** {} -> [PersonBean]: the company's contacts not yet added as customers (and not blacklisted). */
    Reply getKeyCustList(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONArray list = new JSONArray();
        for (JSONObject c : customersOf(call.user.compId)) {
            if (c.getIntValue("isCustomer") == 0 && c.getIntValue("isBlack") == 0) {
                list.add(personBean(c));
            }
        }
        return list.isEmpty() ? Reply.fail(Reply.NO_DATA) : Reply.ok(list);
    }

    /**
     * {customerUserId, customerType "0" | "1"}: makes the person the company's customer ("1" also marks a key
     * customer). A person known only as a visitor gets a new entry; colleagues can't be added.
     */
    Reply addCustomer(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        Integer userId = call.integer("customerUserId");
        String type = call.str("customerType");
        if (userId == null || !("0".equals(type) || "1".equals(type))) {
            return Reply.fail(Reply.BAD_REQUEST, "参数错误");
        }
        if (store.account(call.user.compId, userId) != null) {
            return Reply.fail(Reply.BAD_REQUEST, "不能添加同事为客户");
        }
        JSONObject c = person(call.user.compId, userId);
        if (c == null) {
            JSONObject visitor = visitorProfile(userId);
            if (visitor == null) {
                return Reply.fail(Reply.NO_USER);
            }
            c = new JSONObject(true);
            c.putAll(visitor);
            c.put("userId", userId);
            c.put("compId", call.user.compId);
            c.put("custRelId", nextCustRelId());
            c.put("isBlack", 0);
            c.put("readStatus", 0);
            store.seed.getJSONArray("customers").add(c);
        } else if (c.getIntValue("isCustomer") == 1 && "0".equals(type)) {
            return Reply.fail(Reply.BAD_REQUEST, "该用户已是您的客户");
        }
        if (c.getIntValue("isCustomer") != 1) {
            c.put("isCustomer", 1);
            c.put("addTime", now());
        }
        c.put("customerType", type);
        return Reply.ok(null);
    }

    /** {customerUserId}: a key customer back to a plain one. */
    Reply updateCustomerType(Call call) {
        JSONObject c = customerOf(call);
        if (c == null) {
            return call.user == null ? Reply.fail(Reply.NOT_LOGGED_IN) : Reply.fail(Reply.NO_DATA, "客户不存在");
        }
        c.put("customerType", "0");
        return Reply.ok(null);
    }

    /** {customerUserId, status "0"}: deletes the customer relation (the person stays a contact, not a customer). */
    Reply updateCustomerStatus(Call call) {
        JSONObject c = customerOf(call);
        if (c == null) {
            return call.user == null ? Reply.fail(Reply.NOT_LOGGED_IN) : Reply.fail(Reply.NO_DATA, "客户不存在");
        }
        if (!"0".equals(call.str("status"))) {
            return Reply.fail(Reply.BAD_REQUEST, "参数错误");
        }
        c.put("isCustomer", 0);
        c.put("customerType", "0");
        c.put("isBlack", 0);
        return Reply.ok(null);
    }

    /** {custId: "id" or "id,id,...", blackList "0" | "1"}: every one of them must be the company's customer. */
    Reply updateBlackList(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        String flag = call.str("blackList");
        if (!("0".equals(flag) || "1".equals(flag)) || call.str("custId").isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "参数错误");
        }
        List<JSONObject> found = new ArrayList<>();
        for (String id : call.str("custId").split(",")) {
            JSONObject c = byRelation(call.user.compId, id.trim());
            if (c == null || c.getIntValue("isCustomer") != 1) {
                return Reply.fail(Reply.NO_DATA, "客户不存在");
            }
            found.add(c);
        }
        for (JSONObject c : found) {
            c.put("isBlack", Integer.parseInt(flag));
        }
        return Reply.ok(null);
    }

    /** {} -> [{id, name, customerNum, customerTypes:[{typeId, typeName, customerNum}]}], counted from the data. */
    Reply getContactLabel(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONArray result = new JSONArray();
        for (JSONObject label : Store.objects(store.seed.getJSONArray("contactLabels"))) {
            if (label.getIntValue("compId") != call.user.compId) {
                continue;
            }
            JSONArray types = new JSONArray();
            int total = 0;
            for (JSONObject t : Store.objects(label.getJSONArray("customerTypes"))) {
                String typeId = t.getString("typeId");
                int count = 0;
                if ("9999998".equals(typeId)) {
                    count = colleaguesOf(call.user).size();
                } else {
                    for (JSONObject c : customersOf(call.user.compId)) {
                        if (c.getIntValue("isCustomer") == 1 && c.getIntValue("isBlack") == 0
                                && ("9999997".equals(typeId) || typeId.equals(c.getString("typeId")))) {
                            count++;
                        }
                    }
                }
                JSONObject o = new JSONObject(true);
                o.put("typeId", typeId);
                o.put("typeName", t.getString("typeName"));
                o.put("customerNum", count);
                types.add(o);
                total += count;
            }
            JSONObject o = new JSONObject(true);
            o.put("id", label.getIntValue("id"));
            o.put("name", label.getString("name"));
            o.put("customerNum", total);
            o.put("customerTypes", types);
            result.add(o);
        }
        return result.isEmpty() ? Reply.fail(Reply.NO_DATA) : Reply.ok(result);
    }

    /** {custRelId}: the customer has been opened. */
    Reply updateReadStatus(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject c = byRelation(call.user.compId, call.str("custRelId"));
        if (c == null) {
            return Reply.fail(Reply.NO_DATA, "客户不存在");
        }
        c.put("readStatus", 1);
        return Reply.ok(null);
    }

    /**
     * {userId} -> CustomerBean of a person of the company (or of a colleague, isWorkmate 1); a person known only
     * as a visitor or as another company's customer gets their own profile (isCustomer 0); 100006 if unknown.
     */
    Reply getCustomerInfo(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        Integer userId = call.integer("userId");
        if (userId == null) {
            return Reply.fail(Reply.BAD_REQUEST, "缺少 userId");
        }
        JSONObject data = new JSONObject(true);
        JSONObject c = person(call.user.compId, userId);
        if (c == null) {
            // not yet a customer of the company (isCustomer 0)
            c = visitorProfile(userId);
        }
        Store.Account workmate = store.account(call.user.compId, userId);
        if (c == null && workmate == null) {
            c = profileElsewhere(userId);
        }
        if (c != null) {
            data.put("userId", userId);
            data.put("custRelId", c.getString("custRelId"));
            data.put("userName", c.getString("userName"));
            data.put("userLogo", "usrlogo/" + userId + ".png");
            data.put("mobile", text(c.getString("mobile")));
            data.put("email", text(c.getString("email")));
            data.put("position", text(c.getString("position")));
            data.put("companyName", text(c.getString("companyName")));
            data.put("province", text(c.getString("province")));
            data.put("city", text(c.getString("city")));
            data.put("notes", text(c.getString("notes")));
            data.put("isCustomer", String.valueOf(c.getIntValue("isCustomer")));
            data.put("customerType", text(c.getString("customerType")).isEmpty() ? "0" : c.getString("customerType"));
            data.put("isBlack", String.valueOf(c.getIntValue("isBlack")));
            data.put("isWorkmate", 0);
            return Reply.ok(data);
        }
        if (workmate != null) {
            Store.Company company = store.company(workmate.compId);
            data.put("userId", userId);
            data.put("userName", workmate.realName);
            data.put("userLogo", "usrlogo/" + userId + ".png");
            data.put("mobile", workmate.phone);
            data.put("email", workmate.email);
            data.put("position", workmate.position);
            data.put("companyName", company == null ? "" : company.name);
            data.put("isCustomer", "0");
            data.put("customerType", "0");
            data.put("isBlack", "0");
            data.put("isWorkmate", 1);
            return Reply.ok(data);
        }
        return Reply.fail(Reply.NO_DATA, "客户不存在");
    }

    /** {custId (custRelId), remark}: the remark, 12 characters at most. */
    Reply saveCustomer(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        String remark = call.str("remark");
        if (remark.length() > 12) {
            return Reply.fail(Reply.BAD_REQUEST, "备注限12字以内");
        }
        JSONObject c = byRelation(call.user.compId, call.str("custId"));
        if (c == null) {
            return Reply.fail(Reply.NO_DATA, "客户不存在");
        }
        c.put("notes", remark);
        return Reply.ok(null);
    }

    // ---- helpers ----

    private List<JSONObject> customersOf(int compId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : Store.objects(store.seed.getJSONArray("customers"))) {
            if (c.getIntValue("compId") == compId) {
                list.add(c);
            }
        }
        return list;
    }

    private List<Store.Account> colleaguesOf(Store.Account user) {
        List<Store.Account> list = new ArrayList<>();
        for (Store.Account a : store.accounts) {
            if (a.compId == user.compId && a.userId != user.userId) {
                list.add(a);
            }
        }
        return list;
    }

    private JSONObject person(int compId, int userId) {
        for (JSONObject c : customersOf(compId)) {
            if (c.getIntValue("userId") == userId) {
                return c;
            }
        }
        return null;
    }

    /** A person who is known (a visitor, a receiver) but no customer of any company yet, or null. */
    private JSONObject visitorProfile(int userId) {
        return Store.find(Store.objects(store.seed.getJSONArray("visitorProfiles")), "userId", String.valueOf(userId));
    }

    /** The person's own profile from another company's customer entry, none of that company's relation; or null. */
    private JSONObject profileElsewhere(int userId) {
        JSONObject c = Store.find(Store.objects(store.seed.getJSONArray("customers")), "userId", String.valueOf(userId));
        if (c == null) {
            return null;
        }
        JSONObject p = new JSONObject(true);
        for (String key : new String[] {"userName", "mobile", "email", "position", "companyName", "province", "city"}) {
            p.put(key, c.get(key));
        }
        return p;
    }

    private JSONObject byRelation(int compId, String custRelId) {
        for (JSONObject c : customersOf(compId)) {
            if (!custRelId.isEmpty() && custRelId.equals(c.getString("custRelId"))) {
                return c;
            }
        }
        return null;
    }

    /** The logged-in company's customer named by customerUserId, or null. */
    private JSONObject customerOf(Call call) {
        Integer userId = call.integer("customerUserId");
        if (call.user == null || userId == null) {
            return null;
        }
        JSONObject c = person(call.user.compId, userId);
        return c == null || c.getIntValue("isCustomer") != 1 ? null : c;
    }

    private int nextCustRelId() {
        int max = 51000;
        for (JSONObject c : Store.objects(store.seed.getJSONArray("customers"))) {
            max = Math.max(max, c.getIntValue("custRelId"));
        }
        return max + 1;
    }

    private JSONObject personBean(JSONObject c) {
        JSONObject p = new JSONObject(true);
        p.put("userId", c.getIntValue("userId"));
        p.put("custRelId", c.getIntValue("custRelId"));
        p.put("userName", c.getString("userName"));
        p.put("userLogo", "usrlogo/" + c.getIntValue("userId") + ".png");
        p.put("mobile", text(c.getString("mobile")));
        p.put("email", text(c.getString("email")));
        p.put("position", text(c.getString("position")));
        p.put("companyName", text(c.getString("companyName")));
        p.put("province", text(c.getString("province")));
        p.put("city", text(c.getString("city")));
        p.put("isCustomer", c.getIntValue("isCustomer"));
        p.put("readStatus", c.getIntValue("readStatus"));
        p.put("customerType", text(c.getString("customerType")));
        p.put("firstLetter", firstLetter(c.getString("userName")));
        p.put("joinTime", text(c.getString("addTime")));
        return p;
    }

    private JSONObject colleagueBean(Store.Account a) {
        Store.Company company = store.company(a.compId);
        JSONObject p = new JSONObject(true);
        p.put("userId", a.userId);
        p.put("accountId", a.accountId);
        p.put("userName", a.realName);
        p.put("userLogo", "usrlogo/" + a.userId + ".png");
        p.put("mobile", a.phone);
        p.put("email", a.email);
        p.put("position", a.position);
        p.put("companyName", company == null ? "" : company.name);
        p.put("isCustomer", 0);
        p.put("readStatus", 1);
        p.put("firstLetter", firstLetter(a.realName));
        return p;
    }

    private static boolean matches(JSONObject p, String keyword) {
        return keyword.isEmpty() || contains(p.getString("userName"), keyword) || contains(p.getString("mobile"), keyword)
                || contains(p.getString("companyName"), keyword);
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    /** The pinyin initial of the name's first character (from its GB2312 code), the letter itself, or "#". */
    static String firstLetter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char first = name.charAt(0);
        if (first < 128) {
            return Character.isLetter(first) ? String.valueOf(Character.toUpperCase(first)) : "#";
        }
        byte[] b = String.valueOf(first).getBytes(Charset.forName("GB2312"));
        if (b.length == 2) {
            int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
            for (int i = 0; i < GB_LETTERS.length(); i++) {
                if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
                    return String.valueOf(GB_LETTERS.charAt(i));
                }
            }
        }
        return "#";
    }

    private String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(store.now()));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
