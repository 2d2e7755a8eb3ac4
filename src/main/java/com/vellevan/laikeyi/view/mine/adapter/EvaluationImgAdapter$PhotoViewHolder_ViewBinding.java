/*
 * Fills the photo holder's showPic and deletePic fields from the required show_pic and delete_pic
 * views. unbind nulls both fields and the target, so the holder no longer references its views.
 */
package com.vellevan.laikeyi.view.mine.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;

public class EvaluationImgAdapter$PhotoViewHolder_ViewBinding<T extends EvaluationImgAdapter.PhotoViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public EvaluationImgAdapter$PhotoViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.showPic = Utils.findRequiredViewAsType(source, R.id.show_pic, "field 'showPic'", ImageView.class);
        target.deletePic = Utils.findRequiredViewAsType(source, R.id.delete_pic, "field 'deletePic'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second unbind returns here because target was already cleared.
        if (target == null) {
            return;
        }
        target.showPic = null;
        target.deletePic = null;
        target = null;
    }

}
