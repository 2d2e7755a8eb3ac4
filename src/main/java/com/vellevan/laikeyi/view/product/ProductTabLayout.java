/*
 * Builds a horizontal row of tab views from a list of ProductTabBean, each tab stacking a count, a
 * title and a small underline bar. setTabData or notifyTabsChanged rebuilds every child view, and
 * updateTabStyles then recolours all tabs from currentTab. The tabs locate their own inner views
 * by resource id, so the ids set during the build are what the restyling depends on. Clicks either
 * report the choice to an OnTabSelectListener or, when none is set, only change the selection.
 */
package com.vellevan.laikeyi.view.product;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.OnTabSelectListener;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.product.bean.ProductTabBean;

import java.util.ArrayList;

/**
 * 产品中心的页签条：每个页签上面是数量、下面是标题，选中的页签变色并显示下划线。
 */
public class ProductTabLayout extends LinearLayout {

    /**
     * setTabData keeps the caller's list itself, so later edits to that list show only after
     * notifyTabsChanged is called.
     */
    private ArrayList<ProductTabBean> tabData = new ArrayList<>();
    private OnTabSelectListener listener;
    /**
     * Index of the highlighted tab, starting at 0. It is not range-checked: a value such as 5 with
     * three tabs matches no index, so every tab is drawn unselected.
     */
    private int currentTab;

    public ProductTabLayout(Context context) {
        this(context, null);
    }

    public ProductTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<ProductTabBean> tabData) {
        this.tabData = tabData;
        notifyTabsChanged();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Restyles the existing tabs without calling the listener, so choosing a tab from code never
     * fires onTabSelect.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 按 tabData 重建全部页签。
     */
    public void notifyTabsChanged() {
        // Clears the old tabs first; without it every call would add another full set of tabs
        // after the previous ones.
        removeAllViews();
        for (int i = 0; i < tabData.size(); i++) {
            // The loop index is copied into a final local so each click listener keeps its own tab
            // position.
            final int position = i;
            ProductTabBean bean = tabData.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);

            TextView countView = new TextView(getContext());
            // updateTabStyles finds this view by id within its own tab, so every tab can reuse the
            // same id without clashing.
            countView.setId(R.id.tv_tab_count);
            countView.setText(String.valueOf(bean.getCount()));
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            countView.setGravity(Gravity.CENTER);
            tab.addView(countView);

            TextView titleView = new TextView(getContext());
            titleView.setId(R.id.tv_tab_title);
            titleView.setText(bean.getTitle());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            titleView.setGravity(Gravity.CENTER);
            tab.addView(titleView);

            View indicator = new View(getContext());
            indicator.setId(R.id.v_tab_indicator);
            // The underline is 20dp wide and 2dp tall, with a 4dp gap below the title.
            LayoutParams indicatorParams = new LayoutParams(ResourceUtils.dp2px(20), ResourceUtils.dp2px(2));
            indicatorParams.topMargin = ResourceUtils.dp2px(4);
            indicator.setBackgroundColor(ResourceUtils.getColor(R.color.colorPrimary));
            tab.addView(indicator, indicatorParams);

            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a click only moves the selection. With one, clicking the
                    // tab already selected calls onTabReselect and changes nothing; any other tab
                    // is selected first, so onTabSelect sees currentTab already updated.
                    if (listener == null) {
                        setCurrentTab(position);
                    } else if (position == currentTab) {
                        listener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        listener.onTabSelect(position);
                    }
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row's width.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Runs after the rebuild because the new views start unstyled even when currentTab has not
        // changed.
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            boolean selected = i == currentTab;
            // Both text views of a tab use the same colour: primary when selected, the grey text
            // colour otherwise.
            int color = ResourceUtils.getColor(selected ? R.color.colorPrimary : R.color.color_text_8992a2);
            ((TextView) tab.findViewById(R.id.tv_tab_count)).setTextColor(color);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setTextColor(color);
            // INVISIBLE rather than GONE keeps the bar's space, so the tab height stays the same
            // as the selection moves.
            tab.findViewById(R.id.v_tab_indicator).setVisibility(selected ? VISIBLE : INVISIBLE);
        }
    }
}
