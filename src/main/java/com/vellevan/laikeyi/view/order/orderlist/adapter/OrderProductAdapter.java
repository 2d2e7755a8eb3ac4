/*
 * Binds one product line inside an order row. It shows the model, the brand and name, the unit
 * price, the quantity, the image, and the first promotion if there is one. Fields are only
 * formatted with fixed prefixes, and each optional part is cleared or hidden when absent so a
 * recycled row shows nothing stale.
 */
package com.vellevan.laikeyi.view.order.orderlist.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.order.orderlist.bean.OrderProduct;

import java.util.List;

public class OrderProductAdapter extends BaseQuickAdapter<OrderProduct, BaseViewHolder> {
    public OrderProductAdapter(@Nullable List<OrderProduct> data) {
        super(R.layout.item_list_order_product, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderProduct item) {
        // The model line is set when a name exists and cleared otherwise, so a recycled row
        // keeps no earlier model text.
        if (!TextUtils.isEmpty(item.getProductModelName())) {
            holder.setText(R.id.tv_model_name, "规格：" + item.getProductModelName());
        } else {
            holder.setText(R.id.tv_model_name, "");
        }
        // The brand and a space come first only when the brand is non-empty. Brand "A" with name
        // "B" gives "A B"; with no brand the text is just "B".
        holder.setText(R.id.tv_product_name, (TextUtils.isEmpty(item.getProductBrandName()) ?
                "" : item.getProductBrandName() + " ") + item.getProductName())
                .setText(R.id.tv_price, "¥" + item.getProdcutUnitPrice())
                .setText(R.id.tv_count, "x" + item.getProdcutQuantity());
        // The image goes through ImageLoader directly on the ImageView instead of through a holder
        // helper.
        ImageLoader.load(UrlBuilder.getImageUrl(item.getProductImageUrl()),
                ((ImageView) holder.getView(R.id.iv_product)));
        // Only the first promotion's description is shown. A null or empty list hides the whole
        // promotion layout.
        if (item.getPromotionList() != null && item.getPromotionList().size() > 0) {
            holder.setVisible(R.id.layout_promotion, true)
                    .setText(R.id.tv_promotion, item.getPromotionList().get(0).getPromotionDesc());
        } else {
            holder.setVisible(R.id.layout_promotion, false);
        }
    }
}
