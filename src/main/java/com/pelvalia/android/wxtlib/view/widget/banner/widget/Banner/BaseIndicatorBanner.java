/*
 * Shows a list of items as swipeable pages with a bottom bar holding a title and one dot per page,
 * and turns the pages on a timer. The constructor builds the pager, bar, title and dot row once.
 * setSource and the chained setters only store values; nothing appears until startScroll installs
 * a fresh adapter, rebuilds the dots and posts the turning task. A page-change listener keeps
 * mCurrentPosition, the title and the dots in step with the shown page, whether it was swiped or
 * turned by the timer. The timer is one self-reposting Runnable on a main-looper Handler, and
 * mScrolling records whether it should run so attach and detach can stop and restart it.
 */
package com.pelvalia.android.wxtlib.view.widget.banner.widget.Banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture carousel: pages made by {@link #onCreateItemView(int)} from the data of
 * {@link #setSource}, a bar at the bottom with a title (filled by {@link #onTitleSelect}) and one
 * dot per page, and turning pages by itself every few seconds once {@link #startScroll()} runs.
 *
 * @param <E> the data of one page
 * @param <T> the subclass, returned by the chained setters
 */
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends RelativeLayout {

    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    /**
     * Replaced, not copied, by setSource. The adapter, the dots and the timer all read its size,
     * so call startScroll again after changing it to rebuild pages and dots.
     */
    protected List<E> mDatas = new ArrayList<>();
    /**
     * Distance in pixels between the bar and the banner's bottom; applied by
     * {@link #setupIndicatorBar()}.
     */
    protected int mIndicatorMarginBottom;

    protected ViewPager mViewPager;
    protected LinearLayout mBarView;
    protected TextView mTitleView;
    protected LinearLayout mIndicatorContainer;

    /**
     * Drawable resource ids for the dots. 0, the value until setIndicatorSelectorRes, makes
     * updateIndicators fall back to defaultDot.
     */
    private int mUnselectIndicatorRes;
    private int mSelectIndicatorRes;
    /**
     * Seconds before the first turn and between turns.
     */
    private long mDelay = 5;
    /**
     * Seconds between turns, and also the wait after the banner is attached to a window again.
     */
    private long mPeriod = 5;
    /**
     * Index of the shown page, kept by the page listener so a second startScroll returns to it, or
     * to 0 when the new source is shorter.
     */
    private int mCurrentPosition;

    /**
     * Bound to the main looper, so mScrollTask always runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True from a startScroll with two or more pages until pauseScroll; onAttachedToWindow reads
     * it to decide whether to restart the timer.
     */
    private boolean mScrolling;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // Ends the loop without reposting once there are fewer than two pages.
            if (mViewPager == null || mDatas.size() < 2) {
                return;
            }
            // Wraps to the first page after the last: with 3 pages, from item 2 the next is
            // (2+1)%3 = 0.
            int next = (mViewPager.getCurrentItem() + 1) % mDatas.size();
            // The jump back to page 0 is made without smooth scrolling, so it does not sweep back
            // across every page; every other turn animates.
            mViewPager.setCurrentItem(next, next != 0);
            // Reposts itself, so the single post from startScroll keeps turning every mPeriod
            // seconds until the callbacks are removed.
            mHandler.postDelayed(this, mPeriod * 1000);
        }
    };

    public BaseIndicatorBanner(Context context) {
        this(context, null, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        // Default gap of 8dp, applied by the setupIndicatorBar call at the end of the constructor.
        mIndicatorMarginBottom = dp(8);

        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Fires for both swipes and timer turns, so the title and dots follow either.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                onTitleSelect(mTitleView, position);
                updateIndicators(position);
            }
        });

        mBarView = new LinearLayout(context);
        mBarView.setOrientation(LinearLayout.HORIZONTAL);
        mBarView.setGravity(Gravity.CENTER_VERTICAL);
        mBarView.setPadding(dp(10), dp(4), dp(10), dp(4));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setSingleLine(true);
        // Zero width with weight 1 gives the title all the space left of the dots, cut to one line
        // instead of pushing them out.
        mBarView.addView(mTitleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        mBarView.addView(mIndicatorContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Added after the pager, so it is drawn on top of the pages.
        addView(mBarView);
        setupIndicatorBar();
    }

    /**
     * Makes the view of the page at position (from mDatas).
     */
    public abstract View onCreateItemView(int position);

    /**
     * The page at position is shown: fill the bar's title for it.
     */
    public abstract void onTitleSelect(TextView tv, int position);

    /**
     * Places the bar at the bottom, mIndicatorMarginBottom above the edge. A subclass that
     * changes mIndicatorMarginBottom calls it again.
     */
    protected void setupIndicatorBar() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = mIndicatorMarginBottom;
        mBarView.setLayoutParams(params);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        // Unchecked cast; it holds while a subclass passes itself as T, which lets chained calls
        // return the subclass type.
        return (T) this;
    }

    public T setSource(List<E> list) {
        // Null becomes an empty list, so the size checks elsewhere never meet null.
        mDatas = list == null ? new ArrayList<E>() : list;
        return self();
    }

    /**
     * Pictures of the dots of the other pages and of the page shown.
     */
    public T setIndicatorSelectorRes(@DrawableRes int unselectRes, @DrawableRes int selectRes) {
        mUnselectIndicatorRes = unselectRes;
        mSelectIndicatorRes = selectRes;
        return self();
    }

    /**
     * Seconds before the first automatic turn.
     */
    public T setDelay(long delay) {
        mDelay = delay;
        return self();
    }

    /**
     * Seconds between automatic turns.
     */
    public T setPeriod(long period) {
        mPeriod = period;
        return self();
    }

    /**
     * Builds the pages and dots from the source and starts turning pages when there are two or
     * more. A second call starts over with the current source.
     */
    public void startScroll() {
        // Clears any pending turn first, so repeated calls never leave two timer loops posted.
        pauseScroll();
        // A new adapter makes the pager drop its old pages and build them again from the current
        // source.
        mViewPager.setAdapter(new InnerBannerAdapter());
        // Keeps the last position if the source still has it, else starts on the first page; an
        // empty source also resets it to 0.
        if (mCurrentPosition >= mDatas.size()) {
            mCurrentPosition = 0;
        }
        mViewPager.setCurrentItem(mCurrentPosition, false);
        buildIndicators();
        // The title is asked for only when a page exists at the position. The dots are updated
        // either way, which does nothing when there are none.
        if (!mDatas.isEmpty()) {
            onTitleSelect(mTitleView, mCurrentPosition);
        }
        updateIndicators(mCurrentPosition);
        if (mDatas.size() > 1) {
            mScrolling = true;
            // The first turn waits mDelay seconds and later ones wait mPeriod, posted from inside
            // the task; with the defaults both are 5 seconds.
            mHandler.postDelayed(mScrollTask, mDelay * 1000);
        }
    }

    /**
     * Stops the automatic turning.
     */
    public void pauseScroll() {
        mScrolling = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts after a detach, waiting a full mPeriod rather than mDelay; removing first keeps
        // a second attach from doubling the loop.
        if (mScrolling) {
            mHandler.removeCallbacks(mScrollTask);
            mHandler.postDelayed(mScrollTask, mPeriod * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps mScrolling, so the turning resumes when the banner comes back.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    private void buildIndicators() {
        // Rebuilt from scratch, so the dot count always equals the page count at the time of
        // startScroll.
        mIndicatorContainer.removeAllViews();
        // Zero or one page shows no dots, and GONE lets the title take the whole bar.
        if (mDatas.size() < 2) {
            mIndicatorContainer.setVisibility(GONE);
            return;
        }
        mIndicatorContainer.setVisibility(VISIBLE);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 6dp between dots, none before the first.
            params.leftMargin = i == 0 ? 0 : dp(6);
            mIndicatorContainer.addView(dot, params);
        }
    }

    private void updateIndicators(int position) {
        // Loops over the dots actually present, so a position beyond them, or no dots at all, just
        // leaves none selected.
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            ImageView dot = (ImageView) mIndicatorContainer.getChildAt(i);
            boolean selected = i == position;
            int res = selected ? mSelectIndicatorRes : mUnselectIndicatorRes;
            // 0 means no picture was set for that state. Each state falls back on its own, so
            // setting only one picture mixes it with the default dot.
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                dot.setImageDrawable(defaultDot(selected));
            }
        }
    }

    /**
     * A white dot, faded for the pages not shown, when no pictures were given.
     */
    private Drawable defaultDot(boolean selected) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(selected ? Color.WHITE : 0x88FFFFFF);
        // Gives the drawable an intrinsic size, which the wrap_content dot view measures to.
        dot.setSize(dp(6), dp(6));
        return dot;
    }

    protected int dp(float value) {
        // Truncates toward zero: 6dp is 9px at density 1.5, and 7.98 at density 1.33 becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mDisplayMetrics);
    }

    /**
     * Adapter over mDatas. Each page view is made on demand by onCreateItemView and is itself the
     * key object the pager tracks.
     */
    private class InnerBannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the view itself as the key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = onCreateItemView(position);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A dropped page is discarded; coming back to it calls onCreateItemView again.
            container.removeView((View) object);
        }
    }
}
