/*
 * Shows the server's contact categories in a list. initView registers for EventBus events, starts
 * the category request only when the network check passes, and attaches the adapter to
 * contactsList. Each successful response appends to that list and notifies the adapter. A
 * StatusEvent whose enabled flag is set empties the list and requests it again, and onDestroy
 * unregisters from EventBus.
 */
package com.vellevan.laikeyi.view.book.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.event.StatusEvent;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.view.book.adapter.ContactsCategoryAdapter;
import com.vellevan.laikeyi.view.book.bean.ContactsCategoryBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactsCategoryActivity extends BaseMvpActivity {

    @BindView(R.id.rv_contacts_category)
    RecyclerView mRecyclerView;

    private ContactsCategoryAdapter adapter;
    /**
     * Passed to the adapter in initView and only ever changed in place, with a notify after each
     * change.
     */
    private List<ContactsCategoryBean> contactsList = new ArrayList<>();

    @Override
    public void onPostInit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_category;
    }

    @Override
    public void initConfig() {
        config.fitStatusBar = true;
        config.titleText = "联系人分类";
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // When offline, no request is made, and the list stays empty until a refresh event
        // arrives.
        if (checkNetworkWithView()) {
            showDefaultLoading();
            initBaseViews();
        }
        adapter = new ContactsCategoryAdapter(contactsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

    }

    // Loads the contact categories from the server and appends them to the list
    private void initBaseViews() {
        ApiClient.getInstance().request("user/contact/getContactLabel.do", "{}")
                .compose(this.<String>bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResponse(String code, String message, String result) {
                hideLoading();
                // Only code "0" fills the list. Any other code just hides the loading indicator
                // and leaves the list as it was.
                if (code.equals("0")) {
                    List<ContactsCategoryBean> list = JSON.parseArray(result, ContactsCategoryBean.class);
                    contactsList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refresh(StatusEvent event) {
        if (event != null && event.getEnabled()) {
            // Clearing first matters because initBaseViews appends rather than replaces. Without
            // it, a refresh would show every category twice.
            contactsList.clear();
            adapter.notifyDataSetChanged();
            initBaseViews();
        }
    }

}
