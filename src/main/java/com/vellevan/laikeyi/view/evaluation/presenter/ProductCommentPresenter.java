/*
 * Presenter for one product comment's detail screen. It loads the comment, pages its replies 20 at
 * a time into replyList and posts new replies. commentId and replyId are shared state, written by
 * loadDetail, setState and loadReplies. start() clears the collected replies, then reloads the
 * detail and the first reply page for the stored commentId. A successful addReply reloads the
 * detail so the new reply appears.
 */
package com.vellevan.laikeyi.view.evaluation.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.evaluation.model.CommentListBean;
import com.vellevan.laikeyi.view.evaluation.model.CommentProduct;
import com.vellevan.laikeyi.view.evaluation.view.EvaluationDetailView;

public class ProductCommentPresenter implements BasePresenter {

    private EvaluationDetailView view;

    /**
     * Product comment id that start() loads again. loadDetail, setState and loadReplies all
     * overwrite it.
     */
    private int commentId;

    /**
     * Collected replies. While it is null, the next successful response replaces it instead of
     * being appended.
     */
    private CommentListBean replyList;

    private int replyId;

    public ProductCommentPresenter(EvaluationDetailView view) {
        this.view = view;
    }

    @Override
    public void start() {
        // Runs before loading so the first reply page replaces the old list instead of being added
        // to it.
        reset();
        loadDetail(commentId);
        // -1 leaves replyId out of the request, which asks for the first page.
        loadReplies(-1, commentId);
    }

    public void loadDetail(int id) {
        // Remembered so that a later start() asks for the same comment again.
        commentId = id;
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.productCommentId = id;
        ApiClient.getInstance().postComment("productCommentService/loadProductCommentDetail.do",JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String result) {
                        if (code.equals("0")) {
                            CommentProduct sellerReply = JSON.parseObject(result, CommentProduct.class);
                            view.showCommentDetail(sellerReply);
                        } else {
                            // A failed detail load is reported through the same callback as a
                            // failed reply.
                            view.onReplyFailed();
                        }
                    }
                });
    }

    public void setState(int replyId,int commentId) {
        this.replyId = replyId;
        this.commentId = commentId;
    }

    public void addReply(CommentProduct product,String content) {
        // A follow-up reply once the comment already has an additional comment or a seller reply
        String replyType;
        if (product.getHasAddtionalComment().equals("1") || !TextUtils.isEmpty(product.getSellerReply())) {
            replyType = "2";
        } else {
            replyType = "1";
        }
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.productCommentId = product.getProductCommentId();
        requestParameter.replyType = replyType;
        requestParameter.content = content;
        ApiClient.getInstance().postComment("productCommentService/addProductCommentReply.do",JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String result) {
                        // Loading is hidden for both outcomes, before the code is checked.
                        view.hideLoading();
                        if (code.equals("0")) {
                            // Reloading the detail also sets commentId to this comment again.
                            loadDetail(product.getProductCommentId());
                            view.initBaseViews();
                        } else {
                            view.onReplyFailed();
                        }
                    }
                });
    }

    public void reset() {
        replyList = null;
    }

    /**
     * The first argument is stored as replyId and sent as the reply cursor. The second is the
     * product comment whose replies are listed.
     */
    public void loadReplies(int commentId, int productCommentId) {
        this.replyId = commentId;
        this.commentId = productCommentId;
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.productCommentId = productCommentId;
        requestParameter.pageSize = 20;
        // A negative cursor omits replyId, so start() passing -1 asks for the list from the
        // beginning.
        if (commentId >= 0) {
            requestParameter.replyId = commentId;
        }
        ApiClient.getInstance().postComment("productCommentService/loadProductCommentReplyList.do",JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String result) {
                        view.hideLoading();
                        if (code.equals("0")) {
                            CommentListBean reply = JSON.parseObject(result, CommentListBean.class);
                            // Paging is ended when the response, or its list, is missing, or when
                            // this page holds fewer items than the page size asked for.
                            if (reply == null || reply.getProductCommentReplyList() == null || reply.getProductCommentReplyList().size() < requestParameter.pageSize) {
                                view.endLoadMore();
                            }
                            // If this first response is null, replyList stays null and the next
                            // response is used in its place.
                            if (replyList == null) {
                                replyList = reply;
                            } else if (reply != null && reply.getProductCommentReplyList() != null) {
                                // Later pages are appended inside the first response's reply list.
                                replyList.getProductCommentReplyList().addAll(reply.getProductCommentReplyList());
                            }
                            view.showCommentList(replyList);
                        } else {
                            // Code 100006 ends paging and shows a null list. Other failure codes
                            // do nothing beyond hiding loading.
                            if (code.equalsIgnoreCase("100006")) {
                                view.endLoadMore();
                                view.showCommentList((CommentListBean) null);
                            }
                        }
                    }
                });
    }

}
