/*
 * Lists contacts found by ContactSearchPresenter, in two modes. Given a typeId argument, initView
 * sets it on the presenter and loads at once; otherwise the list stays empty until search passes a
 * keyword. Results live in the presenter's list, which the adapter displays, and showContent
 * refreshes the view after a load. A tap opens the customer detail for the tapped row, and
 * StatusEvents cause a reload only inside ContactsResultActivity.
 */
package com.vellevan.laikeyi.view.book.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpFragment;
import com.vellevan.laikeyi.event.StatusEvent;
import com.vellevan.laikeyi.view.book.adapter.PersonAdapter;
import com.vellevan.laikeyi.view.book.contract.ContactSearchView;
import com.vellevan.laikeyi.view.book.presenter.ContactSearchPresenter;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactsListFragment extends BaseMvpFragment implements ContactSearchView {

    @BindView(R.id.rv_contacts)
    RecyclerView mRecyclerView;

    private PersonAdapter adapter;

    public ContactsListFragment() {
    }

    public static ContactsListFragment newInstance() {
        return new ContactsListFragment();
    }

    /**
     * When offline, the keyword is still set on the presenter, but no load is started.
     */
    public void search(String keyword) {
        ((ContactSearchPresenter) presenter).setKeyword(keyword);
        if (checkNetwork()) {
            ((ContactSearchPresenter) presenter).loadResults();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Only ContactsResultActivity supplies typeId. SearchClientActivity attaches this fragment
        // without arguments, so its list starts empty.
        if (getArguments() != null && getArguments().containsKey("typeId")) {
            ((ContactSearchPresenter) presenter).setTypeId(getArguments().getString("typeId"));
            if (checkNetworkWithView()) {
                showDefaultLoading();
                ((ContactSearchPresenter) presenter).loadResults();
            }
        }
        // The adapter shares the presenter's result list, so showContent only needs a notify.
        this.adapter = new PersonAdapter(((ContactSearchPresenter) presenter).getResults());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter shows, so it maps straight to the
                // tapped contact.
                CustomerDetailActivity.start(context,
                        ((ContactSearchPresenter) presenter).getResults().get(position).getUserId());
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // newPresenter is protected, so a subclass can return a different ContactSearchPresenter.
        return newPresenter();
    }

    @Override
    public void onPostInit() {
        hideLoading();
    }

    public void showNoNetworkView() {

    }

    @Override
    public void showContent() {
        adapter.notifyDataSetChanged();
    }

    protected ContactSearchPresenter newPresenter() {
        return new ContactSearchPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Only reload when the list is shown for a category result
    @Subscribe
    public void refreshCustomer(StatusEvent event) {
        // The event's content is not read, so any StatusEvent causes a reload here.
        if (getActivity() instanceof ContactsResultActivity) {
            ((ContactSearchPresenter) presenter).loadResults();
        }
    }

}
