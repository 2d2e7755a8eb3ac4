/*
 * Binds one customer type per row, showing its name and its customer count.
 */
package com.vellevan.laikeyi.view.book.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.book.bean.ContactsCategoryBean;

import java.util.List;

public class CustomerTypesAdapter  extends BaseQuickAdapter<ContactsCategoryBean.CustomerTypesBean, BaseViewHolder> {

    public CustomerTypesAdapter(@Nullable List<ContactsCategoryBean.CustomerTypesBean> data) {
        super(R.layout.item_list_customer_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsCategoryBean.CustomerTypesBean item) {
        // Concatenating with an empty string turns the number into its text form, e.g. 12 becomes
        // "12", so the text setter is used.
        helper.setText(R.id.tv_customer_type, item.getTypeName())
                .setText(R.id.tv_customer_count, item.getCustomerNum() + "");
    }
}
