// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.Description), not served by Maven Central.
package com.github.mikephil.charting.components;

/**
 * A short text drawn in the bottom right corner of a chart; empty by default.
 */
public class Description extends ComponentBase {

    /**
     * Empty by default in this stub, where MPAndroidChart's default text is "Description Label".
     */
    private String text = "";

    public Description() {
        setTextSize(8f);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
