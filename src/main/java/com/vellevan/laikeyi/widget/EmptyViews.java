/*
 * Static factories that build the "no data" placeholder from the view_empty layout. Each one
 * inflates a fresh view and hands it to bind. bind stretches the view to fill its parent, sets the
 * message, and shows or hides the image depending on whether a drawable id was given.
 */
package com.vellevan.laikeyi.widget;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.vellevan.laikeyi.R;

/**
 * 列表无数据时的空视图 (图片 + 文字)。
 */
public class EmptyViews {

    /** 默认图片与文字“暂无数据” */
    public static View createSimpleEmpty() {
        return createEmptyWithImage(R.mipmap.icon_empty, ResourceUtils.getString(R.string.empty_no_data));
    }

    /** 默认空视图，内容距顶部 topMarginDp */
    public static View createEmptyWithTopMargin(int topMarginDp) {
        View view = createSimpleEmpty();
        View content = view.findViewById(R.id.layout_empty_content);
        // The cast assumes that layout_empty_content's direct parent in view_empty is a
        // LinearLayout; any other parent type throws ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
        // The margin is given in dp and converted to pixels; setLayoutParams then requests a new
        // layout.
        lp.topMargin = ResourceUtils.dp2px(topMarginDp);
        content.setLayoutParams(lp);
        return view;
    }

    public static View createEmptyWithImage(@DrawableRes int imageRes, String text) {
        return bind(ResourceUtils.inflate(R.layout.view_empty), imageRes, text);
    }

    /** 只有文字，没有图片 */
    public static View createEmptyWithText(String text) {
        return bind(ResourceUtils.inflate(R.layout.view_empty), 0, text);
    }

    public static View createCommonEmpty(Activity activity, String text, @DrawableRes int imageRes) {
        // Inflated with a null root, so the view carries no layout params until bind adds them.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_empty, null);
        return bind(view, imageRes, text);
    }

    private static View bind(View view, int imageRes, String text) {
        // Replaces whatever params inflation produced, so every placeholder fills its parent.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = (ImageView) view.findViewById(R.id.iv_empty);
        // A resource id of 0 means no image. The ImageView is then GONE rather than INVISIBLE, so
        // it takes no space and the text moves up.
        if (imageRes != 0) {
            image.setImageResource(imageRes);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tv_empty)).setText(text);
        return view;
    }
}
