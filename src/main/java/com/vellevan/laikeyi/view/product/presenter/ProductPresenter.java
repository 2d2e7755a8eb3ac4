/*
 * Loads a paged product list from the server and keeps all loaded rows in one growing list.
 * Filters set through setType, setSearchKey and setCategoryIds are only stored; refresh restarts
 * at page 1 and loadNextPage asks for the following page, both through loadProducts. The async
 * callback appends rows, decides from the page size whether more can follow, and reports each
 * outcome to ProductListView.
 */
package com.vellevan.laikeyi.view.product.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.product.bean.ProductBean;
import com.vellevan.laikeyi.view.product.view.ProductListView;

import java.util.ArrayList;
import java.util.List;

public class ProductPresenter implements BasePresenter {

    public ProductListView view;
    /**
     * Shared result list; it is cleared only when page 1 succeeds, so a refresh keeps old rows on
     * screen until new data arrives.
     */
    private ArrayList<ProductBean> products = new ArrayList<>();
    private int currentPage = 1;
    private String type;
    private String searchKey;
    private int[] categoryIds;

    public ProductPresenter(ProductListView view) {
        this.view = view;
    }

    private void loadProducts(){
        RequestParameter parameter = new RequestParameter();
        // Must match the 20 in the size check below, because a shorter page is how the end of the
        // list is detected.
        parameter.pageSize = 20;
        parameter.currentPage = currentPage;
        if(!TextUtils.isEmpty(this.type)){
            parameter.condition = this.type;
        }
        if(!TextUtils.isEmpty(this.searchKey)){
            parameter.searchKey = this.searchKey;
        }
        if(categoryIds != null &&  categoryIds.length > 0){
            parameter.cargList = categoryIds;
        }

        ApiClient.getInstance()
                .request("product/ProductService/getProductListByCondition.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String status, String msg, String data) {
                        view.hideLoading();
                        if(status.equals("0")){
                            if(currentPage == 1){
                                products.clear();
                            }
                            // A failed parse of data would throw here, after hideLoading was
                            // already called.
                            List<ProductBean> datas =  JSON.parseArray(data, ProductBean.class);
                            products.addAll(datas);
                            view.refreshList();
                            // A page of 7 rows means no more pages and calls loadData; a full page
                            // of 20 calls onLoadMoreComplete.
                            if (datas.size() < 20) {
                                view.loadData();
                            } else {
                                view.onLoadMoreComplete();
                            }

                            if(!TextUtils.isEmpty(type) && type.equals("3") && currentPage == 1)
                                view.showSpecialHeader();
                        }else{
                            if(currentPage == 1){
                                view.showEmpty();
                            }else{
                                // For example, loadNextPage moved the page from 2 to 3 and the
                                // request failed, so it drops back to 2.
                                currentPage -= 1;
                                view.showLoadMoreFailed();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView() {

    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array reach the next request.
     */
    public void setCategoryIds(int[] categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void refresh() {
        currentPage = 1;
        loadProducts();
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * The page number rises before the request and is rolled back on failure, so a retry asks
     * for the same page.
     */
    public void loadNextPage() {
        currentPage += 1;
        loadProducts();
    }

    /**
     * Returns the live list, whose contents change on every successful page.
     */
    public ArrayList<ProductBean> getProducts() {
        return products;
    }
}
