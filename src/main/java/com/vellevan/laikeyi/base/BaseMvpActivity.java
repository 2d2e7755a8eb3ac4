/*
 * Base activity that builds every screen as a vertical LinearLayout, with a shared title bar
 * inflated above the subclass layout. A subclass edits config in initConfig, and applyConfig then
 * turns those flags into window flags and title bar views. onCreate fixes the call order: the
 * presenter is created first, then the layout and view binding are set up, then the hooks run.
 * Loading dialogs, the network check and the scroll-driven recolouring of the title bar all share
 * the title bar views found in onCreate. onDestroy releases the dialog, presenter and bindings.
 */
package com.vellevan.laikeyi.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.NetworkUtils;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.widget.dialog.CustomLoadingDialog;

/**
 * 页面基类：标题栏 (由 initConfig 中设置的 config 决定) 加上 getLayoutId 的内容，
 * ButterKnife 绑定，Presenter，加载框与网络检查。
 * 顺序：createPresenter → 布局与绑定 → initConfig → initView → initData → onPostInit。
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends RxAppCompatActivity {

    /**
     * Read once by applyConfig during onCreate and read live by scrollListener; later edits affect
     * only the scroll recolouring.
     */
    protected ActionBarConfig config = new ActionBarConfig();
    /**
     * Set from createPresenter before any view exists.
     */
    protected P presenter;
    protected Context context;
    protected Activity activity;

    /**
     * This is the whole title bar; its height is the scroll threshold used by scrollListener.
     */
    protected View backgroundView;
    protected ImageView leftImage;
    protected TextView titleView;
    protected TextView rightText;
    protected ImageView rightImage;
    protected ImageView rightImage2;
    private View titleLine;

    private Unbinder unbinder;
    protected CustomLoadingDialog loadingDialog;
    /**
     * Starts false, so nothing changes until the list first scrolls past the title bar.
     */
    private boolean titleScrolled;

    /** config.scrollTitle 的页面把它加到自己的列表上：列表滚过标题栏后标题栏变为白底深色字。 */
    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Example: with a 150 px title bar, an offset of 151 counts as scrolled and 150 does
            // not.
            boolean scrolled = recyclerView.computeVerticalScrollOffset() > backgroundView.getHeight();
            // Views are updated only when the state flips, not on every scroll event, and only for
            // pages that set scrollTitle.
            if (config.scrollTitle && scrolled != titleScrolled) {
                titleScrolled = scrolled;
                backgroundView.setBackgroundColor(ResourceUtils.getColor(scrolled ? R.color.white : config.titleBarColor));
                titleView.setTextColor(ResourceUtils.getColor(scrolled ? config.titleTextColorDark : config.titleTextColor));
                // When not scrolled, the icon goes back to backIconBlack, the icon applyConfig set
                // first.
                leftImage.setImageResource(scrolled ? config.scrollBackIcon : config.backIconBlack);
                // The right icon is swapped only if the page opts in, so a page's own right icon
                // is otherwise left alone.
                if (config.showScrollRightIcon) {
                    rightImage.setImageResource(scrolled ? config.scrollRightIcon : config.rightIcon);
                }
            }
        }
    };

    /**
     * Layout resource that is inflated below the title bar.
     */
    protected abstract int getLayoutId();

    /**
     * Called before any view is inflated, so the presenter cannot reach the views while it is
     * being built.
     */
    protected abstract BasePresenter createPresenter();

    /** 设置标题栏：修改 config */
    public void initConfig() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    public void onPostInit() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // Because of erasure, the cast checks only BasePresenter; a presenter of the wrong subtype
        // fails later, where the subclass uses it as P.
        presenter = (P) createPresenter();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        View titleBar = inflater.inflate(R.layout.layout_title_bar, root, false);
        root.addView(titleBar);
        View content = inflater.inflate(getLayoutId(), root, false);
        // A height of 0 with weight 1 makes the content fill whatever space the title bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        backgroundView = titleBar;
        leftImage = titleBar.findViewById(R.id.iv_title_back);
        titleView = titleBar.findViewById(R.id.tv_title);
        rightText = titleBar.findViewById(R.id.tv_right);
        rightImage = titleBar.findViewById(R.id.iv_right);
        rightImage2 = titleBar.findViewById(R.id.iv_right02);
        titleLine = titleBar.findViewById(R.id.v_title_line);
        // The back icon goes through onBackPressed, so a subclass overriding it also changes what
        // the icon does.
        leftImage.setOnClickListener(v -> onBackPressed());

        // Binding runs after setContentView so the views exist, and before the hooks so that
        // initConfig and initView can use the bound fields.
        unbinder = ButterKnife.bind(this);
        // initConfig must finish its config edits before applyConfig reads them.
        initConfig();
        // Runs after setContentView because translucentTitle needs root to already have a parent.
        applyConfig(root, titleBar);
        initView();
        initData();
        onPostInit();
    }

    private void applyConfig(LinearLayout root, View titleBar) {
        // Window flags are only ever added here, never cleared.
        if (config.fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (config.immersive) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The light status bar flag needs API 23, so lightStatusBar has no effect on older
        // devices.
        if (config.lightStatusBar && Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            // OR-ing keeps the system UI flags that are already set.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // This relies on setContentView having attached root to a parent ViewGroup; the title bar
        // is added last, so it draws over the content.
        if (config.translucentTitle) {
            // 标题栏移到内容之上，内容从页面顶端排起
            root.removeView(titleBar);
            ((ViewGroup) root.getParent()).addView(titleBar);
        }
        // An immersive page skips the system window inset so that its content runs under the
        // translucent status bar.
        root.setFitsSystemWindows(config.fitStatusBar && !config.immersive);
        // A hidden title bar is still configured below, so showing it later shows the configured
        // state.
        titleBar.setVisibility(config.showTitleBar ? View.VISIBLE : View.GONE);
        titleBar.setBackgroundColor(ResourceUtils.getColor(config.titleBarColor));
        titleView.setText(config.titleText);
        titleView.setTextColor(ResourceUtils.getColor(config.titleTextColor));
        titleView.setVisibility(config.hideTitle ? View.INVISIBLE : View.VISIBLE);
        leftImage.setImageResource(config.backIconBlack);
        leftImage.setVisibility(config.showBackIcon ? View.VISIBLE : View.GONE);
        rightText.setText(config.rightButtonText);
        rightText.setTextColor(ResourceUtils.getColor(config.rightButtonTextColor));
        rightText.setVisibility(config.showRightButton ? View.VISIBLE : View.GONE);
        // When rightIcon is 0, the right image keeps the visibility from its layout; this code
        // never hides it.
        if (config.rightIcon != 0) {
            rightImage.setImageResource(config.rightIcon);
            rightImage.setVisibility(View.VISIBLE);
        }
        // The divider appears only when both flags are true.
        titleLine.setVisibility(config.showDivider && config.showTitleLine ? View.VISIBLE : View.GONE);
    }

    /**
     * 检查网络，无网络时提示。
     */
    public boolean checkNetwork() {
        // A toast is shown on every failed check, so repeated calls repeat the toast.
        if (NetworkUtils.isConnected()) {
            return true;
        }
        ToastUtils.show(ResourceUtils.getString(R.string.network_unavailable));
        return false;
    }

    /**
     * Delegates to checkNetwork, so it gives the same result and toast unless a subclass overrides
     * it.
     */
    public boolean checkNetworkWithView() {
        return checkNetwork();
    }

    public void showDefaultLoading() {
        showLoading(ResourceUtils.getString(R.string.loading));
    }

    public void showLoading(String description) {
        // The old dialog is closed first, so at most one loading dialog is open and the field
        // always points to it.
        dismissLoadingDialog();
        loadingDialog = new CustomLoadingDialog();
        Bundle bundle = new Bundle();
        // The text is handed to the dialog under the argument key "des".
        bundle.putString("des", description);
        loadingDialog.setArguments(bundle);
        // DialogFragment.show commits a transaction, so this must be called before the activity
        // state is saved.
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    /** The loading dialog only: subclasses override hideLoading with their own list callbacks. */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** 打开新页面后的切换动画 */
    public void overrideAnim() {
        // The pending transition applies to the startActivity or finish call just before it.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // The dialog, presenter and bindings are released before super.onDestroy. A null check
        // guards each one, in case onCreate stopped early.
        dismissLoadingDialog();
        if (presenter != null) {
            // Detaching stops the presenter from calling back into a destroyed view.
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
