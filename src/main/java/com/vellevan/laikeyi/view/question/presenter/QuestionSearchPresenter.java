/*
 * Runs keyword searches over questions, 20 results per request, with offset-based paging. search
 * starts over and loadMore continues. Each response is appended to resultList, which the search
 * adapter displays, and offset is then set to the list's size. That size becomes the next
 * request's "from". Nothing is requested from start; a search only begins when search is called.
 */
package com.vellevan.laikeyi.view.question.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.data.sp.SpUtils;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.question.contract.QuestionSearchView;
import com.vellevan.laikeyi.view.question.bean.QuestionSearchBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionSearchPresenter implements BasePresenter{
    private QuestionSearchView view;
    /**
     * Kept so loadMore repeats the last keyword.
     */
    private String searchKeyword;
    /**
     * Number of results already received. It is sent as the "from" string, so after two full pages
     * it is 40.
     */
    public int offset=0;
    public List<QuestionSearchBean.RsBean.RsListBean> resultList=new ArrayList<>();

    public QuestionSearchPresenter(QuestionSearchView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    /**
     * Clears results and offset before requesting, so a new keyword never mixes with older pages.
     */
    public void search(String keyword) {
        this.searchKeyword = keyword;
        offset=0;
        resultList.clear();
        requestSearch();
    }

    public void loadMore(){
        requestSearch();
    }

    public void requestSearch(){
        RequestParameter parameter=new RequestParameter();
        parameter.searchValue=searchKeyword;
        // highlight="1" asks the server for marked-up matches, which QuestionSearchAdapter renders
        // through Html.fromHtml.
        parameter.size=20;
        parameter.from=offset+"";
        parameter.highlight="1";
        parameter.industryId= SpUtils.getString("industryId", "21");
        ApiClient.getInstance().requestService("SearchService/loadInteractionInfo.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver(){
                    @Override
                    public void onResult(String code, String message, String data) {
                        // Loading is hidden for every response. A null data then causes no further
                        // view call, whatever the code.
                        view.hideLoading();
                        if(data!=null){
                            // Code "100006" means no more data. On the first page it also calls
                            // showSearchLoading before showSearchEmpty.
                            if (code.equals("100006")) { // 没有更多数据
                                if (offset == 0) view.showSearchLoading();
                                view.showSearchEmpty();
                                return;
                            }
                            QuestionSearchBean searchBean = JSONArray.parseObject(data,QuestionSearchBean.class);
                            if (searchBean != null && searchBean.getRs() != null) {

                                if (searchBean.getRs().getRsList() != null) {
                                    List<QuestionSearchBean.RsBean.RsListBean> tempBeans =searchBean.getRs().getRsList();
                                    resultList.addAll(tempBeans);
                                    // Every received page calls showSearchError. A page under 20
                                    // items also calls showSearchEmpty as the end-of-results
                                    // signal.
                                    if (tempBeans.size() < 20) {
                                        view.showSearchError();
                                        view.showSearchEmpty();
                                    }
                                    else view.showSearchError();
                                    // Derived from the list rather than added per page, so 20 then
                                    // 13 results give offsets 20 and 33.
                                    offset=resultList.size();
                                } else {
                                    view.showSearchEmpty();
                                }


                            } else {
                                // A response without an rs object is handled like "100006":
                                // showSearchLoading on the first page, then showSearchEmpty.
                                if (offset == 0) view.showSearchLoading();
                                view.showSearchEmpty();
                            }
                        }

                    }
                });
    }

}
