/*
 * Robolectric tests of the message tab, the chat screen and its quick replies, run against
 * TestServer. Each test seeds server-side messages or logs in, builds HomeActivity or
 * ChatActivity, and then polls with TestServer.awaitMain until the UI, which loads asynchronously,
 * reaches the state it asserts. The private helpers read the recent-contact adapter's data, find
 * views by type or by visible text with a depth-first search, and check which activity was started
 * next. The server, EventBus registrations and stored preferences outlive a single test, which is
 * why the QR-code test has to close overlays left open by other Home instances.
 */
package com.vellevan.laikeyi.view.message;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.book.view.AddClientActivity;
import com.vellevan.laikeyi.view.book.view.AddressBookActivity;
import com.vellevan.laikeyi.view.home.view.HomeActivity;
import com.vellevan.laikeyi.view.message.view.ChatActivity;
import com.vellevan.laikeyi.view.message.view.MessageFragment;
import com.vellevan.laikeyi.view.message.view.ReplySettingActivity;
import com.vellevan.laikeyi.view.mine.view.MipcaCaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.vellevan.laikeyi.view.message.MessageSteps.click;
import static com.vellevan.laikeyi.TestServer.holder;
import static com.vellevan.laikeyi.view.message.MessageSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message tab, the IM chat and its quick replies. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Runs before every test, so each test can assume the server is reachable before it seeds
     * messages or logs in.
     */
    @Before
    public void startServer() {
        TestServer.start();
    }

    /**
     * Reads the adapter's backing list instead of the bound views, so the result covers rows that
     * are not laid out yet. The cast assumes rv_message always holds a BaseQuickAdapter of
     * RecentContact.
     */
    private static List<RecentContact> contacts(MessageFragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.rv_message);
        return ((BaseQuickAdapter<RecentContact, ?>) list.getAdapter()).getData();
    }

    /**
     * Linear scan by contact id that returns the data index, or -1 when the contact is absent.
     * Callers add 1 to get the adapter position because position 0 is the notice header: a contact
     * at data index 0 is bound at row 1.
     */
    private static int indexOf(MessageFragment tab, String contactId) {
        List<RecentContact> contacts = contacts(tab);
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getContactId().equals(contactId)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void messageTabShowsRecentChatsUnreadCountsAndNoticesAndDeletesAChatAfterConfirming() {
        // Two messages from the same customer before login, so the row must show the later text
        // and an unread count of 2.
        MessageSteps.customerSends("40002_lky", "20001_lky", "您好，想了解筒灯的价格");
        MessageSteps.customerSends("40002_lky", "20001_lky", "能发一份报价单吗？");
        // Login comes after seeding, so the recent-contact list that loads already holds the
        // seeded messages.
        TestServer.logIn(1001, "zhangwei", "zw123456");
        HomeActivity home = MessageSteps.home();
        MessageFragment tab = MessageSteps.openMessageTab(home);
        RecyclerView list = tab.getView().findViewById(R.id.rv_message);

        // The list fills asynchronously; the header is read only after the contact has arrived.
        TestServer.awaitMain(() -> indexOf(tab, "40002_lky") >= 0);
        View header = holder(list, 0).itemView;
        // The header's notice texts load separately from the contacts, so the test waits for the
        // content before it asserts the counts beside it.
        TestServer.awaitMain(() -> "询价单支持批量回复。".equals(text(header, R.id.tv_notice_content)));
        assertEquals("2", text(header, R.id.umv_notice_num));
        assertEquals("全新消息中心上线，欢迎体验。", text(header, R.id.tv_official_notice));
        assertEquals("1", text(header, R.id.umg_official_num));

        // The +1 skips the header row to reach the contact's row.
        View row = holder(list, indexOf(tab, "40002_lky") + 1).itemView;
        assertEquals("能发一份报价单吗？", text(row, R.id.tv_message));
        assertEquals("2", text(row, R.id.unread_number_tip));
        // The customer's name is filled in after the row is bound, so it needs its own wait.
        TestServer.awaitMain(() -> "孙悦".equals(text(row, R.id.tv_username)));

        // Opens the delete confirmation pop-up for this row without confirming it yet.
        click(row.findViewById(R.id.tv_delete));
        // While the pop-up is open another customer writes, so the list re-sorts (the IM stand-in
        // delivers at the staff's next log-in; a pull-to-refresh shows it): the tapped chat moves down.
        MessageSteps.customerSends("40001_lky", "20001_lky", "在吗？");
        TestServer.logIn(1001, "zhangwei", "zw123456");
        ((SpringView) tab.getView().findViewById(R.id.sv_message)).listener.onRefresh();
        // The test confirms only after the newer chat sorts first and the tapped one moves to
        // index 1. The checks below then prove that deletion follows the tapped contact and not
        // the row position the pop-up was opened on.
        TestServer.awaitMain(() -> indexOf(tab, "40001_lky") == 0 && indexOf(tab, "40002_lky") == 1);
        MessageSteps.clickInPopup(R.id.tv_delete);
        // Waits until either contact is gone, so a deletion of the wrong chat also ends the wait
        // and is caught by the asserts instead of a timeout.
        TestServer.awaitMain(() -> indexOf(tab, "40002_lky") < 0 || indexOf(tab, "40001_lky") < 0);
        assertEquals("the tapped chat is deleted", -1, indexOf(tab, "40002_lky"));
        assertEquals(0, indexOf(tab, "40001_lky"));
    }

    @Test
    public void chatOpenedFromARecentChatShowsTheCustomerAndSendsText() {
        MessageSteps.customerSends("40001_lky", "20001_lky", "订单什么时候发货？");
        TestServer.logIn(1001, "zhangwei", "zw123456");
        HomeActivity home = MessageSteps.home();
        MessageFragment tab = MessageSteps.openMessageTab(home);
        RecyclerView list = tab.getView().findViewById(R.id.rv_message);
        TestServer.awaitMain(() -> indexOf(tab, "40001_lky") >= 0);
        // The tap goes to layout_item inside the row, not to the row's itemView.
        click(holder(list, indexOf(tab, "40001_lky") + 1).itemView.findViewById(R.id.layout_item));
        ChatActivity chat = MessageSteps.next(home, ChatActivity.class);
        TestServer.awaitMain(() -> "赵磊".equals(text(chat.getWindow().getDecorView(), R.id.tv_title)));
        // The message list and the input belong to the embedded IM fragment, so they are found by
        // type inside its container instead of by id.
        ListView messages = find(chat.findViewById(R.id.message_fragment_container), ListView.class);
        TestServer.awaitMain(() -> messages.getCount() > 0);
        // The last ListView item is the newest message, here the customer's seeded text.
        assertEquals("订单什么时候发货？", ((com.netease.nimlib.sdk.msg.model.IMMessage) messages.getItemAtPosition(messages.getCount() - 1)).getContent());

        EditText input = find(chat.findViewById(R.id.message_fragment_container), EditText.class);
        input.setText("今天下午发货");
        click(button(chat.findViewById(R.id.message_fragment_container), "发送"));
        // Sending is asynchronous; the test waits until the last item is the text that was sent.
        TestServer.awaitMain(() -> "今天下午发货".equals(((com.netease.nimlib.sdk.msg.model.IMMessage)
                messages.getItemAtPosition(messages.getCount() - 1)).getContent()));
        // After a send, the input is cleared.
        assertEquals("", input.getText().toString());
        // the recent chats show the sent text, read
        TestServer.awaitMain(() -> indexOf(tab, "40001_lky") == 0 && "今天下午发货".equals(contacts(tab).get(0).getContent()));
        assertEquals(0, contacts(tab).get(0).getUnreadCount());
    }

    @Test
    public void quickRepliesComeFromTheServerAndAreSavedFromTheSettings() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
        // ChatActivity is built directly from an intent carrying the account and the P2P
        // customization, without going through the message tab.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("account", "40001_lky")
                .putExtra("customization", com.netease.nim.uikit.session.SessionHelper.getP2pCustomization())).setup().get();
        View panel = chat.findViewById(R.id.message_fragment_container);
        // Waits on the stored quick_reply_key preference rather than on the UI, because the
        // quick-reply panel is filled from that stored value.
        TestServer.awaitMain(() -> com.pelvalia.android.wxtlib.data.sp.SpUtils.getString("quick_reply_key").contains("您好，请问有什么可以帮您？"));
        click(button(panel, "快捷回复"));
        // Tapping a reply copies its text into the input; it does not send it.
        click(textView(panel, "您好，请问有什么可以帮您？"));
        assertEquals("您好，请问有什么可以帮您？", find(panel, EditText.class).getText().toString());

        click(button(panel, "快捷回复"));
        click(textView(panel, "设置快捷回复"));
        // The settings entry starts ReplySettingActivity for a result, and the captured intent is
        // used to build that screen as the system would.
        Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ReplySettingActivity.class.getName(), open.getComponent().getClassName());
        ReplySettingActivity settings = Robolectric.buildActivity(ReplySettingActivity.class, open).setup().get();
        EditText first = settings.findViewById(R.id.auto_replay_item1).findViewById(R.id.autoreplay_content);
        EditText second = settings.findViewById(R.id.auto_replay_item2).findViewById(R.id.autoreplay_content);
        assertEquals("您好，请问有什么可以帮您？", first.getText().toString());

        first.setText("新品已到货");
        // Puts the cursor at the end so the insert below is appended where typing would add it.
        first.setSelection(first.length());
        first.getText().insert(first.length(), "\uD83D\uDE00");   // a pasted emoji is refused
        assertEquals("新品已到货", first.getText().toString());
        // A blank second reply; after saving it is replaced by auto_replay_default_2, which is
        // checked both in the field and on the server.
        second.setText("  ");
        click(settings.findViewById(R.id.auto_btn_save));
        // Saving is asynchronous and the screen finishes once it succeeds.
        TestServer.awaitMain(settings::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The settings screen sets result code 200, and the same code is handed back to the chat
        // below.
        assertEquals(200, shadowOf(settings).getResultCode());
        String defaultReply = settings.getString(R.string.auto_replay_default_2);
        assertEquals(defaultReply, second.getText().toString());
        // Reads the saved replies back through the app's own session to prove they reached the
        // server.
        com.alibaba.fastjson.JSONObject saved = MessageSteps.call("im/QucikReplyService/loadUserQuickReply.do", "{}").getJSONObject("data");
        assertEquals("新品已到货", saved.getString("textContent1"));
        assertEquals(defaultReply, saved.getString("textContent2"));

        // Returns the settings result to ChatActivity; settle lets the chat refresh its
        // quick-reply panel, whose first child must now show the new first reply.
        shadowOf(chat).receiveResult(open, 200, null);
        MessageSteps.settle();
        // This is the IM library's MessageFragment, not the tab class with the same simple name,
        // fetched to reach its input panel.
        com.netease.nim.uikit.business.session.fragment.MessageFragment im = (com.netease.nim.uikit.business.session.fragment.MessageFragment)
                chat.getSupportFragmentManager().findFragmentById(R.id.message_fragment_container);
        assertEquals("新品已到货", ((TextView) im.inputPanel.fastView.getChildAt(0)).getText().toString());
    }

    @Test
    public void plusMenuAndBookIconOpenScanAddClientQrCodeAndAddressBook() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
        HomeActivity home = MessageSteps.home();
        MessageFragment tab = MessageSteps.openMessageTab(home);
        Application app = RuntimeEnvironment.getApplication();
        // Camera permission is granted up front, so the scan entry starts the capture screen
        // directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        // The plus menu is tapped again before each choice, so each clickInPopup acts on a pop-up
        // that was just opened.
        click(tab.getView().findViewById(R.id.iv_right));
        MessageSteps.clickInPopup(R.id.layout_scan);
        assertStarted(home, MipcaCaptureActivity.class);
        click(tab.getView().findViewById(R.id.iv_right));
        MessageSteps.clickInPopup(R.id.layout_add_client);
        assertStarted(home, AddClientActivity.class);
        click(tab.getView().findViewById(R.id.iv_right));
        MessageSteps.clickInPopup(R.id.layout_qrcode);
        // The QR code appears as an overlay on Home (bg_blur_view), not as a new activity.
        assertEquals(View.VISIBLE, home.findViewById(R.id.bg_blur_view).getVisibility());
        // Every Home still on EventBus (earlier tests' too) shows the code: close each, as a user would.
        for (Object subscriber : subscribers()) {
            if (subscriber instanceof HomeActivity && ((HomeActivity) subscriber).findViewById(R.id.bg_blur_view).getVisibility() == View.VISIBLE) {
                click(((HomeActivity) subscriber).findViewById(R.id.iv_close));
            }
        }
        assertEquals(View.GONE, home.findViewById(R.id.bg_blur_view).getVisibility());
        // iv_right02 is the second icon in the title bar; it starts the address book.
        click(tab.getView().findViewById(R.id.iv_right02));
        assertStarted(home, AddressBookActivity.class);
    }

    /**
     * Reads EventBus's private typesBySubscriber map from the default instance through reflection
     * and copies its keys into a new set, so the loop in the QR-code test does not iterate the
     * live map while its clicks run. A missing field surfaces as IllegalStateException.
     */
    private static java.util.Set<Object> subscribers() {
        try {
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            return new java.util.HashSet<>(((java.util.Map<Object, ?>) field.get(org.greenrobot.eventbus.EventBus.getDefault())).keySet());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until some activity was started, then consumes that intent with
     * getNextStartedActivity, so a later call sees only starts that happen afterwards.
     */
    private static void assertStarted(Activity from, Class<?> type) {
        TestServer.awaitMain(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Pre-order depth-first search that returns the first view of the type, the root included, or
     * null. Visibility is not checked.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Like find, but matches the exact text and only views that are shown, so hidden views
     * carrying the same label are skipped. Subclasses of TextView such as Button match as well.
     */
    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException if the first shown view with that text is not a Button.
     */
    private static Button button(View root, String text) {
        return (Button) textView(root, text);
    }
}
