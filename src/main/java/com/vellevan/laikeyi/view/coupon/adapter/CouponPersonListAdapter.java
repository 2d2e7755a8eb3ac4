/*
 * Binds claimed-coupon users to the visitor row layout from the statistics screen. It hides that
 * layout's access count and shows name, company and position, city, a relative add time and an
 * avatar. Users whose company-customer field is "1" get an extra badge. Taps on the more icon
 * reach the adapter's child click listener.
 */
package com.vellevan.laikeyi.view.coupon.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.statistic.bean.StatisticVisitorBean;

import java.util.List;

public class CouponPersonListAdapter extends BaseQuickAdapter<StatisticVisitorBean.CustAccessListBean, BaseViewHolder> {

    public CouponPersonListAdapter(@Nullable List<StatisticVisitorBean.CustAccessListBean> data) {
        super(R.layout.item_statistic_visitor, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, StatisticVisitorBean.CustAccessListBean item) {
        holder.addOnClickListener(R.id.iv_more);
        // The shared visitor layout has an access count view, and this list always hides it.
        holder.setVisible(R.id.tv_access_num, false);
        holder.addOnClickListener(R.id.iv_more);
        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_comp, item.getCompanyAndPosition());
        // Visibility is set in both branches because rows are recycled; an empty or null city
        // hides the address view, and its text is set either way.
        if (TextUtils.isEmpty(item.getCityName())) {
            holder.setVisible(R.id.tv_address, false);
        } else {
            holder.setVisible(R.id.tv_address, true);
        }
        holder.setText(R.id.tv_address, item.getCityName());
        holder.setText(R.id.tv_time, DateUtil.timeAgo(item.getAddTime()));
        ImageView iconView = holder.getView(R.id.iv_icon);
        ImageLoader.load(
                UrlBuilder.getImageUrl(item.getUserLogo()),
                iconView);
        //是否是企客
        if (item.getIsCompanyCust().equals("1")) {
            holder.setVisible(R.id.iv_customer, true);
        } else {
            holder.setVisible(R.id.iv_customer, false);
        }
    }

}
