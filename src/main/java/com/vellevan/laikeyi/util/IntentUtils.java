package com.vellevan.laikeyi.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.pelvalia.android.wxtlib.view.widget.ToastUtils;

public class IntentUtils {

    /**
     * Opens the URI with ACTION_VIEW; any exception during resolution or launch is caught and
     * shown as a toast, so callers never see a failure.
     */
    public static void openBrowser(Uri uri, Context context) {
        Intent browserIntent;
        try {
            browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            // When the default handler is the system "android" package, i.e. the chooser, the
            // intent is pinned to the stock browser activity instead, if that activity exists.
            if (!hasNonAndroidHandler(context, browserIntent)) {
                /*
                 * Only the system resolver would handle the intent, so launch the stock browser app.
                 */
                String packageName = "com.android.browser";
                String class_name = "com.android.browser.BrowserActivity";
                browserIntent.setClassName(packageName, class_name);
                if (browserIntent.resolveActivity(context.getPackageManager()) == null) {
                    browserIntent.setComponent(null);
                }
            }

            // No FLAG_ACTIVITY_NEW_TASK is set here, so a non-Activity context may make this
            // throw, which lands in the toast path.
            context.startActivity(browserIntent);
        } catch (Exception e) {e.printStackTrace();
            ToastUtils.show("打开浏览器失败，请稍后重试");
        }
    }

    /*
     * 安卓手机拨打电话，不直接拨出去，先进入系统拨号页面供用户选择，比较安全
     */
    public static void dialPhone(String phone, Activity context) {

        try {
            // A null phone gives "tel:null", because string concatenation turns null into "null".
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            ToastUtils.show("没有找到电话应用");
        }
    }

    /**
     * emailAddr is never put into the intent; only the body text is sent.
     */
    public static void sendEmail(String emailAddr, String body, Context context) {

        try {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            // The "message/rfc822" type limits the chooser to mail-capable apps.
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {ex.printStackTrace();
            ToastUtils.show("请下载邮箱应用后重试");
        }
    }

    /**
     * Returns true when the intent resolves to a handler other than the system ("android") resolver.
     */
    private static boolean hasNonAndroidHandler(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();

        final ResolveInfo resolveInfo = packageManager.resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);

        // resolveActivity may return null when nothing matches; that case throws here and is
        // caught by openBrowser.
        return ! "android".equals(resolveInfo.activityInfo.packageName);
    }

}
