/*
 * Reply dialog shown as an activity without a title bar. initView reads the CommentProduct extra
 * and wires two actions: a tap outside finishes without a result, and the send button calls
 * sendReply. sendReply validates the text and passes the reply to ProductCommentPresenter. The
 * outcome comes back through initBaseViews on success or onReplyFailed on failure, and only the
 * success path sets a result.
 */
package com.vellevan.laikeyi.view.evaluation.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.InputMethodUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.view.evaluation.model.CommentListBean;
import com.vellevan.laikeyi.view.evaluation.model.CommentProduct;
import com.vellevan.laikeyi.view.evaluation.presenter.ProductCommentPresenter;
import com.vellevan.laikeyi.view.evaluation.view.EvaluationDetailView;

/**
 * 商品评价列表里“回复”按钮弹出的回复框：给 CommentProduct 这条评价发卖家回复。
 * 回复成功后以 2000 返回（带回 CommentProduct 和 position），列表据此只刷新这一条。
 */
public class PopupActivity extends BaseMvpActivity<ProductCommentPresenter> implements EvaluationDetailView {

    /**
     * Null when the extra is missing; sending then does nothing and the reply-to text stays unset.
     */
    private CommentProduct commentProduct;
    private EditText etReply;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_reply_popup;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ProductCommentPresenter(this);
    }

    @Override
    public void initConfig() {
        config.showTitleBar = false;
    }

    @Override
    protected void initView() {
        commentProduct = (CommentProduct) getIntent().getSerializableExtra("CommentProduct");
        // Looked up by hand instead of being bound; both sendReply and initBaseViews use it.
        etReply = findViewById(R.id.et_reply);
        TextView tvName = findViewById(R.id.tv_reply_to);
        if (commentProduct != null) {
            tvName.setText(getString(R.string.reply_to_user, commentProduct.getAddUserName()));
        }
        findViewById(R.id.layout_popup_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside closes without setResult, so the caller never receives a 2000
                // result this way.
                finish();
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
    }

    private void sendReply() {
        String content = etReply.getText().toString();
        // The empty check runs on the raw text, and the trimmed text is what gets sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入回复内容");
            return;
        }
        if (commentProduct != null && checkNetwork()) {
            // The loading indicator stays up until initBaseViews finishes the activity or
            // onReplyFailed hides it.
            showDefaultLoading();
            presenter.addReply(commentProduct, content.trim());
        }
    }

    /**
     * 回复已发送成功。
     */
    @Override
    public void initBaseViews() {
        InputMethodUtils.hideSoftInput(this, etReply);
        ToastUtils.show("回复成功");
        Intent intent = new Intent();
        intent.putExtra("CommentProduct", commentProduct);
        // position is passed back unchanged from the launching intent, or -1 if it was absent, so
        // the caller can find the row to refresh.
        intent.putExtra("position", getIntent().getIntExtra("position", -1));
        setResult(2000, intent);
        finish();
    }

    /**
     * This screen only sends replies, so the list, detail and paging callbacks of
     * EvaluationDetailView do nothing here.
     */
    @Override
    public void showCommentList(CommentListBean commentListBean) {
    }

    @Override
    public void showCommentDetail(CommentProduct commentProduct) {
    }

    @Override
    public void endLoadMore() {
    }

    @Override
    public void onReplyFailed() {
        // The dialog stays open with the typed text, so the reply can be sent again.
        hideLoading();
        ToastUtils.show("回复失败");
    }
}
