/*
 * Single callback reporting a list's new visibility as an int constant.
 */
package com.vellevan.laikeyi.view;

/**
 * 列表可见性变化的回调; visibility 为 View.VISIBLE 或 View.INVISIBLE。
 */
public interface OnVisibilityChangedListener {

    void onVisibilityChanged(int visibility);
}
