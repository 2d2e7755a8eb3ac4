/*
 * Builds an input box from an inflated EditText and ImageView and forwards simple operations to
 * the EditText. Tapping the image empties the text, and tapping the field calls the
 * IsOnClickListener given to setOnClickListener(IsOnClickListener). init also registers
 * FocusListener and TextWatcherAdapter objects built with this view as owner.
 */
package com.vellevan.laikeyi.view;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vellevan.laikeyi.R;

public class ClearEditTextView extends RelativeLayout{

    EditText editText;
    ImageView clearButton;

    public ClearEditTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ClearEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClearEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context,Object attrs) {

        // Attaches the layout to this view, so the lookups below search its children; ids et and
        // iv must exist in view_clearedittext because listeners are set on them at once.
        LayoutInflater.from(context).inflate(R.layout.view_clearedittext,this,true);
        editText=(EditText) findViewById(R.id.et);
        clearButton=(ImageView) findViewById(R.id.iv);
        editText.setOnFocusChangeListener(new FocusListener(this));
        editText.addTextChangedListener(new TextWatcherAdapter(this));
        clearButton.setOnClickListener(new ClearButtonClickListener(this));
        editText.setOnClickListener(new EditTextClickListener(this));
    }

    public void setHint(String s){
        editText.setHint(s);
    }

    public String getEdit(){
        // Returns the current text as a String; an empty field gives an empty string.
        return editText.getText().toString();
    }

    public void clearText(){
        // Setting empty text also notifies the registered text watcher, as any text change does.
        editText.setText("");
    }


    public void setPasswordMode(){
        // Only masks what is shown; the input type and any key listener from setDigits stay as
        // they are.
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public void setDigits(char[] digits){
        // Installs a new key listener on each call, replacing any earlier one on the EditText.
        editText.setKeyListener(new DigitsKeyListener(this,digits));
    }
    public interface FocusChangeListener{
        void onFocusChanged(boolean hasFocus);
    }
    /**
     * Null until setFocusChangeListener is called.
     */
    FocusChangeListener focusChangeListener;
    public void setFocusChangeListener(FocusChangeListener l){
        this.focusChangeListener=l;
    }
    public interface IsOnClickListener{
        void onClick();
    }
    IsOnClickListener onClickListener;
    /**
     * Overloads View.setOnClickListener with a different parameter type; passing a
     * View.OnClickListener still reaches the inherited method and sets a handler on the whole
     * layout, not the field.
     */
    public void setOnClickListener(IsOnClickListener l){
        this.onClickListener=l;
    }

    static class ClearButtonClickListener implements View.OnClickListener {
        final ClearEditTextView owner;

        ClearButtonClickListener(ClearEditTextView owner){
            super();
            this.owner =owner;
        }
        @Override
        public void onClick(View v) {
            owner.clearText();
        }
    }

    static class EditTextClickListener implements View.OnClickListener {
        final ClearEditTextView owner;

        EditTextClickListener(ClearEditTextView owner){
            super();
            this.owner =owner;
        }
        @Override
        public void onClick(View v) {
            // The listener is optional; taps on the field do nothing until one is set.
            if (owner.onClickListener != null) {
                owner.onClickListener.onClick();
            }
        }
    }
}
