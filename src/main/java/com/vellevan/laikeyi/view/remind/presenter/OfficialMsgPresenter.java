/*
 * Loads official messages 20 per page into a list the screen reads through getMessages, and sends
 * delete-all and mark-read requests. page is shared state: reload sets it to 1, and loadNextPage
 * increments it before loadMessages runs. A failed later page steps it back so the next load-more
 * retries the same number. Every request is bound to the view's lifecycle through bindToLifecycle.
 */
package com.vellevan.laikeyi.view.remind.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.remind.bean.OfficialMsgBean;
import com.vellevan.laikeyi.view.remind.bean.OfficialMsgListBean;
import com.vellevan.laikeyi.view.remind.contract.OfficialMsgView;

import java.util.ArrayList;
import java.util.List;

public class OfficialMsgPresenter implements BasePresenter {
    public OfficialMsgView view;

    /**
     * Replies for page 1 clear this list, and each successful reply appends its page.
     */
    private List<OfficialMsgBean> messages = new ArrayList<>();
    private int page = 1;

    public OfficialMsgPresenter(OfficialMsgView view) {
        this.view = view;
    }

    @Override
    public void start() {
        page = 1;
        reload();
    }

    public void reload() {
        page = 1;
        loadMessages();
    }

    /**
     * Increments before the request so that loadMessages sends the new number. The response
     * handler rolls it back on failure.
     */
    public void loadNextPage() {
        page++;
        loadMessages();
    }

    public void loadMessages() {
        RequestParameter p = new RequestParameter();
        // This 20 pairs with the size check in the response, which decides whether this was the
        // last page.
        p.pageSize = 20;
        p.currentPage = page;

        ApiClient.getInstance().post("notification/MessageService/getOfficialMessageList.do", JSON.toJSONString(p))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        view.hideLoading();
                        // Page 1 clears the list only when the reply arrives, so old items stay
                        // shown until then. Code 100006 on page 1 shows the empty view and stops;
                        // on later pages it ends load-more.
                        if (page == 1) {
                            messages.clear();
                            if (code.equals("100006")) {
                                view.showEmpty();
                                return;
                            }
                        }

                        if (code.equals("0")) {
                            OfficialMsgListBean list = JSON.parseObject(data, OfficialMsgListBean.class);
                            List<OfficialMsgBean> messages = list.getMessageList();
                            if (messages.size() > 0) {
                                OfficialMsgPresenter.this.messages.addAll(messages);
                                view.notifyListChanged();
                            } else if (page == 1) {
                                view.showEmpty();
                            }

                            // A short page ends load-more. Example: 20 items keeps it open, 7 ends
                            // it, and an empty page ends it too.
                            if (messages.size() < 20) {
                                view.onLoadMoreEnd();
                            }
                        } else if ("100006".equals(code)) {
                            view.onLoadMoreEnd();
                        } else if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    public void deleteAll() {
        // Sends an empty JSON body. On code 0 the view is told through onDeleteSuccess; messages
        // is not changed here.
        ApiClient.getInstance().post("notification/MessageService/deletelOfficialMessage.do", "{}")
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        view.hideLoading();

                        if ("0".equals(code)) {
                            view.onDeleteSuccess();
                        }
                    }
                });

    }

    public void markAsRead() {
        // Sends an empty JSON body. The reply reaches no view callback, and hideLoading is not
        // called.
        ApiClient.getInstance().post("notification/MessageService/setOfficialMessageRaadStatus.do", "{}")
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        if (code.equals("0")) {

                        }
                    }
                });
    }

    /**
     * Returns the list itself, not a copy, so later appends show up wherever it is held.
     */
    public List<OfficialMsgBean> getMessages() {
        return messages;
    }
}
