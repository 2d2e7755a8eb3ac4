/*
 * Generic in-app browser screen, launched with a URL, a title style and an optional title.
 * initConfig sets up the title bar from the extras. initView configures the WebView and decides
 * where link clicks go, and initData loads the starting URL. Back steps through the page history
 * before leaving, and the WebView is destroyed with the activity.
 */
package com.vellevan.laikeyi.view.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.widget.ProgressWebView;

/**
 * 通用网页页面。titleType 决定标题栏样式：
 * "" 普通标题栏；webview_title_input 含输入表单（键盘顶起页面）；webview_title_no_transparent 普通标题栏；
 * webview_title_transparent 透明标题栏；webview_title_product 商品详情。
 * title 为空时显示网页自身的标题。
 */
public class MyWebViewActivity extends BaseMvpActivity {

    /**
     * Extra keys shared by start and the reads in this class.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE_TYPE = "titleType";
    public static final String EXTRA_TITLE = "title";

    private ProgressWebView webView;

    public static void start(Context context, String url, String titleType, String title) {
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE_TYPE, titleType);
        intent.putExtra(EXTRA_TITLE, title);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context, so start also works from, for example, an application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_web_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initConfig() {
        String titleType = getIntent().getStringExtra(EXTRA_TITLE_TYPE);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A null title becomes "" for the title bar.
        config.titleText = title == null ? "" : title;
        // The divider is on by default; only the transparent style turns it off.
        config.showDivider = true;
        if ("webview_title_transparent".equals(titleType)) {
            config.titleBarColor = R.color.transparent;
            config.titleTextColor = R.color.white;
            // The back-icon setting takes the white icon value, to go with the white title text on
            // the transparent bar.
            config.backIconBlack = config.backIconWhite;
            config.showDivider = false;
        } else if ("webview_title_input".equals(titleType)) {
            // Adjust-resize shrinks the window when the keyboard opens, so input fields in the
            // page stay visible.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // Pages that rely on scripts and DOM storage need both of these enabled.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport plus overview mode fits the page width to the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in this WebView; returning true means this method has
                // handled the load itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                // tel:, mailto: 等交给系统处理
                try {
                    // Other schemes go to whatever app handles them; if none does, startActivity
                    // throws, the exception is caught, and the page stays as it is.
                    startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // True in every case, so the WebView never tries to load a non-http scheme itself.
                return true;
            }
        });
        // With no title given, the title view is handed to ProgressWebView so that the page's own
        // title is shown there.
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
            webView.setTitleTextView(titleView);
        }
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing or empty URL leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first; only when there is no history left does the activity
        // handle the key. The null check covers key presses before initView has run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before the activity's own teardown.
            webView.destroy();
        }
        super.onDestroy();
    }
}
