/*
 * Loads the question list page by page for an optional category. It uses the last question id of a
 * full 20-item page as the cursor for the next request. loadByCategory starts a fresh list, and
 * further fetchList calls continue from the cursor. Results accumulate in questionList, which the
 * view reads directly. Error codes become toasts, with "100006" shown as "暂无数据" (no data).
 */
package com.vellevan.laikeyi.view.question.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.question.contract.QuestionReplyView;
import com.vellevan.laikeyi.view.question.bean.QuestionBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionListPresenter implements BasePresenter{

    /**
     * Remembered so start and later page fetches reuse the category chosen in loadByCategory.
     */
    private String catId;
    QuestionReplyView view;
    public List<QuestionBean> questionList=new ArrayList<>();
    /**
     * A value of 0 means the next fetch is the first page. Otherwise it is the id of the last
     * question from the previous full page.
     */
    private int lastQuestionId;
    public String flag="N";
    public QuestionListPresenter(QuestionReplyView view) {
        this.view = view;
    }

    @Override
    public void start() {
        // Uses whatever catId was stored before. If loadByCategory was never called, it is null,
        // and no category is sent.
        loadByCategory(catId);
    }

    /**
     * Resets the cursor so the response replaces questionList instead of appending.
     */
    public void loadByCategory(String categoryId) {
        this.lastQuestionId=0;
        this.catId=categoryId;
        fetchList(categoryId);

    }

    /**
     * The argument is sent as catId, but only when the stored catId field is non-empty. Industry
     * is fixed to "0".
     */
    public void fetchList(String reportType) {
        RequestParameter parameter=new RequestParameter();
        parameter.pageSize=20;
        parameter.industryId="0";
        if(lastQuestionId>0)parameter.questionId=lastQuestionId;
        if (!TextUtils.isEmpty(catId)) {
            parameter.catId = reportType;
        }
        ApiClient.getInstance().request("userQuestionService/loadQuestionList.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver(){

                    @Override
                    public void onResult(String code, String message, String data) {
                        if(code.equals("0")){
                            view.hideProgress();  //隐藏加载布局
                            if (data != null) {
                                List<QuestionBean> tlist = JSON.parseArray(data, QuestionBean.class);
                                // A first-page response clears old items and calls showReplyEmpty
                                // before deciding between empty and filled.
                                if (lastQuestionId == 0) {
                                    questionList.clear();
                                    view.showReplyEmpty();
                                }
                                // An empty first page goes to initBaseViews. An empty later page
                                // still runs showReplySuccess and the end-of-list signal.
                                if (tlist.size() == 0 && lastQuestionId == 0) {
                                    view.initBaseViews(); // 无数据
                                } else {
                                    questionList.addAll(tlist);
                                    view.showReplySuccess();
                                    // A page under 20 items ends paging via showProgress. A full
                                    // page stores its last question id, so 20 items ending with id
                                    // 310 make the next request send questionId=310.
                                    if (tlist.size() == 0 || tlist.size() < 20) {
                                        view.showProgress();
                                    } else {
                                        // 记住cursor
                                        lastQuestionId = tlist.get(tlist.size() - 1).getQuestionId();
                                    }
                                }
                            }
                        }else{
                            // Uses the server message when present; otherwise it shows "获取失败"
                            // (fetch failed).
                            String hit = TextUtils.isEmpty(message) ? "获取失败" : message;
                            if ("100006".equals(code)) hit = "暂无数据";
                            ToastUtils.show(hit);
                            view.hideProgress();
                        }
                    }
                });
    }
}
