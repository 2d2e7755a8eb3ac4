/*
 * A WebView that shows a thin horizontal progress bar while a page loads, notifies a listener when
 * loading reaches 100, and copies page titles into an optional TextView. The bar is a 4px-high
 * child placed with AbsoluteLayout params, and onScrollChanged moves it to the scroll offset so it
 * stays at the visible top edge. The WebChromeClient set in the constructor drives the bar, the
 * listener and the title.
 */
package com.vellevan.laikeyi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellevan.laikeyi.R;

/**
 * 带有进度条的webview
 *
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;
    private TextView titleView;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, 4px high, at x 0 and y 0 inside the WebView's content.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 4, 0, 0);
        progressBar.setLayoutParams(layoutParams);

        Drawable progressDrawable = context.getResources().getDrawable(
                R.drawable.progress_bar_states);
        progressBar.setProgressDrawable(progressDrawable);
        addView(progressBar);

        setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * Static, so the 300ms window is shared by every instance.
     */
    private static long lastProgressTime;

    /**
     * Returns true when called less than 300ms after the last call that returned false; only a
     * false result moves the timestamp. Calls at 1000, 1200 and 1400ms return false, true, false.
     */
    public static boolean isRapidCall() {
        long currentTime = System.currentTimeMillis();
        long distance = currentTime - lastProgressTime;
        boolean isRapid;
        if (0 < distance && distance < 300) {
            isRapid = true;
        } else {
            lastProgressTime = currentTime;
            isRapid = false;
        }
        return isRapid;
    }

    private class ProgressChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                // Reports of 100 within 300ms of the last one that passed are skipped. isRapidCall
                // runs first, so it updates the timestamp even when no listener is set.
                if (!isRapidCall() && loadListener != null) {
                    loadListener.onLoadFinished();
                }
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title != null) {
                if (titleView != null)
                    titleView.setText(title);
            }
        }

    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Keeps the bar pinned to the top-left of the visible area while the page scrolls.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        layoutParams.x = l;
        layoutParams.y = t;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private LoadListener loadListener;

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setTitleTextView(TextView view){
        this.titleView = view;
    }

    public interface LoadListener {
        void onLoadFinished();
    }

}
