/*
 * Binds each coupon to a row of the coupon list and picks the row's styling from a type fixed at
 * construction. Type 0 shows the gray price background with the expired mark, type 1 shows the red
 * background with a claimed count, and price, rule and duration are set for every type.
 */
package com.vellevan.laikeyi.view.coupon.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.SpannableUtils;
import com.vellevan.laikeyi.view.coupon.bean.CouponBean;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    /**
     * Read in convert for every row; any value other than 0 or 1 leaves the price background and
     * the two badges as the layout defines them.
     */
    private int type;

    public CouponAdapter(@Nullable List<CouponBean> data, int type) {
        super(R.layout.item_recycler_view_coupon, data);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean item) {
        switch (type) {
            case 0:
                holder.setBackgroundRes(R.id.tv_price, R.drawable.shape_coupon_left_price_gray);
                holder.setVisible(R.id.iv_expired, true);
                holder.setVisible(R.id.tv_got, false);
                break;
            case 1:
                holder.setBackgroundRes(R.id.tv_price, R.drawable.shape_coupon_left_price_red);
                holder.setVisible(R.id.iv_expired, false);
                holder.setVisible(R.id.tv_got, true);
                holder.setText(R.id.tv_got, "已领取:" + item.getCouponCirculation());
                break;
            default:
                break;
        }
        // The cast to int drops any fractional part of the discount before it is turned into text
        // and passed, with 32 and 12, to the formatter.
        holder.setText(R.id.tv_price, SpannableUtils.formatYuanPrefix((int) item.getCouponDiscountPrice() + "", 32, 12));
        holder.setText(R.id.tv_coupon_name, item.getCouponRule());
        holder.setText(R.id.tv_coupon_duration, "有效期:" + item.getCouponDuration());
    }
}
