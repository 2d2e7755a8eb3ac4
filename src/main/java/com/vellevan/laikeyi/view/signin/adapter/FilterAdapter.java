/*
 * Lists FilterBean rows and marks the row whose id equals selectedId by selecting its text view
 * and showing the iv_select icon; every other row is unselected with the icon hidden.
 */
package com.vellevan.laikeyi.view.signin.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.signin.bean.FilterBean;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {
    /**
     * Set only by the constructor, so the highlighted row stays the same for this adapter's life.
     */
    private String selectedId;

    public FilterAdapter(@Nullable List<FilterBean> data, String selectedId) {
        super(R.layout.item_list_sign_filter, data);
        this.selectedId = selectedId;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        helper.setText(R.id.tv_filter_name, (CharSequence) item.getName());
        TextView tv = (TextView) helper.getView(R.id.tv_filter_name);
        // Both branches set the state explicitly, since a recycled holder would otherwise keep an
        // earlier selection.
        if (item.getId().equals(selectedId)) {
            tv.setSelected(true);
            helper.setVisible(R.id.iv_select, true);
        } else {
            tv.setSelected(false);
            helper.setVisible(R.id.iv_select, false);
        }
    }
}
