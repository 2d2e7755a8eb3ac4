/*
 * Screen for editing one customer's remark. initData reads the relation id and the current remark
 * from intent extras and prefills the field. The title-bar save button checks the network and a
 * 12-character limit, shows a loading indicator, and posts the remark as JSON. A "0" result code
 * closes the screen and broadcasts a StatusMessageEvent. Any other code shows the server message,
 * or a fixed fallback text when that message is null.
 */
package com.vellevan.laikeyi.view.customer.view;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.event.StatusMessageEvent;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;

import org.greenrobot.eventbus.EventBus;

public class CustomerRemarkActivity extends BaseMvpActivity {

  private String customerRelId;
  private String remark;
  @BindView(R.id.et_customer_remark) EditText etCustomerRemark;

  @Override protected int getLayoutId() {
    return R.layout.activity_customer_remark;
  }

  @Override public void initConfig() {
    config.titleText = "编辑备注";
    config.titleTextColor = R.color.color_232f43;
    config.showBackIcon = true;
    config.showRightButton = true;
    config.rightButtonText = "保存";
    config.rightButtonTextColor = R.color.colorPrimary;
  }

  @Override protected void initData() {
    customerRelId = getIntent().getStringExtra("custRelId");
    remark = getIntent().getStringExtra("remark");
    if (!TextUtils.isEmpty(remark)) {
      etCustomerRemark.setText(remark);
      // Moves the cursor to the end of the prefilled remark, so typing continues after the
      // existing text.
      etCustomerRemark.setSelection(etCustomerRemark.getText().toString().length());
    }
  }

  @Override public void onPostInit() {

  }

  @Override protected BasePresenter createPresenter() {
    // There is no presenter; the save request is made directly in this activity.
    return null;
  }

  /**
   * This sends the save request. It expects the loading indicator to be showing already, because
   * save shows it and onResult hides it.
   */
  public void initBaseViews() {
    RequestParameter parameter = new RequestParameter();
    parameter.remark = etCustomerRemark.getText().toString();
    parameter.custId = "" + customerRelId;
    ApiClient.getInstance()
        .post("user/customer/saveCustomer.do", JSON.toJSONString(parameter))
        .compose(bindToLifecycle())
        .subscribe(new HttpObserver() {

          @Override
          public void onResult(String code, String message, String data) {
            hideLoading();
            if (code.equals("0")) {
              // The screen finishes first, and then a StatusMessageEvent(false, "modify") is
              // posted so other subscribers can react to the change.
              CustomerRemarkActivity.this.finish();
              EventBus.getDefault().post(new StatusMessageEvent(false, "modify"));
            } else if (message != null) {
              ToastUtils.show(message);
            } else {
              ToastUtils.show("保存失败");
            }
          }
        });
  }

  @OnClick(R.id.tv_right) void save() {
    if (checkNetwork()) {
      // Length counts characters. Twelve are accepted, while thirteen only show a toast and send
      // nothing. When checkNetwork fails, nothing happens at all.
      if (etCustomerRemark.getText().toString().length() > 12) {
        ToastUtils.show("限12字以内");
      } else {
        showDefaultLoading();
        initBaseViews();
      }
    }
  }
}
