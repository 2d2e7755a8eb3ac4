/*
 * Binds one reply in a review's comment thread: avatar, author name, a year-month-day date and the
 * reply text. When the reply targets another user, the text becomes '回复' plus the target name, a
 * full-width colon and the content, and the target name is given a foreground colour span.
 */
package com.vellevan.laikeyi.view.evaluation.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.pelvalia.android.wxtlib.view.widget.RoundImage;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.SpannableUtils;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.evaluation.model.CommentBean;

import java.util.List;

public class EvaluationCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public EvaluationCommentAdapter(@Nullable List<CommentBean> data) {
        super(R.layout.item_evaluation_comment, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        RoundImage imageView = helper.getView(R.id.iv_head);
        ImageLoader.load(UrlBuilder.getImageUrl(item.getAddUserLogo()), imageView, R.mipmap.ic_launcher);

        helper.setText(R.id.tv_username, item.getAddUserName());
        helper.setText(R.id.tv_date, DateUtil.formatYmd(item.getAddTime()));

        // A positive reply-to id marks a reply aimed at a user. Zero or negative shows only the
        // plain content.
        if(item.getReplyToUserId() > 0) {
            // Highlight the replied-to user name that follows the two-character prefix
            int length   = 2;
            // The span end is the name length plus the two-character prefix. For example, the name
            // 'Tom' gives length 5, which colours indices 2 to 5. An empty name keeps length 2, an
            // empty span.
            if(!TextUtils.isEmpty(item.getReplyToUserNm()))
                length = item.getReplyToUserNm().length()+2;

            helper.setText(R.id.tv_content, SpannableUtils.foregroundColorSpan("回复" + item.getReplyToUserNm() + "：" + item.getReplyContent(),2, length));
        }else {
            helper.setText(R.id.tv_content, item.getReplyContent());
        }
    }


}
