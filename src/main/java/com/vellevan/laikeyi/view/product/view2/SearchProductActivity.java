/*
 * A search screen that hosts a ProductListFragment, created with an empty search key, and forwards
 * keywords typed in the search field to it. The keyboard's search action trims the text, shows a
 * toast when it is empty, and otherwise calls searchProducts on the fragment and hides the
 * keyboard. showSharePopup opens a full-window share popup that blurs the screen behind it. Cancel
 * closes the activity.
 */
package com.vellevan.laikeyi.view.product.view2;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.InputMethodUtils;
import com.pelvalia.android.wxtlib.view.blurview.BlurView;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.widget.popupwindow.SharePopUpWindow;

/**
 * 搜索
 */
public class SearchProductActivity extends BaseMvpActivity {

    @BindView(R.id.et_search) EditText mEditSearch;
    @BindView(R.id.root_view) LinearLayout mRootView;
    @BindView(R.id.bg_blur_view) BlurView mBlurView;

    /**
     * Kept so the search action can forward the keyword to the same fragment instance that was
     * added.
     */
    private ProductListFragment mListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_product;
    }

    @Override
    protected void initView() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mListFragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        // Starts with an empty key; later keywords are sent through searchProducts, not through
        // the arguments.
        bundle.putString("searchKey", "");
        mListFragment.setArguments(bundle);
        ft.replace(R.id.layout_container, mListFragment);
        // Allowing state loss lets the commit go through even if the activity's state has already
        // been saved.
        ft.commitAllowingStateLoss();
        // Makes the keyboard show a Search action, which the listener below checks for.
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = mEditSearch.getText().toString().trim();
                    // Example: "  shoe " is trimmed to "shoe" and searched, while input made only
                    // of spaces trims to nothing and shows the toast.
                    if (key.length() == 0) {
                        ToastUtils.show("搜索关键字不能为空");
                    } else {
                        mListFragment.searchProducts(key);
                        InputMethodUtils.hideSoftInput(context, mEditSearch);
                    }
                    // The search action is reported as handled even when the key was empty; other
                    // actions return false and get default handling.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public void showSharePopup(String shareUrl, String sharePicUrl, String shareProductName, String shareDes, SharePopUpWindow.ShareType shareType) {
        SharePopUpWindow window = new SharePopUpWindow(this, sharePicUrl, shareProductName, shareUrl, shareDes, shareType);
        // The blur view and the root layout are handed to the window before it is shown.
        window.applyBlur(mBlurView, mRootView);

        // Anchored to the decor view with no gravity and zero offsets, so the popup starts at the
        // window's top-left corner.
        window.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    @OnClick(R.id.tv_cancel) void exit() {
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void initConfig() {
        // No title bar; the layout provides its own search field and cancel control.
        config.showTitleBar = false;
        config.lightStatusBar = true;
    }
}
