/*
 * Binds each order to one item_list_order row. The row shows the status label, a styled total, an
 * unread dot, the buyer's name and avatar, an optional refund label, and a nested product list. Up
 * to three action buttons are chosen from the status fields, and the header switches between a
 * settlement variant and a normal variant. Tapping a nested product marks the order read and opens
 * its detail screen. The three buttons and the product list are registered as child clicks, so the
 * host that owns this adapter handles them. Marking an order read changes the bean in place and
 * redraws every row.
 */
package com.vellevan.laikeyi.view.order.orderlist.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.pelvalia.android.wxtlib.view.widget.CustomTextView;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.order.OrderUtils;
import com.vellevan.laikeyi.view.order.orderlist.bean.OrderListBean;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

    public OrderListAdapter(@Nullable List<OrderListBean> data) {
        super(R.layout.item_list_order, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final OrderListBean item) {
        // The unread dot shows only when readStatus is exactly "0"; a null, empty or any other
        // value hides it. The refund label view is hidden whenever its text is empty.
        holder.setText(R.id.tv_status, item.getOrderLabel())
                .setText(R.id.tv_total_price, OrderUtils.getInstance().buildAmountSpan(item.getOrderTotalPrice(),18,14))
                .setVisible(R.id.iv_point, !TextUtils.isEmpty(item.getReadStatus()) && item.getReadStatus().equals("0"))
                .setText(R.id.tv_user_name, item.getPurUserRealName())
                .setImageUrl(R.id.iv_user_head, UrlBuilder.getImageUrl(item.getPurUserLogo()), R.mipmap.head_normal)
                .setVisible(R.id.tv_refund_label, !TextUtils.isEmpty(item.getRefundLabel()));
        // The text is set only when a label exists; when it is empty the view was already hidden
        // just above, so any stale text cannot be seen.
        if (!TextUtils.isEmpty(item.getRefundLabel())){
            holder.setText(R.id.tv_refund_label, item.getRefundLabel());
        }
        // The product list is bound only when non-empty; otherwise the recycled row's previous
        // adapter is cleared.
        if (item.getProducts() != null && item.getProducts().size() > 0) {
            // A new OrderProductAdapter and LinearLayoutManager are created on every bind of this
            // row.
            OrderProductAdapter adapter = new OrderProductAdapter(item.getProducts());
            RecyclerView products = holder.getView(R.id.rv_order_product);
            products.setLayoutManager(new LinearLayoutManager(mContext));
            products.setAdapter(adapter);
            // A tap on any product behaves like opening the order; the tapped position is ignored.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    markReadAndOpen(item);
                }
            });
        } else {
            ((RecyclerView) holder.getView(R.id.rv_order_product)).setAdapter(null);
        }
        // The views are passed in the method's own parameter order: button02, then button01, then
        // button03.
        updateActionButtons(item, (CustomTextView) holder.getView(R.id.tv_button02), (CustomTextView) holder.getView(R.id.tv_button01), (CustomTextView) holder.getView(R.id.tv_button03));
        holder.addOnClickListener(R.id.tv_button01)
                .addOnClickListener(R.id.tv_button02)
                .addOnClickListener(R.id.tv_button03)
                .addOnClickListener(R.id.rv_order_product);
        // A non-empty settlementStatus selects the settlement variant: the status icon and the
        // order id are shown and the normal header is hidden. An empty or null value gives the
        // reverse.
        holder.setVisible(R.id.iv_settle_status, !TextUtils.isEmpty(item.getSettlementStatus()));
        holder.setVisible(R.id.layout_order_header, TextUtils.isEmpty(item.getSettlementStatus()));
        holder.setVisible(R.id.tv_order_id, !TextUtils.isEmpty(item.getSettlementStatus()))
                .setText(R.id.tv_order_id, "订单号:"+item.getOrderId());
        if (!TextUtils.isEmpty(item.getSettlementStatus())) {
            // "1" picks the settled icon; any other non-empty value picks the not-settled icon.
            holder.setImageResource(R.id.iv_settle_status, item.getSettlementStatus().equals("1") ? R.mipmap.order_settled : R.mipmap.order_not_settle);
        }
    }

    /**
     * Setting "1" hides the unread dot, which shows only on "0". notifyDataSetChanged rebinds
     * every row so the change appears. The detail screen gets "settlement" when settlementStatus
     * is non-empty and an empty string otherwise.
     */
    public void markReadAndOpen(OrderListBean item) {
        item.setReadStatus("1");
        notifyDataSetChanged();
        OrderUtils.getInstance().startOrderDetailActivity(mContext, item.getOrderId(), !TextUtils.isEmpty(item.getSettlementStatus()) ? "settlement" : "");

    }

    /**
     * All three buttons are hidden first, so each branch only turns on what it needs and a
     * recycled row keeps no earlier buttons.
     */
    public void updateActionButtons(final OrderListBean item, CustomTextView button02, CustomTextView button01, CustomTextView button03) {
        button03.setVisibility(View.GONE);
        button02.setVisibility(View.GONE);
        button01.setVisibility(View.GONE);
        // Concatenating with "" turns a null into the text "null", so the equals checks below
        // cannot throw on a missing refund or previous status. getStatus() is used directly and
        // must be non-null.
        String refundStatus = "" + item.getRefundStatus();
        String previousStatus = "" + item.getPreviousStatus();
        // Buttons depend on the order status, the refund status and the status before the refund
        if (item.getStatus().equals("50")) {
            // Refund "10" shows two buttons: refuse in button02 with the neutral color, and agree
            // in button01 with the highlight color.
            if (refundStatus.equals("10")) {
                button02.setVisibility(View.VISIBLE);
                button01.setVisibility(View.VISIBLE);
                button02.setText(R.string.refuse_refund);
                button02.setStroke(1, ResourceUtils.getColor(R.color.text_color_one));
                button02.setTextColor(ResourceUtils.getColor(R.color.text_color_one));
                button01.setText(R.string.agree_refund);
                button01.setStroke(1, ResourceUtils.getColor(R.color.color_ff4200));
                button01.setTextColor(ResourceUtils.getColor(R.color.color_ff4200));
            } else if (refundStatus.equals("30")) {
                button02.setVisibility(View.VISIBLE);
                button01.setVisibility(View.GONE);
                if (previousStatus.equals("15")) {
                    button02.setText(R.string.order_send);
                    button02.setStroke(1, ResourceUtils.getColor(R.color.colorPrimary));
                    button02.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                } else if (previousStatus.equals("20")) {
                    button02.setText(R.string.order_detail);
                    button02.setStroke(1, ResourceUtils.getColor(R.color.text_color_one));
                    button02.setTextColor(ResourceUtils.getColor(R.color.text_color_one));
                }
            } else if (refundStatus.equals("23")) {
                button02.setVisibility(View.VISIBLE);
                button01.setVisibility(View.VISIBLE);
                button02.setText(R.string.refund_detail);
                button02.setStroke(1, ResourceUtils.getColor(R.color.text_color_one));
                button02.setTextColor(ResourceUtils.getColor(R.color.text_color_one));
                button01.setText(R.string.confirm_receipt);
                button01.setStroke(1, ResourceUtils.getColor(R.color.colorPrimary));
                button01.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
            } else {
                button02.setVisibility(View.GONE);
                button01.setVisibility(View.VISIBLE);
                button01.setText(R.string.refund_detail);
                button01.setStroke(1, ResourceUtils.getColor(R.color.text_color_one));
                button01.setTextColor(ResourceUtils.getColor(R.color.text_color_one));
            }
            // An express id adds the express-info button unless the refund status is "23". It
            // takes button02 when that slot is still hidden and button03 otherwise. For example,
            // refund "10" fills button02, so express info goes to button03; a refund status of
            // "99" leaves button02 free, so express info goes there.
            if (!TextUtils.isEmpty(item.getExpressId()) && !refundStatus.equals("23")) {
                if (button02.getVisibility() == View.GONE) {
                    button02.setVisibility(View.VISIBLE);
                    button02.setText(R.string.order_express_info);
                    button02.setStroke(1, ResourceUtils.getColor(R.color.colorPrimary));
                    button02.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                } else {
                    button03.setVisibility(View.VISIBLE);
                    button03.setText(R.string.order_express_info);
                    button03.setStroke(1, ResourceUtils.getColor(R.color.colorPrimary));
                    button03.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                }
            }
        } else if (item.getStatus().equals("60")) {
            button02.setVisibility(View.GONE);
            button01.setVisibility(View.VISIBLE);
            button01.setText(R.string.refund_success);
            button01.setStroke(1, ResourceUtils.getColor(R.color.text_color_one));
            button01.setTextColor(ResourceUtils.getColor(R.color.text_color_one));
        } else {
            button02.setVisibility(View.GONE);
            button01.setVisibility(View.VISIBLE);
            button01.setText(R.string.order_detail);
            button01.setStroke(1, ResourceUtils.getColor(R.color.text_color_one));
            button01.setTextColor(ResourceUtils.getColor(R.color.text_color_one));

        }

    }
}
