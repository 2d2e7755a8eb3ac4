/*
 * Lays out a row of equal-width tabs from a list of TabEntity items and tracks the selected one.
 * setTabData copies the items and notifyDataSetChanged rebuilds every tab view. Later, each tab's
 * parts are found by string tags rather than held in fields, so updateTabSelection, getDot and
 * dispatchDraw work on whatever views the last rebuild made. Clicks go through setCurrentTab and
 * then the listener, while setCurrentTab called from code does not notify it. If any item has an
 * icon, every tab uses the icon layout, and the underline under the current tab is painted in
 * dispatchDraw after the children.
 */
package com.pelvalia.android.wxtlib.view.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.R;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.OnTabSelectListener;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.TabEntity;

import java.util.ArrayList;

/**
 * A row of equally wide tabs built from {@link TabEntity} items. Tabs with icons show the icon
 * above the title (a bottom bar); text-only tabs are underlined while selected. Each tab can show
 * a small dot for unread news.
 */
public class CommonTabLayout extends FrameLayout {

    /**
     * Tags let updateTabSelection, getDot and dispatchDraw find a tab's title, icon and dot with
     * findViewWithTag; each is set on one view per tab.
     */
    private static final String TAG_TITLE = "wxtlib_tab_title";
    private static final String TAG_ICON = "wxtlib_tab_icon";
    private static final String TAG_DOT = "wxtlib_tab_dot";

    private final LinearLayout tabsContainer;
    private final ArrayList<TabEntity> tabEntities = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnTabSelectListener listener;
    /**
     * Index of the selected tab, kept inside the list by setTabData and setCurrentTab and read by
     * dispatchDraw on every draw.
     */
    private int currentTab;

