/*
 * Lets the user edit three quick-reply texts. initView loads them from the JSON cached under
 * quick_reply_key, or uses string defaults. save replaces blank entries with those defaults and
 * posts the bean as JSON to the update endpoint. Only on code "0" does it rewrite the local cache,
 * set result 200 and finish. Because the cache changes only after the server accepts the change,
 * the local copy matches what the server acknowledged.
 */
package com.vellevan.laikeyi.view.message.view;

import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.business.session.constant.QuickReplyBean;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.data.sp.SpUtils;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.util.StringValidator;

/**
 * 快捷回复设置
 */
public class ReplySettingActivity extends BaseMvpActivity {

    private ContainsEmojiEditText replyContent1;
    private ContainsEmojiEditText replyContent2;
    private ContainsEmojiEditText replyContent3;
    /**
     * Bean parsed in initView. It stays null until save if nothing usable was cached.
     */
    private QuickReplyBean quickReply;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_setting;
    }

    @Override
    protected void initView() {

        // All three rows reuse the same child ids, so each view is looked up inside its own row
        // container.
        TextView desc1 = findViewById(R.id.auto_replay_item1).findViewById(R.id.autoreplay_desc);
        TextView desc2 = findViewById(R.id.auto_replay_item2).findViewById(R.id.autoreplay_desc);
        TextView desc3 = findViewById(R.id.auto_replay_item3).findViewById(R.id.autoreplay_desc);
        replyContent1 = findViewById(R.id.auto_replay_item1).findViewById(R.id.autoreplay_content);
        replyContent2 = findViewById(R.id.auto_replay_item2).findViewById(R.id.autoreplay_content);
        replyContent3 = findViewById(R.id.auto_replay_item3).findViewById(R.id.autoreplay_content);
        desc1.setText(R.string.auto_replay_1);
        desc2.setText(R.string.auto_replay_2);
        desc3.setText(R.string.auto_replay_3);

        String reply = SpUtils.getString("quick_reply_key");
        quickReply = JSON.parseObject(reply, QuickReplyBean.class);
        if (quickReply != null) {
            replyContent1.setText(quickReply.getTextContent1());
            replyContent2.setText(quickReply.getTextContent2());
            replyContent3.setText(quickReply.getTextContent3());
        } else {
            replyContent1.setText(getString(R.string.auto_replay_default_1));
            replyContent2.setText(getString(R.string.auto_replay_default_2));
            replyContent3.setText(getString(R.string.auto_replay_default_3));
        }
    }

    @Override
    public void onPostInit() {

    }


    @Override
    public void initConfig() {
        config.showTitleBar = true;
        config.titleText = "设置";
    }


    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the screen calls ApiClient directly.
        return null;
    }

    @OnClick(R.id.auto_btn_save)
    void save() {
        String content1 = replyContent1.getText().toString();
        String content2 = replyContent2.getText().toString();
        String content3 = replyContent3.getText().toString();
        // Whitespace-only input counts as blank: "  " trims to "" and is replaced by the default.
        // The default is also written back into the field, so the screen shows exactly what is
        // saved.
        if (StringValidator.isEmpty(content1.trim())) {
            content1 = getString(R.string.auto_replay_default_1);
            replyContent1.setText(content1);
        }
        if (StringValidator.isEmpty(content2.trim())) {
            content2 = getString(R.string.auto_replay_default_2);
            replyContent2.setText(content2);
        }
        if (StringValidator.isEmpty(content3.trim())) {
            content3 = getString(R.string.auto_replay_default_3);
            replyContent3.setText(content3);
        }

        // Reuses the bean loaded in initView, so any other fields parsed from the stored JSON go
        // back to the server unchanged.
        if (quickReply == null) {
            quickReply = new QuickReplyBean();
        }
        quickReply.setTextContent1(content1);
        quickReply.setTextContent2(content2);
        quickReply.setTextContent3(content3);
        // The request is composed with the activity's lifecycle binding. Only code "0" is handled,
        // so any other code leaves the screen open and the local cache unchanged.
        ApiClient.getInstance().postJson("im/QucikReplyService/updateQuickReply.do", JSON.toJSONString(quickReply))
                .compose(bindToLifecycle()).subscribe(new HttpObserver() {
            @Override
            public void onResponse(String code, String msg, String data) {
                if ("0".equals(code)) {
                    ToastUtils.show("保存成功");
                    // Caches the same JSON that was sent, so the next initView shows the saved
                    // texts.
                    SpUtils.putString("quick_reply_key", JSON.toJSONString(quickReply));
                    // Result code 200 tells the calling screen that the replies were saved.
                    setResult(200);
                    finish();
                }
            }
        });
    }
}
