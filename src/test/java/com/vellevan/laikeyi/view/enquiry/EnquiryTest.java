/*
 * Robolectric tests that drive the enquiry screens against TestServer, logged in as company 1001.
 * They cover the list by date range and urgent filter, ignoring an enquiry or moving it into the
 * pool, clearing the pool, the detail's contact actions and the call gate. Loads finish
 * asynchronously, so every test builds a real activity and then polls with TestServer.awaitMain
 * until the adapter data shows the server's answer. Helpers read enquiry ids from the
 * EnquiryListAdapter data and give the list a fixed layout so view holders exist before a tap.
 * Server state carries across screens: an ignored, pooled or cleared enquiry changes what the next
 * screen loads.
 */
package com.vellevan.laikeyi.view.enquiry;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.enquiry.adapter.EnquiryListAdapter;
import com.vellevan.laikeyi.view.enquiry.bean.EnquiryBean;
import com.vellevan.laikeyi.view.enquiry.view.EnquiryDetailActivity;
import com.vellevan.laikeyi.view.enquiry.view.EnquiryListActivity;
import com.vellevan.laikeyi.view.enquiry.view.MyEnquiryActivity;
import com.vellevan.laikeyi.widget.MemberLevelDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.vellevan.laikeyi.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Enquiry jobs: the list by date and filter, ignore / add to the pool, the pool, the
 * detail with its reply actions, against the company server's replacement (seed-enquiry.json).
 */
@RunWith(RobolectricTestRunner.class)
public class EnquiryTest {

    @Before
    public void logIn() {
        // Runs before every test, so each screen is opened with this user of company 1001 logged
        // in.
        TestServer.logIn(1001, "zhangwei", "zw123456");
    }

