package com.vellevan.laikeyi.config;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.event.PositionEvent;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.view.message.bean.MessageNoticeResultBean;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.ObservableTransformer;

public class UnreadCountManager {
    private static volatile UnreadCountManager instance = null;

    public static UnreadCountManager getInstance() {
        if (instance == null) {
            synchronized (UnreadCountManager.class) {
                instance = new UnreadCountManager();
            }
        }
        return instance;
    }

    private int unreadCount = 0;

    public void fetchMessages(ObservableTransformer<String, String> transformer) {
        ApiClient.getInstance()
                .post("notification/MessageService/getOfficialAndSystemMessage.do", "{}")
                .compose(transformer)
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String status, String msg, String data) {
                        if ("0".equals(status)) {
                            MessageNoticeResultBean messageNoticeResultBean = JSON.parseObject(data, MessageNoticeResultBean.class);
                            if (messageNoticeResultBean != null) {
                                EventBus.getDefault().post(messageNoticeResultBean);
                                unreadCount = messageNoticeResultBean.getOfficialMessage().getUnReadNum() + messageNoticeResultBean.getSystemMessage().getUnReadNum();
                                EventBus.getDefault().post(new PositionEvent(unreadCount + getTotalUnreadCount2()));
                            }
                        }
                    }
                });

    }

    public int getTotalUnreadCount2() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    public void postUnreadCount() {
        EventBus.getDefault().post(new PositionEvent(unreadCount + getTotalUnreadCount2()));

    }
}
