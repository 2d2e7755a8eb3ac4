// Stand-in for the project's RxGalleryFinal fork (cn.finalteam.rxgalleryfinal.utils.StatusBarUtils), not served by Maven Central.
package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour helpers for the gallery's screens.
 */
public class StatusBarUtils {

    /** The colour a theme attribute names, or the colour resource defColorRes when the theme has none. */
    public static int resolveColor(Context context, int attr, int defColorRes) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return value.data;
            }
            if (value.resourceId != 0) {
                return ContextCompat.getColor(context, value.resourceId);
            }
        }
        return ContextCompat.getColor(context, defColorRes);
    }

    /** Colours the status bar of window (Android 5.0 and later; earlier versions keep theirs). */
    public static void setStatusBarColor(int color, Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
