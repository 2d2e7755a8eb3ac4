/*
 * Shows the products of one category as four swipeable tabs. Each tab is a ProductListFragment
 * that gets its own condition string plus the category id array passed in through launch. initData
 * builds all fragments and tab entries once in initBaseViews and hands them to the pager adapter.
 * It then links the tab bar and the pager both ways, so picking a tab turns the page and swiping a
 * page highlights its tab. initConfig reads the title bar text from the same intent.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.adapter.ViewPagerAdapter;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.view.widget.tablayout.CommonTabLayout;
import com.pelvalia.android.wxtlib.view.widget.tablayout.SimpleTabEntity;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.OnTabSelectListener;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.TabEntity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoryResultActivity extends BaseMvpActivity {

    @BindView(R.id.vp_product)
    ViewPager mViewPager;
    @BindView(R.id.tab_product_category)
    CommonTabLayout mTabLayout;
    private ViewPagerAdapter adapter;
    /**
     * titles and conditions are parallel arrays: index i of each describes the same tab, so both
     * must keep the same length and order.
     */
    private String[] titles = {"全部产品", "促销产品", "新品上架", "库存不足"};
    private String[] conditions = {"", "2", "1", "3"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<TabEntity> tabEntities = new ArrayList<>();

    /**
     * Callers should start the screen through this method, because initConfig reads the "title"
     * extra and initBaseViews reads the "cargList" extra it puts.
     */
    public static void launch(Context context, String title, int[] cargList) {
        Intent intent = new Intent(context, CategoryResultActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("cargList", cargList);
        context.startActivity(intent);
    }

    private void initBaseViews() {

        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page's fragment alive once created, so
        // switching tabs does not rebuild a list.
        mViewPager.setOffscreenPageLimit(3);


        List<String> list = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            list.add(titles[i]);
            ProductListFragment fragment = new ProductListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("condition", conditions[i]);
            // Every fragment gets the same id array read from the intent; only the condition
            // differs between tabs.
            bundle.putIntArray("cargList", getIntent().getIntArrayExtra("cargList"));
            fragment.setArguments(bundle);
            fragments.add(fragment);
            tabEntities.add(new SimpleTabEntity(titles[i]));
        }

        // The fragment list and the title list are filled in the same loop, so adapter positions
        // line up with the tab entities passed to the tab bar.
        adapter.setFragments(fragments, list);


        mTabLayout.setTabData(tabEntities);

        // Tab to page: selecting tab i shows page i; reselecting the current tab does nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Page to tab: a swipe that settles on a page marks the matching tab, keeping both views
        // on the same index.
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
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_result;
    }

    @Override
    protected void initData() {
        initBaseViews();
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void initConfig() {
        // This is null if the activity was started without the "title" extra.
        config.titleText = getIntent().getStringExtra("title");
        config.showTitleBar = true;
    }
}
