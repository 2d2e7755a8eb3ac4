/*
 * Binds each RemindBean to an item_list_remind row showing title, content and a relative creation
 * time, and makes the row's delete icon clickable.
 */
package com.vellevan.laikeyi.view.remind.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.view.remind.bean.RemindBean;

import java.util.List;

public class RemindListAdapter extends BaseQuickAdapter<RemindBean, BaseViewHolder> {

    public RemindListAdapter(@Nullable List<RemindBean> data) {
        super(R.layout.item_list_remind, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RemindBean item) {
        // Registers iv_delete for the adapter's child-click callback on every bind, so each row's
        // delete icon reports taps with that row's position.
        helper.addOnClickListener(R.id.iv_delete);
        helper.setText(R.id.tv_remind_des, item.getContent())
                .setText(R.id.tv_time, DateUtil.timeAgo(item.getCreateDate()))
                .setText(R.id.tv_remind_name, item.getTitle());
    }
}
