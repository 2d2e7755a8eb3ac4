/*
 * Binds a product row on the review feedback screen: thumbnail, new and total review counts,
 * display name and a flow layout of review tags. Tags whose seq is non-negative are preselected in
 * the TagFlowLayout. The select listener then disables the child at each selected position, so
 * those tags show as chosen but cannot be toggled.
 */
package com.vellevan.laikeyi.view.evaluation.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.SpannableUtils;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.evaluation.model.CompanySeq;
import com.vellevan.laikeyi.view.evaluation.model.ProductBean;
import com.vellevan.laikeyi.widget.flowlayout.FlowLayout;
import com.vellevan.laikeyi.widget.flowlayout.TagAdapter;
import com.vellevan.laikeyi.widget.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EvaluationProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    public EvaluationProductAdapter(@Nullable List<ProductBean> data) {
        super(R.layout.feed_back_product_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final ProductBean item) {
        ImageView iv = helper.getView(R.id.iv_product);
        ImageLoader.load(UrlBuilder.getImageUrl(item.getThumbnail()), iv, R.drawable.error_content);

        // Both count lines are left untouched when getCommentNum() is null.
        if (item.getCommentNum() != null) {
            String text = "新增评价:" + item.getCommentNum().getNewNum();
            // The span starts after the five-character '新增评价:' prefix, so only the number is
            // styled. For example, newNum 12 gives '新增评价:12' of length 7 and a span from 5 to 7.
            helper.setText(R.id.tv_comment_new, SpannableUtils.altColorSpan(text, 5, text.length()));
            helper.setText(R.id.tv_comment_count, "买家评价:" + item.getCommentNum().getTotal());
        }

        // A brand name, when present, is put before the product name with a space between them.
        if(TextUtils.isEmpty(item.getBrandName())) {
            helper.setText(R.id.tv_product_name, item.getProductName());
        }else{
            helper.setText(R.id.tv_product_name, item.getBrandName()+" "+item.getProductName());
        }

        final TagFlowLayout tagLayout = helper.getView(R.id.flowlayout);

        // The tag area is shown only when the comment item exists and reports a positive length.
        // Otherwise it is hidden.
        if(item.getCommentItem() != null && item.getCommentItem().getLength() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            final TagAdapter tagAdapter = new TagAdapter<CompanySeq>(item.getCommentItem().getCommentRsList()) {
                @Override
                public View getView(FlowLayout parent, int position, CompanySeq seq) {
                    // Each tag view is inflated fresh with a null parent and only its text set.
                    View view = View.inflate(mContext, R.layout.layout_flowlayout_tag_text, null);
                    TextView textView = view.findViewById(R.id.tv_tag);
                    textView.setText(seq.getCommentDesc());
                    return view;
                }
            };

            // Indices into the tag list are collected, not seq values. For example, seqs [2, -1,
            // 0] preselect positions 0 and 2.
            HashSet set = new HashSet<Integer>();
            for(int i=0; i < item.getCommentItem().getCommentRsList().size(); i++) {
                if(item.getCommentItem().getCommentRsList().get(i).getSeq() >= 0)
                    set.add(i);
            }
            tagAdapter.setSelectedList(set);
            tagLayout.setAdapter(tagAdapter);

            // Selected tags are display-only
            tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    for (Integer pos : selectPosSet) {
                        tagLayout.getChildAt(pos).setEnabled(false);
                    }
                }
            });
        }else{
            tagLayout.setVisibility(View.GONE);
        }
    }
}
