/*
 * Binds EditPersonalInfoActivity's annotated fields to views found under a source view and wires
 * its two click handlers, in the ButterKnife style. The constructor looks up each required view by
 * id, assigns it to the target, and sets DebouncingOnClickListener instances on iv_delete and
 * tv_right that call delete and saveInfo. unbind reverses this: it nulls the target's fields,
 * removes both listeners and drops the target, and a second call throws.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.widget.EditTextWithDel;

public class EditPersonalInfoActivity_ViewBinding<T extends EditPersonalInfoActivity>
        implements Unbinder {
    protected T target;
    private View saveView;
    private View deleteView;

    @UiThread
    public EditPersonalInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup throw at bind time, with the
        // quoted field name in the message.
        target.etUpdateIntroduction = Utils.findRequiredViewAsType(source, R.id.et_update_introduction, "field 'etUpdateIntroduction'", EditText.class);
        target.etUpdateInfo = Utils.findRequiredViewAsType(source, R.id.et_update, "field 'etUpdateInfo'", EditTextWithDel.class);
        target.flIntroduction = Utils.findRequiredViewAsType(source, R.id.fl_introduction, "field 'flIntroduction'", FrameLayout.class);
        // One lookup of iv_delete feeds both the ivDelete field and the delete handler.
        View view2 = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'delete'");
        target.ivDelete = Utils.castView(view2, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        deleteView = view2;
        // DebouncingOnClickListener drops quick repeat clicks, so a double tap does not run the
        // handler twice in a row.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.delete();
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.tv_right, "method 'saveInfo'");
        saveView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.saveInfo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etUpdateIntroduction = null;
        target.etUpdateInfo = null;
        target.flIntroduction = null;
        target.ivDelete = null;
        saveView.setOnClickListener(null);
        saveView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        this.target = null;
    }
}
