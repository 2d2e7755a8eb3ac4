/*
 * Shows rows with several layouts in one list. Subclasses map item types to layouts with
 * addItemType, getDefItemViewType reads the type from each item, and onCreateDefViewHolder
 * inflates the layout registered for that type. A type with no layout gets a zero-height blank row
 * that onBindViewHolder leaves unbound, so convert never sees it.
 */
package com.pelvalia.android.wxtlib.view.recyclerview.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.pelvalia.android.wxtlib.view.recyclerview.base.entity.MultiItemEntity;

import java.util.List;

/**
 * An adapter whose rows come in several kinds: each item's {@link MultiItemEntity#getItemType()}
 * picks the layout registered for it with {@link #addItemType}. convert tells the kinds apart by
 * helper.getItemViewType().
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    /**
     * Maps item type to layout id. It is created on the first addItemType call, and a later call
     * with the same type replaces that type's layout.
     */
    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    /**
     * Rows of the given type use the given layout.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        // A null item counts as type 0.
        return item == null ? 0 : item.getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // 0 is the "not found" default, so a layout id of 0 also counts as unregistered.
        int layoutResId = layouts == null ? 0 : layouts.get(viewType, 0);
        if (layoutResId == 0) {
            // A type without a registered layout gets an empty row, which is not bound.
            View empty = new BlankRow(parent.getContext());
            empty.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0));
            return createBaseViewHolder(empty);
        }
        return createBaseViewHolder(parent, layoutResId);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // Checked before calling super, so neither convert nor the page-request check runs for a
        // blank row.
        if (holder.itemView instanceof BlankRow) {
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    private static class BlankRow extends View {
        BlankRow(Context context) {
            super(context);
        }
    }
}
