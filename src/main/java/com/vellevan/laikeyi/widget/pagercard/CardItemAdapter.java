/*
 * Binds each recommended customer to a card row showing name, company and position, location and
 * avatar. A placeholder flag switches every row between the content layout and a placeholder
 * layout.
 */
package com.vellevan.laikeyi.widget.pagercard;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.home.bean.IntegrationBean;

import java.util.List;

public class CardItemAdapter extends BaseQuickAdapter<IntegrationBean.RecommendCustomerBean, BaseViewHolder> {
    /**
     * Read on each bind, so a change takes effect only for rows bound afterwards; CardPagerAdapter
     * sets it before attaching the adapter.
     */
    private boolean placeholder;

    public CardItemAdapter(@Nullable List<IntegrationBean.RecommendCustomerBean> data) {
        super(R.layout.item_card_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegrationBean.RecommendCustomerBean item) {
        // Both layouts are set on every bind because holders are reused and may still carry the
        // other state.
        if (placeholder) {
            helper.setVisible(R.id.layout_content, false);
            helper.setVisible(R.id.layout_place_holder, true);
        } else {
            helper.setVisible(R.id.layout_content, true);
            helper.setVisible(R.id.layout_place_holder, false);
        }
        helper.setText(R.id.tv_username, item.getUserName());
        helper.setText(R.id.tv_position, item.getCompanyAndPosition());
        // The location line hides only when province and city are both empty; with just one of
        // them it still shows.
        if (TextUtils.isEmpty(item.getProvince()) && TextUtils.isEmpty(item.getCity())) {
            helper.setVisible(R.id.tv_location, false);
        } else {
            helper.setVisible(R.id.tv_location, true);
        }
        helper.setText(R.id.tv_location, item.getProviceAndCity());
        // Avatar URL goes through UrlBuilder; head_normal is the fallback image.
        helper.setImageUrl(R.id.iv_icon, UrlBuilder.getImageUrl(item.getUserLogo()), R.mipmap.head_normal);
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }
}
