/*
 * Binds visitor rows: name, company and position, city, visit count, time since the visit, avatar,
 * and a badge for company customers. Clicks on iv_more are passed on to the adapter's child-click
 * listener.
 */
package com.vellevan.laikeyi.view.statistic.adapter;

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

public class StatisticVisitorAdapter extends BaseQuickAdapter<StatisticVisitorBean.CustAccessListBean,  BaseViewHolder> {

    public StatisticVisitorAdapter(@Nullable List<StatisticVisitorBean.CustAccessListBean> data) {
        super(R.layout.item_statistic_visitor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticVisitorBean.CustAccessListBean item) {
        // Only the more icon is registered, so a tap elsewhere on the row does not reach the
        // child-click listener.
        helper.addOnClickListener(R.id.iv_more);
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_comp, item.getCompanyAndPosition());
        // An empty city hides the address view and a non-empty one shows it again; both branches
        // are needed because holders are reused.
        if (TextUtils.isEmpty(item.getCityName())) {
            helper.setVisible(R.id.tv_address, false);
        } else {
            helper.setVisible(R.id.tv_address, true);
        }
        helper.setText(R.id.tv_address, item.getCityName());
        // The count gets the 次 suffix, so 3 visits are shown as "3次".
        helper.setText(R.id.tv_access_num, item.getAccessNum() + "次");
        // timeAgo turns the visit time into text relative to now.
        helper.setText(R.id.tv_time, DateUtil.timeAgo(item.getAddTime()));

        ImageView imageView = helper.getView(R.id.iv_icon);
        ImageLoader.load(UrlBuilder.getImageUrl(item.getUserLogo()), imageView);
        // Only the exact string "1" shows the customer badge; any other value hides it, which also
        // resets recycled rows.
        if (item.getIsCompanyCust().equals("1")) {
            helper.setVisible(R.id.iv_customer, true);
        } else {
            helper.setVisible(R.id.iv_customer, false);
        }
    }
}
