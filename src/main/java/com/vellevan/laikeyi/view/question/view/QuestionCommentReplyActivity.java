/*
 * Lets a logged-in user answer one reply of a question. initView reads the QuestionReplyBean
 * passed under "ObjectReply", uses its author's name as the input hint and keeps a
 * remaining-character counter updated as the text changes. The title bar's right button calls
 * publishComment, which checks the network and the text before submitComment posts the reply. On
 * server code "0" the activity sets result 1000 and finishes; QuestionDetailActivity treats that
 * result on request 100 as a signal to refresh the detail.
 */
package com.vellevan.laikeyi.view.question.view;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.question.bean.QuestionReplyBean;

/**
 * 回复评论
 */
public class QuestionCommentReplyActivity extends BaseMvpActivity {

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * Reply being answered. It supplies the question id, the target user and the parent reply id
     * for the request, so it must be non-null from initView on.
     */
    private QuestionReplyBean replyBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_comment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; submitComment calls ApiClient directly.
        return null;
    }

    @Override
    public void initConfig() {
        config.titleText = ResourceUtils.getString(R.string.reply_comment);
        config.showTitleBar = true;
        config.showRightButton = true;
        // The right button's view id, tv_right, is bound to publishComment.
        config.rightButtonText = ResourceUtils.getString(R.string.comment_publish);
    }

    @Override
    protected void initView() {
        // The launching intent must carry the bean under this key; QuestionDetailActivity puts the
        // tapped reply there. Without it the next line throws a NullPointerException.
        replyBean = (QuestionReplyBean) getIntent().getSerializableExtra("ObjectReply");//获取回复的评论对象
        etContent.setHint("@" + replyBean.getAddUserName());
        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows 300 minus the trimmed length, so leading and trailing spaces don't count:
                // typing "  hi " shows 298.
                tvMessageCount.setText((300 - etContent.getText().toString().trim().length()) + "");
            }
        });
        // The layout's list is not used on this screen.
        recyclerView.setVisibility(View.GONE);

    }

    public void hideProgress() {

    }

    @OnClick(R.id.tv_right)
    public void publishComment() {
        // When offline nothing is sent and no loading is shown.
        if (!checkNetwork()) {
            return;
        }

        String content = etContent.getText().toString();
        // Only zero-length text is rejected. Text made only of spaces is sent as typed, untrimmed.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入评论内容");
            return;
        }

        // The request is started before the loading indicator is shown; the response handler hides
        // it again with hideLoading.
        submitComment(content);
        showDefaultLoading();
    }

    public void submitComment(String content) {
        RequestParameter parameter = new RequestParameter();
        parameter.questionId = replyBean.getQuestionId();
        parameter.content = content;
        // replyTo is the author of the reply being answered and parentReplyId is that reply's id,
        // which places the new reply under it.
        parameter.replyTo = replyBean.getAddUserId();
        //设置父级回复ID
        parameter.parentReplyId = replyBean.getReplyId();
        // The parameter object is serialised to JSON with fastjson and posted. bindToLifecycle
        // ties the subscription to this activity.
        ApiClient.getInstance()
                .post("userQuestionService/addQuestionReply.do", JSON.toJSONString(parameter))
                .compose(bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onSuccess(String code, String message, String data) {
                        // The loading indicator started by publishComment is hidden for every code
                        // before branching.
                        hideLoading();
                        if ("0".equals(code)) {
                            ToastUtils.show(getString(R.string.comment_success));
                            // QuestionDetailActivity checks for result 1000 together with request
                            // code 100 to reload the question.
                            setResult(1000);
                            finish();
                        } else if ("100073".equals(code)){
                            ToastUtils.show("提交评论频繁，请稍后重试");
                        } else if ("100072".equals(code)){
                            ToastUtils.show("提交失败，您的输入包含敏感词");
                        } else {
                            ToastUtils.show(getString(R.string.comment_failure));
                        }
                    }
                });
    }
}
