/*
 * Binds the activity's three @BindView fields to their views by id, in ButterKnife's generated
 * style. unbind clears those fields again. The activity fields are package-private, so this class
 * in the same package can assign them.
 */
package com.vellevan.laikeyi.view.evaluation.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.vellevan.laikeyi.R;

public class ProdEvaluationActivity_ViewBinding<T extends ProdEvaluationActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ProdEvaluationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // string names the field in that error.
        target.evaluationRecycler = Utils.findRequiredViewAsType(source, R.id.evaluation_recycler, "field 'evaluationRecycler'", RecyclerView
                .class);
        target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and returns at once.
        if (target == null) {
            return;
        }
        target.evaluationRecycler = null;
        target.springView = null;
        target.rootView = null;
        this.target = null;
    }
}
