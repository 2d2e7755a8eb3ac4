/*
 * Blurs a bitmap in plain Java with a separable box blur run six times. Each of three passes blurs
 * the rows from pixels into buffer, then the columns from buffer back into pixels, so the finished
 * result always ends up in pixels. Each box pass keeps a running sum per channel over a sliding
 * window, so its cost per pixel does not grow with the radius.
 */
package com.pelvalia.android.wxtlib.view.blurview;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A blur in plain Java: three passes of a box blur in each direction, which comes close to a
 * gaussian blur. Works everywhere; the view blurs a scaled-down snapshot, so it stays cheap.
 */
public class DefaultBlurAlgorithm implements BlurAlgorithm {

    public DefaultBlurAlgorithm(Context context) {
    }

    @Override
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        // The float radius is rounded. Below 1 (for example 0.4) the bitmap is returned unchanged,
        // as it is for an empty bitmap.
        int radius = Math.round(blurRadius);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (radius < 1 || width == 0 || height == 0) {
            return bitmap;
        }
        // An immutable bitmap is copied into a mutable ARGB_8888 one; the copy is blurred and
        // returned.
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Three box passes of a third of the radius each.
        int passRadius = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, passRadius, true);
            boxBlur(buffer, pixels, width, height, passRadius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One box blur along rows (horizontal) or columns, from src into dst; edges repeat the
     * outermost pixel.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int sumA = 0;
            int sumR = 0;
            int sumG = 0;
            int sumB = 0;
            // Primes the sums with the window centred on index 0. Indices below 0 read the first
            // pixel, so with radius 2 the first pixel is counted three times.
            for (int i = -radius; i <= radius; i++) {
                int color = src[index(line, clamp(i, length), width, horizontal)];
                sumA += color >>> 24;
                sumR += (color >> 16) & 0xFF;
                sumG += (color >> 8) & 0xFF;
                sumB += color & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // Each channel is the integer mean of the window, truncated. Alpha is extracted
                // with >>> so 0xFF stays 255 instead of becoming negative.
                dst[index(line, i, width, horizontal)] = ((sumA / window) << 24) | ((sumR / window) << 16)
                        | ((sumG / window) << 8) | (sumB / window);
                // Slides the window one step: it drops the pixel at i - radius and adds the one at
                // i + radius + 1, each index clamped to the ends of the line.
                int out = src[index(line, clamp(i - radius, length), width, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, length), width, horizontal)];
                sumA += (in >>> 24) - (out >>> 24);
                sumR += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                sumG += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                sumB += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // A horizontal pass walks along row "line". A vertical pass walks down column "line",
        // stepping by width.
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public void destroy() {
    }
}
