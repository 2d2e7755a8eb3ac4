package com.vellevan.laikeyi.appendplug.login;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.ClearEditTextView;

/**
 * Tap handler for the new-password field; it resets both fields from the red error state set in
 * onClick.
 */
class LoginSetPasswordActivity$1 implements ClearEditTextView.IsOnClickListener {
    final LoginSetPasswordActivity activity;

    LoginSetPasswordActivity$1(LoginSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        this.activity.newPasswordEdit.setBackgroundResource(R.drawable.edit_bg);
        this.activity.confirmPasswordEdit.setBackgroundResource(R.drawable.edit_bg);
    }
}
