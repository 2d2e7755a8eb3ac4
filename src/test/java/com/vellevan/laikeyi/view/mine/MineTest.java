/*
 * Tests of the "我的" tab and the settings screens. After logging in through MineSteps, the first
 * test reads the tab's adapter rows and compares their descriptions with server values, then taps
 * each row and checks which screen starts. The second test flips the notification switch, follows
 * About to the user agreement URL served by TestServer, and confirms log-out through the
 * ConfirmDialog fragment, which leads to LoginActivity.
 */
package com.vellevan.laikeyi.view.mine;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.config.NotificationHelper;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.view.home.view.HomeActivity;
import com.vellevan.laikeyi.view.login.view.LoginActivity;
import com.vellevan.laikeyi.view.mine.bean.MineItemBean;
import com.vellevan.laikeyi.view.book.view.AddressBookActivity;
import com.vellevan.laikeyi.view.mine.view.MineFragment;
import com.vellevan.laikeyi.view.mine.view.MipcaCaptureActivity;
import com.vellevan.laikeyi.view.signin.view.SignInListActivity;
import com.vellevan.laikeyi.view.mine.view.SettingAboutActivity;
import com.vellevan.laikeyi.view.mine.view.SettingActivity;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;
import com.vellevan.laikeyi.widget.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "我的" tab and the settings screens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void mineTabShowsVipAndTodaysSignInAndOpensSettings() {
        MineSteps.logIn(1001, "zhangwei", "zw123456");
        HomeActivity home = MineSteps.home();
        MineFragment mine = MineSteps.openMine(home);
        RecyclerView list = mine.getView().findViewById(R.id.rv_mine);
        @SuppressWarnings("unchecked")
        List<MineItemBean> rows = ((com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter<MineItemBean, ?>) list.getAdapter()).getData();
        // Row 0 describes today's sign-in state; this account has not signed in today.
        TestServer.awaitMain(() -> "今日未签到".equals(rows.get(0).getDes()));
        // The count is read from the server and then matched in row 1's text; requiring it to be
        // above zero keeps that text check meaningful.
        int newCustomers = MineSteps.call("user/contact/getNewCustomerNum.do", "{}").getJSONObject("data").getIntValue("newCustNum");
        assertTrue(newCustomers > 0);
        TestServer.awaitMain(() -> ("新增" + newCustomers + "名客户").equals(rows.get(1).getDes()));
        // VIP info loads separately from the account, so it has its own wait.
        TestServer.awaitMain(() -> UserInfoCache.getInstance().getVipInfo() != null);
        assertEquals("金牌会员", UserInfoCache.getInstance().getVipInfo().getVipName());
        assertEquals("张伟", MineSteps.text(home, R.id.tv_user_name));

        // Camera permission is granted so the scan row starts the capture screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Class<?>[] screens = {SignInListActivity.class, AddressBookActivity.class, MipcaCaptureActivity.class,
                MyWebViewActivity.class, SettingActivity.class};
        // Rows 1 to 5 map to the screens in array order. getNextStartedActivity consumes each
        // start, so the next pass sees only the next row's screen. There is no wait between tap
        // and assert.
        for (int row = 0; row < screens.length; row++) {
            MineSteps.tapRow(list, row + 1);
            assertEquals(screens[row].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void settingsSwitchAboutAndLogOut() {
        MineSteps.logIn(1001, "zhangwei", "zw123456");
        // The settings screen is built directly, without Home.
        SettingActivity setting = org.robolectric.Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Set to true first, so the click must turn notifications off whatever an earlier test
        // left behind.
        NotificationHelper.setReceiveNotification(true);
        MineSteps.click(setting, R.id.switch_view);
        assertFalse(NotificationHelper.isReceiveNotification());

        MineSteps.click(setting, R.id.rl_about);
        SettingAboutActivity about = MineSteps.next(setting, SettingAboutActivity.class);
        assertTrue(MineSteps.text(about, R.id.tv_version).startsWith("v"));
        assertTrue(MineSteps.text(about, R.id.tv_intro).contains("销售助手"));
        MineSteps.click(about, R.id.tv_user_protocol);
        TestServer.awaitMain(() -> shadowOf(about).peekNextStartedActivity() != null);
        String url = shadowOf(about).getNextStartedActivity().getStringExtra(MyWebViewActivity.EXTRA_URL);
        // The URL must point at TestServer's local port under /h5/ and end in agreement.html; the
        // URL itself is the failure message.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + TestServer.port() + "/h5/") && url.endsWith("/agreement.html"));

        MineSteps.click(setting, R.id.tv_exit);
        // Exiting shows a ConfirmDialog fragment; the test waits for both the fragment and its
        // view before tapping confirm.
        TestServer.awaitMain(() -> confirmDialog(setting) != null && confirmDialog(setting).getView() != null);
        MineSteps.click(confirmDialog(setting).getView().findViewById(R.id.tv_confirm));
        TestServer.awaitMain(() -> shadowOf(setting).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * First ConfirmDialog among the settings screen's fragments, or null while none is shown.
     */
    private static ConfirmDialog confirmDialog(SettingActivity setting) {
        for (android.support.v4.app.Fragment f : setting.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialog) {
                return (ConfirmDialog) f;
            }
        }
        return null;
    }
}
