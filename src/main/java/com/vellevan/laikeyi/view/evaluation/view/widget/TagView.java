/*
 * A toggle tag with no text label of its own and the tag_bg background. setCheckEnable(false)
 * clears the checked state and blocks further setChecked calls until it is turned back on.
 */
package com.vellevan.laikeyi.view.evaluation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.vellevan.laikeyi.R;

public class TagView extends ToggleButton{
    private boolean checkable=true;

    public TagView(Context context) {
        super(context);
        initView();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        initView();
    }

    private void initView() {
        // Null on/off texts keep ToggleButton from replacing the label when the checked state
        // changes.
        setTextOn(null);
        setTextOff(null);
        setText("");
        setBackgroundResource(R.drawable.tag_bg);
    }

    public void setCheckEnable(boolean b){
        checkable=b;
        if(!checkable){
            // Calls super directly, because the override below would ignore the call now that
            // checkable is false.
            super.setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // While checkable is false, every request to change the checked state is dropped.
        if(checkable){
            super.setChecked(checked);
        }
    }

}
