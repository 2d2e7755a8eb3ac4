/*
 * Renders each step of a refund's history as one row of a RecyclerView, binding
 * RefundList.OperationListBean items to the item_list_refund layout. convert first sets common
 * text and visibility from the item's fields. A switch on operationType then picks the icon and
 * reformats the info, amount, remark and courier lines. Checks on the text of operationValue and
 * reason run last and can override what the switch set. The firstOne flag chooses between
 * highlighted rendering, with values wrapped in #333333 font tags through Html.fromHtml, and plain
 * rendering with gray labels and unselected icons.
 */
package com.vellevan.laikeyi.view.order.refund.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.utils.DateUtils;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.order.refund.bean.RefundList;

import java.util.List;

public class AdapterRefundList extends BaseQuickAdapter<RefundList.OperationListBean, BaseViewHolder> {

    private int mode;

    public AdapterRefundList(@Nullable List<RefundList.OperationListBean> data, int mode) {
        super(R.layout.item_list_refund, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder holder, RefundList.OperationListBean item) {

        holder.setText(R.id.tv_refund_label, item.getOperationInfo());
        // References are taken once because the switch and the checks after it write to these two
        // views several times, and the last write is what shows.
        final TextView refundInfo = (TextView) holder.getView(R.id.tv_refund_info);
        final TextView expressNo = (TextView) holder.getView(R.id.tv_express_no);
        holder.setText(R.id.tv_refund_info, item.getOperationValue());
        // Entries other than the first get the gray label colour; type 0 sets text_color_one on
        // the label below.
        if (!item.isFirstOne()) {
            holder.setTextColor(R.id.tv_refund_label, ResourceUtils.getColor(R.color.color_text_999999));
        }
        // Defaults set before the switch: the express line shows only for type 18, and the time
        // only for a nonzero timestamp. Cases 13 and 17, and a non-empty reason, change the
        // express line again later.
        holder.setVisible(R.id.tv_express_no, item.getOperationType() == 18);
        holder.setVisible(R.id.tv_refund_time, item.getOperationTime() != 0);
        holder.setVisible(R.id.view_line1, item.getOperationType() != 0);
        holder.setVisible(R.id.view_line2, item.getOperationType() == 0);
        holder.setVisible(R.id.layout_footer, !TextUtils.isEmpty(item.getOperationValue()));
        // This runs after the type-based call on the same view, so view_line1 ends up visible
        // exactly when operationValue is non-empty, whatever the type.
        holder.setVisible(R.id.view_line1, !TextUtils.isEmpty(item.getOperationValue()));

        // The date is formatted even when the time view is hidden; a zero time only affects
        // visibility.
        holder.setText(R.id.tv_refund_time, DateUtils.formatDate(item.getOperationTime(), "yyyy-MM-dd HH:mm"));
        holder.setVisible(R.id.tv_refund_amount, !TextUtils.isEmpty(item.getRefundAmount()));
        holder.setVisible(R.id.tv_refund_remark, !TextUtils.isEmpty(item.getRemark()));


        switch (item.getOperationType()) {
            case 0:
                holder.setVisible(R.id.tv_refund_time, false);
                holder.setTextColor(R.id.tv_refund_label, ResourceUtils.getColor(R.color.text_color_one));
                break;
            // Types 7 and 8 share the service-type, amount and remark formatting and differ only
            // in icon: 7 uses the money icons and 8 the goods icons.
            case 7:case 8:
                if (item.isFirstOne()){
                    refundInfo.setText(Html.fromHtml("服务类型："+"<font color=\'#333333\'>" + item.getOperationValue() +"</font>"));
                }else {
                    refundInfo.setText("服务类型：" + item.getOperationValue());
                }
                if (!TextUtils.isEmpty(item.getRefundAmount())) {
                    holder.setVisible(R.id.tv_refund_amount, true);
                    if (item.isFirstOne()){
                        // The text is split on the full-width colon, and the highlighted form is
                        // written only when this gives exactly two parts. For example, 退款金额：¥50
                        // becomes the plain label 退款金额： followed by ¥50 in #333333.
                        String [] arr = item.getRefundAmount().split("：");
                        if (arr.length==2){
                            holder.setText(R.id.tv_refund_amount, Html.fromHtml(arr[0] + "："+"<font color=\'#333333\'>" + arr[1] +"</font>"));
                        }
                    }else {
                        holder.setText(R.id.tv_refund_amount, item.getRefundAmount());
                    }
                } else {
                    holder.setVisible(R.id.tv_refund_amount, false);
                }

                if (item.getOperationType() == 7){
                    holder.setImageResource(R.id.iv_refund_icon, item.isFirstOne() ? R.mipmap.refund_money : R.mipmap.refund_money_unselect);

                }else {
                    holder.setImageResource(R.id.iv_refund_icon, item.isFirstOne() ? R.mipmap.refund_goods : R.mipmap.refund_goods_unselect);

                }

                if (!TextUtils.isEmpty(item.getRemark())) {
                    holder.setVisible(R.id.tv_refund_remark, true);
                    if (item.isFirstOne()){
                        String [] arr = item.getRemark().split("：");
                        if (arr.length==2){
                            holder.setText(R.id.tv_refund_remark,Html.fromHtml(arr[0]+  "："+"<font color=\'#333333\'>" + arr[1] +"</font>"));
                        }
                    }else {
                        holder.setText(R.id.tv_refund_remark, item.getRemark());
                    }
                } else {
                    holder.setVisible(R.id.tv_refund_remark, false);
                }

                break;
            case 13:case 17:
                // substring(5) drops the four characters of 退款金额 plus the full-width colon, so
                // 退款金额：¥50 shows ¥50 highlighted.
                if (item.getOperationValue().contains("退款金额")){
                    refundInfo.setText(Html.fromHtml("退款金额："+"<font color=\'#333333\'>" + item.getOperationValue().substring(5,item.getOperationValue().length()) +"</font>"));
                }
                // A non-empty sucInfo takes over the express line, using the same two-part colon
                // split as the amount and remark lines.
                if (!TextUtils.isEmpty(item.getSucInfo())){
                    holder.setVisible(R.id.tv_express_no, true);
                    String [] arr = item.getSucInfo().split("：");
                    if (arr.length==2){
                        holder.setText(R.id.tv_express_no,Html.fromHtml(arr[0]+  "："+"<font color=\'#333333\'>" + arr[1] +"</font>"));
                    }
                }else{
                    holder.setVisible(R.id.tv_express_no, false);
                }
                // 无 break，继续执行 case 18 的逻辑
            case 18:
                // Types 13, 17 and 18 all reach this code, so 13 and 17 also end with the delivery
                // icon. For those types, a comma-separated value replaces the refund amount text
                // written above.
                holder.setImageResource(R.id.iv_refund_icon, item.isFirstOne() ? R.mipmap.deliver_goods_select: R.mipmap.deliver_goods_unselect);
                // The value is read as courier name and tracking number separated by a comma. For
                // example, A,123 puts A on the info line and 123 on the express line; a value with
                // no comma leaves both lines unchanged.
                String[] data = item.getOperationValue().split(",");
                if (data.length > 1){
                    if (item.isFirstOne()){
                        refundInfo.setText(Html.fromHtml("物流快递："+"<font color=\'#333333\'>" + data[0]+"</font>"));
                        expressNo.setText(Html.fromHtml("快递单号："+"<font color=\'#333333\'>" + data[1]+"</font>"));
                    }else {
                        refundInfo.setText("物流快递：" + data[0]);
                        expressNo.setText("快递单号：" + data[1]);
                    }
                }
                break;
            case 19:
                holder.setImageResource(R.id.iv_refund_icon, item.isFirstOne() ?R.mipmap.receipt_goods_select:R.mipmap.receipt_goods_unselect);
                break;
            default:
                // Types with no case of their own choose the icon from the step's own refundType:
                // 1 gives the money icons, and any other value gives the goods icons.
                if (item.getRefundType() == 1){
                    holder.setImageResource(R.id.iv_refund_icon, item.isFirstOne() ? R.mipmap.refund_money : R.mipmap.refund_money_unselect);
                }else {
                    holder.setImageResource(R.id.iv_refund_icon, item.isFirstOne() ? R.mipmap.refund_goods : R.mipmap.refund_goods_unselect);
                }
                break;
        }
        // This applies after the switch for every type. Any value containing 退款金额 therefore ends
        // with the highlighted amount and the money icon, replacing a delivery, receipt or goods
        // icon chosen above.
        if (item.getOperationValue().contains("退款金额")) {
            refundInfo.setText(Html.fromHtml("退款金额："+"<font color=\'#333333\'>" + item.getOperationValue().substring(5,item.getOperationValue().length()) +"</font>"));
            holder.setImageResource(R.id.iv_refund_icon, item.isFirstOne() ? R.mipmap.refund_money : R.mipmap.refund_money_unselect);
        }
        // Only the first entry is rewritten here; other entries keep the plain text set earlier.
        if (item.getOperationValue().contains("服务类型")){
            if (item.isFirstOne()){
                refundInfo.setText(Html.fromHtml("服务类型："+"<font color=\'#333333\'>" + item.getOperationValue().substring(5, item.getOperationValue().length()) +"</font>"));
            }
        }
        // A non-empty reason replaces whatever the switch put on the express line and makes that
        // line visible.
        if (!TextUtils.isEmpty(item.getReason())) {
            // 前五个字为标签，其余部分高亮显示
            if (item.isFirstOne()) {
                expressNo.setText(Html.fromHtml(item.getReason().substring(0, 5) + "<font color=\'#333333\'>" + item.getReason().substring(5, item.getReason().length()) +"</font>"));
            } else {
                expressNo.setText(item.getReason());
            }
            // For types 16 and 11 the info line is hidden, so only the reason line shows.
            holder.setVisible(R.id.tv_refund_info,(item.getOperationType() !=16 && item.getOperationType() !=11) ? true:false);
            holder.setVisible(R.id.tv_express_no, true);
        }

    }


}
