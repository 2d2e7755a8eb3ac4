/*
 * Presenter for a product evaluation list screen. It pages products from
 * ProductService/loadProdListByPage.do, 20 per request, collects them in one shared list and hands
 * that list to the view after each response. It also loads the company's comment statistics as
 * tags and the company's info. start() and loadFirstPage() reset the page to 1 and drop the
 * collected list before fetching. loadMore() raises the page first, and fetchPage() reads it when
 * it builds the request. reloadProduct() swaps a single entry in the list, and every request is
 * tied to the view's lifecycle through bindToLifecycle().
 */
package com.vellevan.laikeyi.view.evaluation.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.evaluation.model.CompanyEvaluation;
import com.vellevan.laikeyi.view.evaluation.model.CompanyInfo;
import com.vellevan.laikeyi.view.evaluation.model.CompanySeq;
import com.vellevan.laikeyi.view.evaluation.model.ProductBean;
import com.vellevan.laikeyi.view.evaluation.model.Tag;
import com.vellevan.laikeyi.view.evaluation.view.EvaluationInfoView;

import java.util.ArrayList;
import java.util.List;

public class EvaluationListPresenter implements BasePresenter {


    private EvaluationInfoView view;

    private String tag = "EvaluationListPresenter";

    /**
     * Collected products across pages. It is null until the first non-empty page arrives and is
     * set back to null by loadFirstPage().
     */
    private List<ProductBean> products;

    /**
     * The same instance is cleared, refilled and passed to view.showTags on every successful stats
     * call, so the view always sees this one list object.
     */
    private final List<Tag> tags = new ArrayList<>();

    /**
     * One-based page number that fetchPage() sends as currentPage.
     */
    private Integer page = 1;

    public EvaluationListPresenter(EvaluationInfoView view) {
        this.view = view;
    }

    /**
     * 加载用户标签
     */
    private void fillTags(CompanyEvaluation companyEvaluation) {
        // Cleared first so tags from an earlier stats response do not stay next to the new ones.
        tags.clear();
        CompanySeq item;
        Tag tag;

        List<CompanySeq> commentRsList = companyEvaluation.getCommentRsList();
        // A missing comment list leaves the tags empty, and showTags then gets an empty list.
        if (commentRsList != null) {
            for (int i = 0; i < commentRsList.size(); i++) {
                item = commentRsList.get(i);
                tag = new Tag();
                tag.setId(Integer.parseInt(item.getConfigCommentId()));
                tag.setChecked(true);
                tag.setTitle(item.getCommentDesc());
                tags.add(tag);
            }
        }
    }

    @Override
    public void start() {
        loadFirstPage();
    }

    /**
     * Asks for page 1 filtered by productId and puts the first returned item at position. For
     * example, position 3 in a 10-item list replaces item 3, while position 10 in a 10-item list
     * changes nothing.
     */
    public void reloadProduct(String productId, final int position) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.currentPage = 1;
        requestParameter.pageSize = 20;
        requestParameter.functionCd = "1";
        requestParameter.productId = productId;
        requestParameter.showAllLabel = "Y";
        requestParameter.filterOptions = "{\"showProdWithoutComment\" : \"0\"}";
        ApiClient.getInstance().post("ProductService/loadProdListByPage.do",JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String result) {
                        if (!TextUtils.isEmpty(result) && code.equals("0")) {
                            List<ProductBean> products = JSON.parseArray(result, ProductBean.class);
                            // The replacement is skipped when nothing is collected yet, when the
                            // response is empty or when position is past the end. The view is
                            // still redrawn in every case.
                            if (EvaluationListPresenter.this.products != null && products.size() > 0 && EvaluationListPresenter.this.products.size() > position) {
                                EvaluationListPresenter.this.products.set(position, products.get(0));
                            }
                            view.showProducts(EvaluationListPresenter.this.products);
                        } else {
                            view.showProducts(EvaluationListPresenter.this.products);
                        }
                    }
                });
    }

    public void loadFirstPage() {
        Log.d(tag, "getData: ");
        page = 1;
        // clear() empties the very list object that was last handed to showProducts. Setting the
        // field to null then makes the first page's parsed list become the new collection.
        if (products != null) {
            products.clear();
            products = null;
        }
        fetchPage();
    }

    public void loadMore() {
        Log.d(tag, "getMoreData: ");
        // The page number goes up before the request and comes back down if the request fails.
        page++;
        fetchPage();
    }

    /**
     * Loads the company's comment statistics and shows them as tags.
     */
    public void loadCompanyStats() {
        RequestParameter requestParameter = new RequestParameter();
        // Ids are turned into strings by concatenating them with an empty string.
        requestParameter.companyId = ""+ UserInfoCache.getInstance().getUserBean().getCompId();
        requestParameter.userId = ""+UserInfoCache.getInstance().getUserBean().getUserId();
        ApiClient.getInstance().post("comment/loadCompanyCommentStat.do",JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String result) {
                        // A non-"0" code produces no view call at all.
                        if (code.equals("0")) {
                            CompanyEvaluation tags = JSON.parseObject(result, CompanyEvaluation.class);
                            fillTags(tags);
                            view.showTags(EvaluationListPresenter.this.tags);
                        }
                    }
                });
    }

    public void loadCompanyInfo() {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.companyId = ""+UserInfoCache.getInstance().getUserBean().getCompId();
        ApiClient.getInstance().post("Company/loadCompanyInfo.do",JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String result) {
                        if (code.equals("0")) {
                            CompanyInfo data = JSON.parseObject(result, CompanyInfo.class);
                            view.showCompanyInfo(data);
                        }
                    }
                });
    }

    /**
     * 提交后台数据分页加载
     */
    public void fetchPage() {
        RequestParameter requestParameter = new RequestParameter();
        // page is read here when the request is built, so loadMore() has to change it before
        // calling this method.
        requestParameter.currentPage = page;
        requestParameter.pageSize = 20;
        requestParameter.functionCd = "1";
        requestParameter.showAllLabel = "Y";
        requestParameter.filterOptions = "{\"showProdWithoutComment\" : \"0\"}";
        ApiClient.getInstance().post("ProductService/loadProdListByPage.do",JSON.toJSONString(requestParameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String result) {
                        // Called on every response, before any check, so the view's
                        // pending-request state always ends.
                        view.onRequestComplete();
                        // An empty result or code 100006 only hides loading. The products and the
                        // page number are left as they are.
                        if (!TextUtils.isEmpty(result) && !code.equals("100006")) {
                            if (!TextUtils.isEmpty(result) && code.equals("0")) {
                                List<ProductBean> data = JSON.parseArray(result, ProductBean.class);
                                // An empty page hides the load-more indicator, but the existing
                                // products are still shown below.
                                if (null == data ||  data.size() == 0) {
                                    view.hideLoading();
                                }else {
                                    // The first page's parsed list becomes the collection itself,
                                    // and later pages are appended to it.
                                    if (products == null) {
                                        products = data;
                                    } else {
                                        products.addAll(data);
                                    }
                                }

                                view.showProducts(products);
                            } else {
                                // Other non-zero codes undo loadMore's increment. For example, if
                                // page 3 fails, page returns to 2 so the next loadMore asks for 3
                                // again. Page 1 is never lowered.
                                if (page > 1) {
                                    page--;
                                }
                                view.showProducts(products);
                            }
                        } else {
                            view.hideLoading();
                        }

                    }
                });

    }
}
