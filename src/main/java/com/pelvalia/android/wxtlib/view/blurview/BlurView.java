/*
 * Paints a blurred copy of whatever lies behind the view as its background. setupWith stores the
 * root view and registers a pre-draw listener on it; the listener is registered again on each
 * attach and removed on detach. Before every frame, updateBlur draws the root, shrunk by
 * SCALE_FACTOR, into internalBitmap, passes it to the BlurAlgorithm and keeps the result in
 * blurredBitmap. onDraw stretches that result back over the view, and the children are drawn above
 * it. The takingSnapshot flag, shared by the listener, updateBlur and draw, keeps this view out of
 * its own snapshot.
 */
package com.pelvalia.android.wxtlib.view.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose background is a blurred picture of what lies behind it in a root view
 * given to {@link #setupWith}. The picture is taken, scaled down, before each frame the window
 * draws while the view is shown, and used the next time this view is drawn (it is not redrawn
 * for that alone); the children are drawn sharp on top of it.
 */
public class BlurView extends FrameLayout {

    /**
     * The snapshot is an eighth of the view in each direction, so the blur works on 1/64 of the
     * pixels. The blur radius is measured in these small pixels.
     */
    private static final float SCALE_FACTOR = 8f;
    private static final float DEFAULT_BLUR_RADIUS = 16f;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] rootLocation = new int[2];
    private final int[] ownLocation = new int[2];

    private ViewGroup rootView;
    private Drawable frameClearDrawable;
    private BlurAlgorithm blurAlgorithm;
    private float blurRadius = DEFAULT_BLUR_RADIUS;

    private Bitmap internalBitmap;
    private Canvas internalCanvas;
    private Bitmap blurredBitmap;
    private boolean takingSnapshot;

    /**
     * Runs before each frame of the root's tree, and returning true lets the frame draw. If a
     * pre-draw arrives while a snapshot is still being drawn, no second snapshot starts inside it.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!takingSnapshot) {
                updateBlur();
            }
            return true;
        }
    };

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips onDraw by default; without this call the blurred bitmap would never
        // be painted.
        setWillNotDraw(false);
    }

    /**
     * Blurs what lies behind this view inside rootView (usually the activity's content or root
     * layout, which holds this view).
     *
     * @return the settings of the blur, to be chained
     */
    public Builder setupWith(ViewGroup rootView) {
        // Unregisters from any previous root before switching, so the old root's observer no
        // longer triggers snapshots.
        stopObserving();
        this.rootView = rootView;
        if (blurAlgorithm == null) {
            blurAlgorithm = new DefaultBlurAlgorithm(getContext());
        }
        // When the view is not yet attached, onAttachedToWindow registers the listener later
        // instead.
        if (isAttachedToWindow()) {
            startObserving();
        }
        // A layout pass makes the window draw, which takes the first snapshot.
        requestLayout();
        return new Builder();
    }

    /**
     * Settings of the blur; each call returns the same builder.
     */
    public class Builder {

        /**
         * Painted under the snapshot where the root view is transparent (e.g. the window
         * background); null leaves it transparent.
         */
        public Builder setFrameClearDrawable(Drawable drawable) {
            frameClearDrawable = drawable;
            invalidate();
            return this;
        }

        public Builder setBlurAlgorithm(BlurAlgorithm algorithm) {
            // The old algorithm is destroyed unless the same instance is passed again. This frees
            // the default algorithm created in setupWith once a new one is set.
            if (blurAlgorithm != null && blurAlgorithm != algorithm) {
                blurAlgorithm.destroy();
            }
            blurAlgorithm = algorithm;
            invalidate();
            return this;
        }

        /**
         * Radius of the blur in pixels of the scaled-down snapshot.
         */
        public Builder setBlurRadius(float radius) {
            blurRadius = radius;
            invalidate();
            return this;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startObserving();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopObserving();
        super.onDetachedFromWindow();
    }

    private void startObserving() {
        if (rootView != null) {
            // Removing the listener first keeps it registered only once, even when setupWith and
            // onAttachedToWindow both call this method.
            rootView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    private void stopObserving() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * Takes a scaled-down picture of the root view under this view and blurs it.
     */
    private void updateBlur() {
        // Nothing can be captured before setupWith, while the view is hidden, or before the view
        // has been laid out. In those cases the last blurred bitmap is kept.
        if (rootView == null || blurAlgorithm == null || !isShown() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Rounding up makes the small bitmap cover the whole view: a 100×50 view gives 13×7 (ceil
        // of 12.5 and 6.25). The bitmap and its canvas are replaced only when this size changes.
        int scaledWidth = Math.max(1, (int) Math.ceil(getWidth() / SCALE_FACTOR));
        int scaledHeight = Math.max(1, (int) Math.ceil(getHeight() / SCALE_FACTOR));
        if (internalBitmap == null || internalBitmap.getWidth() != scaledWidth || internalBitmap.getHeight() != scaledHeight) {
            internalBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            internalCanvas = new Canvas(internalBitmap);
        }

        rootView.getLocationOnScreen(rootLocation);
        getLocationOnScreen(ownLocation);
        // This is the view's offset inside the root, in screen pixels. For example, the view at
        // (40, 300) and the root at (0, 100) give left 40 and top 200.
        int left = ownLocation[0] - rootLocation[0];
        int top = ownLocation[1] - rootLocation[1];

        // Cleared first, so transparent parts of the root do not keep the previous frame's pixels.
        internalBitmap.eraseColor(Color.TRANSPARENT);
        int saveCount = internalCanvas.save();
        // Scaling first and then translating moves the drawing by (-left, -top) in full-size
        // pixels before it is shrunk. The part of the root under this view's top-left corner
        // therefore lands at (0, 0) of the small bitmap.
        internalCanvas.scale(1f / SCALE_FACTOR, 1f / SCALE_FACTOR);
        internalCanvas.translate(-left, -top);
        if (frameClearDrawable != null) {
            // A window background already has its bounds; they are left alone.
            if (frameClearDrawable.getBounds().isEmpty()) {
                frameClearDrawable.setBounds(0, 0, rootView.getWidth(), rootView.getHeight());
            }
            frameClearDrawable.draw(internalCanvas);
        }
        // The flag is set only around rootView.draw, so draw() below returns early for this view.
        // The finally block clears the flag and restores the canvas even if drawing throws;
        // otherwise the view would keep skipping itself.
        takingSnapshot = true;
        try {
            // This view skips itself while the root is drawn into the snapshot.
            rootView.draw(internalCanvas);
        } finally {
            takingSnapshot = false;
            internalCanvas.restoreToCount(saveCount);
        }
        // The result may be internalBitmap itself, blurred in place. onDraw shows whatever the
        // latest pre-draw pass produced.
        blurredBitmap = blurAlgorithm.blur(internalBitmap, blurRadius);
    }

    @Override
    public void draw(Canvas canvas) {
        // Skipping the whole draw, background and children included, keeps this view and its
        // contents out of the picture of what lies behind it.
        if (takingSnapshot) {
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (blurredBitmap != null) {
            int saveCount = canvas.save();
            // Stretches the small bitmap back to the view's size. For example, 13×7 drawn over
            // 100×50 scales by about 7.69 and 7.14, and the filtering paint smooths the
            // enlargement.
            canvas.scale(getWidth() / (float) blurredBitmap.getWidth(), getHeight() / (float) blurredBitmap.getHeight());
            canvas.drawBitmap(blurredBitmap, 0, 0, bitmapPaint);
            canvas.restoreToCount(saveCount);
        }
        // Children are drawn after onDraw, so they stay sharp above the blur.
        super.onDraw(canvas);
    }
}
