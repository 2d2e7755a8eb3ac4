/*
 * Subclass of SpringView that adds no behaviour. Its three constructors pass straight to
 * SpringView's, so it can be inflated from XML with or without a style.
 */
package com.vellevan.laikeyi.widget.springview;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvalia.android.wxtlib.view.widget.SpringView;

/**
 * 企业主页等页面用的下拉刷新容器；刷新监听 (RefreshListener) 与 finishRefresh 来自 SpringView。
 */
public class CompanySpringView extends SpringView {

    public CompanySpringView(Context context) {
        super(context);
    }

    public CompanySpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompanySpringView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
