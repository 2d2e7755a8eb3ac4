/*
 * Binds PersonBean rows into the recommended-customer list. Each row shows name, company with
 * position, and location, plus an avatar with a default head image. Taps on the "more" icon are
 * reported through the adapter's child-click listener. The row whose layout position equals
 * data.size() gets a different background drawable.
 */
package com.vellevan.laikeyi.view.customer.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.book.bean.PersonBean;

import java.util.List;

public class CustomerRecommendAdapter extends BaseQuickAdapter<PersonBean, BaseViewHolder> {

    /**
     * This is set by the constructor and by setData, and convert reads it.
     */
    private List<PersonBean> data;

    public CustomerRecommendAdapter(@Nullable List<PersonBean> data) {
        super(R.layout.item_customer_recommend, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonBean item) {
        helper.addOnClickListener(R.id.iv_operate_more)
                .setText(R.id.tv_username, item.getUserName())
                .setText(R.id.tv_location, item.getCompanyAndPosition())
                .setText(R.id.ctv_position, item.getProviceAndCity());
        ImageLoader.load(UrlBuilder.getImageUrl(item.getUserLogo()), (ImageView) helper.getView(R.id.iv_icon), R.mipmap.head_normal);

        // With 3 items, the row at layout position 3 gets the drawable and all other rows get
        // white.
        if (helper.getLayoutPosition() == data.size()) {
            helper.setBackgroundRes(R.id.rl_bg, R.drawable.shape_rect_white_corner_6dp_top_no);
        } else {
            helper.setBackgroundRes(R.id.rl_bg, R.color.white);
        }
        // The location view is hidden when getProviceAndCity is empty.
        helper.setVisible(R.id.ctv_position, !TextUtils.isEmpty(item.getProviceAndCity()));
    }

    /**
     * Only the background check in convert uses this list, and no redraw is triggered here.
     */
    public void setData(List<PersonBean> data) {
        this.data = data;
    }
}
