/*
 * Shows a product overview screen: a header with today's and yesterday's sales quantity and a
 * change percentage, a four-tab strip with a product count per tab, and a ViewPager holding one
 * ProductListFragment page per tab. initData sends two independent requests. The counts response
 * builds the tabs, pager and listeners on the first load, and on pull-to-refresh it only relabels
 * the tabs and reloads each page. Page-change listeners keep the tab strip, the pager and the
 * VerticalScrollLayout in step, and the vertical scroll offset drives the title bar's colours and
 * fade. Pages call back into showShare to open the blurred share popup.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.data.sp.SpUtils;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.blurview.BlurView;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.VerticalScrollLayout;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.OnTabSelectListener;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.Constant;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.product.ProductTabLayout;
import com.vellevan.laikeyi.view.product.bean.ProductCountBean;
import com.vellevan.laikeyi.view.product.bean.ProductSalesQuantity;
import com.vellevan.laikeyi.view.product.bean.ProductTabBean;
import com.vellevan.laikeyi.view.product.presenter.ProductPresenter;
import com.vellevan.laikeyi.widget.guideview.Guide;
import com.vellevan.laikeyi.widget.guideview.GuideBuilder;
import com.vellevan.laikeyi.widget.guideview.components.ProductCenterGuide;
import com.vellevan.laikeyi.widget.popupwindow.SharePopUpWindow;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 商品列表页面
 */

public class ProductListActivity extends BaseMvpActivity
{
    @BindView(R.id.bg_blur_view)
    BlurView mBlurView;
    @BindView(R.id.sv_product)
    SpringView mSpringView;
    @BindView(R.id.vertical_scroll_layout)
    VerticalScrollLayout mScrollLayout;
    @BindView(R.id.tab_product)
    ProductTabLayout mTabLayout;
    @BindView(R.id.vp_product)
    ViewPager mViewPager;
    @BindView(R.id.tv_sales)
    TextView mTextSalesCount;
    @BindView(R.id.tv_sales_yesterday)
    TextView mTextCountYesterday;
    @BindView(R.id.tv_sales_ratio)
    TextView mTextCountRatio;
    @BindView(R.id.root_view)
    LinearLayout mRootView;

    private final String tag = getClass().getSimpleName();
    /**
     * Pages share their index with tabTitles, tabConditions and tabBeans; the list is filled once
     * in initViews and read by the pager adapter, the scroll-container switch and refreshTabs.
     */
    private ArrayList<ProductListFragment> fragments = new ArrayList<>();
    private String[] tabTitles = new String[]{"全部产品", "促销产品", "新品上架", "库存不足"};
    /**
     * Each entry is passed as the "condition" argument of the page at the same index; the first
     * entry is empty.
     */
    private String[] tabConditions = new String[]{"", "2", "1", "3"};
    /**
     * Holds one title-and-count bean per tab; refreshTabs clears it before refilling, so it never
     * grows past the number of titles.
     */
    private ArrayList<ProductTabBean> tabBeans = new ArrayList<>();
    /**
     * Last vertical offset reported by mScrollLayout; 0 means the content is scrolled to the top.
     */
    private int scrollY2 = 0;
    /**
     * Offset range over which the title bar background fades in; onRefresh uses it.
     */
    private int fadeDistance = ResourceUtils.dp2px(60);
    private int maxScrollDistance = ResourceUtils.dp2px(160);

    /**
     * The tab index travels as the "position" extra, which initViews reads back with a default of
     * 0.
     */
    public static void start(Context context, int position)
    {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_product_list;
    }

    @Override
    protected void initData()
    {
        // Both requests go out only when the network check passes. They run independently, and
        // only the counts response builds the pager.
        if (checkNetworkWithView())
        {
            showDefaultLoading();
            loadSalesQuantity();
            loadCounts(false);
        }
    }

    @Override
    protected BasePresenter createPresenter()
    {
        return initBaseViews();
    }

    protected ProductPresenter initBaseViews()
    {
        return null;
    }

    @OnClick(R.id.iv_right)
    void popup()
    {
        ProductCenterPopUpWindow window = new ProductCenterPopUpWindow(this, new ProductCenterPopUpWindow.ActionListener()
        {
            @Override
            public void onShare()
            {
                // The configured product-center link has its first "@" replaced by the user's
                // company id; the title appends a fixed suffix to the company name, and the
                // business scope is the description.
                String url = ConfigHelper.getConfigValueByKey(Constant.ConfigEnum.APP_PRODUCT_CENTER.getDecode()).replaceFirst("@", UserInfoCache.getInstance().getUserBean().getCompId() + "");
                String title = UserInfoCache.getInstance().getCompanyInfo().getCompanyName() + "【产品列表】";
                String des = UserInfoCache.getInstance().getCompanyInfo().getBusinessScope();
                String image = UrlBuilder.getImageUrl(UserInfoCache.getInstance().getCompanyInfo().getCompanyLogo());
                SharePopUpWindow.ShareType type = SharePopUpWindow.ShareType.ShareCompany;
                showShare(url, title, des, image, type);
            }

            @Override
            public void onSearch()
            {
                Intent intent = new Intent(ProductListActivity.this, SearchProductActivity.class);
                startActivity(intent);
            }
        });
        window.showAt(rightImage);
    }

