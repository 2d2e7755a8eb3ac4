/*
 * Breaks a badge bitmap into a grid of colored circles and animates them shrinking and jittering
 * randomly over 500 ms, with progress running from 0 to 1. The constructor samples the bitmap into
 * particles and then recycles it, so the caller must not use that bitmap again. Each frame
 * invalidates the badge view. The caller's drawing code must call draw(Canvas) to paint every
 * particle at the current progress. The animation cancels itself once the view is collected or no
 * longer shown, and on end the view is reset.
 */
package com.vellevan.laikeyi.widget.bagdeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * 把徽章位图拆成粒子并逐渐缩小、随机抖动的动画
 */
public class BadgeExplodeAnimator extends ValueAnimator {
    private Particle[][] particles;
    /**
     * Held weakly so a running animation does not keep the view alive; both listeners re-read it
     * on every callback.
     */
    private WeakReference<QBadgeView> badgeViewRef;

    public BadgeExplodeAnimator(Bitmap bitmap, PointF location, QBadgeView badgeView) {
        this.badgeViewRef = new WeakReference<QBadgeView>(badgeView);
        setFloatValues(0f, 1f);
        setDuration(500);

        particles = createParticles(bitmap, location);

        addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                QBadgeView badgeView = BadgeExplodeAnimator.this.badgeViewRef.get();
                // Cancelling makes ValueAnimator also call onAnimationEnd, so the reset below
                // still runs if the view still exists.
                if (badgeView == null || !badgeView.isShown()) {
                    BadgeExplodeAnimator.this.cancel();
                } else {
                    badgeView.invalidate();
                }
            }
        });
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                QBadgeView badgeView = BadgeExplodeAnimator.this.badgeViewRef.get();
                if (badgeView != null) {
                    badgeView.reset();
                }
            }
        });
    }

    private Particle[][] createParticles(Bitmap bitmap, PointF location) {
        Particle[][] newParticles = null;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // The cell size is one sixth of the shorter side. For a 60x30 bitmap the size is 5, giving
        // xCount = 30/5 = 6 rows and yCount = 60/5 = 12 columns; rows are indexed by x and columns
        // by y.
        float size = Math.min(bitmapWidth, bitmapHeight) / 6f;
        // Top-left corner in canvas coordinates, so that the bitmap is centred on location.
        float startX = location.x - bitmap.getWidth() / 2f;
        float startY = location.y - bitmap.getHeight() / 2f;
        int xCount = (int) (bitmapHeight / size);
        int yCount = (int) (bitmapWidth / size);
        newParticles = new Particle[xCount][yCount];

        for (int x = 0; x < newParticles.length; x++) {
            for (int y = 0; y < newParticles[x].length; y++) {
                Particle particle = new Particle();
                // Samples the top-left pixel of each cell. Since y < floor(width/size), y*size is
                // at most width - size, so the sample stays inside the bitmap.
                int localX = (int) (y * size);
                int localY = (int) (x * size);
                particle.color = bitmap.getPixel(localX, localY);
                particle.x = y * size + startX;
                particle.y = x * size + startY;
                particle.radius = size;
                // The longer side becomes the exclusive bound for the random jitter in
                // Particle.draw.
                particle.range = Math.max(bitmapWidth, bitmapHeight);
                newParticles[x][y] = particle;
            }
        }
        // Safe only after every getPixel call, because the particles keep colors, not the bitmap.
        bitmap.recycle();

        return newParticles;
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < particles.length; i++) {
            for (int j = 0; j < particles[i].length; j++) {
                // The animated value is the Float set by setFloatValues, read back through its
                // string form.
                particles[i][j].draw(Float.parseFloat(getAnimatedValue().toString()), canvas);
            }
        }
    }

    private class Particle {
        public float x;
        public float y;
        public int color;
        public float radius;

        private Paint paint;
        private Random random;
        private int range;

        public Particle() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            random = new Random();
        }

        public void draw(float progress, Canvas canvas) {
            paint.setColor(color);

            // Each call adds nextInt(range)*0.1*(-0.5..0.5), strictly under 0.05*range per axis.
            // With range 60 that is under 3 px. Because x and y are overwritten, the offsets
            // accumulate across redraws.
            x += random.nextInt(range) * 0.1f * (random.nextFloat() - 0.5f);
            y += random.nextInt(range) * 0.1f * (random.nextFloat() - 0.5f);
            // The radius shrinks linearly, for example 5 at progress 0, 2.5 at 0.5 and 0 at 1.
            canvas.drawCircle(x, y, radius - radius * progress, paint);
        }
    }
}
