/*
 * Binds one row per contact category: a heading built from the category name and a nested list of
 * its customer types. Tapping a type opens ContactsResultActivity with that type's id under typeId
 * and its name under type.
 */
package com.vellevan.laikeyi.view.book.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.book.bean.ContactsCategoryBean;
import com.vellevan.laikeyi.view.book.view.ContactsResultActivity;

import java.util.List;

/**
 * 通讯录分类列表适配器
 */
public class ContactsCategoryAdapter extends BaseQuickAdapter<ContactsCategoryBean, BaseViewHolder> {

    public ContactsCategoryAdapter(@Nullable List<ContactsCategoryBean> data) {
        super(R.layout.item_list_contacts_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContactsCategoryBean item) {
        helper.setText(R.id.tv_category, "按" + item.getName());
        RecyclerView rv = helper.getView(R.id.rv_category);
        final CustomerTypesAdapter adapter = new CustomerTypesAdapter(item.getCustomerTypes());
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        // The row's item is captured as final, so the click reads the types of the category this
        // row was bound to. position indexes that category's customer type list, which is the same
        // list the inner adapter was built from.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ContactsResultActivity.class);
                intent.putExtra("typeId", item.getCustomerTypes().get(position).getTypeId());
                intent.putExtra("type", item.getCustomerTypes().get(position).getTypeName());
                mContext.startActivity(intent);
            }
        });
    }
}
