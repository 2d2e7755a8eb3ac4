/*
 * Shows the unfiltered product list by placing a single ProductListFragment into layout_container.
 * That fragment gets an empty condition and, unlike the category tabs, no "cargList" argument.
 * showShareDialog opens a SharePopUpWindow over the whole window, with a blurred backdrop built
 * from the bound blur view and root frame. initConfig fixes the title text and title bar colours.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.view.blurview.BlurView;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.widget.popupwindow.SharePopUpWindow;

public class ProductAllActivity extends BaseMvpActivity {

    @BindView(R.id.bg_blur_view)
    BlurView mBlurView;
    @BindView(R.id.root_view)
    FrameLayout mRootView;

    /**
     * The popup constructor takes url and imgUrl before content and name, so the arguments are
     * reordered here; keep this mapping when either signature changes.
     */
    public void showShareDialog(String content, String url, String imgUrl, String name, SharePopUpWindow.ShareType mShareType) {
        SharePopUpWindow popup = new SharePopUpWindow(this, url, imgUrl, content, name, mShareType);
        popup.applyBlur(mBlurView, mRootView);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Anchoring at the decor view with NO_GRAVITY and zero offsets places the popup at the
        // window's top-left corner.
        popup.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_all;
    }

    @Override
    protected void initData() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        ProductListFragment fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("condition", "");
        fragment.setArguments(bundle);
        // replace removes any fragment already in layout_container, so the container only ever
        // holds this one list.
        transaction.replace(R.id.layout_container, fragment);
        // The commit goes through even after the activity state has been saved, but it can be lost
        // if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void initConfig() {
        config.titleText = "全部产品";
        config.showTitleBar = true;
        config.titleBarColor = R.color.white;
        config.titleTextColor = R.color.color_text_232f43;
    }
}
