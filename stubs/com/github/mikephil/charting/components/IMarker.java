// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.IMarker), not served by Maven Central.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * What a chart draws at a highlighted entry.
 */
public interface IMarker {

    /** Shift from the entry's position to the marker's top left corner. */
    MPPointF getOffset();

    /** Called before each draw with the highlighted entry. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for an entry at (posX, posY) in chart pixels. */
    void draw(Canvas canvas, float posX, float posY);
}
