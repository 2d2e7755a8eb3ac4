/*
 * Presenter for a single product's comment list screen. setParams() must supply productId before
 * start(), because each request sends it. reload() drops the collected comments and sends three
 * independent requests: the comment list, the comment labels and the product introduction. Their
 * responses can arrive in any order. Comment pages of 20 are appended to commentList.
 * refreshComment() replaces one entry in place with the first item from a request filtered by
 * oneCommentId.
 */
package com.vellevan.laikeyi.view.evaluation.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.evaluation.model.EvaluationListBean;
import com.vellevan.laikeyi.view.evaluation.model.ProductBean;
import com.vellevan.laikeyi.view.evaluation.view.EvaluationListView;

public class ProductEvaluationPresenter implements BasePresenter {

    private EvaluationListView view;

    /**
     * Collected comments. It is null until the first successful list response, and later pages are
     * appended to its inner list.
     */
    private EvaluationListBean commentList;

    private String tag = "ProdEvaluationPresenter";

    private String filter;

    private String sort;

    /**
     * Product id sent by loadComments, loadLabels and loadIntroduce. It is set only by
     * setParams().
     */
    private String productId;

    public ProductEvaluationPresenter(EvaluationListView view) {
        this.view = view;
    }


    @Override
    public void start() {
        reload();
    }

    public void loadComments(int oneCommentId) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.userId = "" + UserInfoCache.getInstance().getUserBean().getUserId();
        requestParameter.pageSize = 20;
        requestParameter.productId = productId;
        // A positive id narrows the request to that comment. reload() passes -1, which sends no
        // comment id.
        if (oneCommentId > 0) {
            requestParameter.productCommentId = oneCommentId;
        }
        ApiClient.getInstance().postComment("productCommentService/loadProductCommentList.do",JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String result) {
                        // Runs on every response, so the view's refresh or loading state ends
                        // whatever the outcome.
                        view.onRequestComplete();
                        if (code.equals("0")) {
                            EvaluationListBean data = JSON.parseObject(result, EvaluationListBean.class);
                            // Paging stops when the response is missing or the page returned
                            // holds fewer than 20 comments.
                            if (data == null || data.getProductCommentList() == null || data.getProductCommentList().size() < 20) {
                                view.hideLoading();
                            }
                            // The first successful response becomes commentList itself, even when
                            // it holds no items.
                            if (commentList == null) {
                                commentList = data;
                            } else if (data != null && data.getProductCommentList() != null) {
                                commentList.getProductCommentList().addAll(data.getProductCommentList());
                            }
                            view.showEvaluationList(commentList);
                        } else {
                            // Only the full reload, which passes a negative id, ends the
                            // pull-to-refresh state on failure.
                            if (oneCommentId < 0) {
                                view.endRefresh();
                            }
                            // Code 100006 also stops the load-more indicator.
                            if (code.equalsIgnoreCase("100006")) {
                                view.hideLoading();
                            }
                        }
                    }
                });
    }


    /**
     * Sends the id as oneCommentId, a different field from the productCommentId used by
     * loadComments. The first returned item replaces the entry at position.
     */
    public void refreshComment(int oneCommentId, String productId, final int position) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.userId = "" + UserInfoCache.getInstance().getUserBean().getUserId();
        requestParameter.pageSize = 20;
        requestParameter.productId = productId;
        requestParameter.oneCommentId = oneCommentId;
        ApiClient.getInstance().postComment("productCommentService/loadProductCommentList.do",JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String result) {
                        view.onRequestComplete();
                        if (code.equals("0")) {
                            EvaluationListBean commentList1 = JSON.parseObject(result, EvaluationListBean.class);
                            // For example, position 2 in a 5-item list is replaced, while position
                            // 5 leaves the list and the view untouched.
                            if (commentList.getProductCommentList().size() > position) {
                                // An empty response changes nothing and does not redraw the list.
                                if (commentList1 != null && commentList1.getProductCommentList() != null && commentList1.getProductCommentList().size() > 0) {
                                    commentList.getProductCommentList().set(position, commentList1.getProductCommentList().get(0));
                                    view.showEvaluationList(commentList);
                                }

                            }
                        }
                    }
                });
    }

    public void setParams(String productId, String prodFilter, String prodSort) {
        this.productId = productId;
        this.filter = prodFilter;
        this.sort = prodSort;
    }

    public void reload() {
        // Setting it to null makes the next comment response replace the list instead of being
        // appended.
        if (commentList != null) {
            commentList = null;
        }
        loadComments(-1);
        // Labels and the introduction load alongside the comments and update their own parts of
        // the view.
        loadLabels();
        loadIntroduce();
    }


    public void loadLabels() {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.productId = productId;
        ApiClient.getInstance().post("comment/loadProductAllCommentLabel.do",JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String result) {
                        // "0".equals(code) does not throw when code is null, unlike
                        // code.equals("0") used in other methods.
                        if ("0".equals(code)) {
                            ProductBean.CommentItemBean data = JSON.parseObject(result, ProductBean.CommentItemBean.class);
                            view.showCommentItem(data);
                        }
                    }
                });
    }

    public void loadIntroduce() {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.productId = productId;
        ApiClient.getInstance().post("ProductService/loadProdIntroduce.do",JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String result) {
                        // onRequestComplete is also called here, so during a reload the view
                        // receives it once from this request and once from loadComments.
                        view.onRequestComplete();
                        if ("0".equals(code)) {
                            ProductBean product = JSON.parseObject(result, ProductBean.class);
                            view.showProduct(product);
                        }
                    }
                });
    }
}
