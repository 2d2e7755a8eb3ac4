/*
 * Lists report reasons, with each row showing the item's decode text. Each row also has an
 * indicator image whose selected state follows the item's isSelect flag.
 */
package com.vellevan.laikeyi.view.question.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.view.question.bean.QuestionReportBean;

import java.util.List;

public class QuestionReportAdapter extends BaseQuickAdapter<QuestionReportBean, BaseViewHolder> {
    public QuestionReportAdapter(@Nullable List<QuestionReportBean> data) {
        super(R.layout.item_question_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionReportBean item) {
        helper.setText(R.id.tv_auditing, item.getDecode());
        ImageView img = helper.getView(R.id.iv_auditing);
        // Both branches set the state explicitly, so a recycled row never keeps another item's
        // selection.
        if (item.isSelect()) {
            img.setSelected(true);
        } else {
            img.setSelected(false);
        }
    }
}
