/*
 * Lists the users who received one coupon, with pull-to-refresh and paged loading through
 * CouponUserPresenter. createPresenter builds the presenter before initView runs, and the adapter
 * is given the presenter's own user list. The view callbacks therefore only redraw or end loading
 * and do not pass rows in. A "more" button on each row opens a popup to call, message or add the
 * user as a customer. A row tap opens that user's detail screen.
 */
package com.vellevan.laikeyi.view.coupon.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.PermissionChecker;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.util.CallUtils;
import com.vellevan.laikeyi.view.coupon.contract.CustomerListView;
import com.vellevan.laikeyi.view.coupon.adapter.CouponPersonListAdapter;
import com.vellevan.laikeyi.view.coupon.presenter.CouponUserPresenter;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.view.customer.view.CustomerPopupWindow;
import com.vellevan.laikeyi.view.message.view.ChatActivity;
import com.vellevan.laikeyi.view.statistic.bean.StatisticVisitorBean.CustAccessListBean;
import com.vellevan.laikeyi.widget.EmptyViews;
import com.vellevan.laikeyi.widget.LoadMoreView;

import java.util.List;

public class CouponPersonListActivity extends BaseMvpActivity implements SpringView.RefreshListener, CustomerListView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.spring_view)
    SpringView mSpringView;

    private CouponPersonListAdapter adapter;
    private int couponId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_person_list;
    }

    @Override
    protected void initView() {
        // If the extra is missing, the id is 0 and is sent to the presenter as "0".
        couponId = getIntent().getIntExtra("coupon_id", 0);
        mSpringView.setListener(this);
        // The adapter shares the list object from getUserList, so rows change when the presenter
        // changes that list. showCustomers only triggers a redraw.
        adapter = new CouponPersonListAdapter(((CouponUserPresenter) presenter).getUserList());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnLoadMoreListener(() -> {
            // With no network the request is skipped, and the load-more footer keeps whatever
            // state it already had.
            if (checkNetwork()) {
                ((CouponUserPresenter) presenter).loadMore();
            }
        }, mRecyclerView);
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter1, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_more:
                    final CustomerPopupWindow popupWindow = new CustomerPopupWindow(context);
                    final CustAccessListBean bean = (CustAccessListBean) adapter1.getData().get(position);
                    // The call icon's state depends only on whether the row has a mobile number.
                    boolean isNumberVisible = bean != null && !TextUtils.isEmpty(bean.getMobile());
                    popupWindow.updateCallIcon(isNumberVisible);
                    popupWindow.setListener(new CustomerPopupWindow.CustomerPopupActionListener() {
                        @Override
                        public void onCallClick() {
                            // The number is checked again after the permission is granted, so the
                            // user gets a toast instead of a call with an empty number.
                            PermissionChecker.getInstance().checkPermission(100505, new PermissionChecker.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    if (bean != null && !TextUtils.isEmpty(bean.getMobile())) {
                                        CallUtils.dialNumber(bean.getMobile());
                                    } else {
                                        ToastUtils.show("抱歉，该用户未登记手机号，暂无法使用");
                                    }
                                }
                            }, context);

                        }

                        @Override
                        public void onMessageClick() {
                            // The chat target uses the user id as a string, plus a flag that is
                            // true when isCompanyCust is "1".
                            ApiClient.getInstance().getImInfo(((CustAccessListBean) adapter1.getItem(position)).getUserId() + "", ((CustAccessListBean) adapter1.getItem(position)).getIsCompanyCust().equals("1"), new ApiClient.ImInfoCallback() {
                                @Override
                                public void onNoImId() {
                                    ToastUtils.show("打开会话失败");
                                }

                                @Override
                                public void onImIdReceived(String imId) {
                                    ChatActivity.start(CouponPersonListActivity.this, imId);
                                }
                            });
                        }

                        @Override
                        public void onAddClick() {
                            ((CouponUserPresenter) presenter).addCustomer(position, bean.getUserId());
                        }

                    });
                    // Users already marked "1" get the popup with false, which leaves out the add
                    // option. onCustomerAdded sets this flag, so the next popup for that row has
                    // no add option.
                    if (bean.getIsCompanyCust().equals("1")) {
                        popupWindow.showWithAddOption(view, false);
                    } else {
                        popupWindow.showWithAddOption(view, true);
                    }
                    break;
            }
        });
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            Object bean = adapter.getItem(position);
            if (bean != null) {
                try {
                    // A user id that is not a number is only logged, and no detail screen opens.
                    CustomerDetailActivity.start(this, Integer.parseInt(((CustAccessListBean) bean).getUserId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        // The first load runs only when the network check passes. The coupon id is set on the
        // presenter before refresh starts the first page.
        if (checkNetworkWithView()) {
            showDefaultLoading();
            ((CouponUserPresenter) presenter).setCouponId(couponId + "");
            ((CouponUserPresenter) presenter).refresh();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // initTitleLayout builds the presenter bound to this view. Subclasses can override it to
        // supply a different CouponUserPresenter.
        return initTitleLayout();
    }

    @Override
    public void initConfig() {
        config.titleText = "优惠券领取";
        config.titleTextColor = R.color.color_232f43;
        config.showTitleBar = true;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends both the pull-to-refresh animation and the load-more footer, so one call covers
        // refresh and paging.
        if (mSpringView != null) {
            mSpringView.finishRefresh();
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void initBaseViews() {
        // Sets the image and message the adapter shows when the list is empty.
        adapter.setEmptyView(EmptyViews.createEmptyWithImage(R.mipmap.icon_empty, getString(R.string.coupon_empty_person)));
    }

    @Override
    public void onRefresh() {
        if (checkNetworkWithView()) {
            ((CouponUserPresenter) presenter).refresh();
        }
    }

    @Override
    public void showCustomers(List<CustAccessListBean> beanList) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNoMore() {
        if (adapter != null) {
            // Marks paging as finished, so the footer stops asking for more.
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onCustomerAdded(int position) {
        ToastUtils.show("客户添加成功");
        ((CustAccessListBean) adapter.getData().get(position)).setIsCompanyCust("1");
        adapter.notifyDataSetChanged();
    }

    protected CouponUserPresenter initTitleLayout() {
        return new CouponUserPresenter(this);
    }

}
