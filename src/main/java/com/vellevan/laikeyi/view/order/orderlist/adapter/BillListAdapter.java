/*
 * Binds each BillBean to one item_list_bill row: the order id after a fixed label, the operation
 * date as a day-only string, and the amount and operation text exactly as the bean supplies them.
 */
package com.vellevan.laikeyi.view.order.orderlist.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.order.orderlist.bean.BillBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BillListAdapter extends BaseQuickAdapter<BillBean, BaseViewHolder> {
    public BillListAdapter(@Nullable List<BillBean> data) {
        super(R.layout.item_list_bill, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BillBean item) {
        // A new formatter is built on every bind. The pattern drops the time of day and formats in
        // the device's default time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getOperateDate()));
        holder.setText(R.id.tv_order_id, "订单："+item.getOrderId())
                .setText(R.id.tv_order_time, time)
                .setText(R.id.tv_income, item.getAmountInfo())
                .setText(R.id.tv_income_type, item.getOperateInfo());
    }
}
