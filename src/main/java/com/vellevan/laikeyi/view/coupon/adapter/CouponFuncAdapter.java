/*
 * Shows a list of label and value pairs, one row per FuncBean, writing its title into the label
 * view and its content into the value view of the item layout.
 */
package com.vellevan.laikeyi.view.coupon.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.coupon.bean.FuncBean;

import java.util.List;

public class CouponFuncAdapter extends BaseQuickAdapter<FuncBean, BaseViewHolder> {

    public CouponFuncAdapter(@Nullable List<FuncBean> data) {
        super(R.layout.item_coupon_func, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FuncBean item) {
        holder.setText(R.id.tv_func_title, item.getTitle());
        holder.setText(R.id.tv_func_name, item.getContent());
    }
}
