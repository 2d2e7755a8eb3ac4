/*
 * Wraps one RecyclerView row so that its child views are found by id once and then reused from a
 * cache each time the row is rebound. Each setter gets its view through getView, changes one
 * property and returns the holder, so calls can be chained. The adapter passed to setAdapter is
 * state shared by two paths: child clicks are routed to its listener, and getDataPosition
 * subtracts its header count to turn a layout position into a data index.
 */
package com.pelvalia.android.wxtlib.view.recyclerview.base;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;


/**
 * Holder of one row of a {@link BaseQuickAdapter}: finds the row's views once and offers chained
 * setters for them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to view. An id that is not in the row is stored as null, and
     * SparseArray.get reads that the same as no entry, so such an id is searched for again on
     * every call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Set by the package-private setAdapter. Until it is set, child clicks are ignored and
     * positions are not shifted for header rows.
     */
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        // The id must name a TextView in this row. getView casts to the type the caller expects,
        // so a view of another type throws ClassCastException, and a missing id gives null, which
        // fails at setText.
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * false hides the view without keeping its space (GONE).
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, @ColorInt int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * Loads the image at url into the ImageView.
     */
    public BaseViewHolder setImageUrl(@IdRes int viewId, String url) {
        return setImageUrl(viewId, url, 0);
    }

    /**
     * Loads the image at url into the ImageView; placeholderRes shows while it loads and stays
     * when the url is empty or the load fails (0 for none).
     */
    public BaseViewHolder setImageUrl(@IdRes int viewId, String url, @DrawableRes int placeholderRes) {
        ImageView view = getView(viewId);
        // Without a placeholder the options stay empty, so Glide's defaults apply.
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes).error(placeholderRes).fallback(placeholderRes);
        }
        // Glide.with(view) ties the request to the lifecycle of the view's host. into(view)
        // replaces any earlier request on the same view, so a recycled row that is rebound with a
        // new url does not show the old image.
        Glide.with(view).load(url).apply(options).into(view);
        return this;
    }

    /**
     * Makes a click on the child view reach the adapter's OnItemChildClickListener, with the
     * row's data position; without that listener the click goes to the row.
     */
    public BaseViewHolder addOnClickListener(@IdRes final int viewId) {
        View view = getView(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            // This replaces any earlier listener, so only the last call for a given view takes
            // effect.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that was never given an adapter ignores the click.
                    if (adapter == null) {
                        return;
                    }
                    BaseQuickAdapter.OnItemChildClickListener listener = adapter.getOnItemChildClickListener();
                    int position = getDataPosition();
                    // If a listener exists but the row has no bound position, for example while
                    // the row is being removed, the click is dropped instead of going to the row.
                    if (listener != null && position >= 0) {
                        listener.onItemChildClick(adapter, v, position);
                    } else if (listener == null) {
                        // performClick runs whatever click listener the row itself has.
                        itemView.performClick();
                    }
                }
            });
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        // The first call for an id searches the tree under itemView and caches the result; later
        // calls return the cached view without searching.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * The row's index in the adapter's data (headers not counted), or -1 when it is not bound.
     */
    int getDataPosition() {
        int position = getLayoutPosition();
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }
        // For example, with 2 header rows, layout position 5 gives data position 3, and a header
        // at layout position 0 gives -2.
        return adapter == null ? position : position - adapter.getHeaderLayoutCount();
    }
}
