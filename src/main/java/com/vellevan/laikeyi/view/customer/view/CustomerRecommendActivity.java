/*
 * Lists recommended key customers in a pull-to-refresh RecyclerView whose adapter is built
 * directly on KeyCustomerPresenter's person list. initView wires row taps to
 * CustomerDetailActivity and each row's more button to a popup with call, chat and add actions,
 * then starts loadKeyCustomers behind the spinner. The presenter reports back through
 * onDataLoaded, which rebuilds the header and rebinds the list, and through showRecommendList,
 * which toasts an add-success message. A StatusMessageEvent with enabled set triggers a reload.
 */
package com.vellevan.laikeyi.view.customer.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.PermissionChecker;
import com.vellevan.laikeyi.event.StatusMessageEvent;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.util.CallUtils;
import com.vellevan.laikeyi.view.book.bean.PersonBean;
import com.vellevan.laikeyi.view.customer.adapter.CustomerRecommendAdapter;
import com.vellevan.laikeyi.view.customer.contract.CustomerRecommendView;
import com.vellevan.laikeyi.view.customer.presenter.KeyCustomerPresenter;
import com.vellevan.laikeyi.view.message.view.ChatActivity;
import com.vellevan.laikeyi.widget.CustomLoadMoreView;
import com.vellevan.laikeyi.widget.springview.CompanySpringView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomerRecommendActivity extends BaseMvpActivity implements CustomerRecommendView,
        CompanySpringView.RefreshListener {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.spring_view) CompanySpringView springView;
    @BindView(R.id.tv_no_data) TextView tvNodata;

    /**
     * Built on the presenter's getPersons() list, so changes made by the presenter appear once the
     * adapter is notified.
     */
    CustomerRecommendAdapter adapter;
    /**
     * Replaced on each onDataLoaded; showRecommendList removes the current one when the list comes
     * back empty.
     */
    View headerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_recommend;
    }

    @Override
    protected void initView() {
        // Registers for StatusMessageEvent; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        springView.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CustomerRecommendAdapter(((KeyCustomerPresenter) presenter).getPersons());
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Every load-more request is ended at once, so the list never pages.
                adapter.loadMoreEnd();
            }
        }, recyclerView);

        //item点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.iv_operate_more:
                        // person may be null. The popup's call icon only reflects whether a mobile
                        // exists, and onCallClick checks again.
                        final PersonBean person = (PersonBean) adapter.getItem(position);
                        CustomerPopupWindow popup = new CustomerPopupWindow(CustomerRecommendActivity.this);
                        popup.showAtAnchor(view);
                        popup.updateCallIcon(person != null && !TextUtils.isEmpty(person.getMobile()));
                        popup.setListener(new CustomerPopupWindow.CustomerPopupActionListener() {
                            @Override
                            public void onCallClick() {
                                PermissionChecker.getInstance().checkPermission(100505, new
                                        PermissionChecker.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        // The mobile is re-checked after permission is granted;
                                        // with none, only the refusal toast appears.
                                        if (person != null && !TextUtils.isEmpty(person.getMobile())) {
                                            CallUtils.dialNumber(person.getMobile());

                                        } else {
                                            ToastUtils.show("抱歉，该用户未登记手机号，暂无法使用");
                                        }
                                    }
                                }, context);
                            }

                            @Override
                            public void onMessageClick() {
                                // Re-reads the item at position instead of using person. The flag
                                // true matches what the detail screen passes for a non-workmate.
                                ApiClient.getInstance().getImInfo(((PersonBean) adapter.getItem(position)).getUserId() + "", true, new
                                        ApiClient.ImInfoCallback() {
                                            @Override
                                            public void onNoImId() {
                                                ToastUtils.show("打开会话失败");
                                            }

                                            @Override
                                            public void onImIdReceived(String imAccid) {
                                                //打开会话
                                                ChatActivity.start(CustomerRecommendActivity.this, imAccid);
                                            }
                                        });
                            }

                            // followPerson takes the row position, not a user id.
                            @Override
                            public void onAddClick() {
                                if (checkNetwork()) {
                                    // The spinner is cleared through hideLoading, which the
                                    // presenter's add flow is expected to reach.
                                    showDefaultLoading();
                                    ((KeyCustomerPresenter) presenter).followPerson(position);
                                }

                            }
                        });
                        break;
                }
            }

        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped person's user id.
                CustomerDetailActivity.start(CustomerRecommendActivity.this, ((PersonBean) adapter
                        .getItem(position)).getUserId());
            }
        });
        recyclerView.addOnScrollListener(scrollListener);
        // Loading starts only after the adapter and its listeners exist, so presenter callbacks
        // can use them.
        if (checkNetworkWithView()) {
            showDefaultLoading();
            ((KeyCustomerPresenter) presenter).loadKeyCustomers();
        }
    }

    @Override
    public void initConfig() {
        // Fixed title; the back icon switches to the black one once the page scrolls.
        config.titleText = "重点客户推荐";
        config.titleBarColor = R.color.color_232f43;
        config.titleTextColor = R.color.white;
        config.backIconBlack = R.mipmap.icon_back_white;
        config.scrollBackIcon = R.mipmap.icon_back_black;
        config.immersive = true;
        config.translucentTitle = true;
        config.showTitleLine = false;
        config.scrollTitle = true;
    }

    @Override
    public void hideLoading() {
        // Stops both the pull refresh and the base spinner.
        springView.finishRefresh();
        super.hideLoading();
    }

    @Override
    public void initBaseViews() {
        // The empty state here is the no-data text view, not an adapter empty view.
        tvNodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Reloads without the spinner; SpringView's own indicator stays until hideLoading.
        if (checkNetworkWithView()) {
            ((KeyCustomerPresenter) presenter).loadKeyCustomers();
        }
    }

    @Override
    public void onDataLoaded() {
        // Removes any earlier header before inflating a new one, so repeated loads never stack
        // headers. It then rebinds the presenter's list and redraws.
        if (adapter != null) {
            adapter.removeAllHeaderView();
            headerView = LayoutInflater.from(this).inflate(R.layout
                    .item_customer_recommend_header, null);
            adapter.addHeaderView(headerView);
            adapter.setData(((KeyCustomerPresenter) presenter).getPersons());
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showRecommendList(List<PersonBean> list) {
        // Always toasts the add-success message. A null or empty list also removes the header and
        // shows the no-data text, and the adapter is redrawn in every case.
        ToastUtils.show("添加客户成功");
        if (list == null || list.size() == 0) {
            adapter.removeHeaderView(headerView);
            tvNodata.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refresh(StatusMessageEvent event) {
        // Any event with enabled set reloads; unlike the detail screen, the message text is not
        // checked.
        if (event.getEnabled()) {
            ((KeyCustomerPresenter) presenter).loadKeyCustomers();

        }
    }

    @Override
    protected KeyCustomerPresenter createPresenter() {
        // The presenter's view is this activity; calls above cast presenter back to
        // KeyCustomerPresenter.
        return new KeyCustomerPresenter(this);
    }
}
