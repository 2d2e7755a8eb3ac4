/*
 * Binds StatisticProductFragment's two sort controls, list and refresh view from the inflated
 * layout, and routes taps on the sort controls to checkDate and checkSortAll. The two clickable
 * views are held so unbind can remove their listeners after nulling every bound field.
 */
package com.vellevan.laikeyi.view.statistic.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class StatisticProductFragment_ViewBinding<T extends StatisticProductFragment> implements Unbinder {
    protected T target;

    private View sortDateView;
    private View sortAllView;

    @UiThread
    public StatisticProductFragment_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // One lookup serves both the field and the click handler. If the id is missing, the
        // exception thrown carries this description, which names both.
        view = Utils.findRequiredView(source, R.id.tv_sort_date, "field 'tvSortDate' and method 'checkDate'");
        // castView fails if the view found is not a TextView.
        target.tvSortDate = Utils.castView(view, R.id.tv_sort_date, "field 'tvSortDate'", TextView.class);
        sortDateView = view;
        // Debounced, so a quick double tap runs checkDate once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sort_all, "field 'tvSortAll' and method 'checkSortAll'");
        target.tvSortAll = Utils.castView(view, R.id.tv_sort_all, "field 'tvSortAll'", TextView.class);
        sortAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkSortAll();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSortDate = null;
        target.tvSortAll = null;
        target.recyclerView = null;
        target.springView = null;

        // Clearing the listeners drops their references to the fragment held in target.
        sortDateView.setOnClickListener(null);
        sortDateView = null;
        sortAllView.setOnClickListener(null);
        sortAllView = null;

        this.target = null;
    }
}
