/*
 * One row of a multi-type list. getItemType tells the adapter which row layout to use, and content
 * holds that row's data as an untyped Object that the caller casts according to the type.
 */
package com.vellevan.laikeyi.view.home.bean;

import com.pelvalia.android.wxtlib.view.recyclerview.base.entity.MultiItemEntity;

/**
 * 首页列表的一行：itemType 为行类型（101001-101009），content 为该行的数据。
 */
public class HomePageBean implements MultiItemEntity {

    private int itemType;
    private Object content;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
