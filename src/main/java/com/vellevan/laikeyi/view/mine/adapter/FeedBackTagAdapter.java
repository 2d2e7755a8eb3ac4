/*
 * Renders feedback-type tags from layout_feed_back_flowlayout_tag. Each tag shows its name with
 * colorPrimary text and a 1-unit stroke when the item is checked, and color_666666 text and stroke
 * otherwise.
 */
package com.vellevan.laikeyi.view.mine.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.pelvalia.android.wxtlib.view.widget.CustomTextView;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.mine.bean.FeedBackTypeBean;

import java.util.List;

public class FeedBackTagAdapter extends BaseQuickAdapter<FeedBackTypeBean.Type, BaseViewHolder> {


    public FeedBackTagAdapter( @Nullable List<FeedBackTypeBean.Type> data) {
        super(R.layout.layout_feed_back_flowlayout_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FeedBackTypeBean.Type item) {
        CustomTextView textView = baseViewHolder.getView(R.id.tv_tag);
        textView.setText(item.getName());

        // Both branches set the text colour and the stroke, because a recycled view keeps whatever
        // colours its previous item left behind.
        if(item.isChecked()){
            textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            textView.setStroke(1,mContext.getResources().getColor(R.color.colorPrimary));
        }else {
            textView.setStroke(1,mContext.getResources().getColor(R.color.color_666666));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
    }
}
