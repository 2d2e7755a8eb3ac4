/*
 * Shows a full-screen popup that asks for a password before agreeing to or refusing an order's
 * refund. The constructor inflates the layout, then sets up the window with it, then wires the
 * buttons inside it. Type 1 means agree and 2 means refuse, both for the button styling and for
 * the endpoint. On confirm, the password is encrypted and posted with the order id and, when
 * non-zero, the reason id. A successful reply posts a ContentEvent that RefuseReasonActivity
 * listens for.
 */
package com.vellevan.laikeyi.view.order.refund.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.EncryptUtils;
import com.pelvalia.android.wxtlib.utils.InputMethodUtils;
import com.pelvalia.android.wxtlib.utils.NetworkUtils;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.BasePopupWindow;
import com.pelvalia.android.wxtlib.view.widget.CustomTextView;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.event.ContentEvent;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;

import org.greenrobot.eventbus.EventBus;

public class RefundDialog extends BasePopupWindow {
    View contentView;
    private Context context;

    /**
     * Order matters: setupWindow and bindViews both read contentView, which only initView fills.
     */
    public RefundDialog(Context context, int type, String orderId, int reasonId) {
        this.context = context;
        initView();
        setupWindow();
        bindViews(type, orderId, reasonId);
    }

    private void initView() {
        contentView = ResourceUtils.inflate(R.layout.refund_dialog);
    }

    private void bindViews(final int type, final String orderId, final int reasonId) {
        CustomTextView tv_cancel = (CustomTextView) contentView.findViewById(R.id.tv_cancel);
        CustomTextView tv_confirm = (CustomTextView) contentView.findViewById(R.id.tv_confirm);
        final EditText passwordEdit = (EditText) contentView.findViewById(R.id.edit_password);
        // The keyboard is requested as soon as the dialog is built, before it is shown.
        InputMethodUtils.showSoftInput(context, passwordEdit);

        // type 1 agrees to the refund, type 2 refuses it
        if (type == 1){
            tv_confirm.setSolidColor(ResourceUtils.getColor(R.color.color_refund_agree));
            tv_confirm.setText("同意退款");
        } else if (type == 2){
            tv_confirm.setSolidColor(ResourceUtils.getColor(R.color.color_refund_refuse));
            tv_confirm.setText("确认拒绝退款");
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodUtils.hideSoftInput(context, passwordEdit);
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed right after submitRefund returns, including when it
                // returned early for no network or an empty password, so a retry needs a new
                // dialog.
                InputMethodUtils.hideSoftInput(context, passwordEdit);
                submitRefund(type, orderId, passwordEdit.getText().toString(), reasonId);
                dismiss();
            }
        });
    }

    private void submitRefund(final int type, String orderId, String loginPass, int reasonId) {
        // With no connection it returns without any message.
        if (!NetworkUtils.isConnected()) return;
        if (TextUtils.isEmpty(loginPass)) {
            ToastUtils.show("请输入密码");
            return;
        }
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.orderId = orderId;
        // Only the encrypted form of the password goes into the request.
        requestParameter.password = EncryptUtils.encrypt(loginPass);
        // A reasonId of 0 leaves the request's reasonId untouched.
        if (reasonId != 0){
            requestParameter.reasonId = reasonId;
        }

        // Every type other than 1, including 2, goes to refuseRefund, while the button styling
        // above only covers 1 and 2.
        String requestUrl = type == 1 ? "order/orderRefundService/agreeRefund.do" :
                "order/orderRefundService/refuseRefund.do";
        // Unlike the activities, this request is not bound to a lifecycle, so the dismiss that
        // follows does not cancel it.
        ApiClient.getInstance()
                .post(requestUrl, JSON.toJSONString(requestParameter))
                .subscribe(new HttpObserver(){
                    @Override
                    public void onResponse(String respCode, String message, String response) {
                        // Only respCode "0" counts as success; any other code shows the server's
                        // message.
                        if (respCode.equals("0")){
                            if (type == 1){
                                ToastUtils.show("同意退款成功");
                            } else {
                                ToastUtils.show("拒绝退款成功");
                            }
                            // RefuseReasonActivity closes itself when it receives this content
                            // value.
                            EventBus.getDefault().post(new ContentEvent("50"));
                        } else {
                            ToastUtils.show(message);
                        }
                    }
                });
    }

    private void setupWindow() {
        setContentView(contentView);
        // -1 is MATCH_PARENT, so the popup fills the screen in both directions.
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        // A fully transparent background is set so the outside-touch setting below can take
        // effect.
        setBackgroundDrawable(new ColorDrawable(0x0));
        setOutsideTouchable(true);
        // Lets the keyboard opened in bindViews shrink the popup instead of covering it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
