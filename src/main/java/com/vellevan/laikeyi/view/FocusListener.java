/*
 * Applies the same visibility rule as TextWatcherAdapter, so the clear button tracks both focus
 * and text changes. The listener is notified after the button is updated, and the notification is
 * skipped when no focusChangeListener is set.
 */
package com.vellevan.laikeyi.view;

import android.view.View;

/**
 * ClearEditTextView 输入框的焦点监听: 有焦点且有内容时显示清除按钮, 并通知 FocusChangeListener。
 */
class FocusListener implements View.OnFocusChangeListener {
    final ClearEditTextView owner;

    FocusListener(ClearEditTextView owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean show = hasFocus && owner.editText.getText().length() > 0;
        owner.clearButton.setVisibility(show ? View.VISIBLE : View.GONE);
        if (owner.focusChangeListener != null) {
            owner.focusChangeListener.onFocusChanged(hasFocus);
        }
    }
}
