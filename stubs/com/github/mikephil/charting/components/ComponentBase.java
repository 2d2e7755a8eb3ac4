// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.ComponentBase), not served by Maven Central.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * What every chart part (axes, legend, description) has: on/off, text size and colour, and an
 * offset from where it is normally drawn. Sizes and offsets are in dp.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private float xOffset = 5f;
    private float yOffset = 5f;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setXOffset(float xOffsetDp) {
        // Kept as dp here, where MPAndroidChart converts offsets to pixels when they are set.
        xOffset = xOffsetDp;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setYOffset(float yOffsetDp) {
        yOffset = yOffsetDp;
    }

    public float getYOffset() {
        return yOffset;
    }

    /** Text size in dp (6 to 24). */
    public void setTextSize(float sizeDp) {
        // The clamped size is stored as dp; MPAndroidChart converts it to pixels, so getTextSize
        // there returns pixels.
        textSize = Math.max(6f, Math.min(24f, sizeDp));
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
