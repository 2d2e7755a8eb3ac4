/*
 * Robolectric tests for HomeActivity. They cover the dashboard rows and the screens they open, the
 * session refresh and Mine tab, the app-update dialog in forced, failed and optional forms, the
 * service-expiry warning, being logged out by another device, the back key with the QR overlay,
 * and IM custom notifications. The test server is started once for the class, and every test goes
 * through openHome, which logs in and waits for the dashboard. Tests that publish an app version
 * withdraw it in a finally block; otherwise every later openHome would show the update dialog.
 * Dashboard rows are found by their HomePageBean item type, and row child clicks call the
 * adapter's listener directly.
 */
package com.vellevan.laikeyi.view.home;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.impl.MsgServiceImpl;
import com.netease.nimlib.impl.NimCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.view.company.view.CompanyPageActivity;
import com.vellevan.laikeyi.view.customer.view.CustomerRecommendActivity;
import com.vellevan.laikeyi.view.enquiry.view.EnquiryDetailActivity;
import com.vellevan.laikeyi.view.enquiry.view.EnquiryListActivity;
import com.vellevan.laikeyi.view.evaluation.view.activity.EvaluationListActivity;
import com.vellevan.laikeyi.view.home.bean.HomePageBean;
import com.vellevan.laikeyi.view.home.bean.IntegrationBean;
import com.vellevan.laikeyi.view.home.view.HomeActivity;
import com.vellevan.laikeyi.view.login.view.LoginActivity;
import com.vellevan.laikeyi.view.mine.view.MineFragment;
import com.vellevan.laikeyi.view.order.orderlist.view.OrderHomeActivity;
import com.vellevan.laikeyi.view.product.view2.ProductListActivity;
import com.vellevan.laikeyi.view.question.view.QuestionDetailActivity;
import com.vellevan.laikeyi.view.question.view.QuestionListHomeActivity;
import com.vellevan.laikeyi.view.remind.view.RemindActivity;
import com.vellevan.laikeyi.widget.dialog.UpdateDialog;
import com.vellevan.laikeyi.widget.dialog.VipServiceExpiriedDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home shell's jobs, from log-in through HomeActivity, against the company server's
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The company name of company 1001; seeing it in tv_company_name is the sign that the
     * dashboard has loaded.
     */
    private static final String COMPANY = "杭州明辉照明科技有限公司";

    @BeforeClass
    public static void startServer() {
        // Runs once before any test in the class, so the server and its state are shared by all of
        // them.
        TestServer.start();
    }

    /** Logs zhangwei in (company 1001, 30 service days left) and opens Home until the dashboard shows. */
    private static HomeActivity openHome() {
        // The login runs on every openHome, so each test starts with a fresh session and
        // dashboard.
        TestServer.logIn(1001, "zhangwei", "zw123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // text(Activity, int) returns null while the view is missing, so this poll doesn't throw
        // during setup.
        TestServer.awaitMain(() -> COMPANY.equals(text(home, R.id.tv_company_name)));
        return home;
    }

    @Test
    public void dashboardShowsTheCompanyAndEachRowOpensItsScreen() {
        HomeActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Each dashboard section is one adapter row identified by its item type, and getContent is
        // cast to that section's bean; 101002 holds the unread counts.
        IntegrationBean.ReadCountInfoBean counts = (IntegrationBean.ReadCountInfoBean) item(adapter, 101002).getContent();
        assertTrue(counts.getInquiryCount() > 0);   // company 1001 has unread enquiries
        IntegrationBean.ProductCountsBean products = (IntegrationBean.ProductCountsBean) item(adapter, 101001).getContent();
        assertTrue(products.getTotalProducts() > 0);
        assertEquals(2, ((IntegrationBean.SystemMessageBean) item(adapter, 101006).getContent()).getMessageList().size());
        IntegrationBean.QuestionListBean question = (IntegrationBean.QuestionListBean) item(adapter, 101005).getContent();
        // Row 101005 holds a question whose category name is 产品选型.
        assertEquals("产品选型", question.getCatTypeName());

        home.findViewById(R.id.tv_company_name).performClick();
        // Each assertOpened takes the started intent off the shadow, so the next check sees only
        // what the next tap opened.
        assertOpened(home, CompanyPageActivity.class);
        home.findViewById(R.id.iv_order).performClick();
        assertOpened(home, OrderHomeActivity.class);
        home.findViewById(R.id.iv_evaluation).performClick();
        assertOpened(home, EvaluationListActivity.class);
        home.findViewById(R.id.iv_ask_price).performClick();
        assertOpened(home, EnquiryListActivity.class);
        // Taps inside rows go through childClick, which needs no laid-out view holder.
        childClick(home, adapter, 101002, R.id.layout_order);
        assertOpened(home, OrderHomeActivity.class);
        childClick(home, adapter, 101002, R.id.layout_evaluation);
        assertOpened(home, EvaluationListActivity.class);
        childClick(home, adapter, 101002, R.id.layout_ask_price);
        assertOpened(home, EnquiryListActivity.class);
        childClick(home, adapter, 101001, R.id.tv_go_prods);
        assertOpened(home, ProductListActivity.class);
        childClick(home, adapter, 101003, R.id.tv_more_recommend);
        assertOpened(home, CustomerRecommendActivity.class);
        childClick(home, adapter, 101007, R.id.tv_interact_more);
        assertOpened(home, QuestionListHomeActivity.class);
        // Whole-row taps are made on the row's adapter position, found by its item type.
        TestServer.tapRow(list, position(adapter, 101006));
        assertOpened(home, RemindActivity.class);
        TestServer.tapRow(list, position(adapter, 101005));
        assertOpened(home, QuestionDetailActivity.class);

        // Pull to refresh loads the dashboard again from the server.
        ((TextView) home.findViewById(R.id.tv_company_name)).setText("");
        ((SpringView) home.findViewById(R.id.spring_view)).listener.onRefresh();
        // The name was cleared first, so it can only match again if the refresh set it. The
        // refresh listener is called directly instead of simulating a pull.
        TestServer.awaitMain(() -> COMPANY.equals(text(home, R.id.tv_company_name)));
    }

    @Test
    public void openingHomeRefreshesTheSessionAndShowsTheUnreadDot() {
        HomeActivity home = openHome();
        UserInfoCache session = UserInfoCache.getInstance();
        // The user and company info are filled in asynchronously after Home opens, so both are
        // awaited before the name is read.
        TestServer.awaitMain(() -> session.getUserBean() != null && session.getCompanyInfo() != null);
        assertEquals(COMPANY, session.getCompanyInfo().getCompanyName());
        // The refreshed account is what the Mine tab shows.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tablayout_common)).getChildAt(0);
        // The tab layout's first child holds one view per tab; index 3 is the Mine tab.
        tabs.getChildAt(3).performClick();
        // The fragment and its view appear only after the tab switch is processed, so both are
        // awaited.
        TestServer.awaitMain(() -> fragment(home, MineFragment.class) != null && fragment(home, MineFragment.class).getView() != null);
        assertEquals("张伟", text(fragment(home, MineFragment.class).getView(), R.id.tv_user_name));
        // Company 1001 has unread system messages, so tab 2 shows its dot.
        View dot = tabs.getChildAt(2).findViewWithTag("wxtlib_tab_dot");
        // The dot is located by its view tag on tab 2 and may show after the unread count arrives.
        TestServer.awaitMain(() -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void forcedUpdateDownloadsAndInstallsAfterTheUnknownSourcesStep() {
        // Publishes version 9.9 with upgradeType "1"; the dialog that follows hides its "remind me
        // later" option.
        TestServer.post("test/publishAppVersion.do", "{\"appVersion\":\"9.9\",\"appRemarks\":\"<p>修复问题</p>\",\"upgradeType\":\"1\"}");
        try {
            HomeActivity home = openHome();
            TestServer.awaitMain(() -> fragment(home, UpdateDialog.class) != null);
            View dialog = fragment(home, UpdateDialog.class).getView();
            assertEquals("版本号V9.9", ((TextView) dialog.findViewById(R.id.tv_version_code)).getText().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.tv_remindme_letter).getVisibility());

            // Tapping update on a forced update first asks for the unknown-sources setting,
            // started for a result.
            dialog.findViewById(R.id.tv_update).performClick();
            TestServer.awaitMain(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
            Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

            // Allows installs and then returns RESULT_OK from the settings step; only then is the
            // install intent with the APK MIME type started.
            shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
            Intent install = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // A non-empty apk/app.apk under the files directory shows that the download finished
            // before installing.
            assertTrue(new File(home.getFilesDir(), "apk/app.apk").length() > 0);
        } finally {
            // Withdraws 9.9 even when an assertion failed, so the next openHome shows no update
            // dialog.
            TestServer.post("test/publishAppVersion.do", "{\"appVersion\":\"9.9\",\"withdraw\":true}");
        }
    }

    @Test
    public void forcedUpdateWhosePackageIsNoLongerServedSaysTheDownloadFailed() {
        TestServer.post("test/publishAppVersion.do", "{\"appVersion\":\"9.7\",\"appRemarks\":\"<p>修复问题</p>\",\"upgradeType\":\"1\"}");
        try {
            HomeActivity home = openHome();
            TestServer.awaitMain(() -> fragment(home, UpdateDialog.class) != null);
            // The version is withdrawn while the dialog shows: its package answers 404.
            TestServer.post("test/publishAppVersion.do", "{\"appVersion\":\"9.7\",\"withdraw\":true}");
            // The update is tapped after the withdrawal, so the package download receives the 404.
            fragment(home, UpdateDialog.class).getView().findViewById(R.id.tv_update).performClick();
            // Waits for either result so that a wrong install step ends the wait at once; the two
            // assertions then check which one happened.
            TestServer.awaitMain(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())
                    || shadowOf(home).peekNextStartedActivityForResult() != null);
            assertNull("no install step after a failed download", shadowOf(home).peekNextStartedActivityForResult());
            assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            TestServer.post("test/publishAppVersion.do", "{\"appVersion\":\"9.7\",\"withdraw\":true}");
        }
    }

    @Test
    public void optionalUpdateCanBePutOff() {
        // upgradeType "0" publishes an optional update, whose dialog shows the "later" view.
        TestServer.post("test/publishAppVersion.do", "{\"appVersion\":\"9.8\",\"appRemarks\":\"<p>新功能</p>\",\"upgradeType\":\"0\"}");
        try {
            HomeActivity home = openHome();
            TestServer.awaitMain(() -> fragment(home, UpdateDialog.class) != null);
            View later = fragment(home, UpdateDialog.class).getView().findViewById(R.id.tv_remindme_letter);
            assertEquals(View.VISIBLE, later.getVisibility());
            later.performClick();
            // Tapping later removes the dialog fragment, and nothing is started.
            TestServer.awaitMain(() -> fragment(home, UpdateDialog.class) == null);
            assertNull(shadowOf(home).getNextStartedActivity());
        } finally {
            TestServer.post("test/publishAppVersion.do", "{\"appVersion\":\"9.8\",\"withdraw\":true}");
        }
    }

    @Test
    public void serviceDaysLeftShowTheExpiryWarning() {
        HomeActivity home = openHome();
        // The server grants company 1001 thirty days, which openHome has already stored in
        // UserCache.
        assertEquals("30", UserCache.getVipExpireDays());
        TestServer.awaitMain(() -> fragment(home, VipServiceExpiriedDialog.class) != null);
        String content = text(fragment(home, VipServiceExpiriedDialog.class).getView(), R.id.tv_content);
        // The message is passed to assertTrue, so a failure prints the warning text that was
        // shown.
        assertTrue(content, content.contains("30天"));
    }

    @Test
    public void loggedInElsewhereReturnsToLogin() {
        HomeActivity home = openHome();
        // Simulates the IM service logging this session out from another device.
        NimCore.get().kickOut();
        TestServer.awaitMain(() -> "您的帐号正在其他设备登录，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The login screen may be started from the application context or from the activity, so
        // both shadows are checked.
        if (next == null) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so the login screen replaces the whole task and
        // leaves no Home behind it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void qrCardFromMineClosesOnBackAndBackAgainAsksToExit() {
        HomeActivity home = openHome();
        // The Mine tab's QR icon needs the QR code from the refreshed account, so the test waits
        // for it first.
        TestServer.awaitMain(() -> UserInfoCache.getInstance().getUserBean().getQrCodeXml() != null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tablayout_common)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        TestServer.awaitMain(() -> fragment(home, MineFragment.class) != null
                && fragment(home, MineFragment.class).getView().findViewById(R.id.iv_qr_code) != null);
        fragment(home, MineFragment.class).getView().findViewById(R.id.iv_qr_code).performClick();
        View overlay = home.findViewById(R.id.bg_blur_view);
        // Tapping the QR icon shows the blur overlay on Home.
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // The first back only closes the overlay. The second, with nothing open, shows the
        // press-again-to-exit toast.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, overlay.getVisibility());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出星云企业端", ShadowToast.getTextOfLatestToast());
        // A second back within 2 s calls System.exit(0), which a test can't survive.
    }

    @Test
    public void imCustomNotificationBecomesANotificationThatOpensItsScreen() throws Exception {
        openHome();
        ((MsgServiceImpl) NIMClient.getService(MsgService.class)).receiveCustomNotification(
                "{\"alert\":{\"title\":\"新询价\",\"body\":\"孙悦 发来询价\"},"
                        + "\"extData\":{\"cat\":\"INQUIRY\",\"subCat\":\"INQUIRY_NEW\",\"referId\":\"70001\"}}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The IM custom notification is turned into exactly one system notification, titled with
        // alert.title.
        TestServer.awaitMain(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新询价", shadowOf(notification).getContentTitle().toString());

        // Sending the content intent opens EnquiryDetailActivity with the string referId 70001
        // passed as the int extra "id".
        notification.contentIntent.send();
        TestServer.awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EnquiryDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(70001, open.getIntExtra("id", 0));
    }

    // ---- helpers ----

    private static String text(Activity activity, int id) {
        // Returns null when the view is missing, which lets polls run before the layout exists.
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static String text(View root, int id) {
        // Used on fragment views, which are always present by the time this is called.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int position(BaseQuickAdapter adapter, int itemType) {
        // Returns the first row whose item type matches. With no such row, it throws
        // AssertionError so the test fails with that type in the message.
        List<?> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (((HomePageBean) data.get(i)).getItemType() == itemType) {
                return i;
            }
        }
        throw new AssertionError("no row of type " + itemType);
    }

    private static HomePageBean item(BaseQuickAdapter adapter, int itemType) {
        // Reuses position, so a missing type fails the same way.
        return (HomePageBean) adapter.getData().get(position(adapter, itemType));
    }

    private static void childClick(Activity home, BaseQuickAdapter adapter, int itemType, int viewId) {
        // The listener receives a new View whose only set property is the id, together with the
        // row's position, so the row needs no layout.
        View view = new View(home);
        view.setId(viewId);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, view, position(adapter, itemType));
    }

    private static void assertOpened(Activity home, Class<?> screen) {
        // Also lets Butter Knife's click debouncing (one click per main-looper turn) re-enable clicks.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the shadow, so each expected screen is
        // checked against a single tap.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing opened, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        // Searches the activity's support fragment manager, so dialogs shown as fragments, such as
        // UpdateDialog, are found too. Returns the first instance of the type, or null when there
        // is none, which lets polls wait for a fragment to appear or go away.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }
}
