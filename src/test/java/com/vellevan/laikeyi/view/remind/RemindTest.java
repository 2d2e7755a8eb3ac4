/*
 * Drives the reminder list and the official-message list against the test server, checking what
 * they load, what each tap opens, and that opening, deleting and clearing affect only the
 * logged-in user. Each test logs in and reaches its screen in one of two ways: from the message
 * tab's header through openFromHeader, or by building the activity directly. It then waits on the
 * main thread for the asynchronous list load before checking started intents and server counts.
 * The unread helper reads the server's own counters, so marking as read is checked at the server
 * rather than in the view.
 */
package com.vellevan.laikeyi.view.remind;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.view.enquiry.view.EnquiryDetailActivity;
import com.vellevan.laikeyi.view.home.view.HomeActivity;
import com.vellevan.laikeyi.view.message.MessageSteps;
import com.vellevan.laikeyi.view.message.view.MessageFragment;
import com.vellevan.laikeyi.view.order.orderdetail.OrderDetailActivity;
import com.vellevan.laikeyi.view.remind.bean.OfficialMsgBean;
import com.vellevan.laikeyi.view.remind.bean.RemindBean;
import com.vellevan.laikeyi.view.remind.view.OfficialMsgActivity;
import com.vellevan.laikeyi.view.remind.view.RemindActivity;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.vellevan.laikeyi.view.message.MessageSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System reminders and official messages, reached from the message tab's header. */
@RunWith(RobolectricTestRunner.class)
public class RemindTest {

    @Before
    public void startServer() {
        // Started before each test, since every helper below sends its requests to it.
        TestServer.start();
    }

