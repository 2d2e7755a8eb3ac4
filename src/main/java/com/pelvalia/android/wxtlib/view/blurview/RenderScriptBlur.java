/*
 * Blurs with RenderScript's ScriptIntrinsicBlur and can switch permanently to
 * DefaultBlurAlgorithm. On the first blur call it tests the intrinsic on a tiny bitmap. If that
 * test fails, or anything is thrown while blurring, RenderScript is released and every later call
 * goes to the fallback; whether fallback is set is the only switch. The RenderScript context and
 * script are created lazily on first use and kept until destroy or the switch.
 */
package com.pelvalia.android.wxtlib.view.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * A gaussian blur by RenderScript's blur intrinsic (radius at most 25). Where RenderScript cannot
 * run or does not blur (checked once on a tiny picture), the plain Java blur of
 * {@link DefaultBlurAlgorithm} is used instead.
 */
public class RenderScriptBlur implements BlurAlgorithm {

    private static final float MAX_RADIUS = 25f;

    private final Context context;
    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    private DefaultBlurAlgorithm fallback;
    private boolean checked;

    public RenderScriptBlur(Context context) {
        // The application context is kept when one exists, so this object does not keep an
        // activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        if (fallback == null) {
            try {
                if (!checked) {
                    // Set before probing, so the probe runs at most once, whether it passes, fails
                    // or throws.
                    checked = true;
                    if (!renderScriptBlurs()) {
                        throw new IllegalStateException("RenderScript does not blur here");
                    }
                }
                // Any Throwable, including one from creating RenderScript, lands in the catch. The
                // bitmap that failed is then blurred by the fallback below.
                return blurWithRenderScript(bitmap, blurRadius);
            } catch (Throwable e) {
                // No working RenderScript here: blur in Java from now on.
                releaseRenderScript();
                fallback = new DefaultBlurAlgorithm(context);
            }
        }
        return fallback.blur(bitmap, blurRadius);
    }

    /**
     * Blurs a white dot on black once: the pixels next to it must lighten.
     */
    private boolean renderScriptBlurs() {
        Bitmap probe = Bitmap.createBitmap(5, 1, Bitmap.Config.ARGB_8888);
        probe.eraseColor(Color.BLACK);
        probe.setPixel(2, 0, Color.WHITE);
        blurWithRenderScript(probe, 2f);
        // Pixel 1 sits next to the white pixel at 2. With radius 2 a working blur lightens it, so
        // black there means no blur took place.
        boolean blurred = probe.getPixel(1, 0) != Color.BLACK;
        probe.recycle();
        return blurred;
    }

    private Bitmap blurWithRenderScript(Bitmap bitmap, float blurRadius) {
        if (renderScript == null) {
            renderScript = RenderScript.create(context);
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        }
        // Clamps the radius into the range the intrinsic accepts: 40 becomes 25 and 0 becomes 0.1.
        float radius = Math.max(0.1f, Math.min(blurRadius, MAX_RADIUS));
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        // The output allocation has the input's type, so copyTo writes the result back into the
        // same bitmap, which is then returned.
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        try {
            blurScript.setRadius(radius);
            blurScript.setInput(input);
            blurScript.forEach(output);
            output.copyTo(bitmap);
        } finally {
            // The allocations are destroyed on every call, even after a failure, while the script
            // and context are kept for reuse.
            input.destroy();
            output.destroy();
        }
        return bitmap;
    }

    private void releaseRenderScript() {
        try {
            if (blurScript != null) {
                blurScript.destroy();
            }
            if (renderScript != null) {
                renderScript.destroy();
            }
        } catch (Throwable ignored) {
            // Nothing more to free.
        }
        // Cleared even when destroy throws, so the released objects are no longer referenced.
        blurScript = null;
        renderScript = null;
    }

    @Override
    public void destroy() {
        releaseRenderScript();
        if (fallback != null) {
            fallback.destroy();
        }
    }
}
