/*
 * Shows a pageable list of coupons for one type passed in through the fragment arguments. initView
 * builds the adapter, sends item taps to the detail screen, wires load-more to
 * CouponListPresenter.loadMore and starts the first load with setListType followed by refresh;
 * pull-to-refresh repeats that pair. The presenter answers through showCoupons and showNoMore, and
 * hideLoading ends both the pull-to-refresh animation and the base loading view.
 */
package com.vellevan.laikeyi.view.coupon.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpFragment;
import com.vellevan.laikeyi.view.coupon.contract.CouponListView;
import com.vellevan.laikeyi.view.coupon.adapter.CouponAdapter;
import com.vellevan.laikeyi.view.coupon.bean.CouponBean;
import com.vellevan.laikeyi.view.coupon.presenter.CouponListPresenter;
import com.vellevan.laikeyi.widget.CustomLoadMoreView;
import com.vellevan.laikeyi.widget.EmptyViews;

import java.util.List;

public class CouponFragment extends BaseMvpFragment implements SpringView.RefreshListener, CouponListView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.spring_view)
    SpringView mSpringView;

    /**
     * Type read from the arguments; it is also given to the adapter and forwarded to the detail
     * screen on a tap. It stays 0 if no arguments were set.
     */
    private int couponType;

    private CouponAdapter couponAdapter;


    /**
     * Stores the type under the same key that initView reads.
     */
    public static CouponFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);

        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showCoupons(List<CouponBean> couponList) {
        // Skipped if initView has not created the adapter yet.
        if (couponAdapter != null)
            couponAdapter.setNewData(couponList);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showNoMore() {
        if (couponAdapter != null) {
            // Marks the end of paging on the adapter, with the same null guard.
            couponAdapter.loadMoreEnd();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // Type 1 applies when the key is missing from the arguments.
            couponType = getArguments().getInt("type", 1);
        }
        mSpringView.setListener(this);

        couponAdapter = new CouponAdapter(null, couponType);
        couponAdapter.setEmptyView(EmptyViews.createEmptyWithImage(R.mipmap.icon_empty, getString(R.string.coupon_empty_text)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(couponAdapter);
        // The tapped item is cast to CouponBean, and the adapter's own type is passed on; the
        // detail screen uses it to pick its initial panel.
        couponAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> CouponDetailActivity.start(context,((CouponAdapter) adapter).getType(), ((CouponBean) ((CouponAdapter) adapter).getItem(position)).getCouponId()));
        couponAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more requests go out only when the network check passes.
        couponAdapter.setOnLoadMoreListener(() -> {
            if (checkNetwork()) {
                ((CouponListPresenter) presenter).loadMore();
            }
        }, mRecyclerView);
        if (checkNetworkWithView()) {
            showDefaultLoading();
            ((CouponListPresenter) presenter).setListType(couponType);
            ((CouponListPresenter) presenter).refresh();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void hideLoading() {
        // Also ends the pull-to-refresh animation, so this one call stops the loading state after
        // a pull as well as after the initial load.
        mSpringView.finishRefresh();
        super.hideLoading();
    }

    protected CouponListPresenter buildPresenter() {
        return new CouponListPresenter(this);
    }

    @Override
    public void onRefresh() {
        // Sets the type again before refreshing, in the same order as the initial load.
        if (checkNetworkWithView()) {
            ((CouponListPresenter) presenter).setListType(couponType);
            ((CouponListPresenter) presenter).refresh();
        }
    }
}
