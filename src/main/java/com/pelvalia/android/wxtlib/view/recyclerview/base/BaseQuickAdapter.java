/*
 * Adapts a list to a RecyclerView and adds fixed rows around it. Rows run in this order: one
 * header row, then either the items or a single empty row, then one footer row, then the load-more
 * row. All headers are stacked in one vertical LinearLayout, and the footers likewise.
 * getItemCount, getItemViewType and onBindViewHolder all derive this order from the same counts,
 * so a data position is the adapter position minus getHeaderLayoutCount(). Binding a row near the
 * end sets the load-more status to loading and asks the listener once; loadMoreComplete,
 * loadMoreEnd or loadMoreFail then settle that status.
 */
package com.pelvalia.android.wxtlib.view.recyclerview.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelvalia.android.wxtlib.view.recyclerview.base.loadmore.BaseLoadMoreView;
import com.pelvalia.android.wxtlib.view.recyclerview.base.loadmore.SimpleLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: a subclass binds each row in {@link #convert}.
 * Rows are laid out as headers, then the items (or the empty view when there are none), then
 * footers, then the load-more row while paging is on.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * The four fixed row kinds are identified by these distinct negative types. A subclass's item
     * view types must differ from them, or those items would be handled as fixed rows.
     */
    public static final int HEADER_VIEW = -0x111;
    public static final int LOADING_VIEW = -0x222;
    public static final int FOOTER_VIEW = -0x333;
    public static final int EMPTY_VIEW = -0x555;

    /**
     * Both are set from the parent in every onCreateViewHolder, so they stay null until the first
     * holder is created. createBaseViewHolder(parent, id) depends on that.
     */
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /**
     * Stays 0 when no layout is given, as with BaseMultiItemQuickAdapter, which inflates by type
     * instead.
     */
    protected int mLayoutResId;
    protected List<T> mData;

    /**
     * Each is created on the first add and kept even after its views are removed. Each one is the
     * itemView of the single header, footer or empty row.
     */
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private BaseLoadMoreView mLoadMoreView = new SimpleLoadMoreView();
    /**
     * mLoadMoreEnable says whether paging is on at all. mNextLoadEnable becomes false after
     * loadMoreEnd. mLoading is true from a page request until the next loadMore result.
     */
    private boolean mLoadMoreEnable = false;
    private boolean mNextLoadEnable = false;
    private boolean mLoading = false;
    /**
     * The number of rows from the end at which binding starts a page request; see
     * setPreLoadNumber.
     */
    private int mPreLoadNumber = 1;

    private RecyclerView mRecyclerView;

    /**
     * @param data the list the adapter shows; it is kept, not copied, so later changes to it show
     *             after a notify. null starts an empty list.
     */
    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        // A null list becomes a new ArrayList, so mData is never null in the code below.
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    /**
     * Binds one item to its row.
     */
    protected abstract void convert(K helper, T item);

    // ------------------------------------------------------------------ data

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /**
     * The item at a data position (headers not counted), or null outside the list.
     */
    @Nullable
    public T getItem(int position) {
        // With 3 items, both -1 and 3 give null.
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Replaces the list (null gives an empty one) and starts paging over.
     */
    public void setNewData(@Nullable List<T> data) {
        // Paging state is reset only when a load-more listener is set. The status returns to
        // default, so the next scroll to the end asks for a page again.
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreEnable = true;
            mLoading = false;
            mLoadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends items to the end of the list.
     */
    public void addData(@NonNull Collection<? extends T> newData) {
        // The items are appended to the list the adapter holds, which may be the caller's own
        // list.
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Empties the list.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    // ------------------------------------------------------------------ listeners

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ------------------------------------------------------------------ recycler view

    /**
     * Sets this adapter on the RecyclerView and remembers it.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Keeps mRecyclerView so that page requests can be posted to it.
        recyclerView.setAdapter(this);
    }

    // ------------------------------------------------------------------ header, footer, empty

    /**
     * Adds a view to the header block at the top of the list.
     */
    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            // The block's layout params come from the first header; later headers only add
            // children to it.
            mHeaderLayout = createBlockLayout(header);
        }
        // A view can have only one parent, so it is removed from its old parent first.
        detach(header);
        mHeaderLayout.addView(header, blockChildParams(header));
        notifyDataSetChanged();
    }

    public void removeHeaderView(View header) {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        // When the last header is removed, getHeaderLayoutCount drops to 0 and the header row
        // disappears.
        mHeaderLayout.removeView(header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /**
     * 1 while the header block holds a view, else 0 (all headers share one row).
     */
    public int getHeaderLayoutCount() {
        // For example, three headers still count as 1, because they are stacked children of one
        // LinearLayout row.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * Adds a view to the footer block below the items.
     */
    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = createBlockLayout(footer);
        }
        detach(footer);
        mFooterLayout.addView(footer, blockChildParams(footer));
        notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * The view shown in place of the items while the list is empty (headers and footers stay).
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            // The container takes the empty view's own width and height when it has layout params;
            // otherwise it fills the RecyclerView.
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            if (lp != null) {
                params.width = lp.width;
                params.height = lp.height;
            }
            mEmptyLayout.setLayoutParams(params);
        }
        // Only one empty view is shown; a new one replaces the old one.
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private int getEmptyViewCount() {
        if (mEmptyLayout == null || mEmptyLayout.getChildCount() == 0) {
            return 0;
        }
        // The empty row shows only when there is no data and takes the items' place, so items and
        // the empty row never appear together.
        return mData.isEmpty() ? 1 : 0;
    }

    private LinearLayout createBlockLayout(View first) {
        LinearLayout layout = new LinearLayout(first.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * A view inflated without a parent has no layout params; it then fills the width.
     */
    private static LinearLayout.LayoutParams blockChildParams(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            return new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Margins are kept when the child's params carry them; other params keep only the width
        // and height.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LinearLayout.LayoutParams(lp);
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    // ------------------------------------------------------------------ load more

    /**
     * Turns paging on: when the list is scrolled to its end the listener is asked for the next
     * page, and the load-more row shows "loading" until loadMoreComplete, loadMoreEnd or
     * loadMoreFail is called.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        this.mNextLoadEnable = true;
        this.mLoadMoreEnable = true;
        this.mLoading = false;
        if (mRecyclerView == null) {
            // A RecyclerView already known from bindToRecyclerView or from attachment is not
            // replaced.
            mRecyclerView = recyclerView;
        }
    }

    public void setLoadMoreView(BaseLoadMoreView loadingView) {
        this.mLoadMoreView = loadingView;
    }

    /**
     * The next page is asked for when a row this many rows from the end is shown (default 1: the
     * load-more row itself).
     */
    public void setPreLoadNumber(int preLoadNumber) {
        // Values of 1 or less are ignored, and the previous value is kept.
        if (preLoadNumber > 1) {
            mPreLoadNumber = preLoadNumber;
        }
    }

    public boolean isLoading() {
        return mLoading;
    }

    public int getLoadMoreViewCount() {
        // There is no row without a listener, or while paging is off. It is also absent after
        // loadMoreEnd when the view hides its end state, and while the list is empty.
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable) {
            return 0;
        }
        if (!mNextLoadEnable && mLoadMoreView.isLoadEndMoreGone()) {
            return 0;
        }
        if (mData.isEmpty()) {
            return 0;
        }
        return 1;
    }

    private int getLoadMoreViewPosition() {
        // The load-more row is always last: 1 header, 10 items and 1 footer put it at position 12.
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    /**
     * The page asked for has arrived and more may follow.
     */
    public void loadMoreComplete() {
        // Does nothing while there is no load-more row, for example while the list is empty.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_DEFAULT);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /**
     * All pages are loaded: the row shows "no more data" (or goes away when the load-more view has
     * no end view) and the listener is not asked again until the data is reset.
     */
    public void loadMoreEnd() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = false;
        mLoadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_END);
        if (mLoadMoreView.isLoadEndMoreGone()) {
            // The row leaves the list, so RecyclerView is told of a removal at its old position.
            // getLoadMoreViewCount already returns 0, but the position does not depend on it.
            notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    /**
     * The page could not be loaded: the row shows the failed view, and a tap on it asks again.
     */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        // mNextLoadEnable is left unchanged, so the row stays in the list and a tap on it, handled
        // in createLoadMoreViewHolder, lets paging retry.
        mLoadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_FAIL);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /**
     * Starts paging over after a refresh: the listener may be asked again.
     */
    public void resetLoadMore() {
        if (mRequestLoadMoreListener == null) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreEnable = true;
        mLoadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        // With 12 rows and mPreLoadNumber 1, only binding position 11 triggers a request; with 3,
        // positions 9 and later do.
        if (position < getItemCount() - mPreLoadNumber) {
            return;
        }
        // Only the default status leads to a request; the loading, failed and end states wait for
        // their own transitions. Setting loading right after means one page is requested once,
        // however often the rows are rebound.
        if (mLoadMoreView.getLoadMoreStatus() != BaseLoadMoreView.STATUS_DEFAULT) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_LOADING);
        if (!mLoading) {
            mLoading = true;
            // The listener is captured now, so the posted request calls the listener that was set
            // at binding time.
            final RequestLoadMoreListener listener = mRequestLoadMoreListener;
            Runnable request = new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMoreRequested();
                }
            };
            // The request may change the adapter, which must not happen while rows are bound.
            if (mRecyclerView != null) {
                mRecyclerView.post(request);
            } else {
                request.run();
            }
        }
    }

    // ------------------------------------------------------------------ adapter

    @Override
    public int getItemCount() {
        int count = getHeaderLayoutCount();
        // While the empty row shows, mData is empty. For example, 1 header, the empty row and 1
        // footer give 3 rows, with no load-more row because the data is empty.
        if (getEmptyViewCount() == 1) {
            count += 1;
        } else {
            count += mData.size();
        }
        return count + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        // adjPosition steps past each block in layout order. Whatever remains after the headers,
        // the items or empty row, and the footer is the load-more row.
        int adjPosition = position - headerCount;
        if (getEmptyViewCount() == 1) {
            if (adjPosition == 0) {
                return EMPTY_VIEW;
            }
            adjPosition -= 1;
        } else {
            if (adjPosition < mData.size()) {
                // Subclasses receive a data position here, not an adapter position.
                return getDefItemViewType(adjPosition);
            }
            adjPosition -= mData.size();
        }
        if (adjPosition < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    /**
     * The view type of the item at a data position; 0 unless a subclass has several row kinds.
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context and inflater are refreshed from each parent before any holder is inflated.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                // The same layout serves every holder of this type. It is first removed from any
                // earlier holder's parent, because a view can have only one parent.
                detach(mHeaderLayout);
                holder = createBaseViewHolder(mHeaderLayout);
                break;
            case FOOTER_VIEW:
                detach(mFooterLayout);
                holder = createBaseViewHolder(mFooterLayout);
                break;
            case EMPTY_VIEW:
                detach(mEmptyLayout);
                holder = createBaseViewHolder(mEmptyLayout);
                break;
            case LOADING_VIEW:
                // Load-more rows and item rows are inflated fresh each time; only item rows also
                // get the row click listener.
                holder = createLoadMoreViewHolder(parent);
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                bindItemClickListener(holder);
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    private K createLoadMoreViewHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(mLoadMoreView.getLayoutId(), parent, false);
        K holder = createBaseViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a failed row reacts to a tap. It returns to default, and rebinding it runs
                // autoLoadMore, which asks for the page again.
                if (mLoadMoreView.getLoadMoreStatus() == BaseLoadMoreView.STATUS_FAIL) {
                    mLoadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_DEFAULT);
                    notifyItemChanged(getLoadMoreViewPosition());
                }
            }
        });
        return holder;
    }

    private void bindItemClickListener(final K holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time, so it stays correct after
                // items move. A negative value is ignored.
                int position = holder.getDataPosition();
                if (mOnItemClickListener != null && position >= 0) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // Binding any kind of row may start a page request; autoLoadMore filters by position and
        // status.
        autoLoadMore(position);
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                mLoadMoreView.convert(holder);
                break;
            default:
                // Removing the header row converts the adapter position to a data position.
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    protected boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Header, footer, empty and load-more rows span the whole width of a grid.
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The lookup already on the manager is kept and still decides the span of item rows;
            // without one, an item takes 1 span.
            final GridLayoutManager.SpanSizeLookup itemLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Fixed rows take every span (for example, 3 in a 3-column grid), so each sits
                    // on its own line.
                    if (isFixedViewType(getItemViewType(position))) {
                        return gridManager.getSpanCount();
                    }
                    return itemLookup == null ? 1 : itemLookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid, the same full width comes from setting full span on each fixed
        // row's layout params.
        if (isFixedViewType(holder.getItemViewType())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    // ------------------------------------------------------------------ listener types

    /**
     * A click on a row; position is the item's index in getData().
     */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * A click on a child view registered with BaseViewHolder.addOnClickListener; position is the
     * item's index in getData().
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Asked for the next page when the list is scrolled to its end.
     */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
