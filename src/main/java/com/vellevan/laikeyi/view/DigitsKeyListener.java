/*
 * Key filter for ClearEditTextView that accepts only the given characters while reporting the
 * owner's editText input type.
 */
package com.vellevan.laikeyi.view;

import android.text.method.NumberKeyListener;

/**
 * ClearEditTextView 的按键过滤: 只接受给定的字符, 输入类型保持输入框原来的类型 (如密码)。
 */
class DigitsKeyListener extends NumberKeyListener {
    final ClearEditTextView owner;
    private final char[] digits;

    DigitsKeyListener(ClearEditTextView owner, char[] digits) {
        this.owner = owner;
        this.digits = digits;
    }

    @Override
    protected char[] getAcceptedChars() {
        return digits;
    }

    @Override
    public int getInputType() {
        // Read on every call, so a later change to editText's input type is reflected here.
        return owner.editText.getInputType();
    }
}
