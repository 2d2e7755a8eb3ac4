/*
 * Renders each product of an order detail as one row: brand, name, unit price, quantity, a
 * formatted total, the product image, the first promotion and a logistics description. Every
 * optional part is shown or hidden explicitly in both branches. This means recycled rows carry
 * nothing over from the item they showed before.
 */
package com.vellevan.laikeyi.view.order.orderdetail.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.order.OrderUtils;
import com.vellevan.laikeyi.view.order.orderdetail.bean.OrderDetail;

import java.util.List;

public class AdapterOrderDetail extends BaseQuickAdapter<OrderDetail.ProductsBean, BaseViewHolder> {

    public AdapterOrderDetail(@Nullable List<OrderDetail.ProductsBean> data) {
        super(R.layout.list_item_order_product_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetail.ProductsBean item) {
        // Recycled rows are cleared when the brand is empty, so a reused row never shows
        // the previous item's brand text.
        if (!TextUtils.isEmpty(item.getProdcutBrandName())) {
            helper.setText(R.id.tv_brand, "品牌：" + item.getProdcutBrandName());
        } else {
            helper.setText(R.id.tv_brand, "");
        }
        // The freight price view in this layout is always hidden for order-detail rows.
        helper.setVisible(R.id.tv_price_freight, false);
        // The total is converted to text and formatted by OrderUtils.buildAmountSpan with the two
        // size arguments 16 and 12.
        helper.setText(R.id.tv_productName, item.getProductName())
                .setText(R.id.tv_price, "\u00a5" + item.getProdcutUnitPrice())
                .setText(R.id.tv_count, "x" + item.getProdcutQuantity())
                .setText(R.id.tv_price_total, OrderUtils.getInstance().buildAmountSpan("" + item.getProductTotalAmount(), 16, 12))

                .setVisible(R.id.layout, true)
                .setVisible(R.id.view_divider, false)
                .setVisible(R.id.tv_count, true);

        // UrlBuilder turns the stored image path into a full URL before loading.
        ImageLoader.load(UrlBuilder.getImageUrl(item.getProductImageUrl()), (ImageView)helper.getView(R.id.iv_product));

        // Only the first promotion is shown, and a null or empty list hides the whole promotion
        // block.
        if (item.getPromotionList() != null && item.getPromotionList().size() > 0) {
            helper.setText(R.id.tv_promotion, item.getPromotionList().get(0).getPromotionDesc());
            helper.setVisible(R.id.layout_promotion, true);
        } else {
            helper.setVisible(R.id.layout_promotion, false);
        }

        // The logistics description block appears only when its text is non-empty.
        if(!TextUtils.isEmpty(item.getLogiDescription())) {
            helper.setVisible(R.id.layout_express_description,true);
            helper.setText(R.id.tv_express_description,item.getLogiDescription());
        }else{
            helper.setVisible(R.id.layout_express_description,false);
        }
    }

}
