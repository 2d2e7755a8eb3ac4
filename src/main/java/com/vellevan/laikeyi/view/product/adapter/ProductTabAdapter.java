/*
 * Renders tab titles, colouring the row at selectedPosition with colorPrimary and every other row
 * with color_text_8992a2.
 */
package com.vellevan.laikeyi.view.product.adapter;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.product.bean.ProductTabBean;

public class ProductTabAdapter extends BaseQuickAdapter<ProductTabBean,BaseViewHolder> {
    /**
     * Starts at 0, so the first row is coloured as selected.
     */
    private int selectedPosition;

    /**
     * Protected, so only this package or a subclass can create it.
     */
    protected ProductTabAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ProductTabBean productTabBean) {
        viewHolder.setText(R.id.tv_tab_title, productTabBean.getTitle());
        // The colour is chosen only when a row binds, so a changed selection shows only after a
        // rebind.
        if(selectedPosition == viewHolder.getAdapterPosition()){
            viewHolder.setTextColor(R.id.tv_tab_title, ResourceUtils.getColor(R.color.colorPrimary));
        }else{
            viewHolder.setTextColor(R.id.tv_tab_title, ResourceUtils.getColor(R.color.color_text_8992a2));
        }
    }
}
