/*
 * Shows a wrap-content drop-down menu inflated from popupwindow_msg_more with three entries: scan,
 * add client, and a third that posts a RetryEvent on the default EventBus. The constructor
 * inflates the view first and then wires up the window and the click handlers, because
 * initListeners reads popupView. Each entry closes the popup after it acts.
 */
package com.vellevan.laikeyi.view.message.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.nim.uikit.support.permission.PermissionCheckUtils;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.BasePopupWindow;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.event.RetryEvent;
import com.vellevan.laikeyi.view.book.view.AddClientActivity;
import com.vellevan.laikeyi.view.mine.view.MipcaCaptureActivity;

import org.greenrobot.eventbus.EventBus;

public class MessageMorePopup extends BasePopupWindow {


    private Activity activity;

    private View popupView;


    public MessageMorePopup(Activity activity) {

        // The activity serves both as the Intent context and as the starter of the target screens.
        this.activity = activity;
        initContentView();
        initListeners();
    }


    private void initContentView() {
        popupView = ResourceUtils.inflate(R.layout.popupwindow_msg_more);
    }

    private void initListeners() {
        setContentView(popupView);


        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);


        // Focusable, so the popup takes input focus while it is shown.
        setFocusable(true);

        // Colour 0 is fully transparent, so the window gets a background drawable without painting
        // anything.
        setBackgroundDrawable(new ColorDrawable(0));

        // 扫一扫
        popupView.findViewById(R.id.layout_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //权限判断
                if (PermissionCheckUtils.checkCameraPermission(activity, "", 100)) {
                    Intent lKintent = new Intent(activity, MipcaCaptureActivity.class);
                    activity.startActivity(lKintent);
                }
                dismiss();
            }
        });

        //添加客户
        popupView.findViewById(R.id.layout_add_client).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AddClientActivity.class);
                activity.startActivity(intent);
                dismiss();
            }
        });

        popupView.findViewById(R.id.layout_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RetryEvent());
                dismiss();
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


}
