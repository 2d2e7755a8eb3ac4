/*
 * Holds one selectable label: an id and a title, a checked state, and drawable resource ids for
 * its background and its left and right icons. The two-argument constructor sets only id and
 * title, so a new tag starts unchecked with every resource id at 0 and or false.
 */
package com.vellevan.laikeyi.view.evaluation.model;

import java.io.Serializable;

public class Tag implements Serializable {
    /**
     * Fixed so that serialized tags stay readable after compatible changes to the class; change it
     * only if the old serialized form is meant to stop loading.
     */
    private static final long serialVersionUID = 2684657309332033242L;
    private int id;
    private String title;
    private boolean isChecked;
    private int backgroundResId;
    private int leftDrawableResId;
    private int rightDrawableResId;
    boolean or;

    public Tag() {
    }

    public Tag(int id, String title) {
        super();
        this.id = id;
        this.title = title;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getId() {
        return id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public boolean getOr() {
        return or;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The isChecked flag uses the boolean bean pattern, isChecked() and setChecked(), while the or
     * flag is read through getOr().
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setOr(boolean or) {
        this.or = or;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
