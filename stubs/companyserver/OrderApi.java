// Stand-in for the company's server, which can't be had here: the endpoints of orders, refunds, delivery, bills.
package companyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Endpoints of orders, refunds, delivery, bills; their data comes from seed-order.json
 * ("orders", "expressCompanies", "refundRefuseReasons"). Status changes (shipping, refunds, receipt
 * of returned goods), notes and read marks change the orders held in the store.
 */
final class OrderApi {

    private static final Map<String, String> LABELS = new HashMap<>();

    static {
        LABELS.put("10", "待付款");
        LABELS.put("15", "待发货");
        LABELS.put("20", "已发货");
        LABELS.put("30", "已完成");
        LABELS.put("40", "已关闭");
        LABELS.put("50", "退款中");
        LABELS.put("60", "退款成功");
    }

    private static final Map<String, String> REFUND_LABELS = new HashMap<>();

    static {
        REFUND_LABELS.put("10", "买家申请退款");
        REFUND_LABELS.put("20", "待买家退货");
        REFUND_LABELS.put("23", "买家已退货");
        REFUND_LABELS.put("30", "已拒绝退款");
    }

    private final Store store;
    private int nextNoteId = 1;
    private int nextRefundId = 8001;

    OrderApi(Store store) {
        this.store = store;
        long start = store.now();
        // Relative seed times ("-5h") become dates once, at start, counted back from then.
        for (JSONObject o : orders()) {
            for (String key : new String[]{"createTime", "paymentTime", "deliveryTime", "settlementTime"}) {
                absolute(o, key, start);
            }
            for (JSONObject n : list(o, "notes")) {
                absolute(n, "time", start);
                n.put("noteId", nextNoteId++);
            }
            for (JSONObject r : list(o, "refunds")) {
                for (JSONObject op : list(r, "operations")) {
                    absolute(op, "time", start);
                }
            }
        }
    }

    void register(Map<String, CompanyServer.Endpoint> endpoints) {
        endpoints.put("order/transOrder/loadCompanyTotalInfo.do", this::loadCompanyTotalInfo);
        endpoints.put("order/transOrder/loadOrderList.do", this::loadOrderList);
        endpoints.put("order/transOrder/loadOrderDetailsByOrderId.do", this::loadOrderDetails);
        endpoints.put("order/event/saveReadStatus.do", this::saveReadStatus);
        endpoints.put("order/NoteService/saveCommonNote.do", this::saveCommonNote);
        endpoints.put("CompInfoSearchService/loadUserImIdInfos.do", this::loadUserImIdInfos);
        endpoints.put("order/orderExpress/loadExpressList.do", this::loadExpressList);
        endpoints.put("order/transOrder/orderDelivery.do", this::orderDelivery);
        endpoints.put("order/orderRefundService/loadRefundRefuseReasonList.do", this::loadRefuseReasons);
        endpoints.put("order/orderRefundService/agreeRefund.do", this::agreeRefund);
        endpoints.put("order/orderRefundService/refuseRefund.do", this::refuseRefund);
        endpoints.put("order/orderRefundService/confirmRefundDelivery.do", this::confirmRefundDelivery);
        endpoints.put("order/orderRefundService/loadAllRefundDetailMap.do", this::loadAllRefundDetailMap);
        endpoints.put("order/orderRefundService/loadRefundDetail.do", this::loadRefundDetail);
        endpoints.put("order/transOrder/loadCompBillDetails.do", this::loadCompBillDetails);
    }

    // ---- overview, lists, detail ----

    /** {} -> {totalPrice (paid orders not refunded: 15/20/30), orderCountList:[{status, count}]} */
    Reply loadCompanyTotalInfo(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        BigDecimal total = BigDecimal.ZERO;
        Map<String, Integer> counts = new HashMap<>();
        for (JSONObject o : companyOrders(call.user)) {
            String status = o.getString("status");
            counts.merge(status, 1, Integer::sum);
            if (Arrays.asList("15", "20", "30").contains(status)) {
                total = total.add(totalPrice(o));
            }
        }
        JSONArray countList = new JSONArray();
        for (String status : new String[]{"10", "15", "20", "30", "40", "50", "60"}) {
            JSONObject c = new JSONObject(true);
            c.put("status", status);
            c.put("count", counts.getOrDefault(status, 0));
            countList.add(c);
        }
        JSONObject data = new JSONObject(true);
        data.put("totalPrice", total.doubleValue());
        data.put("orderCountList", countList);
        return Reply.ok(data);
    }

