/*
 * Binds a list of company accounts to rows of item_company_info_recommend, one row per
 * AccountListBean, showing each person's real name, position and avatar.
 */
package com.vellevan.laikeyi.view.company.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.company.bean.CompanyBean;

import java.util.List;

public class CompanyInfoAdapter
    extends BaseQuickAdapter<CompanyBean.AccountListBean, BaseViewHolder> {
    /**
     * The list may be null, as the annotation allows; every row uses the same fixed layout.
     */
    public CompanyInfoAdapter(@Nullable List<CompanyBean.AccountListBean> data) {
        super(R.layout.item_company_info_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyBean.AccountListBean item) {
        helper.setText(R.id.tv_name, (CharSequence) item.getRealName());
        helper.setText(R.id.tv_position, (CharSequence) item.getPosition());
        // The logo path is passed through UrlBuilder.getImageUrl first, and head_normal is handed
        // over as the third argument.
        helper.setImageUrl(R.id.iv_icon, UrlBuilder.getImageUrl(item.getLogoUrl()), R.mipmap.head_normal);
    }
}
