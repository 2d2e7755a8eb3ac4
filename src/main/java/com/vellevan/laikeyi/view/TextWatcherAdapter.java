/*
 * Text listener for ClearEditTextView that re-evaluates the clear button after each edit; the
 * other two callbacks do nothing.
 */
package com.vellevan.laikeyi.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * ClearEditTextView 输入框的内容监听: 有焦点且有内容时显示清除按钮, 内容清空后隐藏。
 */
class TextWatcherAdapter implements TextWatcher {
    final ClearEditTextView owner;

    TextWatcherAdapter(ClearEditTextView owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Focus is checked too, so text set while the field is unfocused leaves the button hidden;
        // FocusListener applies the same rule on focus changes.
        boolean show = owner.editText.hasFocus() && s.length() > 0;
        owner.clearButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
