/*
 * Lets a list item report its view type, which the multi-type adapter maps to one of its layouts.
 */
package com.pelvalia.android.wxtlib.view.recyclerview.base.entity;

/**
 * An item of a {@link com.pelvalia.android.wxtlib.view.recyclerview.base.BaseMultiItemQuickAdapter}:
 * its type picks the layout registered with addItemType.
 */
public interface MultiItemEntity {

    int getItemType();
}
