/*
 * Shows each ProductSalesBean as an item_list_product_sales row: thumbnail, name with an optional
 * brand prefix, and quantity.
 */
package com.vellevan.laikeyi.view.product.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.product.bean.ProductSalesBean;

import java.util.List;

public class ProductSalesAdapter extends BaseQuickAdapter<ProductSalesBean,BaseViewHolder> {

    public ProductSalesAdapter(@Nullable List<ProductSalesBean> data) {
        super(R.layout.item_list_product_sales, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ProductSalesBean bean) {
        // A blank brand adds nothing; otherwise brand and name are joined by one space.
        String prodName = TextUtils.isEmpty(bean.getBrandName())?"":bean.getBrandName() + " ";
        // Passes R.mipmap.ic_error_pic as an extra image argument; the quantity is appended to ""
        // so the CharSequence setText is used.
        viewHolder.setImageUrl(R.id.iv_product, UrlBuilder.getImageUrl(bean.getThumbnail()), R.mipmap.ic_error_pic)
                .setText(R.id.tv_product_name, (CharSequence) (prodName +bean.getProductName()))
                .setText(R.id.tv_product_count, (CharSequence) (bean.getProductQuantity()+""));
    }
}
