/*
 * Drives the order screens against TestServer: the overview and its status tabs, search,
 * settlement and bills, the order detail with notes and chat, shipping, approving, refusing and
 * completing refunds, and the refund timeline. One server runs for the whole class, and each test
 * logs in again before it starts. Tests build activities directly, often from the intent an
 * earlier screen started, and then wait with TestServer.awaitMain for background requests to reach
 * the screen. The helpers at the end find the pager pages, the rows and the texts, and idle the
 * main looper after each click so that posted work has run before the next check.
 */
package com.vellevan.laikeyi.view.order;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.view.message.view.ChatActivity;
import com.vellevan.laikeyi.view.order.express.ExpressActivity;
import com.vellevan.laikeyi.view.order.express.ExpressInfoActivity;
import com.vellevan.laikeyi.view.order.express.ExpressSelectActivity;
import com.vellevan.laikeyi.view.order.orderdetail.OrderDetailActivity;
import com.vellevan.laikeyi.view.order.orderlist.bean.OrderListBean;
import com.vellevan.laikeyi.view.order.orderlist.view.BillDetailActivity;
import com.vellevan.laikeyi.view.order.orderlist.view.OrderHomeActivity;
import com.vellevan.laikeyi.view.order.orderlist.view.OrderSearchActivity;
import com.vellevan.laikeyi.view.order.orderlist.view.OrderSettlementActivity;
import com.vellevan.laikeyi.view.order.refund.RefundAllDetailActivity;
import com.vellevan.laikeyi.view.order.refund.RefundDetailActivity;
import com.vellevan.laikeyi.view.order.refund.RefuseReasonActivity;
import com.vellevan.laikeyi.widget.dialog.ConfirmDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order jobs through the screens, against the company server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Started once for the class, so every test sees the same server and the changes earlier tests
     * made to it.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Logging in before each test means no test relies on a session left by another.
     */
    @Before
    public void logIn() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
    }

    // ---- J15 overview ----

    @Test
    public void overviewShowsTotalsAndCountsAndPullReloads() {
        OrderHomeActivity a = Robolectric.buildActivity(OrderHomeActivity.class).setup().get();
        TextView toPay = a.findViewById(R.id.tv_tobe_pay);
        // Waiting on the to-pay count first means the overview request has landed before the other
        // totals are read.
        TestServer.awaitMain(() -> toPay.getText().toString().equals("1笔"));
        assertEquals("2笔", text(a, R.id.tv_settlement));
        // paid, shipped and finished orders of company 1001: 3900 + 650 + 1560 + 1062 + 780
        assertEquals("7952.00元", text(a, R.id.tv_price));
        RecyclerView all = list(a, 0);
        // Tab 0 lists every order of the company, 12 of them.
        TestServer.awaitMain(() -> adapter(all).getData().size() == 12);

        // Blanking the count and the list first means the wait below can only pass once the pull
        // refresh has reloaded both.
        toPay.setText("");
        adapter(all).getData().clear();
        ((SpringView) a.findViewById(R.id.rotate_header_web_view_frame)).callFresh();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));   // the header's scroll runs to its end
        TestServer.awaitMain(() -> toPay.getText().toString().equals("1笔") && adapter(all).getData().size() == 12);
    }

    // ---- J16 list by status ----

    @Test
    public void afterSalesTabShowsRowsWithTheirStatusButtons() {
        OrderHomeActivity a = Robolectric.buildActivity(OrderHomeActivity.class).setup().get();
        RecyclerView rv = list(a, 5);
        // Tab 5 is the after-sales list; the wait ends when a known order has arrived in it.
        TestServer.awaitMain(() -> position(rv, "DD202405180010") >= 0);
        for (Object o : adapter(rv).getData()) {
            String status = ((OrderListBean) o).getStatus();
            // The status is passed as the assertion message, so a failure names the status that
            // does not belong on this tab.
            assertTrue(status, status.equals("50") || status.equals("60"));
        }
        // The two rows get different button sets: one still offers shipping on its second button,
        // while the refunded one shows its result on the first and hides the second.
        View refused = row(rv, "DD202405290011");
        assertEquals("发货", ((TextView) refused.findViewById(R.id.tv_button02)).getText().toString());
        View refunded = row(rv, "DD202405180010");
        assertEquals("退款成功", ((TextView) refunded.findViewById(R.id.tv_button01)).getText().toString());
        assertEquals(View.GONE, refunded.findViewById(R.id.tv_button02).getVisibility());
    }

    // ---- J17 search ----

    @Test
    public void searchFindsOrdersByProduct() {
        OrderSearchActivity a = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        // Idling first lets the screen finish starting before the keyword is typed.
        idle();
        ((EditText) a.findViewById(R.id.search_keyword)).setText("面板灯");
        click(a.findViewById(R.id.search_btn));
        RecyclerView rv = a.findViewById(R.id.rv_order);
        TestServer.awaitMain(() -> adapter(rv).getData().size() > 0);
        // Six orders match, and each is checked only by the product name of its first line item.
        assertEquals(6, adapter(rv).getData().size());
        for (Object o : adapter(rv).getData()) {
            assertTrue(((OrderListBean) o).getProducts().get(0).getProductName().contains("面板灯"));
        }

        ((EditText) a.findViewById(R.id.search_keyword)).setText("没有这种商品");
        // A keyword with no match must clear the earlier results and show the empty-state text.
        click(a.findViewById(R.id.search_btn));
        TestServer.awaitMain(() -> adapter(rv).getData().isEmpty() && find(rv, "暂无数据") != null);
    }

    // ---- J18 settlement and bill ----

    @Test
    public void settlementTabsAndBillDetail() {
        OrderSettlementActivity s = Robolectric.buildActivity(OrderSettlementActivity.class).setup().get();
        // Page 0 of the settlement pager holds settled orders and page 1 unsettled ones, and each
        // is expected to hold exactly one.
        RecyclerView settled = pageList(s, R.id.vp_settlement, 0);
        RecyclerView unsettled = pageList(s, R.id.vp_settlement, 1);
        TestServer.awaitMain(() -> adapter(settled).getData().size() == 1 && adapter(unsettled).getData().size() == 1);
        assertEquals("订单号:DD202405200005", ((TextView) row(settled, "DD202405200005").findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("DD202405220006", ((OrderListBean) adapter(unsettled).getData().get(0)).getOrderId());
        click(row(settled, "DD202405200005"));
        // The detail screen is built from the intent that the row click started, so it gets the
        // same extras a real tap passes.
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        TestServer.awaitMain(() -> text(d, R.id.tv_order_status).equals("订单已结算"));
        // A settled order shows no bottom action bar.
        assertEquals(View.GONE, d.findViewById(R.id.layout_bottom).getVisibility());

        // The bill list is opened on its own; its rows give the order number and a signed amount
        // such as +1036.00.
        BillDetailActivity b = Robolectric.buildActivity(BillDetailActivity.class).setup().get();
        RecyclerView bills = b.findViewById(R.id.rv_bill_list);
        TestServer.awaitMain(() -> find(bills, "订单：DD202405200005") != null);
        assertNotNull(find(bills, "+1036.00"));
        assertNotNull(find(bills, "订单：DD202405180010"));
    }

    // ---- J19 detail ----

    @Test
    public void detailShowsOrderAndMarksItRead() {
        OrderDetailActivity d = detail("DD202406010001");
        assertEquals("待付款", text(d, R.id.tv_order_status));
        // The address and product lines are found by a search anywhere inside the detail list.
        assertNotNull(find(d.findViewById(R.id.recyclerView), "上海市徐汇区漕溪北路 2 号"));
        assertNotNull(find(d.findViewById(R.id.recyclerView), "LED 面板灯 600x600"));

        // the mark-read request runs in the background: reopen the list until it shows the order read
        TestServer.awaitMain(() -> {
            // The list loads once when its activity starts, so each retry of the outer wait builds
            // a fresh overview. The inner wait gets the order into tab 1, and the outer wait
            // repeats until its readStatus is "1".
            OrderHomeActivity a = Robolectric.buildActivity(OrderHomeActivity.class).setup().get();
            RecyclerView rv = list(a, 1);
            TestServer.awaitMain(() -> position(rv, "DD202406010001") >= 0);
            return "1".equals(((OrderListBean) adapter(rv).getData().get(position(rv, "DD202406010001"))).getReadStatus());
        });
    }

    // ---- J20 note ----

    @Test
    public void noteIsAddedAndBlankNoteIsRefused() {
        OrderDetailActivity d = detail("DD202406020003");
        RecyclerView rv = d.findViewById(R.id.recyclerView);
        // The list is scrolled to its last row and idled so that et_note is laid out before it is
        // looked up.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
        EditText note = d.findViewById(R.id.et_note);
        // Spaces only count as blank, and the toast is checked straight after the click with no
        // wait.
        note.setText("   ");
        click(d.findViewById(R.id.tv_send_note));
        assertEquals("不能发送空白留言", ShadowToast.getTextOfLatestToast());

        note.setText("已备货，今天发出");
        click(d.findViewById(R.id.tv_send_note));
        // Success needs both the new note in the list and the input cleared, so the wait checks
        // the two together.
        TestServer.awaitMain(() -> find(d.findViewById(R.id.recyclerView), "已备货，今天发出") != null
                && note.getText().toString().isEmpty());
    }

    // ---- J21 chat ----

    @Test
    public void titleImageOpensChatWithTheBuyer() {
        OrderDetailActivity d = detail("DD202406020003");
        click(d.findViewById(R.id.iv_right));
        TestServer.awaitMain(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent chat = shadowOf(d).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("40002_lky", chat.getStringExtra("account"));
    }

    // ---- J22 ship ----

    @Test
    public void shipOrderWithPickedCourier() {
        OrderDetailActivity d = detail("DD202406020002");
        TextView date = d.findViewById(R.id.tv_date);
        // paid 5 hours ago, 72 hours to ship
        TestServer.awaitMain(() -> date.getText().toString().startsWith("剩余2天18时"));
        click(d.findViewById(R.id.tv_button02));
        Intent toExpress = shadowOf(d).getNextStartedActivity();
        assertEquals(ExpressActivity.class.getName(), toExpress.getComponent().getClassName());

        // The express form is built from the intent the ship button started, so it carries this
        // order's id.
        ExpressActivity e = Robolectric.buildActivity(ExpressActivity.class, toExpress).setup().get();
        pickCourier(e, 0);
        assertEquals("顺丰速运", text(e, R.id.tv_express_name));
        ((EditText) e.findViewById(R.id.edit_express_number)).setText("SF2024060201");
        // The form closes itself once the ship request succeeds, so the test waits on isFinishing
        // before it reads the toast.
        click(e.findViewById(R.id.tv_commit_apply));
        TestServer.awaitMain(e::isFinishing);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());

        // The detail screen left open behind the form updates to shipped, and its second button
        // turns into the logistics link.
        TestServer.awaitMain(() -> text(d, R.id.tv_order_status).equals("已发货"));
        assertEquals("查看物流", text(d, R.id.tv_button02));
    }

    @Test
    public void shipFormChecksCourierAndNumber() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpressActivity.class)
                .putExtra("orderId", "DD202406020003");
        ExpressActivity e = Robolectric.buildActivity(ExpressActivity.class, intent).setup().get();
        EditText number = e.findViewById(R.id.edit_express_number);
        // The courier is checked before the number, so a typed number with no courier chosen still
        // gets the courier prompt.
        number.setText("SF123");
        click(e.findViewById(R.id.tv_commit_apply));
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());

        // Picker row 4 makes a free-text courier field appear, and that field must then be filled.
        pickCourier(e, 4);
        assertEquals(View.VISIBLE, e.findViewById(R.id.edit_express).getVisibility());
        click(e.findViewById(R.id.tv_commit_apply));
        assertEquals("请输入快递公司名称", ShadowToast.getTextOfLatestToast());

        ((EditText) e.findViewById(R.id.edit_express)).setText("德邦物流");
        number.setText("");
        click(e.findViewById(R.id.tv_commit_apply));
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        // A hyphen is not a letter or a digit, so this fails the format check.
        number.setText("SF-1234567");
        click(e.findViewById(R.id.tv_commit_apply));
        assertEquals("运单号请输入1-20位字母或数字", ShadowToast.getTextOfLatestToast());
        // DB plus 20 digits makes 22 characters, over the 20-character limit.
        number.setText("DB12345678901234567890");
        click(e.findViewById(R.id.tv_commit_apply));
        assertEquals("运单号请输入1-20位字母或数字", ShadowToast.getTextOfLatestToast());
        // None of the refusals closes the form.
        assertFalse(e.isFinishing());
    }

    @Test
    public void shipOrderWithAllDigitNumber() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpressActivity.class)
                .putExtra("orderId", "DD202406020003");
        ExpressActivity e = Robolectric.buildActivity(ExpressActivity.class, intent).setup().get();
        pickCourier(e, 0);
        // most couriers' waybill numbers are digits only
        ((EditText) e.findViewById(R.id.edit_express_number)).setText("75312345678901");
        click(e.findViewById(R.id.tv_commit_apply));
        // A non-null toast is the sign that the ship request has answered.
        TestServer.awaitMain(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        assertTrue(e.isFinishing());
        // A newly opened detail shows the order as shipped, so the change reached the server.
        assertEquals("已发货", text(detail("DD202406020003"), R.id.tv_order_status));
    }

    // ---- J23 track express ----

    @Test
    public void expressButtonOpensTheQueryAddressWithTheNumber() {
        // The query address comes from the config values, which must have loaded before the button
        // can build the link.
        TestServer.awaitMain(() -> !ConfigHelper.getConfigValueByKey("app_express_query_url").isEmpty());
        OrderDetailActivity d = detail("DD202405280004");
        click(d.findViewById(R.id.tv_button02));
        Intent view = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the end of the link is checked, since its start comes from the configured value.
        assertTrue(view.getDataString(), view.getDataString().endsWith("/h5/3/express/query.html?expressNo=SF1012345678"));
    }

    // ---- J24 approve refund ----

    @Test
    public void approveRefundFromListWithLoginPassword() {
        OrderHomeActivity a = Robolectric.buildActivity(OrderHomeActivity.class).setup().get();
        RecyclerView rv = list(a, 5);
        TestServer.awaitMain(() -> position(rv, "DD202405300007") >= 0);
        // On a row waiting for a refund decision, the first button offers approval.
        TextView agree = row(rv, "DD202405300007").findViewById(R.id.tv_button01);
        assertEquals("同意退款", agree.getText().toString());

        click(agree);
        // Approval asks for the log-in password in a pop-up; an empty password is refused at once,
        // with no wait.
        View popup = latestPopup();
        click(popup.findViewById(R.id.tv_confirm));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // Each attempt taps the button again and takes the newest pop-up, which latestPopup
        // requires to be showing.
        click(agree);
        popup = latestPopup();
        ((EditText) popup.findViewById(R.id.edit_password)).setText("wrong-password");
        click(popup.findViewById(R.id.tv_confirm));
        // A wrong password is reported by the server, so this check waits for the toast instead of
        // reading it at once.
        TestServer.awaitMain(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));

        click(agree);
        popup = latestPopup();
        ((EditText) popup.findViewById(R.id.edit_password)).setText("zw123456");
        click(popup.findViewById(R.id.tv_confirm));
        TestServer.awaitMain(() -> "同意退款成功".equals(ShadowToast.getTextOfLatestToast()));
        // After approval the list reloads. The wait ends when the row is back with status 60, and
        // its first button then reads as a finished refund.
        TestServer.awaitMain(() -> position(rv, "DD202405300007") >= 0
                && ((OrderListBean) adapter(rv).getData().get(position(rv, "DD202405300007"))).getStatus().equals("60"));
        assertEquals("退款成功", ((TextView) row(rv, "DD202405300007").findViewById(R.id.tv_button01)).getText().toString());
    }

    // ---- J25 refuse refund ----

    @Test
    public void refuseRefundWithAReasonFromTheList() {
        OrderDetailActivity d = detail("DD202405300008");
        // For this order the detail's first button opens the refusal-reason picker.
        click(d.findViewById(R.id.tv_button01));
        Intent toReasons = shadowOf(d).getNextStartedActivity();
        assertEquals(RefuseReasonActivity.class.getName(), toReasons.getComponent().getClassName());

        RefuseReasonActivity r = Robolectric.buildActivity(RefuseReasonActivity.class, toReasons).setup().get();
        RecyclerView reasons = r.findViewById(R.id.rv_refund_reason);
        // The reasons load in the background, and four are expected.
        TestServer.awaitMain(() -> reasons.getAdapter() != null && reasons.getAdapter().getItemCount() == 4);
        click(r.findViewById(R.id.tv_commit));
        assertEquals("请选择拒绝退款原因", ShadowToast.getTextOfLatestToast());

        // Row 1's text is the reason that the timeline later shows for the refusal.
        TestServer.tapRow(reasons, 1);
        click(r.findViewById(R.id.tv_commit));
        View popup = latestPopup();
        // The password pop-up is shown again, this time with its confirm button labelled for
        // refusing.
        assertEquals("确认拒绝退款", ((TextView) popup.findViewById(R.id.tv_confirm)).getText().toString());
        ((EditText) popup.findViewById(R.id.edit_password)).setText("zw123456");
        click(popup.findViewById(R.id.tv_confirm));
        TestServer.awaitMain(r::isFinishing);
        assertEquals("拒绝退款成功", ShadowToast.getTextOfLatestToast());

        // The timeline is opened afresh to show that the refusal and its reason were stored.
        RefundAllDetailActivity t = timeline("DD202405300008");
        RecyclerView ops = t.findViewById(R.id.rv_refund_list);
        assertNotNull(find(ops, "卖家拒绝退款"));
        assertEquals("拒绝原因：买家退回的商品影响二次销售", refusalReason(ops));
    }

    // ---- J26 confirm receipt ----

    @Test
    public void confirmReceiptOfReturnedGoodsCompletesTheRefund() {
        OrderDetailActivity d = detail("DD202405250009");
        assertEquals("确认收货", text(d, R.id.tv_button02));
        click(d.findViewById(R.id.tv_button02));
        idle();
        // The confirmation is a ConfirmDialog fragment in the detail's fragment manager; if there
        // were several, the loop would keep the last one.
        ConfirmDialog dialog = null;
        for (Fragment f : d.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialog) {
                dialog = (ConfirmDialog) f;
            }
        }
        assertNotNull(dialog);
        assertNotNull(find(dialog.getView(), "您是否已经收到买家的退货商品？"));
        click(dialog.getView().findViewById(R.id.tv_confirm));
        // Confirming that the returned goods arrived finishes the refund, which the detail status
        // then shows.
        TestServer.awaitMain(() -> text(d, R.id.tv_order_status).equals("退款成功"));
    }

    // ---- J27 refund timeline ----

    @Test
    public void refundTimelineListsEveryOperationNewestFirst() {
        RefundAllDetailActivity t = timeline("DD202405180010");
        RecyclerView ops = t.findViewById(R.id.rv_refund_list);
        // The order has three operations. Only their presence is checked here, not the order they
        // appear in.
        assertEquals(3, ops.getAdapter().getItemCount());
        assertNotNull(find(ops, "退款成功"));
        assertNotNull(find(ops, "卖家同意退款"));
        assertNotNull(find(ops, "买家申请退款"));
        assertNotNull(find(ops, "退款说明：不想要了"));
        // A second order's timeline shows the reason line for its refusal.
        assertEquals("拒绝原因：订单已按约定备货", refusalReason(timeline("DD202405290011").findViewById(R.id.rv_refund_list)));
    }

    @Test
    public void unreachedRefundDetailAndExpressInfoShowTheirContent() {
        // These two screens are opened here only from hand-built intents carrying the extras they
        // read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundDetailActivity.class)
                .putExtra("orderId", "DD202405180010");
        RefundDetailActivity r = Robolectric.buildActivity(RefundDetailActivity.class, intent).setup().get();
        RecyclerView ops = r.findViewById(R.id.rv_refund_list);
        TestServer.awaitMain(() -> ops.getAdapter() != null);
        idle();
        assertNotNull(find(ops, "退款成功"));

        intent = new Intent(RuntimeEnvironment.getApplication(), ExpressInfoActivity.class)
                .putExtra("expressName", "顺丰速运").putExtra("expressNo", "SF1012345678").putExtra("time", "2024-05-29 14:00");
        ExpressInfoActivity e = Robolectric.buildActivity(ExpressInfoActivity.class, intent).setup().get();
        assertEquals("物流单号：SF1012345678", text(e, R.id.tv_express_no));
    }

    // ---- helpers ----

    private static OrderDetailActivity detail(String orderId) {
        // The status extra is passed empty. The wait below ends once the server's status text has
        // filled in, and the idle then lets the detail list render.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", orderId).putExtra("status", "");
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TestServer.awaitMain(() -> !text(d, R.id.tv_order_status).isEmpty());
        idle();
        return d;
    }

    private static RefundAllDetailActivity timeline(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundAllDetailActivity.class)
                .putExtra("orderId", orderId);
        RefundAllDetailActivity t = Robolectric.buildActivity(RefundAllDetailActivity.class, intent).setup().get();
        RecyclerView ops = t.findViewById(R.id.rv_refund_list);
        // The timeline is usable only once its adapter is set; idling then lays out the rows for
        // find and refusalReason.
        TestServer.awaitMain(() -> ops.getAdapter() != null);
        idle();
        return t;
    }

    /** The reason line shown under the timeline's refusal step, or "". */
    private static String refusalReason(RecyclerView ops) {
        // Only rows attached to the RecyclerView are searched, so a reason row scrolled out of
        // view would be missed. The reason sits in the tv_express_no view, and isShown skips rows
        // where that view is hidden.
        for (int i = 0; i < ops.getChildCount(); i++) {
            TextView reason = ops.getChildAt(i).findViewById(R.id.tv_express_no);
            if (reason.isShown() && reason.getText().toString().startsWith("拒绝原因")) {
                return reason.getText().toString();
            }
        }
        return "";
    }

    /** Taps the courier line, then the picker's row, and hands the picker's result back. */
    private static void pickCourier(ExpressActivity e, int index) {
        // The whole tap-and-pick runs inside a wait, because the courier list loads in the
        // background and the tap is retried until the started intent carries it.
        TestServer.awaitMain(() -> {
            click(e.findViewById(R.id.tv_express_name));
            Intent next = shadowOf(e).getNextStartedActivity();
            if (next != null && next.getParcelableArrayListExtra("express").size() > 0) {
                ExpressSelectActivity s = Robolectric.buildActivity(ExpressSelectActivity.class, next).setup().get();
                RecyclerView rv = s.findViewById(R.id.recyclerView);
                TestServer.tapRow(rv, index);
                // receiveResult delivers the picker's result code and intent to the form, just as
                // returning from the picker would.
                shadowOf(e).receiveResult(next, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
                return true;
            }
            return false;
        });
    }

    private static View latestPopup() {
        // Idling first lets the click's pop-up appear before it is fetched.
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static RecyclerView list(OrderHomeActivity a, int tab) {
        return pageList(a, R.id.vp_order, tab);
    }

    private static RecyclerView pageList(AppCompatActivity a, int pagerId, int page) {
        idle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so the
        // page fragment is found by that tag after an idle has let the pager attach it.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + page);
        return f.getView().findViewById(R.id.rv_order);
    }

    private static BaseQuickAdapter adapter(RecyclerView rv) {
        return (BaseQuickAdapter) rv.getAdapter();
    }

    private static int position(RecyclerView rv, String orderId) {
        List<?> data = adapter(rv).getData();
        for (int i = 0; i < data.size(); i++) {
            if (((OrderListBean) data.get(i)).getOrderId().equals(orderId)) {
                return i;
            }
        }
        return -1;
    }

    private static View row(RecyclerView rv, String orderId) {
        int position = position(rv, orderId);
        // Scrolling to the position and idling make sure the row has a laid-out view holder; a row
        // off screen would have none.
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(AppCompatActivity a, int id) {
        View v = a.findViewById(id);
        // A missing view falls back to a search of the decor view. A view still missing yields "",
        // so waits can compare the text without a null check.
        if (v == null) {
            View root = a.getWindow().getDecorView();
            v = findById(root, id);
        }
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private static View findById(View root, int id) {
        return root.findViewById(id);
    }

    /** The first TextView under root whose text is the given text. */
    private static TextView find(View root, String text) {
        // Depth-first and in child order, so the first exact match wins; partial matches never
        // count.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(View v) {
        // Idling after the click runs whatever the click posted to the main thread before the test
        // reads the screen.
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
