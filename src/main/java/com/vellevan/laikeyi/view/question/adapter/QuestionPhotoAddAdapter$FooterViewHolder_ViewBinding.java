/*
 * Connects the footer holder's addPic field to the add_pic view of its layout and clears that
 * field again on unbind. ButterKnife's findRequiredViewAsType throws if the view is absent, naming
 * the field in its message.
 */
package com.vellevan.laikeyi.view.question.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class QuestionPhotoAddAdapter$FooterViewHolder_ViewBinding<T extends QuestionPhotoAddAdapter.FooterViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public QuestionPhotoAddAdapter$FooterViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.addPic = Utils.findRequiredViewAsType(source, R.id.add_pic, "field 'addPic'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        // The null check means a second unbind call does nothing.
        if (target != null) {
            target.addPic = null;
            target = null;
        }
    }

}