    /** chenjing (company 1002), the message tab, then a tap on a header row; the screen opened. */
    private static <T extends android.app.Activity> T openFromHeader(int row, Class<T> type) {
        TestServer.logIn(1002, "chenjing", "cj123456");
        HomeActivity home = MessageSteps.home();
        MessageFragment tab = MessageSteps.openMessageTab(home);
        // The header cells sit in the first holder of the message list, so the row id is looked up
        // inside holder 0.
        RecyclerView list = tab.getView().findViewById(R.id.rv_message);
        click(TestServer.holder(list, 0).itemView.findViewById(row));
        // The header starts its screen for a result, so the wait watches the for-result queue; the
        // intent taken from it is checked and then reused.
        TestServer.awaitMain(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Clears the queued started screens so later checks never pick up anything left from this
        // header launch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Building the screen from the same intent passes on whatever extras the header put in it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Requests the combined message summary with an empty body and returns one section's
     * unReadNum, for systemMessage or officialMessage; it reads the server, not any badge on
     * screen.
     */
    private static int unread(String section) {
        return MessageSteps.call("notification/MessageService/getOfficialAndSystemMessage.do", "{}")
                .getJSONObject("data").getJSONObject(section).getIntValue("unReadNum");
    }

    /**
     * Waits until the screen has started another, then takes that intent off the queue and returns
     * its class name, so successive calls see successive launches in order.
     */
    private static String opened(android.app.Activity from) {
        TestServer.awaitMain(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void remindersListOpenTheirScreensAreMarkedReadAndDeleted() {
        RemindActivity remind = openFromHeader(R.id.layout_msg_notification, RemindActivity.class);
        RecyclerView list = remind.findViewById(R.id.rv_remind);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The list loads asynchronously; waiting for all five rows also waits out the request.
        TestServer.awaitMain(() -> adapter.getData().size() == 5);
        List<RemindBean> data = adapter.getData();
        assertEquals("客户产品评价", data.get(0).getTitle());   // newest first
        assertEquals("问答回复", MessageSteps.text(TestServer.holder(list, 3).itemView, R.id.tv_remind_name));
        // Opening the list is enough to mark every reminder read; that request may finish after
        // the rows show, so the zero count is awaited.
        TestServer.awaitMain(() -> unread("systemMessage") == 0);

        TestServer.tapRow(list, 1);   // INQUIRY_NEW
        assertEquals(EnquiryDetailActivity.class.getName(), opened(remind));
        TestServer.tapRow(list, 2);   // ORDER_PAID
        // Peeked before opened removes it from the queue, so the orderId extra can be read from
        // the same intent.
        Intent order = shadowOf(remind).peekNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened(remind));
        assertEquals("DD202405150013", order.getStringExtra("orderId"));
        TestServer.tapRow(list, 4);   // CUSTOMER_NEW
        assertEquals(CustomerDetailActivity.class.getName(), opened(remind));

        // Deletion goes through a menu dialog; the first child of the root view inside its content
        // frame is tapped as the delete entry.
        click(TestServer.holder(list, 0).itemView.findViewById(R.id.iv_delete));
        Dialog menu = ShadowDialog.getLatestDialog();
        click(((ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0));
        TestServer.awaitMain(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Row 0 is gone, so the former row 1 now leads the list.
        TestServer.awaitMain(() -> adapter.getData().size() == 4);
        assertEquals("新询价单", ((RemindBean) adapter.getData().get(0)).getTitle());

        // chenjing's read and delete are her own: a colleague still has all five, unread
        TestServer.logIn(1002, "zhenghao", "zh123456");
        // Read right after switching accounts: the count is kept per account, so the earlier
        // marking left it at five.
        assertEquals(5, unread("systemMessage"));
        // Built directly rather than from the header; it must still load all five rows because the
        // deletion applied only to the other account.
        RemindActivity other = Robolectric.buildActivity(RemindActivity.class).setup().get();
        BaseQuickAdapter otherList = (BaseQuickAdapter) ((RecyclerView) other.findViewById(R.id.rv_remind)).getAdapter();
        TestServer.awaitMain(() -> otherList.getData().size() == 5);
    }

    /** xuqing's new-inquiry reminder 99106 names an inquiry that is gone (the server answers 100006, no data). */
    @Test
    public void aNewInquiryReminderWhoseInquiryIsGoneOpensNothing() {
        TestServer.logIn(1002, "xuqing", "xq123456");
        RemindActivity remind = Robolectric.buildActivity(RemindActivity.class).setup().get();
        RecyclerView list = remind.findViewById(R.id.rv_remind);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        TestServer.awaitMain(() -> adapter.getData().size() == 6);
        // Row 3 is the reminder whose inquiry no longer exists.
        assertEquals("70099", ((RemindBean) adapter.getData().get(3)).getReferId());
        TestServer.tapRow(list, 3);   // the inquiry that is gone: nothing opens
        TestServer.tapRow(list, 1);   // inquiry 70002 still opens
        // opened returns the first launch after both taps, so an inquiry screen here shows that
        // row 3 started nothing ahead of row 1.
        assertEquals(EnquiryDetailActivity.class.getName(), opened(remind));
        MessageSteps.settle();
        // Once pending work has settled no second launch may be queued, which also rules out a
        // late launch from row 3's reply.
        assertNull(shadowOf(remind).peekNextStartedActivity());
    }

    @Test
    public void officialMessagesListOpenAreMarkedReadAndCleared() {
        OfficialMsgActivity official = openFromHeader(R.id.layout_msg_office, OfficialMsgActivity.class);
        RecyclerView list = official.findViewById(R.id.rv_official_msg);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Two official messages load asynchronously, newest first.
        TestServer.awaitMain(() -> adapter.getData().size() == 2);
        assertEquals("夏季促销活动", ((OfficialMsgBean) adapter.getData().get(0)).getTitle());
        TestServer.awaitMain(() -> unread("officialMessage") == 0);

        TestServer.tapRow(list, 0);
        // Read without waiting, so the web screen must start directly on the tap with no server
        // round trip.
        Intent web = shadowOf(official).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra(MyWebViewActivity.EXTRA_URL);
        // The address is built from the message's html key and its title, and the title is
        // appended without percent-encoding, as the Chinese characters in the expected ending
        // show.
        assertTrue(url, url.endsWith("/message/detail.html?html=summer-sale&title=夏季促销活动"));
        // a title with "$" goes into the address as written
        TestServer.tapRow(list, 1);
        url = shadowOf(official).getNextStartedActivity().getStringExtra(MyWebViewActivity.EXTRA_URL);
        assertTrue(url, url.endsWith("/message/detail.html?html=terms-2024&title=服务协议更新：US$ 结算条款"));

        // The title bar's right-hand text is the clear-all entry and must be visible while
        // messages are listed.
        View clear = official.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(clear);
        // Clearing asks for confirmation in a popup, and its tv_delete item carries it out.
        MessageSteps.clickInPopup(R.id.tv_delete);
        TestServer.awaitMain(() -> "清空成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.awaitMain(() -> adapter.getData().isEmpty());
        // Asked of the server directly, so the clear is checked at the server and not only in the
        // adapter; it now answers 100006, the code it gives when there is no data.
        JSONObject after = MessageSteps.call("notification/MessageService/getOfficialMessageList.do", "{\"pageSize\":20,\"currentPage\":1}");
        assertEquals("100006", after.getString("code"));

        // chenjing's read and clear are her own: a colleague still has both, unread
        TestServer.logIn(1002, "zhenghao", "zh123456");
        // The colleague's official unread count is still 2, because neither the reading nor the
        // clearing crossed accounts.
        assertEquals(2, unread("officialMessage"));
        OfficialMsgActivity other = Robolectric.buildActivity(OfficialMsgActivity.class).setup().get();
        BaseQuickAdapter otherList = (BaseQuickAdapter) ((RecyclerView) other.findViewById(R.id.rv_official_msg)).getAdapter();
        TestServer.awaitMain(() -> otherList.getData().size() == 2);
    }
}
