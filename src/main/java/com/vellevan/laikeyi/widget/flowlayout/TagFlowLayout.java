/*
 * Shows an adapter's items as tappable tags in a flow layout, with each tag wrapped in its own
 * FrameLayout whose selected state stands for the item's selection. Setting the adapter, and every
 * data change after that, rebuilds all containers from scratch, seeds the selection from the
 * adapter's pre-checked positions and attaches one click handler per position. A click flips the
 * container's state, updates the position set and hands the listener a copy of the set.
 */
package com.vellevan.laikeyi.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * 标签流式布局：由 TagAdapter 提供标签，每个标签包在一个容器里，选中时容器（及其子控件的 drawable 状态）
 * 为 selected。点击标签切换选中，随后把全部选中位置交给 OnSelectListener。
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter tagAdapter;
    /**
     * Positions currently selected, kept in step with each container's isSelected. It is cleared
     * before every rebuild, so positions from old data never survive a data change.
     */
    private final Set<Integer> selectedView = new HashSet<>();
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Registers for data changes before the first build, so later adapter notifications reach
     * onChanged.
     */
    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(this);
        selectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            FrameLayout container = new FrameLayout(getContext());
            // Lets the tag view mirror its container's selected state, so selector drawables
            // inside the tag react when the container is toggled.
            tagView.setDuplicateParentStateEnabled(true);
            // The tag's size and margins move to the container, and the tag keeps only its width
            // and height inside the FrameLayout. Without layout params, both views keep their
            // defaults.
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            if (lp != null) {
                container.setLayoutParams(new MarginLayoutParams(lp));
                tagView.setLayoutParams(new FrameLayout.LayoutParams(lp.width, lp.height));
            }
            container.addView(tagView);
            addView(container);
            if (preChecked.contains(i)) {
                container.setSelected(true);
                selectedView.add(i);
            }
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured on each loop pass, so each container toggles its own
                    // index.
                    toggle(v, position);
                }
            });
        }
    }

    private void toggle(View container, int position) {
        // The container's current state decides the direction, not the set: a selected tag at
        // position 2 is deselected and 2 leaves the set.
        if (container.isSelected()) {
            container.setSelected(false);
            selectedView.remove(position);
        } else {
            container.setSelected(true);
            selectedView.add(position);
        }
        if (onSelectListener != null) {
            // A copy is passed, so a listener that keeps or edits it cannot change the layout's
            // own set.
            onSelectListener.onSelected(new HashSet<>(selectedView));
        }
    }

    @Override
    public void onChanged() {
        selectedView.clear();
        changeAdapter();
    }
}
