/*
 * Static resource lookups through AppContext's application context, plus dp conversion and screen
 * height; only getScreenHeight needs an Activity.
 */
package com.pelvalia.android.wxtlib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.pelvalia.android.wxtlib.app.AppContext;

/**
 * 通过 Application Context 取资源。
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    private static Context context() {
        return AppContext.getContext();
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(context(), id);
    }

    public static String getString(@StringRes int id) {
        return context().getString(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(context(), id);
    }

    /** 加载布局，不挂到父布局上 */
    public static View inflate(@LayoutRes int layoutId) {
        // With a null parent, the root element's layout_ attributes are not applied, so the caller
        // sets layout params when adding the view.
        return LayoutInflater.from(context()).inflate(layoutId, null);
    }

    /** dp 转 px，四舍五入 */
    public static int dp2px(float dp) {
        float density = context().getResources().getDisplayMetrics().density;
        // Example: 10dp at density 2.75 is 27.5, plus 0.5 is 28.
        return (int) (dp * density + 0.5f);
    }

    /** 屏幕高度（px） */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The activity must be non-null; the height is read from its window manager's default
        // display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