    @Test
    public void listByDateAndFilterMarksRead() {
        EnquiryListActivity list = Robolectric.buildActivity(EnquiryListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // The screen's first load answers later than setup() returns, so the test waits for 70001
        // before asserting what the default range leaves out.
        TestServer.awaitMain(() -> ids(rv).contains(70001));
        assertFalse(ids(rv).contains(70004)); // three days old: not today's
        assertFalse(ids(rv).contains(70002)); // another company's

        // Widening the range to the week brings in 70004, which is three days old.
        click(list.findViewById(R.id.tv_week));
        TestServer.awaitMain(() -> ids(rv).contains(70004));
        click(list.findViewById(R.id.tv_others));
        // Row 1 of the range popup's list is the three-month option; the label on tv_others then
        // takes the chosen text, as the next assertion checks.
        clickItem(popupRecycler(), 1); // 近3月
        TestServer.awaitMain(() -> ids(rv).contains(70005));
        assertEquals("近3月", ((TextView) list.findViewById(R.id.tv_others)).getText().toString());

        // 筛选: 加急 only
        click(list.findViewById(R.id.iv_filter));
        // The filter popup is the most recently shown PopupWindow; row 1 of its list is picked and
        // tv_sure confirms it.
        PopupWindow filter = latestPopup();
        clickItem(filter.getContentView().findViewById(R.id.recycler_view), 1);
        click(filter.getContentView().findViewById(R.id.tv_sure));
        // The disappearance of 70004 is the sign that the filtered reload has arrived; only then
        // are the remaining beans checked for urgent "1".
        TestServer.awaitMain(() -> !ids(rv).contains(70004));
        for (EnquiryBean bean : beans(rv)) {
            assertEquals("1", bean.getUrgent());
        }
        assertTrue(ids(rv).contains(70001));

        // opening the list marked them read: a pull-to-refresh shows no unread mark
        list.onRefresh();
        // After the refresh, the first bean must carry isRead 1. A layout pass is needed before
        // getChildAt(0) returns a row whose iv_read can be checked.
        TestServer.awaitMain(() -> !beans(rv).isEmpty() && beans(rv).get(0).getIsRead() == 1);
        layout(rv);
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.iv_read).getVisibility());
    }

    @Test
    public void ignoreOrAddToPoolTakesTheRowOut() {
        EnquiryListActivity list = Robolectric.buildActivity(EnquiryListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Uses clickUntil rather than a single click, because the screen's own first load could
        // answer later and replace the month result.
        clickUntil(list.findViewById(R.id.tv_month), () -> ids(rv).contains(70009) && ids(rv).contains(70010));

        // indexOf over ids gives the adapter position of 70009. Its iv_more opens a popup that
        // holds both tv_ignore and tv_add.
        clickChild(rv, ids(rv).indexOf(70009), R.id.iv_more);
        click(latestPopup().getContentView().findViewById(R.id.tv_ignore));
        TestServer.awaitMain(() -> !ids(rv).contains(70009));
        // The toast confirms the server accepted the ignore, not just that the row left the local
        // list.
        TestServer.awaitMain(() -> "忽略询价成功".equals(ShadowToast.getTextOfLatestToast()));

        clickChild(rv, ids(rv).indexOf(70010), R.id.iv_more);
        click(latestPopup().getContentView().findViewById(R.id.tv_add));
        TestServer.awaitMain(() -> !ids(rv).contains(70010));
        TestServer.awaitMain(() -> "加入询价池成功".equals(ShadowToast.getTextOfLatestToast()));

        // the pool (询价池, the title's right text) now holds it
        click(list.findViewById(R.id.tv_right));
        // tv_right starts MyEnquiryActivity; building the pool from the captured intent gives it
        // the same extras the list sent.
        Intent next = shadowOf(list).getNextStartedActivity();
        MyEnquiryActivity pool = Robolectric.buildActivity(MyEnquiryActivity.class, next).setup().get();
        RecyclerView poolRv = pool.findViewById(R.id.recycler_view);
        clickUntil(pool.findViewById(R.id.tv_month), () -> ids(poolRv).contains(70010));
        // An ignored enquiry must not have gone into the pool.
        assertFalse(ids(poolRv).contains(70009));
    }

    @Test
    public void poolListsIgnoresAndClearsAll() {
        MyEnquiryActivity pool = Robolectric.buildActivity(MyEnquiryActivity.class).setup().get();
        RecyclerView rv = pool.findViewById(R.id.recycler_view);
        // The seeded pool holds both 70007 and 70008 before anything is changed.
        TestServer.awaitMain(() -> ids(rv).contains(70007) && ids(rv).contains(70008));

        // Ignoring from the pool uses the same iv_more popup and toast as the list.
        clickChild(rv, ids(rv).indexOf(70008), R.id.iv_more);
        click(latestPopup().getContentView().findViewById(R.id.tv_ignore));
        TestServer.awaitMain(() -> !ids(rv).contains(70008));
        TestServer.awaitMain(() -> "忽略询价成功".equals(ShadowToast.getTextOfLatestToast()));

        click(pool.findViewById(R.id.tv_right)); // 清空
        // Clearing first shows a confirmation popup; nothing is cleared until tv_delete is tapped.
        View confirm = latestPopup().getContentView();
        assertEquals("确认清空询价池", ((TextView) confirm.findViewById(R.id.tv_delete_msg)).getText().toString());
        click(confirm.findViewById(R.id.tv_delete));
        TestServer.awaitMain(() -> "清空询价池成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checked only after the success toast, so an empty adapter here means the clear was
        // applied.
        assertTrue(ids(rv).isEmpty());

        // cleared from the pool, 70007 is back in the enquiry list; the ignored 70008 is not
        EnquiryListActivity list = Robolectric.buildActivity(EnquiryListActivity.class).setup().get();
        RecyclerView listRv = list.findViewById(R.id.recycler_view);
        // A new list screen loads from the server again, so it shows what clearing the pool
        // returned to the list.
        TestServer.awaitMain(() -> ids(listRv).contains(70007));
        assertFalse(ids(listRv).contains(70008));
    }

    @Test
    public void detailShowsAndReplies() {
        // Grants permission 100505 to company 1001 for this test only; the finally block posts
        // granted false, so later tests run without it.
        TestServer.post("test/grantPermission.do", "{\"compId\":1001,\"permission\":\"100505\"}");
        try {
            EnquiryDetailActivity detail = openDetail(70001);
            assertEquals("采购数量： 300", text(detail, R.id.tv_num));
            assertEquals("明辉 LED 面板灯 600x600", text(detail, R.id.tv_prod_name));
            assertEquals("孙悦", text(detail, R.id.tv_user_name));
            // iv_reply is hidden while the enquiry has no reply recorded.
            assertEquals(View.GONE, detail.findViewById(R.id.iv_reply).getVisibility());

            click(detail.findViewById(R.id.tv_call));
            // The dial intent may start after a main-looper step, so the test waits for a pending
            // start on the application shadow before taking it.
            TestServer.awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:13700000002", dial.getDataString());

            click(detail.findViewById(R.id.ll_send_message));
            Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The chat start carries the enquirer's IM account in the "account" extra.
            assertEquals("40002_lky", chat.getStringExtra("account"));

            click(detail.findViewById(R.id.layout_product));
            Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(product.getComponent().getClassName().endsWith("MyWebViewActivity"));

            // the call and the chat marked it replied
            EnquiryDetailActivity again = openDetail(70001);
            // Reopening the detail reloads it, so the visible iv_reply reflects what the server
            // recorded after the call and chat.
            assertEquals(View.VISIBLE, again.findViewById(R.id.iv_reply).getVisibility());

            // add the enquirer as customer: the button turns 已添加, and so it opens next time
            assertTrue(again.findViewById(R.id.ll_add_customer).isEnabled());
            click(again.findViewById(R.id.ll_add_customer));
            TestServer.awaitMain(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
            // The button is disabled once the add succeeds. The reopened detail then reads 已添加
            // from the server.
            assertFalse(again.findViewById(R.id.ll_add_customer).isEnabled());
            assertEquals("已添加", text(openDetail(70001), R.id.tv_customer_status));
        } finally {
            TestServer.post("test/grantPermission.do", "{\"compId\":1001,\"permission\":\"100505\",\"granted\":false}");
        }
    }

    @Test
    public void callWithoutMembershipShowsLevelDialogAndDoesNotDial() {
        // This test does not grant permission 100505. Calling from 70004's detail shows
        // MemberLevelDialog instead of dialing.
        EnquiryDetailActivity detail = openDetail(70004);
        click(detail.findViewById(R.id.tv_call));
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof MemberLevelDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // peek leaves any pending intent in place; null proves no dial was started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    static EnquiryDetailActivity openDetail(int id) {
        // The enquiry id goes in the int extra "id". The helper returns only after tv_num starts
        // with 采购数量, which shows the detail has loaded.
        EnquiryDetailActivity detail = Robolectric.buildActivity(EnquiryDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        TestServer.awaitMain(() -> text(detail, R.id.tv_num).startsWith("采购数量"));
        return detail;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view inside a row of a recycler view. */
    /** The screen's own first load may answer after the click's: clicks again (each second) until the list shows. */
    static void clickUntil(View view, java.util.function.BooleanSupplier shown) {
        // A one-element array lets the lambda update the time of the last click. It starts at 0,
        // so the first poll clicks at once; later polls click again only after more than 1000 ms
        // have passed, and every poll returns the shown check.
        long[] clicked = {0};
        TestServer.awaitMain(() -> {
            if (System.currentTimeMillis() - clicked[0] > 1000) {
                clicked[0] = System.currentTimeMillis();
                click(view);
            }
            return shown.getAsBoolean();
        });
    }

    static void clickChild(RecyclerView rv, int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out, so
        // the list is laid out before its row is looked up.
        layout(rv);
        click(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    static void layout(RecyclerView rv) {
        // Width is exactly 1080 and height at most 1920, so only rows fitting in that height get
        // view holders to tap.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
    }

    /** A tap, then the main looper runs (Butter Knife lets the next tap through only after that). */
    static List<EnquiryBean> beans(RecyclerView rv) {
        // Used for both the enquiry list and the pool, so both are cast to EnquiryListAdapter.
        return ((EnquiryListAdapter) rv.getAdapter()).getData();
    }

    static List<Integer> ids(RecyclerView rv) {
        // The ids keep adapter order, so ids(rv).indexOf(id) is that enquiry's adapter position.
        List<Integer> ids = new ArrayList<>();
        for (EnquiryBean b : beans(rv)) {
            ids.add(b.getInquiryId());
        }
        return ids;
    }

    static PopupWindow latestPopup() {
        // Returns the most recently shown PopupWindow, so it must be called right after the tap
        // that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static RecyclerView popupRecycler() {
        return latestPopup().getContentView().findViewById(R.id.recycler_view);
    }

    /** Taps a row of a recycler view (lays it out first). */
    static void clickItem(RecyclerView rv, int position) {
        layout(rv);
        // Taps the whole row view, unlike clickChild, which taps a view inside the row.
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }
}
