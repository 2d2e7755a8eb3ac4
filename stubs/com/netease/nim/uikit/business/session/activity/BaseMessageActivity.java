// Stand-in for the NetEase NIM UI kit (云信 UIKit, shipped as source and customised by the app's
// maker, not served): only the members the app calls, plain and small, on the NIM SDK stand-in.
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;

import java.io.Serializable;

/**
 * A chat screen: the subclass gives the layout and the message fragment (with its container id);
 * the session is the intent extra "account", the customisation the extra "customization".
 */
public abstract class BaseMessageActivity extends AppCompatActivity {

    protected String sessionId;
    protected SessionCustomization customization;
    protected MessageFragment messageFragment;

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initToolBar();
        parseIntent();
        messageFragment = fragment();
        getSupportFragmentManager().beginTransaction()
                .replace(messageFragment.getContainerId(), messageFragment)
                .commit();
    }

    /** Reopened for another session (single-top): show that session instead. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String previous = sessionId;
        parseIntent();
        if (!TextUtils.equals(previous, sessionId)) {
            messageFragment = fragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(messageFragment.getContainerId(), messageFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void parseIntent() {
        sessionId = getIntent().getStringExtra("account");
        Serializable extra = getIntent().getSerializableExtra("customization");
        customization = extra instanceof SessionCustomization ? (SessionCustomization) extra : null;
    }
}
