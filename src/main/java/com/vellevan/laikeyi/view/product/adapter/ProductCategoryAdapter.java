/*
 * Shows each ProductCategoryBean as an item_product_category row with its title and product count.
 */
package com.vellevan.laikeyi.view.product.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.product.bean.ProductCategoryBean;

import java.util.List;

public class ProductCategoryAdapter extends BaseQuickAdapter<ProductCategoryBean,BaseViewHolder> {
    public ProductCategoryAdapter(@Nullable List<ProductCategoryBean> data) {
        super(R.layout.item_product_category, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ProductCategoryBean bean) {
        // Appending "" turns the int count into text, so the CharSequence form of setText is used;
        // e.g. 5 shows as "5".
        viewHolder.setText(R.id.tv_category_name, (CharSequence) bean.getTitle())
                .setText(R.id.tv_category_number, (CharSequence) (bean.getProdNumber() + ""));
    }
}
