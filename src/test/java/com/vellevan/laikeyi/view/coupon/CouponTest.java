/*
 * Checks the coupon screens in Robolectric against the local test server, logged in as a user of
 * company 1001. The list test finds each tab's `RecyclerView` through its fragment's `type`
 * argument. The detail test takes a coupon off the shelf and confirms it stays off after a reload.
 * The receivers test opens the receiver list from a coupon detail and drives each row's action
 * popup: message, call with a permission granted only for that step, and add as customer. The
 * static helpers lay out lists before reading rows, because row views exist only after a measure
 * and layout pass.
 */
package com.vellevan.laikeyi.view.coupon;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.coupon.adapter.CouponAdapter;
import com.vellevan.laikeyi.view.coupon.bean.CouponBean;
import com.vellevan.laikeyi.view.coupon.view.CouponDetailActivity;
import com.vellevan.laikeyi.view.coupon.view.CouponFragment;
import com.vellevan.laikeyi.view.coupon.view.CouponListActivity;
import com.vellevan.laikeyi.view.coupon.view.CouponPersonListActivity;
import com.vellevan.laikeyi.view.statistic.bean.StatisticVisitorBean.CustAccessListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.vellevan.laikeyi.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coupon jobs: issued and expired lists, a coupon's detail and taking it off the shelf,
 * its receivers and their actions, against the company server's replacement (seed-enquiry.json).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Before
    public void logIn() {
        // Every test starts from the same login, so coupon ownership and receivers follow the seed
        // data of company 1001.
        TestServer.logIn(1001, "zhangwei", "zw123456");
    }

    @Test
    public void listsIssuedAndExpiredCoupons() {
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        // Type 1 is the tab with issued coupons and type 0 the one with expired ones, as the
        // assertions below show.
        RecyclerView issued = tab(activity, 1);
        RecyclerView expired = tab(activity, 0);
        // Both tabs load on their own, so the test waits until each has one known coupon before
        // checking the rest.
        TestServer.awaitMain(() -> ids(issued).contains(95001) && ids(expired).contains(95004));
        assertTrue(ids(expired).contains(95005)); // taken off the shelf
        // A coupon past its end appears only under expired, never in both tabs.
        assertFalse(ids(issued).contains(95004));
        assertFalse(ids(issued).contains(95002)); // another company's

        // Without a measure and layout pass the list has bound no rows, so
        // `findViewHolderForAdapterPosition` would return null.
        layout(issued);
        // `ids` keeps adapter order, so its index is the adapter position of coupon 95001.
        View row = issued.findViewHolderForAdapterPosition(ids(issued).indexOf(95001)).itemView;
        assertEquals("满1000元可用", ((TextView) row.findViewById(R.id.tv_coupon_name)).getText().toString());
        assertEquals("已领取:3", ((TextView) row.findViewById(R.id.tv_got)).getText().toString());
    }

    @Test
    public void detailShowsTheCouponAndTakesItOffTheShelf() {
        CouponDetailActivity detail = openDetail(95003);
        // `openDetail` has already waited for the progress label, so the label can be compared at
        // once.
        assertEquals("领取进度 2%", text(detail, R.id.tv_progress));
        assertEquals("商品券·满300元可用", text(detail, R.id.tv_active_name));
        RecyclerView persons = detail.findViewById(R.id.person_recycler_view);
        // Receivers load after the detail, so the test waits for the single expected receiver; the
        // raw `BaseQuickAdapter` cast is needed to reach `getData`.
        TestServer.awaitMain(() -> persons.getAdapter().getItemCount() == 1
                && ((CustAccessListBean) ((com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter) persons
                .getAdapter()).getData().get(0)).getUserName().equals("孙悦"));
        assertEquals("下架", text(detail, R.id.tv_sold_out));

        // The label changes only after the server confirms, hence the wait on the label before
        // reading the toast.
        click(detail.findViewById(R.id.tv_sold_out));
        TestServer.awaitMain(() -> "已下架".equals(text(detail, R.id.tv_sold_out)));
        assertEquals("优惠券下架成功", ShadowToast.getTextOfLatestToast());
        // Once the coupon is off the shelf, the detail shows the `coupon_expire` view.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.coupon_expire).getVisibility());

        // A fresh detail screen reads the state from the server, which proves the change was
        // stored and not only shown.
        assertEquals("已下架", text(openDetail(95003), R.id.tv_sold_out));
    }

    @Test
    public void receiversWithTheirActions() {
        CouponDetailActivity detail = openDetail(95001);
        // `tv_all` opens the full receiver list; the intent is kept in `next` and reused later to
        // reopen that list.
        click(detail.findViewById(R.id.tv_all));
        Intent next = shadowOf(detail).getNextStartedActivity();
        CouponPersonListActivity list = Robolectric.buildActivity(CouponPersonListActivity.class, next).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        TestServer.awaitMain(() -> names(rv).size() == 3);
        // Rows are found by name, because the order of receivers is not fixed by the test.
        int sun = names(rv).indexOf("孙悦");

        // The row's more-button opens an action popup with message, call and add entries.
        clickChild(rv, sun, R.id.iv_more);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_message));
        // The wait peeks without consuming, so the next line can still take the intent and read
        // its account.
        TestServer.awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("40002_lky", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra("account"));

        // The call action is checked only after this permission is granted for company 1001.
        TestServer.post("test/grantPermission.do", "{\"compId\":1001,\"permission\":\"100505\"}");
        try {
            clickChild(rv, sun, R.id.iv_more);
            click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.iv_call));
            TestServer.awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertEquals("tel:13700000002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                    .getDataString());
        } finally {
            // The grant is withdrawn in `finally`, so it is undone even when an assertion above
            // fails.
            TestServer.post("test/grantPermission.do", "{\"compId\":1001,\"permission\":\"100505\",\"granted\":false}");
        }

        // add 吴静 (known by her enquiry and this coupon) as customer: the row gets the mark, and so it lists next time
        int wu = names(rv).indexOf("吴静");
        // `clickChild` lays out the list, so the row's view holder exists for the visibility check
        // below.
        clickChild(rv, wu, R.id.iv_more);
        // Before the add, the customer mark on this receiver's row is hidden.
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(wu).itemView.findViewById(R.id.iv_customer).getVisibility());
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_add));
        TestServer.awaitMain(() -> "客户添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list is laid out again so the row is rebound with the updated data before its mark
        // is read.
        layout(rv);
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(wu).itemView.findViewById(R.id.iv_customer).getVisibility());
        // Reopening from the same intent loads the receivers from the server again, showing the
        // customer flag was stored.
        CouponPersonListActivity reopened = Robolectric.buildActivity(CouponPersonListActivity.class, next).setup().get();
        RecyclerView rv2 = reopened.findViewById(R.id.recycler_view);
        TestServer.awaitMain(() -> names(rv2).size() == 3);
        assertEquals("1", ((CustAccessListBean) ((com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter) rv2
                .getAdapter()).getData().get(names(rv2).indexOf("吴静"))).getIsCompanyCust());

        layout(rv);
        // A tap on the row itself opens the customer detail, with the receiver's user id as the
        // int extra `id`.
        click(rv.findViewHolderForAdapterPosition(wu).itemView);
        Intent customer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(customer.getComponent().getClassName().endsWith("CustomerDetailActivity"));
        assertEquals(40004, customer.getIntExtra("id", 0));
    }

    /**
     * Finds the tab whose fragment was created with the given `type` argument, and fails with an
     * `AssertionError` naming the type if none matches.
     */
    static RecyclerView tab(CouponListActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no coupon tab of type " + type);
    }

    /**
     * Keeps adapter order, so an index in the result is also an adapter position.
     */
    static List<Integer> ids(RecyclerView rv) {
        List<Integer> ids = new ArrayList<>();
        for (CouponBean b : ((CouponAdapter) rv.getAdapter()).getData()) {
            ids.add(b.getCouponId());
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (Object b : ((com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter) rv.getAdapter()).getData()) {
            names.add(((CustAccessListBean) b).getUserName());
        }
        return names;
    }

    /**
     * Opens the detail as type 1 for the given coupon, and returns only after the progress label,
     * which appears once the coupon has loaded, is shown.
     */
    static CouponDetailActivity openDetail(int id) {
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class,
                new Intent().putExtra("type", 1).putExtra("coupon_id", id)).setup().get();
        TestServer.awaitMain(() -> text(detail, R.id.tv_progress).startsWith("领取进度"));
        return detail;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs (Butter Knife lets the next tap through only after that). */
    static void clickChild(RecyclerView rv, int position, int id) {
        layout(rv);
        click(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    /**
     * The width is fixed at 1080 and the height at most 1920, so only rows that fit within that
     * height get view holders; rows further down would still return null.
     */
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
    }
}
