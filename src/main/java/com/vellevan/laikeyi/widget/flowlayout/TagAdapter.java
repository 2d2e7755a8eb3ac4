/*
 * Adapter holding the tag data and a set of positions to show as pre-selected. Changes to either
 * reach the layout only through the single package-private listener that notifyDataChanged calls.
 */
package com.vellevan.laikeyi.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的数据适配器：getView 为每条数据创建标签控件；setSelectedList 给出预先选中的位置。
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> datas;
    private final Set<Integer> preCheckedList = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        // The list is stored as given, not copied, so the caller's later edits to it show up after
        // notifyDataChanged. A null list becomes an empty one.
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public TagAdapter(T[] datas) {
        // Copies the array into a new ArrayList, so the adapter's list is independent of the
        // array.
        this(new ArrayList<T>(Arrays.asList(datas)));
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public void setSelectedList(Set<Integer> set) {
        preCheckedList.clear();
        if (set != null) {
            // Replaces the selection rather than merging into it; null clears it.
            preCheckedList.addAll(set);
        }
        notifyDataChanged();
    }

    public void setSelectedList(int... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            // Duplicate positions collapse into one, and positions are not checked against
            // getCount.
            set.add(pos);
        }
        setSelectedList(set);
    }

    Set<Integer> getPreCheckedList() {
        // Returns the live set, so edits made through it change the adapter's state without a
        // notification.
        return preCheckedList;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        // Without a listener, changes are stored but nothing is refreshed.
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
