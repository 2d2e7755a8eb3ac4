/*
 * Binds each TagItem to one grid cell. It sets the cell's text and copies the item's selected flag
 * to the view's selected state, so the chosen tag can be styled differently.
 */
package com.vellevan.laikeyi.widget.popupwindow;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.widget.popupwindow.TagPopUpWindow.TagItem;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<TagItem, BaseViewHolder> {

    public TagAdapter(int layoutResId, @Nullable List<TagItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagItem item) {
        helper.setText(R.id.tag_item, item.text);
        helper.getView(R.id.tag_item).setSelected(item.selected);
    }
}
