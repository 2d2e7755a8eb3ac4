/*
 * Read-only screen that shows an order's express company, tracking number and ship time, each read
 * from an Intent extra and prefixed with a label; it makes no network request and has no
 * presenter.
 */
package com.vellevan.laikeyi.view.order.express;

import android.widget.TextView;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;

public class ExpressInfoActivity extends BaseMvpActivity {
    @BindView(R.id.tv_express_name)
    TextView mTextExpressName;
    @BindView(R.id.tv_express_no)
    TextView mTextExpressNo;
    @BindView(R.id.tv_time)
    TextView mTextTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express_info;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initConfig() {
        config.titleText = ResourceUtils.getString(R.string.string_express_show);
        config.hideTitle = false;
    }

    @Override
    public void onPostInit() {

    }

    @Override
    protected void initData() {
        // Reads the extras "expressName", "expressNo" and "time"; a missing extra is concatenated
        // as the text "null".
        mTextExpressName.setText("物流来源：" + getIntent().getStringExtra("expressName"));
        mTextExpressNo.setText("物流单号：" + getIntent().getStringExtra("expressNo"));
        mTextTime.setText("发货时间：" + getIntent().getStringExtra("time"));
    }
}
