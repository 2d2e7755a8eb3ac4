package com.vellevan.laikeyi.view.mine;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.config.PermissionChecker;
import com.vellevan.laikeyi.util.CallUtils;
import com.vellevan.laikeyi.view.company.view.CompanyPageActivity;
import com.vellevan.laikeyi.view.company.view.CompanyQRActivity;
import com.vellevan.laikeyi.view.mine.view.SettingActivity;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;
import com.vellevan.laikeyi.widget.MemberLevelDialog;

import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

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
        CompanyPageActivity page = Robolectric.buildActivity(CompanyPageActivity.class).setup().get();
        TestServer.awaitMain(() -> MineSteps.text(page, R.id.tv_comp_name).length() > 0);
        String base = "http://127.0.0.1:" + TestServer.port();
        String url = base + "/h5/3/company/home.html?companyId=1001&userId=20001&industryId=21";
        String[] targets = {Wechat.NAME, WechatMoments.NAME, QQ.NAME};
        for (int i = 0; i < targets.length; i++) {
            MineSteps.tapRow(share(page), i);
            MineSteps.toast("分享成功");
            Map<String, Object> sent = Platform.lastShare(targets[i]);
            assertEquals("杭州明辉照明科技有限公司" + (i == 1 ? "，已发布到示例平台" : ""), sent.get("title"));
            assertEquals("LED 灯具、工程照明、智能照明控制", sent.get("text"));
            assertEquals(url, sent.get("url"));
            // WeChat targets get the logo as a bitmap, QQ its address and the title link.
            assertEquals(i < 2, sent.get("imageData") instanceof Bitmap);
            assertEquals(i < 2 ? null : base + "/img/complogo/1001.png", sent.get("imageUrl"));
            assertEquals(i < 2 ? null : url, sent.get("titleUrl"));
        }

        MineSteps.tapRow(share(page), 4);
        MineSteps.toast("已复制");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getText().toString());

        MineSteps.tapRow(share(page), 5);
        assertEquals(CompanyQRActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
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

    /** The share icon on the company page tapped; the share pop-up's target grid. */
    private static RecyclerView share(CompanyPageActivity page) {
        MineSteps.click(page, R.id.iv_right);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_share);
    }
}
