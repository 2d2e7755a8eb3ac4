/*
 * Drives the company home page in Robolectric against the local test server, as a logged-in user
 * who has already loaded the home screen. The `@Before` method opens `CompanyPageActivity` and
 * waits for the company data to arrive. Each test then reads the screen through the shared
 * `activity` field and the `text`, `click` and `latestPopup` helpers. Navigation is checked by
 * taking the intent each tap started, and popups by taking the last one the application showed.
 */
package com.vellevan.laikeyi.view.company;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.book.view.ContactsResultActivity;
import com.vellevan.laikeyi.view.company.adapter.CompanyInfoAdapter;
import com.vellevan.laikeyi.view.company.view.CompanyPageActivity;
import com.vellevan.laikeyi.view.company.view.CompanyQRActivity;
import com.vellevan.laikeyi.view.coupon.view.CouponListActivity;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.view.product.ProductTestSupport;
import com.vellevan.laikeyi.view.product.view2.ProductListActivity;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;
import com.vellevan.laikeyi.widget.flowlayout.TagFlowLayout;
import com.vellevan.laikeyi.widget.popupwindow.ComingSoonPopUpWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company home page, its links, sharing it, its QR code and the VIP page, against the company
 * server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyPageTest {

    /**
     * Rebuilt before every test, so no test sees screen state left by another.
     */
    private CompanyPageActivity activity;

    @Before
    public void launch() {
        ProductTestSupport.logInAndLoadHome();
        // Robolectric's `setup()` carries the activity through create, start and resume, so its
        // data requests are already sent.
        activity = Robolectric.buildActivity(CompanyPageActivity.class).setup().get();
        // The company name is the sign that the server reply has been applied; without this wait,
        // assertions would race the load and could read empty views.
        TestServer.awaitMain(() -> text(R.id.tv_comp_name).length() > 0);
    }

    private String text(int id) {
        // Throws `ClassCastException` if the id names a view that is not a `TextView`.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // butterknife lets the next click through once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        // `getNextStartedActivity` removes the intent it returns, so each call yields the intent
        // this tap started, or null if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private PopupWindow latestPopup() {
        // Reads from the application, so it returns whichever popup was shown last, even one
        // opened by an earlier tap if this tap opened none.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void companyPageShowsTheCompanyAndLeadsToItsLinks() {
        assertEquals("杭州明辉照明科技有限公司", text(R.id.tv_comp_name));
        assertEquals("浙江省 杭州市", text(R.id.tv_comp_addr));
        assertEquals("5", text(R.id.tv_prod_num));
        assertEquals("2", text(R.id.tv_ticket_num)); // as 发放中 lists: 95005 is off the shelf, 95004 past its end
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tag1).getVisibility());
        assertEquals(7, ((TagFlowLayout) activity.findViewById(R.id.flowlayout)).getChildCount());
        CompanyInfoAdapter colleagues = (CompanyInfoAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(3, colleagues.getData().size());
        assertEquals("李娜", colleagues.getData().get(0).getRealName());
        // Taps the first colleague row; the tap starts the customer detail with that colleague's
        // id in the intent.
        TestServer.tapRow(activity.findViewById(R.id.recycler_view), 0);
        Intent colleague = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), colleague.getComponent().getClassName());
        CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class, colleague).setup().get();
        TestServer.awaitMain(() -> "李娜".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        detail.findViewById(R.id.ll_send_message).performClick();
        // `peekNextStartedActivity` leaves the intent in place, so the `getNextStartedActivity` on
        // the next line still finds it.
        TestServer.awaitMain(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The chat account is the colleague's user id followed by the `_lky` suffix.
        assertEquals("20002_lky", shadowOf(detail).getNextStartedActivity().getStringExtra("account"));

        // Each `click` consumes its own intent, so these checks do not see intents from earlier
        // taps.
        assertEquals(ProductListActivity.class.getName(), click(R.id.layout_product).getComponent().getClassName());
        assertEquals(CouponListActivity.class.getName(), click(R.id.layout_promotion).getComponent().getClassName());
        Intent book = click(R.id.tv_phone_book);
        assertEquals(ContactsResultActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("9999998", book.getStringExtra("typeId"));
        click(R.id.layout_product_notice);
        // This entry starts no screen, so the return value of `click` is ignored and the popup is
        // checked instead.
        assertTrue(latestPopup() instanceof ComingSoonPopUpWindow);
    }

    @Test
    public void sharingTheCompanyPageCopiesItsLinkAndLeadsToTheQrCode() {
        // The share button opens a popup of share targets, and rows are addressed by position: row
        // 4 copies the link and row 5 opens the QR screen, so reordering the targets breaks both
        // checks.
        click(R.id.iv_right);
        TestServer.tapRow(latestPopup().getContentView().findViewById(R.id.rv_share), 4);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The expected link is built from `TestServer.port()`, so it holds on whatever port the
        // test server takes.
        assertEquals("http://127.0.0.1:" + TestServer.port() + "/h5/3/company/home.html?companyId=1001&userId=20001&industryId=21",
                clipboard.getText().toString());

        // Sharing closes the popup, so it is opened again, and `latestPopup` now returns the new
        // one.
        click(R.id.iv_right);
        TestServer.tapRow(latestPopup().getContentView().findViewById(R.id.rv_share), 5);
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyQRActivity.class.getName(), qr.getComponent().getClassName());
        CompanyQRActivity qrScreen = Robolectric.buildActivity(CompanyQRActivity.class, qr).setup().get();
        // The QR screen loads the company name by itself, so the test waits for that rather than
        // reading it at once.
        TestServer.awaitMain(() -> "杭州明辉照明科技有限公司".equals(
                ((TextView) qrScreen.findViewById(R.id.tv_company_name)).getText().toString()));
    }

    @Test
    public void vipLevelOpensTheMembershipPage() {
        Intent next = click(R.id.iv_vip_level);
        assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());
        // Only the prefix is fixed; the assertion message shows the actual URL on failure.
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url")
                .startsWith("http://127.0.0.1:" + TestServer.port() + "/h5/3/membership/index.html?vipLevel=2&"));
    }
}
