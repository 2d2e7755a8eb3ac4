/*
 * Hosts a search box over one of two result fragments, chosen by the "type" intent extra: 1, the
 * default, shows a ContactsListFragment, and any other value shows an AddClientFragment. Pressing
 * the keyboard's search action trims the text and passes it to whichever fragment was created, or
 * shows a toast if nothing is left. The scan icon opens MipcaCaptureActivity, and cancel finishes
 * the activity.
 */
package com.vellevan.laikeyi.view.book.view;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.view.mine.view.MipcaCaptureActivity;

public class SearchClientActivity extends BaseMvpActivity {

    @BindView(R.id.et_search)
    EditText mEditSearch;

    /**
     * Only one of these two is assigned in initView, and the other stays null. The editor listener
     * picks between them with the same searchType test, so it reaches only the assigned one.
     */
    private ContactsListFragment contactsFragment;
    private AddClientFragment addClientFragment;

    // 1 searches contacts, anything else searches clients to add
    private int searchType;

    @Override
    public void onPostInit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_client;
    }

    @Override
    public void initConfig() {
        config.showTitleBar = false;
        config.fitStatusBar = true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // Read once here; the listener below relies on it not changing afterwards.
        searchType = getIntent().getIntExtra("type", 1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (searchType == 1) {
            contactsFragment = ContactsListFragment.newInstance();
            transaction.replace(R.id.layout_container, contactsFragment);
            mEditSearch.setHint("搜索联系人");
        } else {
            addClientFragment = AddClientFragment.newInstance(2);
            transaction.replace(R.id.layout_container, addClientFragment);
            mEditSearch.setHint("客户名或手机号");
        }
        // Allowing state loss means the fragment swap is not rejected if state has already been
        // saved.
        transaction.commitAllowingStateLoss();

        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mEditSearch.getText().toString().trim();
                    // Input made only of whitespace is caught too, since the text is trimmed
                    // first.
                    if (keyword.length() == 0) {
                        ToastUtils.show("搜索关键字不能为空");
                    } else {
                        if (searchType == 1) {
                            contactsFragment.search(keyword);
                        } else {
                            addClientFragment.search(keyword);
                        }
                    }
                    // The search action is consumed even when the keyword was empty.
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.iv_scan)
    void scan() {
        Intent intent = new Intent(this, MipcaCaptureActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_cancel)
    void exit() {
        finish();
    }

}
