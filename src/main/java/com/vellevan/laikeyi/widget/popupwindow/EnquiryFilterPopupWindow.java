/*
 * Shows a popup of three toggleable filter tags in a horizontal list, with reset and confirm
 * buttons. tags is the live state the list shows; savedTags holds copies of the last confirmed
 * state. Confirming fills a FilterResult of "1"/"0" flags, snapshots the tags and dismisses.
 * Dismissing without confirming first restores the snapshot. The listener gets onConfirm before
 * onDismiss.
 */
package com.vellevan.laikeyi.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;

import java.util.ArrayList;
import java.util.List;

public class EnquiryFilterPopupWindow extends PopupWindow {

    /**
     * Each field is "1" when its tag was selected at the last confirm and "0" otherwise.
     */
    public static class FilterResult {
        public String validInPeriod;
        public String urgent;
        public String replied;
    }

    private TagAdapter tagAdapter;
    /**
     * Order matters: sure() reads index 0, 1 and 2 as validInPeriod, urgent and replied.
     */
    private List<TagPopUpWindow.TagItem> tags = new ArrayList<>();
    /**
     * Holds copies made by copy(), so toggling the live tags leaves this snapshot unchanged.
     */
    private List<TagPopUpWindow.TagItem> savedTags = new ArrayList<>(3);

    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    public EnquiryFilterPopupWindow(Context context, int height) {
        super(context);

        TagPopUpWindow.TagItem tagItem1 = new TagPopUpWindow.TagItem();
        tagItem1.text = "有效期内";
        TagPopUpWindow.TagItem tagItem2 = new TagPopUpWindow.TagItem();
        tagItem2.text = "加急";
        TagPopUpWindow.TagItem tagItem3 = new TagPopUpWindow.TagItem();
        tagItem3.text = "已回复";
        // This add order fixes the indices that sure() reads.
        tags.add(tagItem1);
        tags.add(tagItem2);
        tags.add(tagItem3);

        View rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_enquiry_filter_view, null);
        // Binding must come before setupTagList, because it assigns mRecyclerView.
        ButterKnife.bind(this, rootView);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(0x0000000));
        setTouchable(true);
        setFocusable(true);
        // Outside touches do not dismiss the popup; a tap on root_view reaches dismissClick
        // instead.
        setOutsideTouchable(false);

        setupTagList(context);
    }

    private void setupTagList(Context context) {
        // The first snapshot is the all-unselected starting state, which cancelling before any
        // confirm restores.
        savedTags.clear();
        copyTags(savedTags, tags);

        tagAdapter = new TagAdapter(R.layout.popupwindow_filter_tag_item, tags);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped tag, then redraws only that row.
                toggleTag(position);
                adapter.notifyItemChanged(position);
            }
        });
    }

    private void toggleTag(int position) {
        TagPopUpWindow.TagItem tagItem = tags.get(position);
        tagItem.selected = !tagItem.selected;
    }

    /**
     * Appends copies without clearing, so callers clear the target first.
     */
    private void copyTags(List<TagPopUpWindow.TagItem> to, List<TagPopUpWindow.TagItem> from) {
        for (TagPopUpWindow.TagItem tagItem :
                from) {
            to.add(tagItem.copy());
        }
    }

    /**
     * Example: an anchor at window y 200 with height 48 places the popup's top at y 248, full
     * width from x 0.
     */
    public void showBelow(View anchor) {
        int[] pos = new int[2];
        anchor.getLocationInWindow(pos);

        showAtLocation(anchor, Gravity.TOP, 0, pos[1] + anchor.getHeight());
    }

    public interface FilterListener {
        void onConfirm(FilterResult result, boolean hasResult);
        void onDismiss(boolean hasResult);
    }
    private FilterListener listener;

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Restores by clearing and refilling the same list rather than replacing it, because the
        // adapter still holds tags.
        if (!sure) {
            tags.clear();
            copyTags(tags, savedTags);
            tagAdapter.notifyDataSetChanged();
        }
        // Based on the last confirmed result, not the live tags; before any confirm result is
        // null, so this is false.
        boolean hasResult = result != null
                && (result.validInPeriod.equalsIgnoreCase("1")
                || result.urgent.equalsIgnoreCase("1")
                || result.replied.equalsIgnoreCase("1"));
        // With no active filter, every live selection is cleared.
        if (!hasResult) {
            for (TagPopUpWindow.TagItem tagItem :
                    tags) {
                tagItem.selected = false;
            }
        }
        if (listener != null) {
            listener.onDismiss(hasResult);
        }
        // Reset here so the next dismissal without confirming restores the snapshot.
        sure = false;
        super.dismiss();
    }

    @OnClick(R.id.root_view)
    void dismissClick() {
        dismiss();
    }

    @OnClick(R.id.tv_reset)
    void reset() {
        for (TagPopUpWindow.TagItem tagItem :
                tags) {
            tagItem.selected = false;
        }
        tagAdapter.notifyDataSetChanged();
    }

    private FilterResult result;
    private boolean sure;

    @OnClick(R.id.tv_sure)
    void sure() {
        sure = true;
        result = new FilterResult();
        result.validInPeriod = tags.get(0).selected ? "1" : "0";
        result.urgent = tags.get(1).selected ? "1" : "0";
        result.replied = tags.get(2).selected ? "1" : "0";
        if (listener != null) {
            // True when at least one of the three flags is "1".
            boolean hasResult = result.validInPeriod.equalsIgnoreCase("1")
                    || result.urgent.equalsIgnoreCase("1")
                    || result.replied.equalsIgnoreCase("1");
            listener.onConfirm(result, hasResult);
        }
        // This becomes the state that later cancelled sessions return to.
        savedTags.clear();
        copyTags(savedTags, tags);
        // dismiss sees sure set, skips the restore, then reports onDismiss with the new result.
        dismiss();
    }
}
