/*
 * Runs the order home screen: a header of summary figures from loadCompanyTotalInfo.do, above six
 * OrderListFragment pages in a ViewPager, each filtered by the status string at the same index of
 * statusValues. The tabs and the pager select each other through two listeners, and the selected
 * fragment becomes the container that the vertical scroll layout scrolls. Pull-to-refresh posts a
 * ContentEvent that this activity itself receives through EventBus; it refetches the header and
 * calls reloadStatus on every fragment. The registration made in initView is dropped in onDestroy.
 */
package com.vellevan.laikeyi.view.order.orderlist.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.VerticalScrollLayout;
import com.pelvalia.android.wxtlib.view.widget.tablayout.SlidingTabLayout;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.OnTabSelectListener;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.event.ContentEvent;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.view.order.orderlist.bean.CompanyOrderInfoBean;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：订单管理
 */
public class OrderHomeActivity extends BaseMvpActivity {
    /**
     * Starts the screen with a plain intent; no extras are passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OrderHomeActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.tab_order)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_order)
    ViewPager mViewPager;
    @BindView(R.id.vertical_scroll_layout)
    VerticalScrollLayout mScrollLayout;
    @BindView(R.id.layout_order_home_header)
    View mHeaderView;
    @BindView(R.id.rotate_header_web_view_frame)
    SpringView mPtrFrame;

    @BindView(R.id.tv_price)
    TextView mTextPrice;
    @BindView(R.id.tv_tobe_pay)
    TextView mTextToBePay;
    @BindView(R.id.tv_settlement)
    TextView mtextSettlement;
    @BindView(R.id.tv_paid)
    TextView mTextPaid;
    @BindView(R.id.tv_refund)
    TextView mTextRefund;


    /**
     * Filled in initView in tab order; OrderPagerAdapter and the scroll container both read from
     * it by position.
     */
    private ArrayList<OrderListFragment> fragments = new ArrayList<>();
    /**
     * Parallel to statusValues: index i pairs a tab title with its status filter, so the sixth tab
     * gets "50,60"; statusValues must be at least as long, since the loop indexes it by tabTitles
     * positions.
     */
    private String[] tabTitles = {"全部", "待付款", "待发货", "已发货", "已完成", "退款售后"};
    public String[] statusValues = {"all", "10", "15", "20", "30", "50,60"};
    /**
     * The header data from the latest successful fetch, replaced on each success.
     */
    private CompanyOrderInfoBean companyOrderInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_home;
    }

    @Override
    public void initConfig() {
        config.titleText = ResourceUtils.getString(R.string.string_order);
        config.showRightButton = true;
        config.showBackIcon = true;
        config.rightIcon = R.mipmap.icon_search_black;
        config.showDivider = false;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onPostInit() {

    }

    @Override
    protected void initView() {
        // Registered before the first fetch so that a ContentEvent from pull-to-refresh reaches
        // orderRefresh.
        EventBus.getDefault().register(this);

        if (checkNetworkWithView()) {
            initBaseViews();
        }

        backgroundView.setFocusableInTouchMode(true);
        backgroundView.requestFocus();

        // With six pages a limit of 5 keeps every page alive, since no page is more than five away
        // from the current one.
        mViewPager.setOffscreenPageLimit(5);
        List<String> titles = new ArrayList<>();
        // Fragments are created once, in tab order, or taken back from the fragment manager when
        // the activity is restored. fragments.get(position) then matches both the pager and the
        // scroll container.
        for (int i = 0; i < tabTitles.length; i++) {
            titles.add(tabTitles[i]);
            // The tag "android:switcher:<pager id>:<position>" is the one FragmentPagerAdapter
            // gives its fragments, so this lookup finds a page the system restored.
            Fragment restored = getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + i);
            if (restored instanceof OrderListFragment) {
                fragments.add((OrderListFragment) restored);
                continue;
            }
            OrderListFragment fragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("status", statusValues[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        mViewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab moves the pager; the pager's onPageSelected below then sets the
                // tab, keeping both in step.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the scroll layout says its current container
                // allows it.
                return mScrollLayout.canPullToRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The event comes back to this activity's orderRefresh, which refreshes the header
                // and every list.
                EventBus.getDefault().post(new ContentEvent());
            }
        });
        // Page 0's container is set here because the listener added next only fires on later page
        // changes.
        mScrollLayout.setCurrentScrollableContainer(fragments.get(0));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mScrollLayout.setCurrentScrollableContainer(fragments.get(position));
            }
        });
        mScrollLayout.setOnScrollListener(new VerticalScrollLayout.OnScrollListener() {
            @Override
            public void onScroll(int scrollY, int maxY) {
            }
        });
        mViewPager.setCurrentItem(0);
    }

    private void initBaseViews() {
        ApiClient.getInstance().post("order/transOrder/loadCompanyTotalInfo.do", "{}")
                .compose(bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResponse(String code, String message, String data) {
                // The refresh indicator is stopped before the code is checked, so a failure code
                // also ends the pull-to-refresh.
                mPtrFrame.finishRefresh();
                if (code.equals("0")) {
                    companyOrderInfo = JSON.parseObject(data, CompanyOrderInfoBean.class);
                    // The pattern prints at least one integer digit and exactly two decimals; for
                    // example, 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
                    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                    mTextPrice.setText(decimalFormat.format(companyOrderInfo.getTotalPrice()) + "元");
                    for (CompanyOrderInfoBean.OrderCountListBean bean : companyOrderInfo.getOrderCountList()) {
                        // Only the statuses "10", "30", "15" and "50" update a label. Others such
                        // as "20" change nothing, and a label keeps its old count when its status
                        // is absent from the list.
                        if (bean.getStatus().equals("10")) {
                            mTextToBePay.setText(bean.getCount() + "笔");
                        } else if (bean.getStatus().equals("30")) {
                            mtextSettlement.setText(bean.getCount() + "笔");
                        } else if (bean.getStatus().equals("15")) {
                            mTextPaid.setText(bean.getCount() + "笔");
                        } else if (bean.getStatus().equals("50")) {
                            mTextRefund.setText(bean.getCount() + "笔");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void orderRefresh(ContentEvent event){
        // Refreshes the header counts and asks each of the six fragments to reload; under
        // EventBus's default posting mode it runs on the thread that posted the event.
        initBaseViews();
        for (OrderListFragment fragment : fragments) {
            fragment.reloadStatus();
        }
    }

    @OnClick(R.id.iv_right)
    void search() {
        startActivity(new Intent(OrderHomeActivity.this, OrderSearchActivity.class));
    }


    @OnClick(R.id.layout_settlement)
    void settlement() {
        startActivity(new Intent(this, OrderSettlementActivity.class));
    }

    @OnClick(R.id.tv_bill_detail)
    void bill() {
        startActivity(new Intent(this, BillDetailActivity.class));
    }

    /**
     * Serves the prebuilt fragments instead of creating new ones, so getItem returns the same
     * instance the restore loop found or made.
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from tabTitles, so its length must cover getCount, which is
            // fragments.size().
            return tabTitles[position];
        }
    }
}