    private int textSelectColor;
    private int textUnselectColor;
    /**
     * -1 means not set in XML; createTab then uses 11dp with icons and 14dp without.
     */
    private float textSize;
    private int indicatorColor;
    /**
     * -1 means not set: dispatchDraw then draws a 2dp underline for text-only tabs and none for
     * icon tabs, while an explicit 0 hides it.
     */
    private float indicatorHeight;
    /**
     * -1, or any value of 0 or less, makes the underline as wide as the title, or as the whole tab
     * before the title is measured.
     */
    private float indicatorWidth;
    /**
     * -1 lets the icon take its drawable's own size on that axis.
     */
    private float iconWidth;
    private float iconHeight;
    private float iconMargin;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClipChildren(false);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
        textSelectColor = ta.getColor(R.styleable.CommonTabLayout_tl_textSelectColor,
                getResources().getColor(R.color.wxtlib_tab_selected));
        textUnselectColor = ta.getColor(R.styleable.CommonTabLayout_tl_textUnselectColor,
                getResources().getColor(R.color.wxtlib_tab_unselected));
        textSize = ta.getDimension(R.styleable.CommonTabLayout_tl_textsize, -1);
        indicatorColor = ta.getColor(R.styleable.CommonTabLayout_tl_indicator_color, textSelectColor);
        indicatorHeight = ta.getDimension(R.styleable.CommonTabLayout_tl_indicator_height, -1);
        indicatorWidth = ta.getDimension(R.styleable.CommonTabLayout_tl_indicator_width, -1);
        iconWidth = ta.getDimension(R.styleable.CommonTabLayout_tl_iconWidth, -1);
        iconHeight = ta.getDimension(R.styleable.CommonTabLayout_tl_iconHeight, -1);
        // Gap between icon and title, 2dp unless set.
        iconMargin = ta.getDimension(R.styleable.CommonTabLayout_tl_iconMargin, dp(2));
        ta.recycle();

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setClipChildren(false);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per entity; the current tab is kept if it still exists, else the first.
     */
    public void setTabData(ArrayList<TabEntity> tabEntitys) {
        tabEntities.clear();
        if (tabEntitys != null) {
            tabEntities.addAll(tabEntitys);
        }
        // Keeps the selection when the new list still has that index; an empty list also resets it
        // to 0.
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        notifyDataSetChanged();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Selects a tab without telling the listener.
     */
    public void setCurrentTab(int currentTab) {
        // Out-of-range indexes are ignored, which also covers calls made before any data is set.
        if (currentTab < 0 || currentTab >= tabEntities.size()) {
            return;
        }
        this.currentTab = currentTab;
        updateTabSelection(currentTab);
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabEntities.size();
    }

    /**
     * Shows the unread dot on a tab.
     */
    public void showDot(int position) {
        View dot = getDot(position);
        if (dot != null) {
            dot.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the unread dot of a tab.
     */
    public void hideMsg(int position) {
        View dot = getDot(position);
        if (dot != null) {
            dot.setVisibility(GONE);
        }
    }

    private View getDot(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        // Searches only inside that tab, so that tab's own TAG_DOT view is found.
        return tabsContainer.getChildAt(position).findViewWithTag(TAG_DOT);
    }

    private boolean hasIcons() {
        for (TabEntity entity : tabEntities) {
            // One item with either icon switches every tab to the icon layout, keeping the row
            // uniform.
            if (entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0) {
                return true;
            }
        }
        return false;
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Worked out once for the whole row and passed to each createTab.
        boolean icons = hasIcons();
        for (int i = 0; i < tabEntities.size(); i++) {
            View tab = createTab(tabEntities.get(i), icons);
            // Final copy, so each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current tab leaves the selection as it is and reports a reselect
                    // instead.
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection(currentTab);
        invalidate();
    }

    private View createTab(TabEntity entity, boolean icons) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        tab.setClipChildren(false);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setClipChildren(false);

        TextView title = new TextView(context);
        title.setTag(TAG_TITLE);
        title.setText(entity.getTabTitle());
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        // textSize is already in pixels, from getDimension or dp(), hence COMPLEX_UNIT_PX.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize > 0 ? textSize : dp(icons ? 11 : 14));

        // The dot sits on the top right corner of the icon, or of the title when there is none.
        FrameLayout anchor = new FrameLayout(context);
        anchor.setClipChildren(false);
        int dotSize = dp(8);
        FrameLayout.LayoutParams anchoredParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Half-dot margins put the dot's centre exactly on the child's top right corner; at
        // density 2 dotSize is 16px and each margin 8px.
        anchoredParams.topMargin = dotSize / 2;
        anchoredParams.rightMargin = dotSize / 2;
        anchoredParams.leftMargin = dotSize / 2;
        if (icons) {
            ImageView icon = new ImageView(context);
            icon.setTag(TAG_ICON);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                    iconWidth > 0 ? (int) iconWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                    iconHeight > 0 ? (int) iconHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
            // The icon gets the same margins, so it carries the dot the way a text-only title
            // would.
            iconParams.topMargin = anchoredParams.topMargin;
            iconParams.rightMargin = anchoredParams.rightMargin;
            iconParams.leftMargin = anchoredParams.leftMargin;
            anchor.addView(icon, iconParams);
            content.addView(anchor, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The title sits below the anchor, not inside it, so only the icon carries the dot.
            titleParams.topMargin = (int) iconMargin;
            content.addView(title, titleParams);
        } else {
            anchor.addView(title, anchoredParams);
            content.addView(anchor, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        View dot = new View(context);
        dot.setTag(TAG_DOT);
        GradientDrawable dotShape = new GradientDrawable();
        dotShape.setShape(GradientDrawable.OVAL);
        dotShape.setColor(getResources().getColor(R.color.wxtlib_dot));
        dot.setBackgroundDrawable(dotShape);
        // Hidden until showDot.
        dot.setVisibility(GONE);
        // Added last, so it draws over the icon or title.
        anchor.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.RIGHT));

        tab.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return tab;
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            TextView title = (TextView) tab.findViewWithTag(TAG_TITLE);
            if (title != null) {
                title.setTextColor(selected ? textSelectColor : textUnselectColor);
            }
            ImageView icon = (ImageView) tab.findViewWithTag(TAG_ICON);
            // The size check keeps the entity lookup in range; a 0 resource clears the picture.
            if (icon != null && i < tabEntities.size()) {
                TabEntity entity = tabEntities.get(i);
                int res = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
                if (res != 0) {
                    icon.setImageResource(res);
                } else {
                    icon.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Example: with no XML height, text-only tabs get dp(2), while any icon gives 0 and
        // nothing is drawn.
        float height = indicatorHeight >= 0 ? indicatorHeight : (hasIcons() ? 0 : dp(2));
        // Also returns while there are no tabs, since currentTab 0 is not below a child count of
        // 0.
        if (height <= 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        float width = indicatorWidth;
        if (width <= 0) {
            TextView title = (TextView) tab.findViewWithTag(TAG_TITLE);
            // The title's width is 0 before the first layout, so the tab width is used then.
            width = title != null && title.getWidth() > 0 ? title.getWidth() : tab.getWidth();
        }
        // Centred on the tab; the content is centred in it, so this matches the title's centre.
        float center = tab.getLeft() + tab.getWidth() / 2f;
        indicatorPaint.setColor(indicatorColor);
        // Drawn after super.dispatchDraw, so it lies over the children at the bottom edge of the
        // whole layout.
        canvas.drawRect(center - width / 2f, getHeight() - height, center + width / 2f, getHeight(), indicatorPaint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
