// Stand-in for the NetEase NIM UI kit (云信 UIKit, shipped as source and customised by the app's
// maker, not served): only the members the app calls, plain and small, on the NIM SDK stand-in.
package com.netease.nim.uikit.business.session.module.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.model.session.QuickReplyProvider;
import com.netease.nim.uikit.business.session.constant.QuickReplyBean;

/** The quick replies, one a row, and a last row that opens their settings. */
public class FastReplyView extends LinearLayout {

    interface OnReplyClickListener {
        void onReplyClick(String text);

        void onSettingClick(String label, QuickReplyBean replies);
    }

    private static final String SETTING_LABEL = "设置快捷回复";

    private final QuickReplyProvider provider;
    private final OnReplyClickListener listener;
    private QuickReplyBean replies;

    FastReplyView(Context context, QuickReplyProvider provider, OnReplyClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF7F7F7);
        this.provider = provider;
        this.listener = listener;
        SetTextView();
    }

    /** Reads the quick replies from the provider again and shows them. */
    public void SetTextView() {
        removeAllViews();
        replies = provider.getQuickReply();
        if (replies != null) {
            addReply(replies.getTextContent1());
            addReply(replies.getTextContent2());
            addReply(replies.getTextContent3());
        }
        TextView setting = row(SETTING_LABEL);
        setting.setTextColor(0xFF079CF2);
        setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSettingClick(SETTING_LABEL, replies);
            }
        });
        addView(setting);
    }

    private void addReply(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView row = row(text);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReplyClick(text);
            }
        });
        addView(row);
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        int h = dp(12);
        int v = dp(10);
        view.setPadding(h, v, h, v);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xFF232F43);
        view.setText(text);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
