package com.vellevan.laikeyi.view.message.adapter;

import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.TimeUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.customer.bean.CustomerBean;
import com.vellevan.laikeyi.widget.UnreadMsgView;

import java.util.List;

/**
 * Lists recent chat contacts, looking up each contact's customer profile once and caching it.
 */
public class RecentContactAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {
    /**
     * The cache is keyed by contact id and holds up to 1024 entries, with the least recently used
     * dropped first.
     */
    private LruCache<String, CustomerBean> customerCache = new LruCache<>(1024);

    public RecentContactAdapter(@Nullable List<RecentContact> data) {
        super(R.layout.item_recent_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContact item) {
        helper.setText(R.id.tv_message, item.getContent())
                .setText(R.id.tv_time, TimeUtils.formatTime(item.getTime()))
                .addOnClickListener(R.id.layout_item)
                .addOnClickListener(R.id.tv_delete);
        UnreadMsgView unreadMsgView = (UnreadMsgView) helper.getView(R.id.unread_number_tip);
        int unreadCount = item.getUnreadCount();
        helper.setVisible(R.id.unread_number_tip, unreadCount > 0);
        // Counts above 99 show as "99+"; for example, 150 unread displays "99+". The view is
        // hidden when the count is 0.
        unreadMsgView.setText(String.format("%1$s", unreadCount > 99 ? "99+" : unreadCount));
        CustomerBean bean = customerCache.get(item.getContactId());

        // On a cache miss, placeholders are shown right away and the profile is fetched; a failed
        // lookup leaves the placeholders and nothing is cached.
        if (bean == null) {
            JSONObject jsonObject = new JSONObject();
            // The user id is the part of the contact id before the first "_"; for example,
            // "123_abc" gives "123".
            jsonObject.put("userId", item.getContactId().split("_")[0]);
            helper.setText(R.id.tv_username, "匿名用户");
            helper.setImageUrl(R.id.iv_head, "", R.mipmap.head_normal);
            ApiClient.getInstance().postJson("user/customer/getCustomerInfo.do", jsonObject.toJSONString())
                    .subscribe(new HttpObserver() {
                        @Override
                        public void onResult(String code, String message, String data) {
                            if (code.equals("0")) {
                                CustomerBean bean = JSON.parseObject(data, CustomerBean.class);
                                // Writes into the holder captured at bind time; if that holder is
                                // reused for another row before the response arrives, the name is
                                // written onto that row.
                                helper.setText(R.id.tv_username, TextUtils.isEmpty(bean.getUserName()) ? "匿名用户" : bean.getUserName())
                                        .setImageUrl(R.id.iv_head, UrlBuilder.getImageUrl(bean.getUserLogo()), R.mipmap.head_normal);
                                customerCache.put(item.getContactId(), bean);
                            }
                        }
                    });
        } else {
            helper.setText(R.id.tv_username, TextUtils.isEmpty(bean.getUserName()) ? "匿名用户" : bean.getUserName())
                    .setImageUrl(R.id.iv_head, UrlBuilder.getImageUrl(bean.getUserLogo()), R.mipmap.head_normal);
        }
    }
}
