/*
 * Shows one text tab per pager page in a horizontal scroller and keeps it in step with a ViewPager
 * it listens to. Titles come from a list given with the fragments or, when that list is empty,
 * from the adapter's getPageTitle, and notifyDataSetChanged rebuilds the tabs from whichever
 * applies. During a swipe, onPageScrolled stores the page index and fraction in currentTab and
 * currentPositionOffset, which drive both the strip's scroll position and the moving underline in
 * onDraw. onPageSelected then sets the colours, and taps turn the pager and tell the listener.
 */
package com.pelvalia.android.wxtlib.view.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.R;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A scrollable strip of text tabs for a ViewPager, with an underline that follows the pager as it
 * is swiped. A tap on a tab turns the pager to it.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Titles given with fragments; when empty, the adapter's page titles are read at each rebuild
     * instead.
     */
    private final List<String> titles = new ArrayList<>();

    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    /**
     * Fraction from 0 to 1 of the way from currentTab toward the next page, as the pager reports
     * it.
     */
    private float currentPositionOffset;
    /**
     * Last scroll position applied; -1 after a resize makes the next one apply.
     */
    private int lastScrollX;

    private int textSelectColor;
    private int textUnselectColor;
    private float textSize;
    private int indicatorColor;
    private float indicatorHeight;
    private float indicatorWidth;
    /**
     * Padding on each side of a tab's text, also taken off the tab width for the default
     * underline.
     */
    private float tabPadding;
    /**
     * True gives every tab an equal share of the width; false sizes each tab to its text.
     */
    private boolean tabSpaceEqual;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the tab row to the scroller's width when the tabs are narrower, which equal
        // spacing relies on.
        setFillViewport(true);
        // Lets onDraw, which paints the underline, be called.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        textSelectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor,
                getResources().getColor(R.color.wxtlib_tab_selected));
        textUnselectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor,
                getResources().getColor(R.color.wxtlib_tab_unselected));
        textSize = ta.getDimension(R.styleable.SlidingTabLayout_tl_textsize, dp(14));
        indicatorColor = ta.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, textSelectColor);
        indicatorHeight = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height, dp(2));
        indicatorWidth = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_width, -1);
        tabPadding = ta.getDimension(R.styleable.SlidingTabLayout_tl_tab_padding, dp(15));
        tabSpaceEqual = ta.getBoolean(R.styleable.SlidingTabLayout_tl_tab_space_equal, false);
        ta.recycle();

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Follows a pager that already has its adapter; the titles are the adapter's page titles.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        // Empty titles make notifyDataSetChanged read the adapter's page titles.
        titles.clear();
        attach(vp);
    }

    /**
     * Gives the pager an adapter over the fragments, titled by the titles of the same index, and
     * follows it.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        if (vp == null) {
            throw new IllegalStateException("ViewPager can not be null");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be empty");
        }
        this.titles.clear();
        this.titles.addAll(Arrays.asList(titles));
        // The page count follows fragments, while the tab count follows titles, since titles is
        // not empty here.
        vp.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        attach(vp);
    }

    private void attach(ViewPager vp) {
        // Unhooks the previous pager, so only the followed pager drives the strip.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        // Starts from the pager's page, so the underline matches before any scroll.
        currentTab = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the pager to the tab (the strip follows through onPageSelected).
     */
    public void setCurrentTab(int currentTab) {
        // Also applied here, so the selection shows even with no pager attached.
        this.currentTab = currentTab;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    /**
     * Rebuilds the tabs from the titles (or the pager's page titles).
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Example: with no titles and an adapter of 4 pages, 4 tabs come from getPageTitle(0) to
        // getPageTitle(3).
        int count = titles.isEmpty() ? pageCount() : titles.size();
        for (int i = 0; i < count; i++) {
            // With empty titles, count is non-zero only when pageCount found a pager and adapter,
            // so viewPager is set whenever this runs.
            CharSequence title = titles.isEmpty() ? viewPager.getAdapter().getPageTitle(i) : titles.get(i);
            addTab(i, title == null ? "" : title.toString());
        }
        updateTabSelection(currentTab);
        invalidate();
    }

    private int pageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a pager is attached do nothing.
                if (viewPager == null) {
                    return;
                }
                // Compares with the pager rather than currentTab, which mid-swipe holds the left
                // of the two visible pages.
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        LinearLayout.LayoutParams params = tabSpaceEqual
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inserted at its index, which is the end of the row since the row was cleared first.
        tabsContainer.addView(tab, position, params);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(selected ? textSelectColor : textUnselectColor);
            }
        }
    }

    /**
     * Scrolls the strip so the current tab (moving with the pager) is near the middle.
     */
    private void scrollToCurrentTab() {
        if (tabsContainer.getChildCount() == 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        // Example: halfway to the next page (0.5) on a 200px tab adds 100px.
        int offset = (int) (currentPositionOffset * tab.getWidth());
        int newScrollX = tab.getLeft() + offset;
        // Only the first tab at rest stays flush left; otherwise the tab's centre is brought to
        // the middle. With width 1080, padding 0, left 400 and width 200 the target is 400 - 540 +
        // 100 = -40, which scrollTo clamps to 0.
        if (currentTab > 0 || offset > 0) {
            newScrollX -= getWidth() / 2 - getPaddingLeft();
            newScrollX += tab.getWidth() / 2;
        }
        // Skips repeated calls with the same target during a swipe.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Mid-swipe the pager reports the left of the two visible pages, so currentTab can differ
        // from the selected page until the swipe settles.
        currentTab = position;
        currentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        // Zeroing the fraction snaps the underline fully under the selected tab.
        currentPositionOffset = 0;
        updateTabSelection(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // After a resize the cached target no longer holds; -1 makes the next scroll apply.
        lastScrollX = -1;
        scrollToCurrentTab();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorHeight <= 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Between two tabs while the pager is swiped.
        if (currentPositionOffset > 0 && currentTab < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentTab + 1);
            // Blends the edges linearly: at offset 0.25 from a tab at 0..100 toward one at
            // 100..300, the underline spans 25..150.
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        float center = (left + right) / 2f;
        // The default width is the text area, the tab width minus padding on both sides: 120 -
        // 2*15 = 90.
        float width = indicatorWidth > 0 ? indicatorWidth : (right - left) - 2 * tabPadding;
        // Falls back to the whole tab when the padding leaves no width.
        if (width <= 0) {
            width = right - left;
        }
        indicatorPaint.setColor(indicatorColor);
        // Adding getPaddingLeft moves from the row's coordinates to the scroller's, as the row
        // starts after the left padding.
        canvas.drawRect(center - width / 2f + getPaddingLeft(), getHeight() - indicatorHeight,
                center + width / 2f + getPaddingLeft(), getHeight(), indicatorPaint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Pages are the given fragment list in order; the list and titles array are held, not copied.
     */
    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages past the titles array get null, which notifyDataSetChanged shows as an empty
            // tab when it reads titles from the adapter.
            return position < titles.length ? titles[position] : null;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
