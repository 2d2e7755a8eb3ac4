/*
 * Binds the users who claimed a coupon to a compact row showing name, position and an avatar whose
 * image address comes from UrlBuilder applied to the user's logo value.
 */
package com.vellevan.laikeyi.view.coupon.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.statistic.bean.StatisticVisitorBean;

import java.util.List;

public class CouponPersonAdapter extends BaseQuickAdapter<StatisticVisitorBean.CustAccessListBean, BaseViewHolder> {

    public CouponPersonAdapter(@Nullable List<StatisticVisitorBean.CustAccessListBean> data) {
        super(R.layout.item_coupon_person, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, StatisticVisitorBean.CustAccessListBean item) {
        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_position, item.getPosition());
        // Image loading goes through the holder's setImageUrl here, while CouponPersonListAdapter
        // calls ImageLoader directly.
        holder.setImageUrl(R.id.iv_icon, UrlBuilder.getImageUrl(item.getUserLogo()));
    }
}
