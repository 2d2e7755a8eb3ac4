/*
 * Shows each product-center entry as a name and its count in one fixed item layout; it fills the
 * four-column grid inside the home adapter's product row.
 */
package com.vellevan.laikeyi.view.home.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.home.bean.ProdCenterBean;

import java.util.List;

public class HomePageProdCenterAdapter extends BaseQuickAdapter<ProdCenterBean, BaseViewHolder> {

    public HomePageProdCenterAdapter(@Nullable List<ProdCenterBean> data) {
        super(R.layout.item_homepage_prod_center_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProdCenterBean item) {
        helper.setText(R.id.tv_name, item.name);
        // Concatenation turns the numeric count into display text, e.g. 12 becomes "12".
        helper.setText(R.id.tv_num, item.value + "");
    }
}
