// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.Legend), not served by Maven Central.
package com.github.mikephil.charting.components;

/**
 * The row under a chart that shows each series' (or slice's) colour as a square with its label.
 */
public class Legend extends ComponentBase {
}
