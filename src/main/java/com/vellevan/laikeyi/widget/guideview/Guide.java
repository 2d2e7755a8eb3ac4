/*
 * Overlays an activity with a full-window layer built from a GuideBuilder. The layer is a dimmed
 * mask with a rounded hole over the target view, plus the builder's item views placed around that
 * hole and an optional indicator image below it. show adds the layer to the window's decor view
 * and dismiss removes it, and each one notifies the builder's listener. The layer recomputes the
 * hole on every layout, draws the mask with an even-odd path, and decides whether touches and the
 * back key close it. The builder is read through its reference.
 */
package com.vellevan.laikeyi.widget.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 覆盖在页面上的引导层：半透明遮罩上挖出目标视图的高亮区域，周围摆放说明项。
 */
public class Guide {

    private final GuideBuilder builder;
    private boolean cancelable = true;
    private boolean overlayVisible = true;
    /**
     * Non-null exactly while the layer is showing; both show and dismiss key off it.
     */
    private MaskLayout maskLayout;
    private Activity activity;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * 为 false 时返回键不能关闭引导层
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * 为 false 时不画遮罩（仍拦截点击）
     */
    public void setOverlayVisible(boolean overlayVisible) {
        this.overlayVisible = overlayVisible;
    }

    public void show(Activity activity) {
        // A second show while already showing, or a show on a finishing activity, does nothing.
        if (activity == null || activity.isFinishing() || maskLayout != null) {
            return;
        }
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        maskLayout = new MaskLayout(activity);
        // Added last to the decor view with MATCH_PARENT, so the layer sits above the activity's
        // content and covers the whole window.
        decor.addView(maskLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Taking focus lets the layer's dispatchKeyEvent see the back key.
        maskLayout.requestFocus();
        if (builder.guideListener != null) {
            builder.guideListener.onShown();
        }
    }

    public void dismiss() {
        if (maskLayout == null) {
            return;
        }
        // The parent is looked up rather than assumed. State is reset before the listener runs, so
        // a second dismiss, even one called from onDismiss, returns at once.
        ViewGroup parent = (ViewGroup) maskLayout.getParent();
        if (parent != null) {
            parent.removeView(maskLayout);
        }
        maskLayout = null;
        activity = null;
        if (builder.guideListener != null) {
            builder.guideListener.onDismiss();
        }
    }

    /**
     * Full-window view that holds the item views and the indicator as children and draws the mask
     * behind them. Item views are added in builder order, so index i in itemViews always matches
     * index i in builder.items during layout.
     */
    @SuppressLint("ViewConstructor")
    private class MaskLayout extends FrameLayout {
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF targetRect = new RectF();
        private final List<View> itemViews = new ArrayList<>();
        private final List<AnimationDrawable> animations = new ArrayList<>();
        private ImageView indicatorView;

        MaskLayout(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; without this call the mask would never be
            // painted.
            setWillNotDraw(false);
            setFocusable(true);
            setFocusableInTouchMode(true);
            // Only the alpha varies and the colour is always black: the default 150 gives about
            // 59% opacity.
            maskPaint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            LayoutInflater inflater = LayoutInflater.from(context);
            for (GuideItem item : builder.items) {
                View view = item.createView(inflater);
                addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                itemViews.add(view);
                AnimationDrawable animation = item.getAnimation();
                if (animation != null) {
                    animations.add(animation);
                }
            }
            // Zero means no indicator image was set.
            if (builder.indicatorImage != 0) {
                indicatorView = new ImageView(context);
                indicatorView.setImageResource(builder.indicatorImage);
                indicatorView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }

        /**
         * Frame animations run only while the layer is attached. They are stopped on detach, which
         * dismiss triggers by removing the view.
         */
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            for (AnimationDrawable animation : animations) {
                animation.start();
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            for (AnimationDrawable animation : animations) {
                animation.stop();
            }
            super.onDetachedFromWindow();
        }

        /**
         * Converts dp to px with rounding: 10dp at density 2.75 is 27.5 + 0.5, which truncates to
         * 28 px.
         */
        private int dp(float value) {
            return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
        }

        /**
         * Expresses the target's bounds in this layer's coordinates by subtracting the two window
         * positions, then widens each side by its dp padding. A 200 x 80 target at window (100,
         * 300), with the layer at (0, 0) and 10dp padding at density 2, gives (80, 280, 320, 400).
         * With no target the rect is empty, so onDraw cuts no hole.
         */
        private void computeTargetRect() {
            View target = builder.targetView;
            if (target == null) {
                targetRect.setEmpty();
                return;
            }
            int[] targetLoc = new int[2];
            int[] selfLoc = new int[2];
            target.getLocationInWindow(targetLoc);
            getLocationInWindow(selfLoc);
            float left = targetLoc[0] - selfLoc[0];
            float top = targetLoc[1] - selfLoc[1];
            targetRect.set(left - dp(builder.paddingLeft), top - dp(builder.paddingTop),
                    left + target.getWidth() + dp(builder.paddingRight), top + target.getHeight() + dp(builder.paddingBottom));
        }

        /**
         * Recomputes the hole on every layout pass, then places each item against it using the
         * sizes FrameLayout's measure pass already gave the children. LEFT and TOP put the item's
         * far edge on the hole's edge, while RIGHT and BOTTOM start at the hole's edge. Any other
         * style, such as STYLE_OVER, starts at the hole's left edge. Gravity picks the position
         * along that edge, and the dp offsets are added last.
         */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            computeTargetRect();
            for (int i = 0; i < itemViews.size(); i++) {
                View view = itemViews.get(i);
                GuideItem item = builder.items.get(i);
                int w = view.getMeasuredWidth();
                int h = view.getMeasuredHeight();
                int gravity = item.getGravity();
                float x;
                float y;
                switch (item.getStyle()) {
                    case GuideItem.STYLE_LEFT:
                        x = targetRect.left - w;
                        y = alongVertical(gravity, h);
                        break;
                    case GuideItem.STYLE_TOP:
                        x = alongHorizontal(gravity, w);
                        y = targetRect.top - h;
                        break;
                    case GuideItem.STYLE_RIGHT:
                        x = targetRect.right;
                        y = alongVertical(gravity, h);
                        break;
                    case GuideItem.STYLE_BOTTOM:
                        x = alongHorizontal(gravity, w);
                        y = targetRect.bottom;
                        break;
                    default:
                        x = targetRect.left;
                        y = alongVertical(gravity, h);
                        break;
                }
                int left = (int) x + dp(item.getOffsetX());
                int top = (int) y + dp(item.getOffsetY());
                view.layout(left, top, left + w, top + h);
            }
            if (indicatorView != null) {
                int w = indicatorView.getMeasuredWidth();
                int h = indicatorView.getMeasuredHeight();
                // The indicator is centred under the hole, and its offset is in pixels, unlike the
                // items' dp offsets. A hole centre of 200 and a width of 100 give left = 150 +
                // offset.x.
                int left = (int) (targetRect.centerX() - w / 2f) + builder.offset.x;
                int top = (int) targetRect.bottom + builder.offset.y;
                indicatorView.layout(left, top, left + w, top + h);
            }
        }

        /**
         * BOTTOM aligns the item's bottom with the hole's bottom and CENTER_VERTICAL centres it.
         * Anything else, including no vertical gravity, aligns the tops.
         */
        private float alongVertical(int gravity, int h) {
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (vertical == Gravity.BOTTOM) {
                return targetRect.bottom - h;
            } else if (vertical == Gravity.CENTER_VERTICAL) {
                return targetRect.centerY() - h / 2f;
            }
            return targetRect.top;
        }

        /**
         * END or RIGHT aligns right edges and CENTER_HORIZONTAL centres the item. Anything else,
         * including START, aligns left edges.
         */
        private float alongHorizontal(int gravity, int w) {
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.END || horizontal == Gravity.RIGHT) {
                return targetRect.right - w;
            } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                return targetRect.centerX() - w / 2f;
            }
            return targetRect.left;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!overlayVisible) {
                return;
            }
            // With the even-odd rule, the full-view rectangle minus the rounded target rect is
            // filled, so the target shows through a hole. The corner radius is in pixels.
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!targetRect.isEmpty()) {
                path.addRoundRect(targetRect, builder.highTargetCorner, builder.highTargetCorner, Path.Direction.CW);
            }
            canvas.drawPath(path, maskPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every other event, including ACTION_DOWN, is consumed further down, which is what
            // lets the matching ACTION_UP arrive here and close the layer.
            if (event.getAction() == MotionEvent.ACTION_UP && builder.dismissOnTouch) {
                dismiss();
                return true;
            }
            // With pass-through on, a touch inside the hole is left unconsumed, so the decor view
            // can offer it to the views beneath. Touches elsewhere are still blocked.
            if (builder.outsideTouchable) {
                Rect hit = new Rect();
                targetRect.roundOut(hit);
                if (hit.contains((int) event.getX(), (int) event.getY()) && activity != null) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // The back key is always consumed while the layer has focus, so the activity never
            // sees it. The layer closes only on the key's ACTION_UP, and only when cancelable is
            // true.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (cancelable && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
