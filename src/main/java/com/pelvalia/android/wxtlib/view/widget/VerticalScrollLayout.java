/*
 * Scrolls its own content by curY, which ranges from 0 to maxY, the measured height of the header.
 * It handles touches in dispatchTouchEvent, deciding on each move whether the drag moves the
 * layout or reaches the children. When the layout takes over, the children get a cancel; when it
 * reaches its limit mid-gesture, they get a fresh down so the list carries on. A release after the
 * layout has moved starts a Scroller fling, and computeScroll hands the leftover speed of an
 * upward fling to the current list once the header is gone.
 */
package com.pelvalia.android.wxtlib.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header that scrolls away before the rest: the
 * children below it get the layout's full height, so once the header is gone (sticky) the
 * page's list scrolls on its own. Pulling down on a list at its top brings the header back.
 * The list is told through {@link #setCurrentScrollableContainer}.
 */
public class VerticalScrollLayout extends LinearLayout {

    /**
     * Used only to animate flings; a new touch down stops it.
     */
    private final Scroller scroller;
    private final ScrollableHelper helper = new ScrollableHelper();
    /**
     * How far in pixels a finger must move before the gesture's direction is fixed.
     */
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;

    private VelocityTracker velocityTracker;
    private OnScrollListener onScrollListener;

    private View headView;
    /**
     * Height of the header plus its vertical margins, set on every measure; curY never goes above
     * it.
     */
    private int maxY;
    /**
     * Scroll offset from the last scrollTo: 0 shows the whole header and maxY hides it.
     */
    private int curY;

    private float downX;
    private float downY;
    private float lastY;
    private boolean verticalDrag;
    /**
     * Set once per gesture, after the slop is passed; verticalDrag is meaningful only after that.
     */
    private boolean dragDecided;
    /**
     * True while the children have been sent a cancel and are not receiving moves.
     */
    private boolean childCancelled;
    /**
     * Direction of the running fling, read by computeScroll.
     */
    private boolean flingUp;

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * A vertical scroll of the layout: y is how far the header is scrolled away, maxY its height.
     */
    public interface OnScrollListener {
        void onScroll(int y, int maxY);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * The page now shown; its list decides when the header may come back.
     */
    public void setCurrentScrollableContainer(ScrollableHelper.ScrollableContainer container) {
        helper.setCurrentScrollableContainer(container);
    }

    /**
     * True when the header is fully shown and the list is at its top, so a pull down may start a
     * refresh.
     */
    public boolean canPullToRefresh() {
        return curY == 0 && helper.isTop();
    }

    public boolean isSticked() {
        return curY >= maxY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Read again on every measure, so it is always the current first child.
        headView = getChildCount() > 0 ? getChildAt(0) : null;
        if (headView != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Measured with an unspecified height so it takes its natural height whatever the
            // layout's size.
            measureChildWithMargins(headView, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            LayoutParams lp = (LayoutParams) headView.getLayoutParams();
            // For example, a 200px layout whose header is 120px tall with 10px margins gives maxY
            // 140. The layout is then measured 340px tall, leaving 200px for the children below.
            maxY = headView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The children below the header share the layout's own height.
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
        } else {
            maxY = 0;
            // With an unspecified height, for example inside another scroller, there is nothing to
            // scroll away, so maxY is 0.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // If the header has shrunk, this pulls the offset back within the new limit.
        if (curY > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handling touches here, before the children see them, lets a single gesture pass from the
        // layout to the children and back again.
        float x = ev.getX();
        float y = ev.getY();
        // Every event is fed to the tracker, so the release velocity covers the whole gesture.
        obtainVelocityTracker(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastY = y;
                verticalDrag = false;
                dragDecided = false;
                childCancelled = false;
                // A touch stops a running fling so the finger takes over at once.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragDecided) {
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);
                    // With a slop of 8px, a move of 3px sideways and 10px down makes a vertical
                    // drag. A move of 10px sideways and 9px down makes a horizontal one, and the
                    // layout then never moves during that gesture.
                    if (dx > touchSlop || dy > touchSlop) {
                        dragDecided = true;
                        // A sideways drag belongs to the pager, not to this layout.
                        verticalDrag = dy > dx;
                    }
                }
                if (verticalDrag) {
                    // A positive deltaY means the finger moved up. For example, a move from lastY
                    // 300 to 290 gives 10, which scrolls the header 10px further away.
                    int deltaY = (int) (lastY - y);
                    lastY = y;
                    // Up while the header shows, or down while the list is at its top: move the
                    // layout instead of the list.
                    boolean moveSelf = (deltaY > 0 && !isSticked()) || (deltaY < 0 && curY > 0 && helper.isTop());
                    if (moveSelf) {
                        scrollBy(0, deltaY);
                        // When the layout first takes over, the children get one cancel so that a
                        // list or button under the finger does not also react. After that, moves
                        // are consumed without being passed on.
                        if (!childCancelled) {
                            childCancelled = true;
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                        return true;
                    }
                    if (childCancelled) {
                        // The layout has moved as far as it goes: the children get the rest of
                        // the gesture, starting from here.
                        childCancelled = false;
                        // A copy of the current move, turned into a down, so the child's gesture
                        // starts from where the finger is now.
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                    }
                } else {
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release is consumed here only if the layout itself was moving; the children
                // already got a cancel and receive no up.
                if (verticalDrag && childCancelled) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    // The velocity is negated so that a finger moving up gives a positive value,
                    // matching offsets that grow as the header leaves. For example, a finger
                    // moving up at 2000 px/s reads -2000 and becomes 2000.
                    int velocityY = (int) -velocityTracker.getYVelocity();
                    recycleVelocityTracker();
                    // A slow release just stops where it is.
                    if (Math.abs(velocityY) > minimumVelocity) {
                        fling(velocityY);
                    }
                    return true;
                }
                // In every other case the release reaches the children through the normal dispatch
                // below.
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        // Returning true keeps the layout receiving the rest of the gesture even when no child
        // handled the down.
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void fling(int velocityY) {
        flingUp = velocityY > 0;
        // The bounds are very wide, so the Scroller does not stop at 0 or maxY; computeScroll
        // clamps the position and ends the fling instead.
        scroller.fling(0, curY, 0, velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            if (flingUp) {
                // scrollTo clamps at maxY, so isSticked becomes true as soon as the header is
                // hidden.
                scrollTo(0, currY);
                if (isSticked()) {
                    // The header is gone: the rest of the fling scrolls the list.
                    int remaining = (int) scroller.getCurrVelocity();
                    scroller.forceFinished(true);
                    helper.fling(remaining);
                    return;
                }
            } else {
                scrollTo(0, currY);
                // A downward fling ends once the header is fully shown and is not handed to the
                // list.
                if (curY <= 0) {
                    scroller.forceFinished(true);
                    return;
                }
            }
            // Asks for another frame so that computeScroll runs again while the fling lasts.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // Works from curY rather than the view's own scroll offset and ignores x, so all movement
        // goes through scrollTo.
        scrollTo(0, curY + y);
    }

    @Override
    public void scrollTo(int x, int y) {
        // With maxY 140, for example, a request for 200 stores 140 and a request for -5 stores 0.
        if (y > maxY) {
            y = maxY;
        } else if (y < 0) {
            y = 0;
        }
        curY = y;
        super.scrollTo(0, y);
        // The listener is called on every call, even when the clamped value equals the previous
        // one.
        if (onScrollListener != null) {
            onScrollListener.onScroll(y, maxY);
        }
    }

    private void obtainVelocityTracker(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Recycled at the end of each gesture; the next event obtains a new tracker.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
