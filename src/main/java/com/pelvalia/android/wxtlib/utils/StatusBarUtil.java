/*
 * Makes an Activity's status bar transparent through window flags on API 21 and later.
 */
package com.pelvalia.android.wxtlib.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏设置。
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 透明状态栏：状态栏不再着主题色，透出窗口背景；内容仍排在状态栏下方，不被遮挡。
     * 可在 setContentView 之前或之后调用。
     */
    public static void setTransparent(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        // The status bar color only takes effect with the translucent flag cleared and system bar
        // backgrounds drawn, hence both flag changes.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
