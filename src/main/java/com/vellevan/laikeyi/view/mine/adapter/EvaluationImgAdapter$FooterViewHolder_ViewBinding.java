/*
 * Binds the footer holder's addPic field to the required add_pic ImageView, and clears that field
 * and the target again on unbind.
 */
package com.vellevan.laikeyi.view.mine.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class EvaluationImgAdapter$FooterViewHolder_ViewBinding<T extends EvaluationImgAdapter.FooterViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public EvaluationImgAdapter$FooterViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.addPic = Utils.findRequiredViewAsType(source, R.id.add_pic, "field 'addPic'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Makes repeated unbind calls harmless, since the first call sets target to null.
        if (target == null) {
            return;
        }
        target.addPic = null;
        target = null;
    }

}
