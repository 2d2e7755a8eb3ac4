/*
 * Fragment that lists customers with an add button on each row, backed by a
 * CustomerSearchPresenter whose getPersons list the PersonAdapter shows. With type 1 in its
 * arguments, it starts loading key customers when it is created, and search(key) asks the
 * presenter for a search instead. showContent and onCustomerAdded refresh the adapter, and
 * onPostInit hides the loading view.
 */
package com.vellevan.laikeyi.view.book.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpFragment;
import com.vellevan.laikeyi.view.book.adapter.PersonAdapter;
import com.vellevan.laikeyi.view.book.bean.PersonBean;
import com.vellevan.laikeyi.view.book.contract.CustomerSearchView;
import com.vellevan.laikeyi.view.book.presenter.CustomerSearchPresenter;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;

public class AddClientFragment extends BaseMvpFragment implements CustomerSearchView {



    @BindView(R.id.rv_add_client)
    RecyclerView mRecyclerView;

    private PersonAdapter adapter;

    /**
     * Stores type in the arguments Bundle so that it survives fragment re-creation; initView reads
     * it back, and only the value 1 starts the key-customer load.
     */
    public static AddClientFragment newInstance(int type) {
        AddClientFragment fragment = new AddClientFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void search(String key){
        ((CustomerSearchPresenter)presenter).searchCustomers(key);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_client;
    }

    @Override
    protected void initView() {
        // getArguments() is null when the fragment is built without newInstance, so this line
        // needs the factory.
        if (getArguments().getInt("type") == 1) {
            if (checkNetworkWithView()){
                showDefaultLoading();
                ((CustomerSearchPresenter)presenter).loadKeyCustomers();
            }
        }

        // showContent and onCustomerAdded pass no new data and only call notifyDataSetChanged, so
        // the rows shown always come from the list handed over here.
        adapter = new PersonAdapter(((CustomerSearchPresenter) presenter).getPersons());
        adapter.setShowAddClient(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row opens the detail screen with the person's userId as "id". The
                // add button hands only the row position to the presenter, and only when
                // checkNetwork passes.
                switch (view.getId()){
                    case R.id.layout_person:
                        Intent intent = new Intent(context, CustomerDetailActivity.class);
                        intent.putExtra("id", ((PersonBean)adapter.getItem(position)).getUserId());
                        context.startActivity(intent);
                        break;
                    case R.id.tv_add_client:
                        if (checkNetwork()){
                            ((CustomerSearchPresenter) presenter).addCustomer(position);
                        }
                        break;

                    default:
                        break;
                }
            }
        });


    }

    public void showNoNetworkView() {

    }

    @Override
    public void onPostInit() {
        hideLoading();
    }

    @Override
    protected CustomerSearchPresenter createPresenter() {
        return new CustomerSearchPresenter(this);
    }

    @Override
    public void showContent() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCustomerAdded() {
        ToastUtils.show("添加客户成功");
        adapter.notifyDataSetChanged();
    }
}
