/*
 * Wraps Glide loads into an ImageView. Every overload builds RequestOptions through options, which
 * skips zero resource ids. Each load ends in into or loadResource, which first check through
 * canLoad that the view exists and its Activity is not destroyed.
 */
package com.pelvalia.android.wxtlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 把图片加载到 ImageView。资源 id 传 0 表示不设置。
 */
public class ImageLoader {

    private ImageLoader() {
    }

    public static void load(String url, ImageView imageView) {
        // Zero for both means no placeholder and no error image.
        load(url, imageView, 0, 0);
    }

    /** defaultRes 在加载中、加载失败和地址为空时显示（如默认头像） */
    public static void load(String url, ImageView imageView, @DrawableRes int defaultRes) {
        load(url, imageView, defaultRes, defaultRes);
    }

    public static void load(String url, ImageView imageView, @DrawableRes int errorRes, @DrawableRes int placeholderRes) {
        into(url, imageView, options(errorRes, placeholderRes));
    }

    /** 按 width x height（px）解码，defaultRes 在加载中和加载失败时显示 */
    public static void load(String url, int width, int height, ImageView imageView, @DrawableRes int defaultRes) {
        // override makes Glide decode at the given size rather than at the view's measured size.
        into(url, imageView, options(defaultRes, defaultRes).override(width, height));
    }

    public static void loadResource(@DrawableRes int resId, ImageView imageView) {
        if (canLoad(imageView)) {
            Glide.with(imageView).load(resId).into(imageView);
        }
    }

    private static RequestOptions options(int errorRes, int placeholderRes) {
        RequestOptions options = new RequestOptions();
        if (errorRes != 0) {
            // RequestOptions methods return the options to use, so each result is reassigned.
            options = options.error(errorRes);
        }
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        return options;
    }

    private static void into(String url, ImageView imageView, RequestOptions options) {
        if (canLoad(imageView)) {
            Glide.with(imageView).load(url).apply(options).into(imageView);
        }
    }

    /** 所在的 Activity 已销毁时 Glide 不能再加载 */
    private static boolean canLoad(ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        Context context = imageView.getContext();
        // Walks wrapper contexts down to the Activity, since a view's context may wrap it.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            // Stops if a wrapper returns itself as its base, which would otherwise loop forever; a
            // null base also ends the loop.
            if (base == context) {
                break;
            }
            context = base;
        }
        // A context that is not an Activity is always loadable.
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }
}
