/*
 * Connects the photo holder's showPic and deletePic fields to the show_pic and delete_pic views of
 * its item layout. Both lookups are required, so a layout lacking either view fails at binding.
 * unbind drops both view references and the target.
 */
package com.vellevan.laikeyi.view.question.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class QuestionPhotoAddAdapter$PhotoViewHolder_ViewBinding<T extends QuestionPhotoAddAdapter.PhotoViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public QuestionPhotoAddAdapter$PhotoViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.showPic = Utils.findRequiredViewAsType(source, R.id.show_pic, "field 'showPic'",
                ImageView.class);
        target.deletePic = Utils.findRequiredViewAsType(source, R.id.delete_pic, "field 'deletePic'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        // The null check makes repeat unbind calls harmless, because the first call already clears
        // everything.
        if (target != null) {
            target.showPic = null;
            target.deletePic = null;
            target = null;
        }
    }

}
