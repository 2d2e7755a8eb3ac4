package com.vellevan.laikeyi.appendplug.login;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.ClearEditTextView;

/**
 * Tap handler for the confirm field, the same as the first: it resets both fields' backgrounds.
 */
class LoginSetPasswordActivity$2 implements ClearEditTextView.IsOnClickListener {
    final LoginSetPasswordActivity activity;

    LoginSetPasswordActivity$2(LoginSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        this.activity.newPasswordEdit.setBackgroundResource(R.drawable.edit_bg);
        this.activity.confirmPasswordEdit.setBackgroundResource(R.drawable.edit_bg);
    }
}
