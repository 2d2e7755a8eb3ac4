/*
 * Drives the question detail screen. It loads a question, then pages its replies 20 at a time
 * using the last reply id as a cursor, and handles praise and deletion of replies or the question.
 * Control flows fetchDetail → (on success) loadReplies → view. loadQuestion and refreshDetail
 * reset the cursor before fetching, and deleting a reply reloads through loadQuestion. questionId,
 * replyCursor and replies are shared between these callbacks and must only change through these
 * methods to keep paging consistent.
 */
package com.vellevan.laikeyi.view.question.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.question.contract.QuestionDetailView;
import com.vellevan.laikeyi.view.question.bean.QuestionBean;
import com.vellevan.laikeyi.view.question.bean.QuestionReplyBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailPresenter implements BasePresenter{
    QuestionDetailView view;
    /**
     * Must be set before start, which loads whatever id is stored here.
     */
    public int questionId;
    private QuestionBean question;
    /**
     * A value of 0 means the next reply request is for the first page. Otherwise it is the reply
     * id of the last reply received, sent as the cursor.
     */
    private int replyCursor=0;
    /**
     * Public so the view can render it directly. It is cleared when the first page arrives and
     * appended for later pages.
     */
    public List<QuestionReplyBean> replies = new ArrayList<>();

    public QuestionDetailPresenter(QuestionDetailView view) {
        this.view = view;
    }

    @Override
    public void start() {
        loadQuestion(questionId);
    }


    /**
     * Resets paging and fetches the detail with pull false, which is later passed to view.setBusy.
     */
    public void loadQuestion(int questionId) {
        this.questionId=questionId;
        replyCursor=0;
        fetchDetail(false);
    }

    /**
     * Sends a praise for the given id and type. Only a "0" response produces a view call, which is
     * hideProgress.
     */
    public void praise(int location, int dt) {
        RequestParameter parameter=new RequestParameter();
        parameter.praiseId = location;
        parameter.praiseType = dt;
        ApiClient.getInstance().requestService("ShejisService/saveNewsAndActivityPraise.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver(){
                    @Override
                    public void onResult(String code, String message, String data) {
                        if("0".equals(code)){
                            view.hideProgress();
                        }
                    }
                });

    }

    /**
     * The pull flag is only forwarded to loadReplies. Code "100006", any non-"0" code, or a null
     * parsed question all fall back to initBaseViews.
     */
    public void fetchDetail(final boolean pull){
        RequestParameter parameter=new RequestParameter();
        parameter.questionId=questionId;
        ApiClient.getInstance().request("userQuestionService/loadQuestionDetail.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver(){
                    @Override
                    public void onResult(String code, String message, String data) {
                        if (code.equals("100006")) {
                            view.initBaseViews();
                        } else if ("0".equals(code)) {
                            question = JSON.parseObject(data, QuestionBean.class);
                            if (question != null) {
                                // The reply request starts before showQuestion runs. Replies are
                                // delivered later through their own callback.
                                loadReplies(pull);
                                view.showQuestion(question);
                            } else {
                                view.initBaseViews();
                            }
                        }else{
                            view.initBaseViews();
                        }
                    }
                });
    }

    public QuestionBean getQuestion() {
        return question;
    }

    /**
     * Marks the reply deleted via isDel=1. On success, the whole question and first reply page are
     * reloaded, so the cursor restarts at 0.
     */
    public void deleteReply(int replyId){
        RequestParameter parameter=new RequestParameter();
        parameter.replyId=replyId;
        parameter.isDel=1;
        ApiClient.getInstance().request("userQuestionService/updateQuestionReply.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver(){
                    @Override
                    public void onResult(String code, String message, String data) {
                        view.hideProgress();
                        if ("0".equals(code)) {
                            ToastUtils.show("删除成功");
                            loadQuestion(questionId);
                        }else{
                            ToastUtils.show("删除失败，请稍后重试");
                        }
                    }
                });
    }

    /**
     * Requests up to 20 replies after replyCursor. The replyId parameter is omitted for the first
     * page.
     */
    public void loadReplies(final boolean pull) {
        RequestParameter parameter=new RequestParameter();
        parameter.questionId=questionId;
        parameter.pageSize=20;
        if(replyCursor!=0) {
            parameter.replyId=replyCursor;
        }
        ApiClient.getInstance().request("userQuestionService/loadQuestionReplyList.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver(){
                    @Override
                    public void onResult(String code, String message, String data) {
                        view.hideProgress();
                        if ("0".equals(code) && view != null) {
                            if (data != null) {
                                List<QuestionReplyBean> page = JSON.parseArray(data, QuestionReplyBean.class);
                                // On the first page, old replies are dropped. An empty first page
                                // ends in showComplete without touching setBusy.
                                if (replyCursor == 0) {
                                    replies.clear();
                                    if (page.size() == 0) {
                                        view.showComplete();
                                        return;
                                    }
                                }
                                replies.addAll(page);
                                view.setBusy(pull);
                                // A short page (under 20) is treated as the last and signals the
                                // view via showProgress. A full page moves the cursor: 20 replies
                                // ending with id 57 make the next request send replyId=57.
                                if (page.size() == 0 || page.size() < 20) {
                                    view.showProgress();
                                } else {
                                    replyCursor = page.get(page.size() - 1).getReplyId();
                                }
                            }
                        } else if ("100006".equals(code) && view != null) {
                            replies.clear();
                            view.hideProgress();
                            view.showComplete();
                        }
                    }
                });
    }

    /**
     * Marks the question deleted via isDel=1. Code "0" hands control to view.showFailure, and any
     * other code toasts "删除失败" (delete failed).
     */
    public void deleteQuestion(int id) {
        RequestParameter parameter=new RequestParameter();
        parameter.questionId=id;
        parameter.isDel=1;
        ApiClient.getInstance().request("userQuestionService/updateQuestion.do", JSON.toJSONString(parameter))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver(){
                    @Override
                    public void onResult(String code, String message, String data) {
                        if (code.equals("0")) {
                            view.showFailure();
                        } else {
                            ToastUtils.show("删除失败");
                        }
                    }
                });
    }

    /**
     * Same as loadQuestion for a new id, but passes pull true through to setBusy.
     */
    public void refreshDetail(int id) {
        this.questionId=id;
        replyCursor=0;
        fetchDetail(true);
    }
}
