/*
 * Binds IndustryBean rows into item_industry views, setting the name text and image and switching
 * the left and bottom divider views on or off by position. The adapter keeps its own reference to
 * the list it hands to the base adapter, so each divider choice reads that list's current size.
 */
package com.vellevan.laikeyi.view.login.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.login.bean.IndustryBean;

import java.util.List;

public class IndustryAdapter extends BaseQuickAdapter<IndustryBean, BaseViewHolder> {

    private List<IndustryBean> industries;

    public IndustryAdapter(@Nullable List<IndustryBean> data) {
        super(R.layout.item_industry, data);
        this.industries = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndustryBean item) {
        // Even count: the left divider is always shown, and the bottom one is hidden only at
        // layout positions size and size-1. For example, with 4 items it is hidden at positions 3
        // and 4. Odd count: only the left divider changes, hidden at position size.
        if (industries.size() % 2 == 0) {
            helper.setVisible(R.id.v_left, true);
            if (helper.getLayoutPosition() == industries.size() || helper.getLayoutPosition() == industries.size() - 1) {
                helper.setVisible(R.id.v_bottom, false);
            } else {
                helper.setVisible(R.id.v_bottom, true);
            }
        } else {
            if(helper.getLayoutPosition()==industries.size()){
                helper.setVisible(R.id.v_left, false);
            }else{
                helper.setVisible(R.id.v_left, true);
            }
        }
        helper.setText(R.id.tv_industry, (CharSequence) item.getIndustry())
                .setImageResource(R.id.iv_industry, item.getImageId());
    }
}
