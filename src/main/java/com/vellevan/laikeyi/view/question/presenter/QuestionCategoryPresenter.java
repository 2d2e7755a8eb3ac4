/*
 * Fetches the list of question categories once from the config endpoint and hands it to a
 * QuestionCategoryView. start triggers the load, and the response is delivered through an
 * HttpObserver bound to the view's lifecycle.
 */
package com.vellevan.laikeyi.view.question.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.data.sp.SpUtils;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.question.contract.QuestionCategoryView;
import com.vellevan.laikeyi.view.question.bean.QuestionCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Activity and view passed in and accumulates categories across loads.
 */
public class QuestionCategoryPresenter implements BasePresenter{
    Activity activity;
    QuestionCategoryView view;
    /**
     * The same list instance is passed to showCategories each time, so the view sees later
     * additions to it.
     */
    private List<QuestionCategoryBean> categories=new ArrayList<>();

    public QuestionCategoryPresenter(Activity activity, QuestionCategoryView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
        loadCategories();
    }

    /**
     * Requests config entries of key type QUESTION_TYPE for the stored industryId. If none is
     * stored, it falls back to "21".
     */
    public void loadCategories() {
        RequestParameter parameter=new RequestParameter();
        parameter.KEY_TY="QUESTION_TYPE";
        parameter.industryId= SpUtils.getString("industryId", "21");
        ApiClient.getInstance().request("config/loadConfigByKeyType.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver(){
                    @Override
                    public void onResult(String code, String message, String data) {
                        // Only code "0" is handled; any other code produces no view call.
                        if(code.equals("0")){
                            List<QuestionCategoryBean> tempList=JSON.parseArray(data,QuestionCategoryBean.class);
                            // An empty result leaves the view untouched. A non-empty one is
                            // appended without clearing first, so a second loadCategories adds the
                            // server list again.
                            if(tempList.size()>0) {
                                categories.addAll(tempList);
                                view.showCategories(categories);
                            }
                        }
                    }
                });
    }
}
