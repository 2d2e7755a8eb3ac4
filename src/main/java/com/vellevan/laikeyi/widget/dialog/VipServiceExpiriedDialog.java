/*
 * Dialog that fills its title and message from the "from" and "date" arguments and closes on the
 * confirm button.
 */
package com.vellevan.laikeyi.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.view.widget.WxtDialog;
import com.vellevan.laikeyi.R;

/**
 * 企业服务到期提示。参数 "from"：1 登录页（服务已到期，无法登录），2 首页（服务即将到期，"date" 为剩余天数）。
 */
public class VipServiceExpiriedDialog extends WxtDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vip_service_expired;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        // Missing arguments or keys fall back to from 1 and date 0, which selects the expired
        // text.
        int from = args == null ? 1 : args.getInt("from", 1);
        int date = args == null ? 0 : args.getInt("date", 0);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        TextView tvContent = rootView.findViewById(R.id.tv_content);
        // Only 2 selects the "expiring" text; every other value shows the expired one. A date of 5
        // reads as 5 days left.
        if (from == 2) {
            tvTitle.setText("服务即将到期");
            tvContent.setText("您的企业服务还有" + date + "天到期，为避免影响使用，请及时联系客服续费。");
        } else {
            tvTitle.setText("服务已到期");
            tvContent.setText("您的企业服务已到期，暂时无法登录，请联系客服续费。");
        }
        // Confirm only dismisses; no result is reported to the caller.
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCancelable(false);
        enableBackDismiss();
    }
}