    /**
     * 销售统计
     */
    @OnClick(R.id.tv_sales_detail)
    void salesDetail()
    {
        Intent intent = new Intent(context, ProductSalesActivity.class);
        context.startActivity(intent);
    }

    /**
     * 产品类别
     */
    private int totalCount;

    @OnClick(R.id.iv_right02)
    void category()
    {
        Intent intent = new Intent(this, ProductCategoryActivity.class);
        // Sent as a string; it is still 0 if no counts response has succeeded yet.
        intent.putExtra("totalCount", "" + totalCount);
        startActivity(intent);
    }

    private void showGuide(View anchor)
    {
        GuideBuilder builder = new GuideBuilder();
        // Highlights the anchor view under a mask with alpha 127 out of 255.
        builder.setTargetView(anchor).setAlpha(127).setOutsideTouchable(false);
        builder.setGuideListener(new GuideBuilder.GuideListener()
        {
            @Override
            public void onShown()
            {
                Log.d(tag, "onShown");
            }

            @Override
            public void onDismiss()
            {
                Log.d(tag, "onDismiss");
            }
        });

        builder.addItem(new ProductCenterGuide());
        Guide guide = builder.createGuide();
        guide.setCancelable(false);
        guide.setOverlayVisible(false);
        guide.show(this);

        // The flag is stored as soon as the guide shows, so the check in loadSalesQuantity shows
        // it only until this preference exists.
        SpUtils.putBoolean("product_center_first", true);
    }

    @Override
    public void initConfig()
    {
        config.titleText = ResourceUtils.getString(R.string.string_product_center);
        config.titleBarColor = R.color.transparent;
        config.immersive = true;
        config.backIconBlack = R.mipmap.icon_back_white;
        config.showBackIcon = true;
        config.showRightButton = true;
        config.rightIcon = R.mipmap.icon_more_white;
        // The second right icon is set directly on the view, and onRefresh later swaps it between
        // the white and black versions.
        rightImage2.setImageResource(R.mipmap.icon_category_white);
        rightImage2.setVisibility(View.VISIBLE);
        config.showTitleShadow = false;
        config.titleTextColor = R.color.white;
    }

    private void loadCounts(final boolean isRefresh)
    {
        // Posts an empty JSON body; bindToLifecycle ends the subscription with the activity's
        // lifecycle.
        ApiClient.getInstance().post("product/ProductService/getProductCounts.do", "{}").compose(bindToLifecycle()).subscribe(new HttpObserver()
        {
            @Override
            public void onResponse(String code, String msg, String data)
            {
                // The loading view is hidden for every response code, but only code "0" touches
                // the tabs.
                hideLoading();
                if (code.equals("0"))
                {
                    ProductCountBean productCount = JSON.parseObject(data, ProductCountBean.class);
                    // The order must match tabTitles: total, promotion, new-arrival and stock-lack
                    // counts. For example {120, 8, 15, 3} labels tab 0 with 120 and tab 3 with 3.
                    int[] count = {productCount.getTotalProducts(), productCount.getPromotionProducts(), productCount.getNewArriveProducts(), productCount.getStockLackProducts()};
                    // initViews runs only after the first successful counts response. It installs
                    // the pull-to-refresh handler that passes true, so refreshTabs always finds
                    // every page already built.
                    if (isRefresh)
                    {
                        refreshTabs(count);
                    } else
                    {
                        initViews(count);
                    }
                    // Stored for category(), which forwards it to the category screen.
                    totalCount = productCount.getTotalProducts();
                }
            }
        });
    }

    private void initViews(int[] count)
    {
        // Builds the pages in tab order, reusing any page the fragment manager has restored.
        for (int i = 0; i < tabTitles.length; i++)
        {
            // A page restored with the activity is taken back, so the list matches the pager's.
            ProductListFragment productListFragment = (ProductListFragment) getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + i);
            if (productListFragment == null) {
                productListFragment = new ProductListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("condition", tabConditions[i]);
                productListFragment.setArguments(bundle);
            }
            fragments.add(productListFragment);
            tabBeans.add(new ProductTabBean(tabTitles[i], count[i]));
        }

        // The adapter reads fragments, so the list must be complete before the adapter is set.
        mViewPager.setAdapter(new ProductPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setTabData(tabBeans);
        // Tab clicks move the pager and page swipes move the tab strip; reselecting a tab does
        // nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelect(int position)
            {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position)
            {

            }

        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        // Pull-to-refresh reloads both the header and the tab counts, and it can start only when
        // mScrollLayout.canPullToRefresh allows it.
        mSpringView.setPtrHandler(new PtrHandler()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                loadSalesQuantity();
                loadCounts(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                return mScrollLayout.canPullToRefresh();
            }
        });

