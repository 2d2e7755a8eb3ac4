/*
 * Binds statistic comparison cards for a vertical list, using the same item layout as the
 * horizontal adapter and the same text and percentage rules. Unlike that adapter it adds no click
 * forwarding, no header or footer toggling and no first-run guide.
 */
package com.vellevan.laikeyi.view.statistic.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.SpannableUtils;
import com.vellevan.laikeyi.view.statistic.bean.StatBean;

import java.util.List;

public class HomeStatisticVerticalAdapter extends BaseQuickAdapter<StatBean.CompareRsBean, BaseViewHolder> {

    public HomeStatisticVerticalAdapter(@Nullable List<StatBean.CompareRsBean> data) {
        super(R.layout.item_statistic_horizontal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatBean.CompareRsBean item) {
        // Each bind rewrites every field, so a recycled holder keeps nothing from the entry it
        // last showed.
        helper.setText(R.id.tv_name, item.getName());
        // Both times must be numeric strings, since Long.parseLong throws on null or other text
        // and that fails the bind.
        helper.setText(R.id.tv_date_range,
                DateUtil.formatRange(
                        Long.parseLong(item.getQueryStartTime()),
                        Long.parseLong(item.getQueryEndTime())));
        helper.setTextColor(R.id.tv_name, item.getColor());
        helper.setText(R.id.tv_total_num, SpannableUtils.formatWanSuffix(item.getNewVal() + "", 26, 16));
        helper.setText(R.id.tv_compare_type, item.getStatisticCompareDate());
        helper.setText(R.id.tv_last_num, item.getOldVal());
        helper.setText(R.id.tv_back_home, item.getDesc());

        TextView tv = helper.getView(R.id.tv_percentage);
        // The sign of getLable alone decides the look: zero is neutral with no icon, negative
        // shows the down arrow, positive shows the up arrow.
        if (item.getLable() == 0) {
            tv.setCompoundDrawables(null, null, null, null);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_4b586e));
        } else if (item.getLable() < 0) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.statistic_down);
            // Bounds are set from the drawable's minimum size because setCompoundDrawables keeps
            // whatever bounds the drawable already has.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_71c009));
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.statistic_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_f44236));
        }
        tv.setText(item.getIncreasePercentage() + "%");
    }
}
