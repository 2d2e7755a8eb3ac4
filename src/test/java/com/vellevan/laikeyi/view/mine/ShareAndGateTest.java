/*
 * Opens a company page and checks each row of its share pop-up. It checks the fields handed to
 * each social target, the link copied to the clipboard and the jump to the company QR screen.
 * share() reopens the pop-up for every row, and Platform.lastShare reads back what the last share
 * to a target was given.
 */
package com.vellevan.laikeyi.view.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.view.company.view.CompanyPageActivity;
import com.vellevan.laikeyi.view.company.view.CompanyQRActivity;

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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The share pop-up; the membership gate before calling a customer is EnquiryTest's. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndGateTest {

    @Test
    public void shareTargetsCopyLinkAndCompanyQr() {
        MineSteps.logIn(1001, "zhangwei", "zw123456");
        CompanyPageActivity page = Robolectric.buildActivity(CompanyPageActivity.class).setup().get();
        // The share fields come from the company data loaded by the page, so sharing waits until
        // the company name is shown.
        TestServer.awaitMain(() -> MineSteps.text(page, R.id.tv_comp_name).length() > 0);
        // The expected link is built from the test server's own address and port, since the page's
        // data points there.
        String base = "http://127.0.0.1:" + TestServer.port();
        String url = base + "/h5/3/company/home.html?companyId=1001&userId=20001&industryId=21";
        String[] targets = {Wechat.NAME, WechatMoments.NAME, QQ.NAME};
        for (int i = 0; i < targets.length; i++) {
            // Rows 0 to 2 are tapped in the order of the targets array, WeChat, Moments, then QQ,
            // so index i names the target to read back.
            MineSteps.tapRow(share(page), i);
            MineSteps.toast("分享成功");
            Map<String, Object> sent = Platform.lastShare(targets[i]);
            // Only the Moments share (i == 1) gets the extra suffix on its title.
            assertEquals("杭州明辉照明科技有限公司" + (i == 1 ? "，已发布到示例平台" : ""), sent.get("title"));
            assertEquals("LED 灯具、工程照明、智能照明控制", sent.get("text"));
            assertEquals(url, sent.get("url"));
            // WeChat targets get the logo as a bitmap, QQ its address and the title link.
            assertEquals(i < 2, sent.get("imageData") instanceof Bitmap);
            // For i = 2, QQ, the image goes as the logo address under the same server base.
            assertEquals(i < 2 ? null : base + "/img/complogo/1001.png", sent.get("imageUrl"));
            assertEquals(i < 2 ? null : url, sent.get("titleUrl"));
        }

        // Row 4 copies the page link to the clipboard, and row 5 opens the company QR screen.
        MineSteps.tapRow(share(page), 4);
        MineSteps.toast("已复制");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getText().toString());

        MineSteps.tapRow(share(page), 5);
        assertEquals(CompanyQRActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The share icon on the company page tapped; the share pop-up's target grid. */
    private static RecyclerView share(CompanyPageActivity page) {
        MineSteps.click(page, R.id.iv_right);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_share);
    }
}