        // VerticalScrollLayout hands scrolling to whichever page is its current container.
        // Starting with page 0 and switching on every selection keeps it pointed at the visible
        // list.
        mScrollLayout.setCurrentScrollableContainer(fragments.get(0));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                mScrollLayout.setCurrentScrollableContainer(fragments.get(position));
            }
        });
        mScrollLayout.setOnScrollListener(new VerticalScrollLayout.OnScrollListener()
        {
            @Override
            public void onScroll(int y, int maxY)
            {
                // Each scroll event stores the offset and restyles the title bar immediately.
                scrollY2 = y;
                onRefresh();
            }
        });

        // Applied after both page listeners exist. A non-zero position therefore fires
        // onPageSelected and switches the scroll container; position 0 fires nothing, and page 0
        // is already the container.
        int position = getIntent().getIntExtra("position", 0);
        mTabLayout.setCurrentTab(position);
        mViewPager.setCurrentItem(position);
    }

    private void refreshTabs(int[] count)
    {
        // Cleared first so the list keeps one bean per tab. Each page then reloads its own list,
        // and the strip is redrawn with the new counts.
        tabBeans.clear();
        for (int i = 0; i < tabTitles.length; i++)
        {
            // refreshData does nothing for a page whose adapter has not been built yet.
            fragments.get(i).refreshData();
            tabBeans.add(new ProductTabBean(tabTitles[i], count[i]));
        }

        mTabLayout.setTabData(tabBeans);
        mTabLayout.notifyTabsChanged();
    }

    private void onRefresh()
    {
        // Any positive offset switches to a white bar with a dark title and icons. Offset 0
        // restores the transparent bar and the white icons that initConfig sets.
        if (scrollY2 > 0)
        {
            backgroundView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            titleView.setTextColor(ResourceUtils.getColor(R.color.color_text_232f43));
            rightImage.setImageResource(R.mipmap.icon_more_black);
            rightImage2.setImageResource(R.mipmap.icon_category_black);
            leftImage.setImageResource(R.mipmap.icon_back_black);
        } else
        {
            backgroundView.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
            titleView.setTextColor(ResourceUtils.getColor(R.color.white));
            rightImage.setImageResource(R.mipmap.icon_more_white);
            rightImage2.setImageResource(R.mipmap.icon_category_white);
            leftImage.setImageResource(R.mipmap.icon_back_white);
        }

        // Between 0 and fadeDistance the alpha grows linearly: with fadeDistance at 180 px, an
        // offset of 45 gives 45 / 180 = 0.25. At or beyond fadeDistance, and at 0 where the bar is
        // transparent anyway, the alpha is 1.
        if (scrollY2 < fadeDistance && scrollY2 > 0)
        {
            float alpha = scrollY2 / (float) fadeDistance;
            backgroundView.setAlpha(alpha);
        } else
        {
            backgroundView.setAlpha(1f);
        }
    }

    private void loadSalesQuantity()
    {
        // Fills the header figures; the same response also ends the pull-to-refresh animation and
        // triggers the first-run guide.
        ApiClient.getInstance().post("order/transOrder/loadCurrentAndYesterdaySales.do", "{}").compose(bindToLifecycle()).subscribe(new HttpObserver()
        {
            @Override
            public void onResponse(String code, String msg, String data)
            {
                if (code.equals("0"))
                {
                    ProductSalesQuantity sales = JSON.parseObject(data, ProductSalesQuantity.class);
                    mTextSalesCount.setText("" + sales.getTodayProductQuantity());
                    mTextCountYesterday.setText("" + sales.getYesterdayProductQuantity());
                    // The percentage arrives as a string and is shown unchanged. "12.5" shows
                    // "12.5%" with the up arrow, "-3" gets the down arrow, and "0" keeps whichever
                    // arrow was set before.
                    mTextCountRatio.setText(sales.getPercentage() + "%");
                    Double ratio = Double.parseDouble(sales.getPercentage());
                    if (ratio > 0)
                    {
                        mTextCountRatio.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.mipmap.ic_trangle_up), null, null, null);
                    } else if (ratio < 0)
                    {
                        mTextCountRatio.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.mipmap.ic_trangle_down), null, null, null);
                    }
                }
                // Runs whatever the response code, so a failed request still ends the refresh.
                mSpringView.refreshComplete();
                // The guide points at the more button and appears only until the
                // product_center_first flag has been stored.
                if (!SpUtils.getBoolean("product_center_first"))
                {
                    showGuide(rightImage);
                }
            }
        });
    }

    @Override
    public void onPostInit()
    {

    }

    public void showShare(String url, String title, String des, String image, SharePopUpWindow.ShareType type)
    {
        SharePopUpWindow popUpWindow = new SharePopUpWindow(ProductListActivity.this, title, des, url, image, type);
        // The blur is applied to the root layout behind the popup, and the popup is placed on the
        // decor view at the window origin.
        popUpWindow.applyBlur(mBlurView, mRootView);
        popUpWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Serves pages from fragments. FragmentPagerAdapter calls getItem only for positions that have
     * no fragment tagged in the manager yet, so initViews reuses tagged fragments to keep this
     * list and the pages on screen as the same objects.
     */
    private class ProductPagerAdapter extends FragmentPagerAdapter
    {
        public ProductPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return tabTitles[position];
        }
    }
}
