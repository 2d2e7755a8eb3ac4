package com.vellevan.laikeyi.view.mine;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.config.PermissionChecker;
import com.vellevan.laikeyi.util.CallUtils;
import com.vellevan.laikeyi.view.company.view.CompanyQRActivity;
import com.vellevan.laikeyi.view.mine.view.SettingActivity;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;
import com.vellevan.laikeyi.widget.MemberLevelDialog;
import com.vellevan.laikeyi.widget.popupwindow.SharePopUpWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share pop-up (job 9) and the membership gate before calling a customer (job 10). */
@RunWith(RobolectricTestRunner.class)
public class ShareAndGateTest {

    @Test
    public void shareTargetsCopyLinkAndCompanyQr() {
        MineSteps.logIn(1001, "zhangwei", "zw123456");
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String url = "http://127.0.0.1:" + TestServer.port() + "/h5/3/company/home.html?companyId=1001";

        RecyclerView targets = share(host, url).getContentView().findViewById(R.id.rv_share);
        MineSteps.tapRow(targets, 4);
        MineSteps.toast("已复制");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getText().toString());

        // QQ: the share goes to ShareSDK, whose stand-in has no QQ here and reports the failure.
        MineSteps.tapRow(share(host, url).getContentView().findViewById(R.id.rv_share), 2);
        MineSteps.toast("分享失败");

        MineSteps.tapRow(share(host, url).getContentView().findViewById(R.id.rv_share), 5);
        assertEquals(CompanyQRActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callingNeedsTheMembershipPermission() {
        MineSteps.logIn(1001, "zhangwei", "zw123456");
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PermissionChecker.PermissionCallback dial = () -> CallUtils.dialNumber("13700000001");

        PermissionChecker.getInstance().checkPermission(100505, dial, host);
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof MemberLevelDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog gate = ShadowDialog.getLatestDialog();
        MineSteps.click(gate.findViewById(R.id.tv_more));
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(MyWebViewActivity.EXTRA_URL).contains("/membership/index.html?vipLevel=2"));

        TestServer.post("test/grantPermission.do", "{\"compId\":1001,\"permission\":\"100505\"}");
        try {
            PermissionChecker.getInstance().checkPermission(100505, dial, host);
            TestServer.awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, call.getAction());
            assertEquals("tel:13700000001", call.getDataString());
        } finally {
            TestServer.post("test/grantPermission.do", "{\"compId\":1001,\"permission\":\"100505\",\"granted\":false}");
        }
    }

    private static SharePopUpWindow share(SettingActivity host, String url) {
        SharePopUpWindow popup = new SharePopUpWindow(host, "杭州明辉照明科技有限公司", "企业主页", url, "",
                SharePopUpWindow.ShareType.ShareCompany);
        popup.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        MineSteps.settle();
        return popup;
    }
}
