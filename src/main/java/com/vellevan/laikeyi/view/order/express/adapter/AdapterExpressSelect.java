/*
 * Binds each Express to a list_express row, showing its name and colouring the row root from the
 * item's own select flag. Callers change the highlight by updating those flags and refreshing the
 * adapter; the adapter keeps no selection state of its own.
 */
package com.vellevan.laikeyi.view.order.express.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.order.express.bean.Express;

import java.util.List;

public class AdapterExpressSelect extends BaseQuickAdapter<Express, BaseViewHolder> {

    public AdapterExpressSelect(@Nullable List<Express> data) {
        super(R.layout.list_express, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Express item) {
        helper.setText(R.id.tv_express_name, item.getExpressName());
        View layoutRoot = helper.getView(R.id.layout_root);
        // Both branches set a background, so a recycled row never keeps the colour of the item it
        // showed before.
        if (item.isSelect()) {
            layoutRoot.setBackgroundColor(ResourceUtils.getColor(R.color.category_unselect));
        } else {
            layoutRoot.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        }
    }

}
