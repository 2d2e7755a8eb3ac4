/*
 * Checkable header view that CategoryManager checks and unchecks as its bound category is selected
 * or deselected. It inflates the same layout as ListviewCheckView and keeps the container as a
 * generic ViewGroup. It also adds getCheckText for reading the label back.
 */
package com.vellevan.laikeyi.appendplug.signin.categoryfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellevan.laikeyi.R;

public class TitleCheckView extends LinearLayout implements Checkable {

    private TextView label;
    private ImageView arrow;
    private ViewGroup container;

    private boolean checked;
    private Animation checkedAnimation;
    private Animation uncheckedAnimation;

    public TitleCheckView(Context context) {
        super(context);
        init(context);
    }

    public TitleCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Loading animations with fillAfter keeps the arrow at its final angle between checks. The
        // layout is inflated into this view, so label, arrow and container are its own children.
        checkedAnimation = AnimationUtils.loadAnimation(context, R.anim.check_rotate);
        uncheckedAnimation = AnimationUtils.loadAnimation(context, R.anim.check_rotate_reverse);
        checkedAnimation.setFillAfter(true);
        uncheckedAnimation.setFillAfter(true);
        View v = LayoutInflater.from(context).inflate(R.layout.signin_list_check_view, this, true);
        this.label = (TextView) v.findViewById(R.id.check_text);
        this.arrow = (ImageView) v.findViewById(R.id.check_anim);
        this.container = (ViewGroup) v.findViewById(R.id.check_llyt);
    }

    @Override
    public void setChecked(boolean checked) {
        // Returns early when the state is unchanged, so repeated calls from CategoryManager do not
        // restart the arrow animation.
        if (this.checked != checked) {
            this.checked = checked;
            label.setSelected(this.checked);
            this.container.setSelected(this.checked);
            if (checked) {
                arrow.startAnimation(checkedAnimation);
            } else {
                arrow.startAnimation(uncheckedAnimation);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }

    public void setCheckText(String text) {
        this.label.setText(text);
    }

    public String getCheckText() {
        // Returns the label's current text as a String, which is whatever setCheckText last set or
        // the layout's initial text.
        return this.label.getText().toString();
    }
}
