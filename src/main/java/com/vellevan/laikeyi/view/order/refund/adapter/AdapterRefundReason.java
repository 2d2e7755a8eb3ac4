/*
 * Binds refund reasons to item_refund_reason rows, showing each reason's text and marking the
 * row's selection image as selected when the bean's select flag is true. Changing a flag and
 * rebinding the row updates the image.
 */
package com.vellevan.laikeyi.view.order.refund.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.order.refund.bean.RefundReasonBean;

import java.util.List;

public class AdapterRefundReason extends BaseQuickAdapter<RefundReasonBean, BaseViewHolder> {

    public AdapterRefundReason(@Nullable List<RefundReasonBean> data) {
        super(R.layout.item_refund_reason, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RefundReasonBean item) {
        holder.setText(R.id.tv_reason, item.getReason());
        ((ImageView)holder.getView(R.id.iv_reason_select)).setSelected(item.isSelect());
    }
}
