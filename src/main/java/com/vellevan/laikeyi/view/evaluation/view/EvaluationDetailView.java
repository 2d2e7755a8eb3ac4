/*
 * Callbacks through which the product comment detail screen receives one comment, its reply pages,
 * the end of reply paging and the outcome of posting a reply.
 */
package com.vellevan.laikeyi.view.evaluation.view;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.evaluation.model.CommentListBean;
import com.vellevan.laikeyi.view.evaluation.model.CommentProduct;

public interface EvaluationDetailView extends BaseView {
    void initBaseViews();

    void showCommentList(CommentListBean commentListBean);

    void showCommentDetail(CommentProduct commentProduct);

    void endLoadMore();

    void onReplyFailed();
}
