/*
 * A translucent dialog that offers report, delete, communicate and share actions for one question.
 * Each row calls the matching OnQuestionOptionListener method, if a listener was given, and then
 * closes the dialog. A tap on the outer layout or outside the dialog also closes it. The delete
 * row is shown only to the logged-in user whose id matches the question's adder.
 */
package com.vellevan.laikeyi.widget.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.question.bean.QuestionBean;

public class QuestionMoreDialog extends Dialog {
    private View optionView;
    OnQuestionOptionListener listener;
    private Handler handler;
    private QuestionBean bean;
    private Context context;

    public QuestionMoreDialog(Context context, QuestionBean bean, Handler handler) {
        // The translucent theme gives the window a see-through background, so the screen behind
        // stays visible around the layout.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.bean = bean;
        this.handler = handler;
        this.context = context;
    }

    /**
     * Use this constructor to get callbacks. The three-argument one leaves the listener null, so
     * every row only closes the dialog.
     */
    public QuestionMoreDialog(Context context, QuestionBean bean, Handler handler, View optionView, OnQuestionOptionListener listener) {
        this(context, bean, handler);
        this.optionView = optionView;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this line has to stay above
        // it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popupwindow_question_other);
        setCanceledOnTouchOutside(true);
        RelativeLayout rl_report = (RelativeLayout) this.findViewById(R.id.rl_report);
        RelativeLayout rl_delete = (RelativeLayout) this.findViewById(R.id.rl_delete);
        RelativeLayout rl_communicate = (RelativeLayout) this.findViewById(R.id.rl_communicate);
        RelativeLayout rl_share = (RelativeLayout) this.findViewById(R.id.share_layout);
        if (bean != null) {
            // The ids are compared as strings. The adder id is turned into text and must equal
            // UserCache.getUserId() exactly, so 42 becomes "42". With no login the row is hidden.
            // With a null bean the row keeps whatever visibility the layout gives it.
            if (UserCache.isLogin() && UserCache.getUserId().equals(bean.getAddUserId() + "")) {
                rl_delete.setVisibility(View.VISIBLE);
            } else {
                rl_delete.setVisibility(View.GONE);
            }
        }
        rl_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReport();
                }
                dismiss();
            }
        });
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                }
                dismiss();
            }
        });
        rl_communicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommunicate();
                }
                dismiss();
            }
        });
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShare();
                }
                dismiss();
            }
        });
        // The outer layout works as a backdrop: tapping it closes the dialog with no callback.
        RelativeLayout realaLayout = (RelativeLayout) findViewById(R.id.realayout_allview);
        realaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnQuestionOptionListener {
        void onReport();

        void onCommunicate();

        void onShare();

        /**
         * 删除
         */
        void onDelete();
    }
}
