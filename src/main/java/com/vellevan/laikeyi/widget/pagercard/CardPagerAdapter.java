/*
 * Builds one pager page for each CardGroup, each holding a vertical RecyclerView of customer cards
 * that open the customer detail screen when tapped. pageViews runs parallel to groups and holds
 * each page's card view while the page exists, and null otherwise. Through CardPageSource it hands
 * those card views to ShadowTransformer for scaling. Groups are only ever added, so positions stay
 * stable.
 */
package com.vellevan.laikeyi.widget.pagercard;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.view.home.bean.IntegrationBean;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardPageSource {

    private Context context;
    /**
     * Same length as groups at all times; a slot is null unless that page is instantiated.
     */
    private List<ViewGroup> pageViews;
    private List<CardGroup> groups;

    /**
     * Copied into each new list adapter at bind time, so setting it later affects only pages
     * instantiated after that.
     */
    private boolean placeholder;

    public CardPagerAdapter(Context context) {
        this.context = context;
        groups = new ArrayList<>();
        pageViews = new ArrayList<>();
    }

    private void bindRecycler(CardGroup data, View contentView) {
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);

        // 列表数据适配器
        CardItemAdapter adapter = new CardItemAdapter(data.getCustomers());
        adapter.setPlaceholder(placeholder);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Taps open the customer detail screen by user id; a tap that returns a null item does
        // nothing.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            IntegrationBean.RecommendCustomerBean item = (IntegrationBean.RecommendCustomerBean) quickAdapter.getItem(position);
            if (item != null){
                CustomerDetailActivity.start(context, item.getUserId());
            }
        });
    }

    @Override
    public ViewGroup getPageView(int position) {
        // Returns null for pages that are not instantiated, and throws for a position outside the
        // group count.
        return pageViews.get(position);
    }

    public void addGroup(CardGroup group) {
        // The null slot keeps pageViews index-aligned with groups until the page is instantiated.
        pageViews.add(null);
        groups.add(group);
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot stops the transformer from scaling a view that has been removed.
        pageViews.set(position, null);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflates without attaching, then adds the view explicitly, as PagerAdapter expects of
        // instantiateItem.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_homepage_recommend_item, container, false);
        container.addView(view);
        bindRecycler(groups.get(position), view);
        LinearLayout cardView = (LinearLayout) view.findViewById(R.id.item_view);
        // Stores the inner item_view rather than the page root, so scaling applies only to the
        // card.
        pageViews.set(position, cardView);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
