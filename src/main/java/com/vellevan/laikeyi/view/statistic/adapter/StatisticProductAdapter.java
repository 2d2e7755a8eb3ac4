/*
 * Binds product statistic rows: the product image loaded from a URL built from getProdImage, the
 * product name, and the total access count as text.
 */
package com.vellevan.laikeyi.view.statistic.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.statistic.bean.StatisticProdBean;

import java.util.List;

public class StatisticProductAdapter extends BaseQuickAdapter<StatisticProdBean, BaseViewHolder> {

    public StatisticProductAdapter(@Nullable List<StatisticProdBean> data) {
        super(R.layout.item_statistic_product, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StatisticProdBean item) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_icon);
        // The stored image value is turned into a full URL by UrlBuilder before the load, which
        // fills the recycled ImageView.
        ImageLoader.load(UrlBuilder.getImageUrl(item.getProdImage()), imageView);

        baseViewHolder.setText(R.id.tv_product_name, item.getProductNm());
        // Appending "" turns the access count into text for setText, so 42 is shown as "42".
        baseViewHolder.setText(R.id.tv_access_num, item.getTotalAccessNum() + "");
    }
}
