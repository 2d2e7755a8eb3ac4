/*
 * Runs a one-to-one IM chat screen on top of the NIM UI kit's message activity. start opens it
 * with the peer account, fragment builds the message fragment for that session, and onCreate
 * requests runtime permissions, loads the peer's display name into the title and caches the
 * quick-reply list. While in the foreground the session is registered as the chatting account, and
 * reply settings opened from the input panel trigger a quick-reply refresh on return. The session
 * id is expected to begin with a numeric user id followed by an underscore.
 */
package com.vellevan.laikeyi.view.message.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.session.SessionHelper;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelvalia.android.wxtlib.data.sp.SpUtils;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.StatusBarUtil;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.view.customer.bean.CustomerBean;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;

import java.util.ArrayList;

/**
 * 聊天
 */
public class ChatActivity extends BaseMessageActivity implements InputPanel.CallBackListener{

    private final String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @BindView(R.id.tv_title)
    TextView mTextTitle;

    @BindView(R.id.iv_left)
    ImageView mImageLeft;

    @BindView(R.id.iv_right)
    ImageView mImageRight;

    @OnClick(R.id.iv_left)
    void back(){
        finish();
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected com.netease.nim.uikit.business.session.fragment.MessageFragment fragment() {
        // Must run before the arguments are built: when the activity was opened from a
        // notification it replaces sessionId, so the fragment's account argument names the
        // notified session.
        loadSessionId();
        Bundle arguments = getIntent().getExtras();
        // The intent's own extras are extended here, so anything passed to start, such as the
        // customization extra, also reaches the fragment.
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        arguments.putString("account", sessionId);
        com.netease.nim.uikit.business.session.fragment.MessageFragment fragment =
                new com.netease.nim.uikit.business.session.fragment.MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        requestPermissions();


        JSONObject params = new JSONObject();
        // The user id is the part of sessionId before the first underscore, e.g. "123_abc" gives
        // "123".
        params.put("userId",sessionId.split("_")[0]);
        ApiClient.getInstance().post("user/customer/getCustomerInfo.do", params.toJSONString())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String message, String data) {
                        if(code.equals("0")){
                            CustomerBean customerBean = JSON.parseObject(data, CustomerBean.class);
                            // Falls back to the anonymous-user label when the response has no bean
                            // or an empty user name; on a non-zero code the title is left
                            // unchanged.
                            mTextTitle.setText(customerBean==null||TextUtils.isEmpty(customerBean.getUserName())?"匿名用户":customerBean.getUserName());
                        }
                    }
                });

        loadQuickReplies();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this peer as the session being viewed; onPause resets it to none, so the two calls
        // must stay paired.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, SessionTypeEnum.P2P);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    /**
     * 启动聊天
     *
     * @param context
     * @param contactId 聊天对象的id
     */
    public static void start(Context context, String contactId) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", SessionHelper.getP2pCustomization());
        intent.setClass(context, ChatActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a ChatActivity already in the task instead of stacking
        // a second one, removing any activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void loadSessionId() {
        Intent intent = getIntent();
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            // The notification extra holds a list of messages; the session of its last element is
            // used, and an empty list keeps the current sessionId.
            ArrayList<IMMessage> notifyContent = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if(notifyContent != null && notifyContent.size() < 1)
                return;
            IMMessage message = notifyContent.get(notifyContent.size() - 1);
            sessionId = message.getSessionId();
        }
    }

    /**
     * 请求运行时权限
     */
    private void requestPermissions() {
        MPermission.printMPermissionResult(true, this, permissions);
        MPermission.with(this)
                .setRequestCode(100)
                .permissions(permissions)
                .request();
    }

    @Override
    public void setText(String text, Object object) {
        // The typed text and object are ignored; this callback only opens reply settings, and
        // request code 103 is matched in onActivityResult.
        startActivityForResult(new Intent(this, ReplySettingActivity.class),103);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 200 is a custom value ReplySettingActivity must return; RESULT_OK is -1 and
        // would not trigger the refresh.
        if (requestCode == 103 && resultCode == 200) {
            refreshQuickReply();
        }
    }

    private void refreshQuickReply() {
        // Called only after reply settings report a change; it goes through the base activity's
        // messageFragment to the input panel's fastView.
        messageFragment.inputPanel.fastView.SetTextView();
    }

    /**
     * 加载快捷回复消息
     */
    private void loadQuickReplies() {
        ApiClient.getInstance().post("im/QucikReplyService/loadUserQuickReply.do", "{}").subscribe(new HttpObserver() {
            @Override
            public void onResponse(String code, String message, String data) {
                if ("0".equals(code)) {
                    // Stores the raw response data under quick_reply_key without parsing it; on a
                    // non-zero code the previously cached value stays.
                    SpUtils.putString("quick_reply_key", data);
                }
            }
        });
    }

    @OnClick(R.id.iv_right)
    void personDetail(){
        // Parses the digits before the first underscore as the customer id, e.g. "123_abc" opens
        // customer 123; sessionId must contain an underscore and start with an integer.
        CustomerDetailActivity.start(this,Integer.parseInt(sessionId.substring(0,sessionId.indexOf("_"))));
    }
}