    /**
     * {status ("all", "10", "50,60", "beenSettled", "unSettled"), searchName?, currentPage, pageSize}
     * -> [OrderListBean], newest first; 100006 when the page is empty.
     */
    Reply loadOrderList(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        String status = call.str("status");
        String word = call.str("searchName");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : companyOrders(call.user)) {
            if (matchesStatus(o, status) && (word.isEmpty() || matchesWord(o, word))) {
                found.add(o);
            }
        }
        found.sort((a, b) -> Long.compare(ms(b, "createTime"), ms(a, "createTime")));
        int page = call.integer("currentPage") == null ? 1 : Math.max(1, call.integer("currentPage"));
        int size = call.integer("pageSize") == null ? 20 : Math.max(1, call.integer("pageSize"));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            rows.add(listRow(found.get(i)));
        }
        return rows.isEmpty() ? Reply.fail(Reply.NO_DATA) : Reply.ok(rows);
    }

    /** {orderId, calledBy} -> OrderDetail */
    Reply loadOrderDetails(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject o = order(call.user, call.str("orderId"));
        if (o == null) {
            return Reply.fail(Reply.NO_DATA, "订单不存在");
        }
        return Reply.ok(detail(o));
    }

    /** {remindType "10000", id: orderId}: marks the order read. */
    Reply saveReadStatus(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject o = order(call.user, call.str("id"));
        if (o == null) {
            return Reply.fail(Reply.NO_DATA, "订单不存在");
        }
        o.put("readStatus", "1");
        return Reply.ok(null);
    }

    /** {queryOrderId, notesType, userId, content, role} -> adds a note to the order. */
    Reply saveCommonNote(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject o = order(call.user, call.str("queryOrderId"));
        if (o == null) {
            return Reply.fail(Reply.NO_DATA, "订单不存在");
        }
        String content = call.body.getString("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "留言内容不能为空");
        }
        JSONObject note = new JSONObject(true);
        note.put("noteId", nextNoteId++);
        note.put("role", call.str("role").isEmpty() ? "S" : call.str("role"));
        note.put("notesType", call.str("notesType"));
        note.put("userName", call.user.realName);
        note.put("userId", call.user.userId);
        note.put("content", content);
        note.put("time", store.now());
        JSONArray notes = o.getJSONArray("notes");
        if (notes == null) {
            notes = new JSONArray();
            o.put("notes", notes);
        }
        notes.add(note);
        return Reply.ok(null);
    }

    /** {packageOwnerId, userTy 1 = buyer, 2 = staff} -> {imUserId}: the IM account of a colleague or a customer. */
    Reply loadUserImIdInfos(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        Integer userId = call.integer("packageOwnerId");
        if (userId == null) {
            return Reply.fail(Reply.BAD_REQUEST, "缺少 packageOwnerId");
        }
        Store.Account workmate = store.account(call.user.compId, userId);
        String imUserId = workmate == null ? null : workmate.imUserId;
        for (String key : new String[]{"customers", "visitorProfiles"}) {
            for (JSONObject c : list(store.seed, key)) {
                if (c.getIntValue("userId") == userId) {
                    imUserId = Store.imUserId(c);
                }
            }
        }
        if (imUserId == null) {
            for (JSONObject o : companyOrders(call.user)) {
                if (o.getIntValue("purchaseUserId") == userId) {
                    imUserId = userId + "_lky";
                }
            }
        }
        if (imUserId == null) {
            return Reply.fail(Reply.NO_DATA, "用户不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("userId", userId);
        data.put("userTy", call.integer("userTy"));
        data.put("imUserId", imUserId);
        return Reply.ok(data);
    }

    // ---- shipping ----

    /** {orderId} -> [Express{expressNameId, expressName}] */
    Reply loadExpressList(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONArray list = new JSONArray();
        list.addAll(list(store.seed, "expressCompanies"));
        return Reply.ok(list);
    }

    /** {orderId, expressNameId | expressName, expressNo}: ships a paid order (or one whose refund was refused before shipping). */
    Reply orderDelivery(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject o = order(call.user, call.str("orderId"));
        if (o == null) {
            return Reply.fail(Reply.NO_DATA, "订单不存在");
        }
        String status = o.getString("status");
        boolean refusedBeforeShipping = "50".equals(status) && "30".equals(o.getString("refundStatus"))
                && o.getIntValue("previousStatus") == 15;
        if (!"15".equals(status) && !refusedBeforeShipping) {
            return Reply.fail(Reply.BAD_REQUEST, "订单当前状态不能发货");
        }
        String expressNo = call.str("expressNo");
        if (!expressNo.matches("[A-Za-z0-9]{1,20}")) {
            return Reply.fail(Reply.BAD_REQUEST, "运单号请输入1-20位字母或数字");
        }
        String typedName = call.str("expressName");
        Integer nameId = call.integer("expressNameId");
        if (nameId != null) {
            JSONObject express = express(nameId);
            if (express == null) {
                return Reply.fail(Reply.BAD_REQUEST, "快递公司不存在");
            }
            o.put("expressNameId", nameId);
            o.remove("expressName");
        } else if (!typedName.isEmpty()) {
            o.put("expressNameId", 99);
            o.put("expressName", typedName);
        } else {
            return Reply.fail(Reply.BAD_REQUEST, "请选择快递公司");
        }
        o.put("expressNo", expressNo);
        o.put("deliveryTime", store.now());
        o.put("status", "20");
        o.remove("refundStatus");
        return Reply.ok(null);
    }

    // ---- refunds ----

    /** {} -> [RefundReasonBean{reasonId, reason}] */
    Reply loadRefuseReasons(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONArray list = new JSONArray();
        list.addAll(list(store.seed, "refundRefuseReasons"));
        return Reply.ok(list);
    }

    /** {orderId, password (MD5 of the log-in password)}: money only -> refunded (60); with goods -> waits for the buyer's return (20). */
    Reply agreeRefund(Call call) {
        Reply refused = checkPendingRefund(call);
        if (refused != null) {
            return refused;
        }
        JSONObject o = order(call.user, call.str("orderId"));
        JSONObject refund = lastRefund(o);
        long now = store.now();
        addOperation(refund, 12, now, null);
        if (refund.getIntValue("refundType") == 2) {
            o.put("refundStatus", "20");
        } else {
            refundDone(o, refund, now);
        }
        return Reply.ok(null);
    }

    /** {orderId, password, reasonId}: refuses the buyer's refund request with a reason of the list. */
    Reply refuseRefund(Call call) {
        Reply refused = checkPendingRefund(call);
        if (refused != null) {
            return refused;
        }
        JSONObject reason = null;
        Integer reasonId = call.integer("reasonId");
        for (JSONObject r : list(store.seed, "refundRefuseReasons")) {
            if (reasonId != null && r.getIntValue("reasonId") == reasonId) {
                reason = r;
            }
        }
        if (reason == null) {
            return Reply.fail(Reply.BAD_REQUEST, "请选择拒绝退款原因");
        }
        JSONObject o = order(call.user, call.str("orderId"));
        addOperation(lastRefund(o), 11, store.now(), "拒绝原因：" + reason.getString("reason"));
        o.put("refundStatus", "30");
        return Reply.ok(null);
    }

    /** {orderId}: the seller has the returned goods; the refund is paid (60). */
    Reply confirmRefundDelivery(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject o = order(call.user, call.str("orderId"));
        if (o == null) {
            return Reply.fail(Reply.NO_DATA, "订单不存在");
        }
        if (!"50".equals(o.getString("status")) || !"23".equals(o.getString("refundStatus"))) {
            return Reply.fail(Reply.BAD_REQUEST, "买家尚未退货");
        }
        JSONObject refund = lastRefund(o);
        long now = store.now();
        addOperation(refund, 19, now, null);
        refundDone(o, refund, now);
        return Reply.ok(null);
    }

    /** {orderId} -> [RefundList], newest refund first, each with its operations newest first. */
    Reply loadAllRefundDetailMap(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject o = order(call.user, call.str("orderId"));
        JSONArray list = new JSONArray();
        if (o != null) {
            List<JSONObject> refunds = list(o, "refunds");
            for (int i = refunds.size() - 1; i >= 0; i--) {
                list.add(refundView(o, refunds.get(i)));
            }
        }
        return Reply.ok(list);
    }

    /** {orderId} -> RefundList of the order's latest refund. */
    Reply loadRefundDetail(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject o = order(call.user, call.str("orderId"));
        JSONObject refund = o == null ? null : lastRefund(o);
        if (refund == null) {
            return Reply.fail(Reply.NO_DATA, "没有退款记录");
        }
        return Reply.ok(refundView(o, refund));
    }

    // ---- bills ----

    /** {pageSize, currentPage} -> [BillBean]: settlement income and refunds paid, newest first. */
    Reply loadCompBillDetails(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        List<JSONObject> bills = new ArrayList<>();
        for (JSONObject o : companyOrders(call.user)) {
            if ("1".equals(o.getString("settlementStatus"))) {
                BigDecimal amount = new BigDecimal(o.getString("settlementAmount"));
                bills.add(bill(o, ms(o, "settlementTime"), "+" + money(amount), "订单结算收入", amount));
            }
            for (JSONObject refund : list(o, "refunds")) {
                for (JSONObject op : list(refund, "operations")) {
                    if (op.getIntValue("type") == 13) {
                        BigDecimal amount = new BigDecimal(refund.getString("amount"));
                        bills.add(bill(o, ms(op, "time"), "-" + money(amount), "退款支出", amount.negate()));
                    }
                }
            }
        }
        bills.sort((a, b) -> Long.compare(b.getLongValue("operateDate"), a.getLongValue("operateDate")));
        int page = call.integer("currentPage") == null ? 1 : Math.max(1, call.integer("currentPage"));
        int size = call.integer("pageSize") == null ? 20 : Math.max(1, call.integer("pageSize"));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < bills.size() && i < page * size; i++) {
            rows.add(bills.get(i));
        }
        return rows.isEmpty() ? Reply.fail(Reply.NO_DATA) : Reply.ok(rows);
    }

    // ---- helpers ----

    private JSONObject bill(JSONObject o, long date, String amountInfo, String operateInfo, BigDecimal amount) {
        JSONObject b = new JSONObject(true);
        b.put("orderId", o.getString("orderId"));
        b.put("orderStatus", o.getString("status"));
        b.put("operateDate", date);
        b.put("amountInfo", amountInfo);
        b.put("operateInfo", operateInfo);
        b.put("operateAmount", amount.intValue());
        return b;
    }

    /** Null when the call may go on: logged in, the order has a pending refund, the password is the account's. */
    private Reply checkPendingRefund(Call call) {
        if (call.user == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN);
        }
        JSONObject o = order(call.user, call.str("orderId"));
        if (o == null) {
            return Reply.fail(Reply.NO_DATA, "订单不存在");
        }
        if (!"50".equals(o.getString("status")) || !"10".equals(o.getString("refundStatus")) || lastRefund(o) == null) {
            return Reply.fail(Reply.BAD_REQUEST, "该订单没有待处理的退款申请");
        }
        if (!call.user.passwordMatches(call.str("password"))) {
            return Reply.fail(Reply.WRONG_PASSWORD, "登录密码错误");
        }
        return null;
    }

    private void refundDone(JSONObject o, JSONObject refund, long now) {
        addOperation(refund, 13, now, null);
        o.put("status", "60");
        o.remove("refundStatus");
    }

    private JSONObject addOperation(JSONObject refund, int type, long time, String value) {
        JSONObject op = new JSONObject(true);
        op.put("type", type);
        op.put("time", time);
        if (value != null) {
            op.put("value", value);
        }
        JSONArray ops = refund.getJSONArray("operations");
        if (ops == null) {
            ops = new JSONArray();
            refund.put("operations", ops);
        }
        ops.add(op);
        return op;
    }

    private JSONObject lastRefund(JSONObject o) {
        List<JSONObject> refunds = list(o, "refunds");
        return refunds.isEmpty() ? null : refunds.get(refunds.size() - 1);
    }

    /** A refund as RefundList: its operations newest first, texts made from the refund's data. */
    private JSONObject refundView(JSONObject o, JSONObject refund) {
        int refundType = refund.getIntValue("refundType");
        String amount = "¥" + refund.getString("amount");
        JSONArray ops = new JSONArray();
        List<JSONObject> operations = list(refund, "operations");
        for (int i = operations.size() - 1; i >= 0; i--) {
            JSONObject op = operations.get(i);
            int type = op.getIntValue("type");
            JSONObject v = new JSONObject(true);
            v.put("operationType", type);
            v.put("operationTime", ms(op, "time"));
            v.put("refundType", refundType);
            String info;
            String value = "";
            switch (type) {
                case 7:
                case 8:
                    info = type == 7 ? "买家申请退款" : "买家申请退货退款";
                    value = type == 7 ? "仅退款" : "退货退款";
                    v.put("refundAmount", "退款金额：" + amount);
                    if (refund.getString("remark") != null) {
                        v.put("remark", "退款说明：" + refund.getString("remark"));
                    }
                    break;
                case 11:
                    info = "卖家拒绝退款";
                    value = op.getString("value") == null ? "" : op.getString("value");
                    v.put("reason", value);
                    break;
                case 12:
                    info = refundType == 2 ? "卖家同意退货" : "卖家同意退款";
                    value = refundType == 2 ? "请买家退回商品并填写物流信息" : "退款金额：" + amount;
                    break;
                case 13:
                    info = "退款成功";
                    value = "退款金额：" + amount;
                    v.put("sucInfo", "退款去向：原路退回");
                    break;
                case 18:
                    info = "买家已退货";
                    value = op.getString("value") == null ? "" : op.getString("value");
                    break;
                case 19:
                    info = "卖家确认收货";
                    break;
                default:
                    info = "退款处理中";
                    break;
            }
            v.put("operationInfo", info);
            v.put("operationValue", value);
            ops.add(v);
        }
        JSONObject r = new JSONObject(true);
        r.put("refundId", refund.getIntValue("refundId"));
        r.put("refundType", refundType);
        String refundStatus = o.getString("refundStatus");
        r.put("refundStatus", refundStatus == null ? 0 : Integer.parseInt(refundStatus));
        r.put("operationList", ops);
        return r;
    }

    private boolean matchesStatus(JSONObject o, String status) {
        if (status.isEmpty() || "all".equals(status)) {
            return true;
        }
        if ("beenSettled".equals(status)) {
            return "1".equals(o.getString("settlementStatus"));
        }
        if ("unSettled".equals(status)) {
            return "0".equals(o.getString("settlementStatus"));
        }
        return Arrays.asList(status.split(",")).contains(o.getString("status"));
    }

    private boolean matchesWord(JSONObject o, String word) {
        if (contains(o.getString("buyerName"), word) || contains(o.getString("purchaseCompanyName"), word)
                || contains(o.getString("deliverUserName"), word) || contains(o.getString("orderId"), word)) {
            return true;
        }
        for (JSONObject p : list(o, "products")) {
            if (contains(p.getString("productName"), word) || contains(p.getString("brandName"), word)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String text, String word) {
        return text != null && text.toLowerCase().contains(word.toLowerCase());
    }

    private JSONObject listRow(JSONObject o) {
        JSONObject r = new JSONObject(true);
        r.put("orderId", o.getString("orderId"));
        r.put("status", o.getString("status"));
        r.put("previousStatus", o.getIntValue("previousStatus"));
        if (o.getString("refundStatus") != null) {
            r.put("refundStatus", Integer.parseInt(o.getString("refundStatus")));
            r.put("refundLabel", REFUND_LABELS.get(o.getString("refundStatus")));
        }
        JSONObject refund = lastRefund(o);
        if (refund != null) {
            r.put("refundType", refund.getIntValue("refundType"));
        }
        r.put("orderLabel", LABELS.get(o.getString("status")));
        r.put("readStatus", o.getString("readStatus"));
        r.put("settlementStatus", o.getString("settlementStatus"));
        r.put("orderTotalPrice", money(totalPrice(o)));
        r.put("logisticsPrice", o.getString("logisticsPrice"));
        r.put("purUserRealName", o.getString("buyerName"));
        r.put("purUserLogo", o.getString("buyerLogo"));
        r.put("purchaseCompanyName", o.getString("purchaseCompanyName"));
        r.put("deliverUserName", o.getString("deliverUserName"));
        r.put("deliverMobileNo", o.getString("deliverMobileNo"));
        r.put("deliverAddress", o.getString("deliverAddress"));
        r.put("providerCompanyId", o.getIntValue("compId"));
        Store.Company company = store.company(o.getIntValue("compId"));
        r.put("providerCompanyName", company == null ? null : company.name);
        r.put("channelId", o.getIntValue("channelId"));
        r.put("create_time", ms(o, "createTime") / 1000L);
        if (o.getString("expressNo") != null) {
            r.put("expressId", String.valueOf(o.getIntValue("expressNameId")));
            r.put("experssName", expressName(o));
            r.put("expressNo", o.getString("expressNo"));
        }
        JSONArray products = new JSONArray();
        for (JSONObject p : list(o, "products")) {
            JSONObject v = new JSONObject(true);
            v.put("orderId", o.getString("orderId"));
            v.put("productId", p.getLongValue("productId"));
            v.put("productName", p.getString("productName"));
            v.put("productBrandName", p.getString("brandName"));
            v.put("productImageUrl", p.getString("productImageUrl"));
            v.put("prodcutQuantity", p.getIntValue("quantity"));
            v.put("prodcutUnitPrice", p.getString("unitPrice"));
            if (p.getString("promotion") != null) {
                JSONArray promotions = new JSONArray();
                promotions.add(new JSONObject().fluentPut("promotionDesc", p.getString("promotion")));
                v.put("promotionList", promotions);
            }
            products.add(v);
        }
        r.put("products", products);
        return r;
    }

    private JSONObject detail(JSONObject o) {
        JSONObject d = new JSONObject(true);
        d.put("orderId", o.getString("orderId"));
        d.put("status", o.getString("status"));
        d.put("orderStatus", o.getString("status"));
        d.put("orderLabel", LABELS.get(o.getString("status")));
        d.put("previousStatus", o.getIntValue("previousStatus"));
        d.put("refundStatus", o.getString("refundStatus") == null ? "" : o.getString("refundStatus"));
        d.put("readStatus", o.getString("readStatus"));
        d.put("orderTotalPrice", money(totalPrice(o)));
        d.put("totalLogisticsPrice", o.getString("logisticsPrice"));
        d.put("companyCouponPrice", o.getString("companyCouponPrice"));
        d.put("platformCouponPrice", o.getString("platformCouponPrice"));
        d.put("settlementStatus", o.getString("settlementStatus"));
        d.put("settlementAmount", o.getString("settlementAmount"));
        d.put("settlementTime", ms(o, "settlementTime") / 1000L);
        d.put("channelId", o.getIntValue("channelId"));
        d.put("createTime", ms(o, "createTime") / 1000L);
        d.put("orderPaymentTime", ms(o, "paymentTime") / 1000L);
        d.put("deliveryTime", ms(o, "deliveryTime") / 1000L);
        d.put("deliveryDeadline", o.getIntValue("deliveryDeadline"));
        d.put("deliverUserName", o.getString("deliverUserName"));
        d.put("deliverMobileNo", o.getString("deliverMobileNo"));
        d.put("deliverAddress", o.getString("deliverAddress"));
        d.put("purchaseUserId", o.getIntValue("purchaseUserId"));
        d.put("purchaseCompanyName", o.getString("purchaseCompanyName"));
        d.put("purchaseContactName", o.getString("buyerName"));
        d.put("providerCompanyId", o.getIntValue("compId"));
        Store.Company company = store.company(o.getIntValue("compId"));
        d.put("providerCompanyName", company == null ? null : company.name);
        if (o.getString("expressNo") != null) {
            d.put("expressName", expressName(o));
            d.put("expressNo", o.getString("expressNo"));
        }
        JSONArray products = new JSONArray();
        int id = 1;
        for (JSONObject p : list(o, "products")) {
            JSONObject v = new JSONObject(true);
            v.put("id", id++);
            v.put("queryOrderId", o.getString("orderId"));
            v.put("productId", p.getIntValue("productId"));
            v.put("productName", p.getString("productName"));
            v.put("prodcutBrandName", p.getString("brandName"));
            v.put("productImageUrl", p.getString("productImageUrl"));
            v.put("prodcutQuantity", p.getIntValue("quantity"));
            v.put("prodcutUnitPrice", p.getString("unitPrice"));
            v.put("productTotalAmount", money(lineTotal(p)));
            v.put("logiDescription", p.getString("logiDescription"));
            if (p.getString("promotion") != null) {
                JSONArray promotions = new JSONArray();
                promotions.add(new JSONObject().fluentPut("promotionDesc", p.getString("promotion")));
                v.put("promotionList", promotions);
            }
            products.add(v);
        }
        d.put("products", products);
        JSONArray notes = new JSONArray();
        for (JSONObject n : list(o, "notes")) {
            JSONObject v = new JSONObject(true);
            v.put("noteId", n.getIntValue("noteId"));
            v.put("queryOrderId", o.getString("orderId"));
            v.put("notesType", n.getString("notesType") == null ? "1" : n.getString("notesType"));
            v.put("role", n.getString("role"));
            v.put("userName", n.getString("userName"));
            v.put("logoUrl", n.getString("logoUrl"));
            v.put("content", n.getString("content"));
            v.put("createTimeX", ms(n, "time"));
            notes.add(v);
        }
        d.put("notesList", notes);
        return d;
    }

    private String expressName(JSONObject o) {
        if (o.getString("expressName") != null) {
            return o.getString("expressName");
        }
        JSONObject express = express(o.getIntValue("expressNameId"));
        return express == null ? "" : express.getString("expressName");
    }

    private JSONObject express(int nameId) {
        for (JSONObject e : list(store.seed, "expressCompanies")) {
            if (e.getIntValue("expressNameId") == nameId) {
                return e;
            }
        }
        return null;
    }

    private static BigDecimal lineTotal(JSONObject p) {
        return new BigDecimal(p.getString("unitPrice")).multiply(BigDecimal.valueOf(p.getIntValue("quantity")));
    }

    /** Goods plus freight, less the company's and the platform's coupons. */
    private static BigDecimal totalPrice(JSONObject o) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject p : list(o, "products")) {
            total = total.add(lineTotal(p));
        }
        total = total.add(decimal(o.getString("logisticsPrice")));
        total = total.subtract(decimal(o.getString("companyCouponPrice")));
        return total.subtract(decimal(o.getString("platformCouponPrice")));
    }

    private static BigDecimal decimal(String text) {
        return text == null || text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private JSONObject order(Store.Account user, String orderId) {
        for (JSONObject o : companyOrders(user)) {
            if (o.getString("orderId").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    private List<JSONObject> companyOrders(Store.Account user) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : orders()) {
            if (o.getIntValue("compId") == user.compId) {
                refundIfNotShippedInTime(o);
                mine.add(o);
            }
        }
        return mine;
    }

    /** A paid order not shipped within deliveryDeadline hours is refunded to the buyer (剩余…未发货，系统自动退款给买家). */
    private void refundIfNotShippedInTime(JSONObject o) {
        long deadline = ms(o, "paymentTime") + o.getIntValue("deliveryDeadline") * 3600000L;
        if (!"15".equals(o.getString("status")) || o.getIntValue("deliveryDeadline") <= 0 || store.now() < deadline) {
            return;
        }
        JSONObject refund = new JSONObject(true);
        refund.put("refundId", nextRefundId++);
        refund.put("refundType", 1);
        refund.put("amount", money(totalPrice(o)));
        refund.put("remark", "超时未发货，系统自动退款");
        JSONArray refunds = o.getJSONArray("refunds");
        if (refunds == null) {
            refunds = new JSONArray();
            o.put("refunds", refunds);
        }
        refunds.add(refund);
        o.put("previousStatus", 15);
        refundDone(o, refund, deadline);
    }

    private List<JSONObject> orders() {
        return list(store.seed, "orders");
    }

    private static List<JSONObject> list(JSONObject parent, String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = parent.getJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }

    /** Epoch ms of a time field: ms as set by the endpoints, or a seed date "yyyy-MM-dd HH:mm". */
    private static long ms(JSONObject o, String key) {
        Object value = o.get(key);
        if (value == null) {
            return 0;
        }
        return value instanceof Number ? ((Number) value).longValue() : Store.time(value.toString().trim());
    }

    /** Writes a relative seed time ("-5h", "-30m", "-2d") as the date it stands for. */
    private static void absolute(JSONObject o, String key, long start) {
        String text = o.getString(key);
        if (text != null && text.trim().matches("-\\d+[dhm]")) {
            text = text.trim();
            long n = Long.parseLong(text.substring(1, text.length() - 1));
            char unit = text.charAt(text.length() - 1);
            long unitMs = unit == 'd' ? 86400000L : unit == 'h' ? 3600000L : 60000L;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            o.put(key, format.format(new Date(start - n * unitMs)));
        }
    }
}
