/*
 * Renders review tag labels and colours each one by its sequence value. A non-negative seq gets
 * the highlighted fill and text colours, and a negative one gets the grey pair.
 */
package com.vellevan.laikeyi.view.evaluation.adapter;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.pelvalia.android.wxtlib.view.widget.CustomTextView;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.evaluation.model.CompanySeq;

public class CommentTagAdapter extends BaseQuickAdapter<CompanySeq, BaseViewHolder>{


    @Override
    protected void convert(BaseViewHolder helper, CompanySeq item) {
        CustomTextView tag = helper.getView(R.id.tag);

        tag.setText(item.getCommentDesc());

        // Zero counts as highlighted, so only negative seq values fall through to the grey
        // styling.
        if (item.getSeq() >= 0) {
            tag.setSolidColor(mContext.getResources().getColor(R.color.color_fdcf17));
            tag.setTextColor(mContext.getResources().getColor(R.color.color_460f0f));
        }else{
            tag.setSolidColor(mContext.getResources().getColor(R.color.color_f1f1f1));
            tag.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
    }

    protected CommentTagAdapter( ) {
        super(null);
    }


}
