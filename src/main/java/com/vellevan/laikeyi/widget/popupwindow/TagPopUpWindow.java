/*
 * A popup that shows a grid of selectable tags below an anchor view. Builder fills a Config and
 * passes it to the constructor. Tapping a tag makes it the only selected item in the items list,
 * notifies the TagItemClickListener when the selection changes, closes the popup and refreshes the
 * grid. The selection lives in each TagItem's selected flag, so the caller's items show the
 * current choice after the popup closes.
 */
package com.vellevan.laikeyi.widget.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;

import java.util.ArrayList;
import java.util.List;

public class TagPopUpWindow extends PopupWindow {
    private RecyclerView recyclerView;
    private Config config;
    private View rootView;

    public TagPopUpWindow(Context context, Config config) {
        super(context);
        // A null config falls back to all the defaults in Config.
        if (config != null) {
            this.config = config;
        } else {
            this.config = new Config();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_tag_view, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        rootView = view.findViewById(R.id.root_view);
        recyclerView.setPadding(0, this.config.paddingTop, 0, this.config.paddingBottom);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(this.config.height);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(this.config.outsideTouchable);
        initRecycler(context);
    }

    /**
     * Clears every other item and selects index. The listener fires only when that item was not
     * already selected. With item 2 selected, tapping 4 clears 2, selects 4 and calls
     * onItemSelected(item4, 4); tapping 4 again changes nothing and calls nothing.
     */
    private void selectItem(int index) {
        for (int i = 0; i < config.items.size(); i++) {
            if (index != i) {
                config.items.get(i).selected = false;
            } else {
                if (!config.items.get(i).selected) {
                    config.items.get(i).selected = true;
                    if (config.itemListener != null) {
                        config.itemListener.onItemSelected(config.items.get(i), index);
                    }
                }
            }
        }
    }

    private void initRecycler(Context context) {
        // The initial selection is applied only when selectedIndex lies within the list. The
        // default -1 leaves the items as given, and other selected flags are not cleared here.
        if (config.selectedIndex >= 0 && config.items.size() > config.selectedIndex) {
            config.items.get(config.selectedIndex).selected = true;
        }
        TagAdapter tagAdapter = new TagAdapter(R.layout.popupwindow_tag_item, config.items);
        // spanCount must be at least 1, because GridLayoutManager rejects smaller values and the
        // row test below divides by it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, config.spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(tagAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
                // Integer division gives the row. With 3 columns, positions 0 to 2 are row 0 and
                // get no top gap, while position 3 onwards gets 17 dp. A missing position of -1
                // also divides to 0.
                if (position / config.spanCount >= 1) {
                    outRect.top = ResourceUtils.dp2px(17);
                }
            }
        });

        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is updated before dismiss, and the adapter is refreshed afterwards
                // so the next show draws the new selection.
                selectItem(position);
                dismiss();
                adapter.notifyDataSetChanged();
            }
        });

        // With outside touch off, the root view gets no click listener, so inside the content only
        // a tag tap closes the popup.
        if (config.outsideTouchable) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * The anchor must not be null. The popup's top is placed at the anchor's bottom in window
     * coordinates: an anchor at y 200 that is 100 px tall puts it at 300.
     */
    public void show(View parent) {
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        showAtLocation(parent, Gravity.TOP, 0, location[1] + parent.getHeight());
    }

    public static class TagItem implements Cloneable{
        public String text = "";
        public boolean selected;

        public TagItem() {
        }

        public TagItem(String text) {
            this.text = text;
        }

        /**
         * Makes a shallow copy through Object.clone, so text is shared and selected is copied. The
         * result is null only if cloning throws.
         */
        protected TagItem copy() {
            TagItem data = null;
            try {
                data = (TagItem) super.clone();

            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return copy();
        }
    }

    public interface TagItemClickListener {
        void onItemSelected(TagItem item, int index);
    }

    public static class Builder {
        private Context context;
        Config config;

        public Builder(Context context) {
            this.context = context;
            this.config = new Config();
        }

        public Builder paddingTop(int top) {
            this.config.paddingTop = top;
            return this;
        }

        public Builder itemListener(TagItemClickListener listener) {
            this.config.itemListener = listener;
            return this;
        }

        /**
         * The list is stored as given, not copied, so the popup changes the selected flags on the
         * caller's own TagItem objects.
         */
        public Builder items(List<TagItem> items) {
            config.items = items;
            return this;
        }

        public Builder outsideTouchable(boolean touchable) {
            this.config.outsideTouchable = touchable;
            return this;
        }

        public TagPopUpWindow build() {
            return new TagPopUpWindow(context, config);
        }

        public Builder paddingBottom(int bottom) {
            this.config.paddingBottom = bottom;
            return this;
        }

        public Builder height(int height) {
            this.config.height = height;
            return this;
        }

        public Builder spanCount(int count) {
            this.config.spanCount = count;
            return this;
        }

        public Builder selectedIndex(int index) {
            config.selectedIndex = index;
            return this;
        }
    }

    /**
     * Defaults used when a Builder setter is not called: 15 dp vertical padding, 412 dp height,
     * three columns, outside touch on, no listener and no preselected item.
     */
    private static class Config {
        public int paddingTop = ResourceUtils.dp2px(15);
        public int paddingBottom = ResourceUtils.dp2px(15);
        public int height = ResourceUtils.dp2px(412);
        public List<TagItem> items = new ArrayList<>();
        public int spanCount = 3;
        public boolean outsideTouchable = true;
        public TagItemClickListener itemListener;
        public int selectedIndex = -1;
    }

}
