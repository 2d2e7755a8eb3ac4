/*
 * Binds each OfficialMsgBean to an item_list_official_msg row. The row shows a relative date from
 * the creation time, the title, the description, and an image. The image URL is built by
 * UrlBuilder, with ic_msg_placeholder as its placeholder.
 */
package com.vellevan.laikeyi.view.remind.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.remind.bean.OfficialMsgBean;

import java.util.List;

public class OfficialMsgAdapter extends BaseQuickAdapter<OfficialMsgBean, BaseViewHolder> {

    public OfficialMsgAdapter(@Nullable List<OfficialMsgBean> data) {
        super(R.layout.item_list_official_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficialMsgBean item) {
        helper.setText(R.id.tv_date, DateUtil.timeAgo(item.getCreate_date()))
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_describle, item.getDescribed());

        // UrlBuilder.getImageUrl turns the stored image value into a full URL before setImageUrl
        // loads it.
        helper.setImageUrl(R.id.iv_img, UrlBuilder.getImageUrl(item.getImage()), R.mipmap.ic_msg_placeholder);
    }
}
