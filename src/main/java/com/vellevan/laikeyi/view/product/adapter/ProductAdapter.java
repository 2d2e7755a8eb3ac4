/*
 * Binds each ProductBean to a row of item_list_product: image, brand-prefixed name, stock and
 * sales labels, one price or a price pair, and up to four tag views. Rows are reused, so each
 * optional view gets an explicit visibility on every bind.
 */
package com.vellevan.laikeyi.view.product.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.SpannableUtils;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.product.bean.ProductBean;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    public ProductAdapter(@Nullable List<ProductBean> data) {
        super(R.layout.item_list_product, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        // Registers the share icon for the adapter's child-click callback.
        helper.addOnClickListener(R.id.iv_share);
        // No brand gives no prefix; brand "Acme" and name "Soap" give "Acme Soap".
        String prodName = TextUtils.isEmpty(item.getBrandName())?"":item.getBrandName() + " ";
        helper.setImageUrl(R.id.iv_product , UrlBuilder.getImageUrl( item.getThumbnail()))
                .setText(R.id.tv_product_name, (CharSequence) (prodName+item.getProductName()))
                .setText(R.id.tv_stock, (CharSequence) ("库存:" + item.getStockCount()));
        // Blank or "0" sales leave the text empty; "12" gets the sales label as a prefix.
        helper.setText(R.id.tv_sales, TextUtils.isEmpty(item.getProductSales()) || item.getProductSales().equals("0")?"":(CharSequence) ("销量:"+item.getProductSales()));

        // Needs exactly one activity code, "0" or "1", and a non-empty real price that differs
        // from the list price when compared as text, not as numbers.
        if(item.getProductActivity() != null &&
                item.getProductActivity().size() == 1 &&
                (item.getProductActivity().get(0).equals("0") || item.getProductActivity().get(0).equals("1"))
                && !TextUtils.isEmpty(item.getProdRealPrice()) &&
                !item.getProdRealPrice().equals(item.getProductPrice())){
            helper.setText(R.id.tv_product_price, SpannableUtils.formatPrice( item.getProdRealPrice(), 17, 13));

            // Adds a ¥ prefix, then a strikethrough over every character.
            SpannableString spannableString = new SpannableString("¥"+item.getProductPrice());
            spannableString.setSpan(new StrikethroughSpan(),0,spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            helper.setVisible(R.id.tv_price_original, true)
                    .setText(R.id.tv_price_original,spannableString);
        }else {
            // Hiding the old-price view keeps a reused row from showing the previous item's struck
            // price.
            helper.setText(R.id.tv_product_price, SpannableUtils.formatPrice(item.getProductPrice(), 17, 13))
                    .setVisible(R.id.tv_price_original, false);
        }

        // The loop below only turns tags on, so without this reset a reused row would keep earlier
        // tags.
        helper.setVisible(R.id.tv_tag1, false)
                .setVisible(R.id.tv_tag2, false)
                .setVisible(R.id.tv_tag3, false)
                .setVisible(R.id.tv_tag4, false);

        if(item.getProductActivity() != null && item.getProductActivity().size() > 0){
            // Codes "0" to "3" map to tv_tag1 to tv_tag4; other codes are ignored, and repeats
            // change nothing.
            for(String tag:item.getProductActivity()){
                if(tag.equals("0")){
                    helper.setVisible(R.id.tv_tag1, true);
                }else if(tag.equals("1")){
                    helper.setVisible(R.id.tv_tag2, true);
                }else if(tag.equals("2")){
                    helper.setVisible(R.id.tv_tag3, true);
                }else if(tag.equals("3")){
                    helper.setVisible(R.id.tv_tag4, true);
                }
            }
        }
    }
}
