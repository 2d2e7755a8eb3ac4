/*
 * Search screen for orders. It hosts an OrderListFragment in "order_search" mode and passes the
 * typed text to its searchOrders, from either the search button or the keyboard's search key. The
 * clear icon shows only while the box holds text, and clearing the box hides it again through the
 * text watcher. This screen has no presenter; all loading runs through the fragment's presenter.
 */
package com.vellevan.laikeyi.view.order.orderlist.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.InputMethodUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;

public class OrderSearchActivity extends BaseMvpActivity {

    @BindView(R.id.search_keyword)
    EditText mEditText;
    @BindView(R.id.search_cancel)
    ImageView mImgClear;

    /**
     * Set in initView, either taken from the fragment manager or newly added, and the search
     * handlers assume it is not null.
     */
    OrderListFragment fragment;

    @OnClick(R.id.search_back)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.search_cancel)
    void cancel() {
        // Emptying the text fires afterTextChanged, which hides this icon.
        mEditText.setText("");
    }

    @OnClick(R.id.search_btn)
    void search() {
        // Any text, even empty, is passed on, and the keyboard is hidden afterward.
        fragment.searchOrders(mEditText.getText().toString());
        InputMethodUtils.hideSoftInput(this,mEditText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_search;
    }

    @Override
    protected void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A list restored with the activity is taken back instead of adding a second one.
        fragment = (OrderListFragment) fragmentManager.findFragmentById(R.id.layout_search_order);
        if (fragment == null) {
            fragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            // This status makes the fragment skip its first load, so the list stays empty until a
            // search.
            bundle.putString("status", "order_search");
            fragment.setArguments(bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.layout_search_order, fragment);
            // commit() runs later, so the fragment's view appears after initView returns, but the
            // field is already set for later searches.
            transaction.commit();
        }

        //设置搜索键
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        //监听编辑框文字变化
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mEditText.getText().toString().length() > 0) {
                    mImgClear.setVisibility(View.VISIBLE);
                } else {
                    mImgClear.setVisibility(View.GONE);
                }
            }
        });
        //监听搜索键
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
                boolean state = false;
                // The second argument holds the editor action id, not a key code. Only the search
                // action is handled and consumed; other actions return false and keep their
                // default handling.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodUtils.hideSoftInput(OrderSearchActivity.this, mEditText);
                    //搜索单据
                    fragment.searchOrders(mEditText.getText().toString());
                    state = true;
                }
                return state;
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initConfig() {
        // The title bar is hidden, and the layout's own search_back view provides the way back.
        config.showTitleBar = false;
        config.lightStatusBar = true;
    }

    @Override
    public void onPostInit() {

    }
}
