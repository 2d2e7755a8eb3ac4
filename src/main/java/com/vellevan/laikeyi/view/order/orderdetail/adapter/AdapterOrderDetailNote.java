/*
 * Shows order notes as a two-sided conversation. Notes whose role is "S" appear on the right with
 * a fixed self label, and all others appear on the left with the author's user name. Each side has
 * its own name, text and avatar views, and both branches set the visibility of all six. As a
 * result, a recycled row never shows both sides or the side of its previous note.
 */
package com.vellevan.laikeyi.view.order.orderdetail.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.order.orderdetail.bean.OrderDetail;

import java.util.List;

public class AdapterOrderDetailNote extends BaseQuickAdapter<OrderDetail.OrderNotesBean, BaseViewHolder> {

    public AdapterOrderDetailNote(@Nullable List<OrderDetail.OrderNotesBean> data) {
        super(R.layout.list_item_order_detail_note, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetail.OrderNotesBean item) {

        // The role is compared by calling equals on the item's value, so every note needs a
        // non-null role.
        if(item.getRole().equals("S")){
            helper.setVisible(R.id.tv_right,true)
                    .setVisible(R.id.tv_note_right,true)
                    .setVisible(R.id.iv_right,true)
                    .setVisible(R.id.tv_left,false)
                    .setVisible(R.id.tv_note_left,false)
                    .setVisible(R.id.iv_left,false);
            helper.setText(R.id.tv_right,"我");
            helper.setText(R.id.tv_note_right,item.getContent());
            // Both sides build the avatar URL through UrlBuilder and pass R.mipmap.head_normal
            // with it.
            helper.setImageUrl(R.id.iv_right, UrlBuilder.getImageUrl(item.getLogoUrl()), R.mipmap.head_normal);
        }else {
            helper.setVisible(R.id.tv_right,false)
                    .setVisible(R.id.tv_note_right,false)
                    .setVisible(R.id.iv_right,false)
                    .setVisible(R.id.tv_left,true)
                    .setVisible(R.id.tv_note_left,true)
                    .setVisible(R.id.iv_left,true);
            helper.setText(R.id.tv_left,item.getUserName());
            helper.setText(R.id.tv_note_left,item.getContent());
            helper.setImageUrl(R.id.iv_left, UrlBuilder.getImageUrl(item.getLogoUrl()), R.mipmap.head_normal);
        }

    }

}
