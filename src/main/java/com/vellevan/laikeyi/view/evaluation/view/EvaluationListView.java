/*
 * Display callbacks for an evaluation list page: the whole list, a single product or comment item,
 * and hooks for ending pull-to-refresh and loading once a request finishes.
 */
package com.vellevan.laikeyi.view.evaluation.view;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.evaluation.model.EvaluationListBean;
import com.vellevan.laikeyi.view.evaluation.model.ProductBean;

public interface EvaluationListView extends BaseView {
    void showEvaluationList(EvaluationListBean evaluationListBean);

    void endRefresh();

    void showCommentItem(ProductBean.CommentItemBean commentItemBean);

    void hideLoading();

    void onRequestComplete();

    void showProduct(ProductBean productBean);
}
