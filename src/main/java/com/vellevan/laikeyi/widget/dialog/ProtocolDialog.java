/*
 * Shows the user-agreement and privacy notice as a non-cancelable dialog fragment: two titled
 * links in the text open web pages, and an agree view closes it. show2 reuses a fragment already
 * registered under TAG, or creates one, and shows it only when it is not yet added and the
 * activity is not finishing. onViewCreated binds views, builds the linked text and wires the agree
 * click, in that order, since each later step uses the views bound first. onResume makes the
 * window background transparent. Every click reaching onClick dismisses, and notifies the agree
 * listener only for the agree view.
 */
package com.vellevan.laikeyi.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.MyApplication;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;

public class ProtocolDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The fully qualified class name serves as the fragment tag for lookups in show2.
     */
    private static final String TAG = ProtocolDialog.class.getName();

    /**
     * 点击同意时回调
     */
    public interface AgreeListener {
        void onAgree();
    }

    /**
     * Declares no methods; it is only stored in the public field below.
     */
    public interface ProtocolListener {
    }


    private TextView contentView;
    private TextView agreeView;

    private AgreeListener agreeListener;
    public ProtocolListener protocolListener;

    public static ProtocolDialog newInstance() {
        Bundle args = new Bundle();

        ProtocolDialog fragment = new ProtocolDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 如果没有fragment,则创建fragment, 然后show
     */
    @Nullable
    public static ProtocolDialog show2(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        // A null result, or a fragment of another type under the tag, fails the instanceof check
        // and a new instance is created.
        Fragment protocolDialog = fm.findFragmentByTag(TAG);
        if (!(protocolDialog instanceof ProtocolDialog)) {
            protocolDialog = ProtocolDialog.newInstance();
        }

        // The isAdded check avoids a second show of a fragment already attached. The fragment is
        // returned even when it was not shown.
        if (activity != null && !activity.isFinishing() && !protocolDialog.isAdded()) {
            ((ProtocolDialog) protocolDialog).show(fm, TAG);
        }
        return (ProtocolDialog) protocolDialog;
    }


    private void bindViews(@Nullable View rootView) {
        // Returns without binding when there is no view.
        if (rootView == null) return;
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        agreeView = (TextView) rootView.findViewById(R.id.tv_agree);

    }

    private void setupProtocolText() {
        final String mContent = "欢迎使用“星桥企业端APP”！我们非常重视您的个人信息和隐私保护。在您使用“星桥企业端APP”服务之前，请仔细阅读" +
                "《星桥企业端用户协议》及《隐私政策》全部条款，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。";


        final String agreement = "《星桥企业端用户协议》";
        // Both phrases occur in mContent, so indexOf returns non-negative starts. Each end is
        // exclusive; for example, the privacy span covers the 6 characters from p_start to p_start
        // + 6.
        final int start = mContent.indexOf(agreement);
        final int end = start + agreement.length();
        final String privacy = "《隐私政策》";
        final int p_start = mContent.indexOf(privacy);
        final int p_end = p_start + privacy.length();

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The URL is the decoded config value stored under this key, with every "@"
                // replaced by the H5 base URL.
                String agreementUrl = MyApplication.getInstances().getDaoSession()
                                .getConfigBeanDao().load("app_laikeyi_agreement_url")
                                .getDecode().replace("@", UrlBuilder.getH5Url());
                MyWebViewActivity.start(getContext(), agreementUrl, "", "星桥企业端用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline and draws both links in one fixed blue.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#1372F7"));
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                String agreementUrl = MyApplication.getInstances().getDaoSession()
                        .getConfigBeanDao().load("app_laikeyi_privacy_url")
                        .getDecode().replace("@", UrlBuilder.getH5Url());
                MyWebViewActivity.start(getContext(), agreementUrl, "", "星桥企业端隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#1372F7"));
            }
        };

        SpannableString spcontent = new SpannableString(mContent);
        // The spans cover [start, end) and [p_start, p_end); the text is not edited afterwards, so
        // the inclusive flags only mark the span type.
        spcontent.setSpan(agreementSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spcontent.setSpan(privacySpan, p_start, p_end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod, taps would not reach the ClickableSpan onClick handlers.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(spcontent);
        // Back presses and outside touches then do nothing, so only a click handled by onClick
        // closes the dialog.
        setCancelable(false);

    }

    private void onPrepare() {
    }

    private void setupAgreeClick() {
        agreeView.setOnClickListener(this);
    }

    public ProtocolDialog setAgreeListener(AgreeListener listener) {
        this.agreeListener = listener;
        return this;
    }

    public ProtocolDialog setProtocolListener(ProtocolListener listener) {
        this.protocolListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the agree view triggers the callback; the callback is skipped when no listener is
        // set.
        switch (id) {
            case R.id.tv_agree:
                if (agreeListener != null)
                    agreeListener.onAgree();
                break;
        }
        // Runs for every click, and does not throw if state was already saved.
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the DialogFragment places the view in its dialog.
        return inflater.inflate(R.layout.dialog_protocol, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A fully transparent background so that only the layout's own drawing is visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        onPrepare();
        setupProtocolText();
        setupAgreeClick();
    }
}
