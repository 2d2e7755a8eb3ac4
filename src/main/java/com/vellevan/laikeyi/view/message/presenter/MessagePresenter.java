/*
 * Keeps the list of recent IM conversations for the message screen and tells the view when it
 * changes. refresh asks the NIM message service for recent contacts asynchronously; on a success
 * code the callback empties and refills the same list object that getContacts hands out, then
 * calls view.onRefresh. On any other code the previous list stays and the view is not told.
 * saveContacts separately passes the view's lifecycle binding to UnreadCountManager.fetchMessages.
 */
package com.vellevan.laikeyi.view.message.presenter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.vellevan.laikeyi.config.UnreadCountManager;
import com.vellevan.laikeyi.view.message.contract.MessageView;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter implements BasePresenter {

    private MessageView view;
    /**
     * One instance for the presenter's whole life: it is refilled in place and never replaced, so
     * a reference taken from getContacts stays current.
     */
    private List<RecentContact> contacts = new ArrayList<>();

    public MessagePresenter(MessageView view) {

        this.view = view;
    }

    @Override
    public void detachView() {

    }

    public void refresh() {
        loadContacts();
    }

    private void loadContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                onContactsLoaded(code, result, exception);
            }

            void onContactsLoaded(int code, List<RecentContact> recents, Throwable exception) {
                if (code != ResponseCode.RES_SUCCESS) {
                    return;
                }

                contacts.clear();
                contacts.addAll(recents);
                view.onRefresh();
            }

        });
    }

    public void saveContacts() {
        UnreadCountManager.getInstance().fetchMessages(view.bindToLifecycle());
    }

    public List<RecentContact> getContacts() {
        return contacts;
    }
}
