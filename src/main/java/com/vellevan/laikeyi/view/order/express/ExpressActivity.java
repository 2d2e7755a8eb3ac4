/*
 * Screen where the seller enters shipping details for one order. On start it fetches the express
 * companies for the order id, lets the user pick one through ExpressSelectActivity, and then
 * submits the company and tracking number to the delivery endpoint. expressList and selectedIndex
 * are shared by the picker result, the label update and the submit check. The list must be loaded
 * before picking, because the picker gets this list and returns a position in it. A successful
 * delivery finishes the screen and posts a ContentEvent carrying "20"; leaving with back posts an
 * empty ContentEvent.
 */
package com.vellevan.laikeyi.view.order.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.event.ContentEvent;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.order.express.bean.Express;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExpressActivity extends BaseMvpActivity {
    @BindView(R.id.tv_express_name)
    TextView mTextExpress;
    @BindView(R.id.edit_express)
    EditText mEditExpress;
    @BindView(R.id.view_line1)
    View line01;
    @BindView(R.id.view_line2)
    View line02;
    @BindView(R.id.edit_express_number)
    EditText mEditExpressNumber;
    @BindView(R.id.layout_express)
    RelativeLayout mLayoutExpress;
    @BindView(R.id.layout_express_number)
    RelativeLayout mLayoutExpressNumber;
    /**
     * Filled once by the load request; positions returned by the picker index into this list.
     */
    private ArrayList<Express> expressList = new ArrayList<>();
    private String orderId;
    /**
     * -1 means nothing picked yet, which commit uses to reject submission.
     */
    private int selectedIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initConfig() {
        config.titleText = ResourceUtils.getString(R.string.string_write_express);
        config.hideTitle = false;
    }

    @Override
    public void onPostInit() {

    }

    @Override
    protected void initData() {
        // The same orderId is sent with both the list request and the delivery request.
        orderId = getIntent().getStringExtra("orderId");
        // The company list is requested only when the network check passes.
        if (checkNetworkWithView()) {
            initBaseViews();
        }
    }

    private void initBaseViews() {
        showDefaultLoading();
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.orderId = orderId;
        // The loading indicator is hidden in onSuccess; a null or empty result leaves expressList
        // empty.
        ApiClient.getInstance().post("order/orderExpress/loadExpressList.do", JSON.toJSONString(requestParameter))
                .compose(bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onSuccess(String resCode, String resDesc, String res) {
                        hideLoading();
                        List<Express> list = JSON.parseArray(res, Express.class);
                        if (list != null && list.size() > 0) {
                            expressList.addAll(list);
                        }
                    }
                });
    }

    @OnClick(R.id.tv_express_name)
    void selectExpress() {
        Intent intent = new Intent(this, ExpressSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("express", expressList);
        intent.putExtras(bundle);
        // Request code 2 pairs with the check in onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 3 is what ExpressSelectActivity sets on an item tap; the position defaults
        // to 0 if the extra is absent.
        if (requestCode == 2 && resultCode == 3) {
            int index = data.getIntExtra("position", 0);
            expressList.get(index).setSelect(true);
            // Clears the select flag on the previous pick before the new index is stored.
            if (selectedIndex >= 0) {
                expressList.get(selectedIndex).setSelect(false);
            }
            showSelectedExpress(index);
            selectedIndex = index;
        }
    }

    public void showSelectedExpress(int index) {
        mTextExpress.setText(expressList.get(index).getExpressName());
        mTextExpress.setTextColor(getResources().getColor(R.color.text_color_one));
        // Only the company named "其他" needs a typed name, so the free-text field and its divider
        // line02 are shown just for it.
        if (expressList.get(index).getExpressName().equals("其他")) {
            mEditExpress.setVisibility(View.VISIBLE);
            line02.setVisibility(View.VISIBLE);
        } else {
            mEditExpress.setVisibility(View.GONE);
            line02.setVisibility(View.GONE);
        }
    }

    /**
     * 订单发货
     */
    public void deliverOrder(String json) {
        showDefaultLoading();
        ApiClient.getInstance().post("order/transOrder/orderDelivery.do", json)
                .compose(bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onSuccess(String resCode, String resDesc, String res) {
                        hideLoading();
                        // A resCode of "0" counts as success; any other code shows the server's
                        // description and keeps the screen open for another try.
                        if (resCode.equals("0")) {
                            finish();
                            ToastUtils.show("发货成功");
                            EventBus.getDefault().post(new ContentEvent("20"));
                        } else {
                            ToastUtils.show(resDesc);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after the default back handling closes the screen.
        EventBus.getDefault().post(new ContentEvent());
    }

    @OnClick(R.id.tv_commit_apply)
    void commit() {
        if (checkNetwork()) {
            RequestParameter requestParameter = new RequestParameter();
            requestParameter.orderId = orderId;
            String expressOther = mEditExpress.getText().toString();
            String temp = mTextExpress.getText().toString();
            // The branch is chosen by the label text. "其他" sends the typed name as expressName,
            // and any other pick sends that entry's expressNameId converted to a string.
            if (temp.equals("其他")) {
                if (TextUtils.isEmpty(expressOther)) {
                    ToastUtils.show("请输入快递公司名称");
                    return;
                } else {
                    requestParameter.expressName = expressOther;
                }
            } else {
                // Before any pick the label holds its layout text, so selectedIndex < 0 is what
                // catches the no-selection case.
                if (selectedIndex < 0) {
                    ToastUtils.show("请选择快递公司");
                    return;
                } else {
                    requestParameter.expressNameId = "" + expressList.get(selectedIndex).getExpressNameId();
                }
            }
            // The tracking number is checked in order: non-empty, then letters and digits only,
            // then at most 20 characters. For example "SF12 34" fails the pattern, and 21 letters
            // fail the length.
            String expressNo = mEditExpressNumber.getText().toString();
            if (TextUtils.isEmpty(expressNo)) {
                ToastUtils.show("请输入快递单号");
            } else if (!expressNo.matches("[A-Za-z0-9]+")) {
                ToastUtils.show("运单号请输入1-20位字母或数字");
            } else if (expressNo.length() > 20) {
                ToastUtils.show("运单号请输入1-20位字母或数字");
            } else {
                requestParameter.expressNo = expressNo;
                deliverOrder(JSON.toJSONString(requestParameter));
            }
        }
    }
}
