package com.pelvalia.android.wxtlib.view.blurview;

import android.graphics.Bitmap;

/**
 * Blurs the snapshot a {@link BlurView} takes of the views behind it.
 */
public interface BlurAlgorithm {

    /**
     * @param bitmap a mutable ARGB_8888 bitmap; it may be blurred in place
     * @param blurRadius radius in pixels of the bitmap
     * @return the blurred bitmap (bitmap itself or a new one)
     */
    Bitmap blur(Bitmap bitmap, float blurRadius);

    /**
     * Frees what the algorithm holds; it is not used afterwards.
     */
    void destroy();
}
