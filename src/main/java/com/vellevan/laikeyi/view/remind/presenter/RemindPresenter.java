/*
 * Loads system reminder messages 20 per page into the public messages list and reports the unread
 * count. It also deletes single messages, marks all read and checks an inquiry before opening it.
 * page is shared: reload sets it to 1, loadNextPage increments it, and a failed later page
 * decrements it so the retry asks for the same page. Each request is bound to the view's
 * lifecycle.
 */
package com.vellevan.laikeyi.view.remind.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.enquiry.bean.EnquiryBean;
import com.vellevan.laikeyi.view.remind.bean.RemindBean;
import com.vellevan.laikeyi.view.remind.bean.RemindMessageBean;
import com.vellevan.laikeyi.view.remind.contract.RemindView;

import java.util.ArrayList;
import java.util.List;

public class RemindPresenter implements BasePresenter {
    private RemindView view;
    /**
     * Public so the screen can read it directly. The same list object is kept throughout; it is
     * only cleared for page 1 and appended to.
     */
    public List<RemindBean> messages = new ArrayList<>();
    private int page = 1;

    public RemindPresenter(RemindView view) {
        this.view = view;
    }

    @Override
    public void start() {
        page = 1;
        reload();
    }

    public void deleteMessage(int messageId) {
        RequestParameter p = new RequestParameter();
        // The int id is sent as a string. On code 0 the view is told through notifyItemChanged;
        // messages is not changed here.
        p.messageId = "" + messageId;
        ApiClient.getInstance().post("notification/MessageService/deleteSystemMessage.do", JSON.toJSONString(p))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        view.hideLoading();
                        if (code.equals("0")) {
                            view.notifyItemChanged();
                        }
                    }
                });
    }


    private void loadMessages() {
        RequestParameter p = new RequestParameter();
        p.pageSize = 20;
        p.currentPage = page;

        ApiClient.getInstance().post("notification/MessageService/getSystemMessageList.do", JSON.toJSONString(p))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        view.hideLoading();
                        // On page 1, code 100006 shows the empty view and skips everything else.
                        if (page == 1) {
                            messages.clear();
                            if (code.equals("100006")) {
                                view.showEmpty();
                                return;
                            }
                        }
                        if (code.equals("0")) {
                            RemindMessageBean messageBean = JSON.parseObject(data, RemindMessageBean.class);
                            List<RemindBean> messages = messageBean.getMessageList();
                            // A non-empty page is appended, and the reply's unread count goes to
                            // setUnreadNum. No list-changed callback is made here.
                            if (messages.size() > 0) {
                                RemindPresenter.this.messages.addAll(messages);
                                int unReadNum = messageBean.getUnReadNum();
                                view.setUnreadNum(unReadNum);
                            } else if (page == 1) {
                                view.showEmpty();
                            }

                            // Fewer than 20 items marks the last page. Example: 20 keeps load-more
                            // on, while 5 or 0 ends it.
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

    public void loadInquiryDetail(final String inquiryId) {
        RequestParameter p = new RequestParameter();
        // Integer.parseInt throws NumberFormatException before any request is sent if inquiryId is
        // not a decimal integer.
        p.inquiryId = Integer.parseInt(inquiryId);
        ApiClient.getInstance().post("product/ProductInquiryService/getProductInquirDetail.do", JSON.toJSONString(p))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        view.hideLoading();
                        // The response code is not checked. If data parses to null, nothing
                        // happens beyond hideLoading.
                        EnquiryBean enquiryBean = JSON.parseObject(data, EnquiryBean.class);
                        if (enquiryBean == null) {
                            return;
                        }
                        // isIgnore equal to 1 reports the inquiry as ignored. Any other value
                        // opens it with the id string passed in.
                        if (enquiryBean.getIsIgnore()==1){
                            view.onInquiryIgnored();
                        }else {
                            view.openInquiry(inquiryId);
                        }
                    }
                });
    }

    public void reload() {
        page = 1;
        loadMessages();
    }

    public void loadNextPage() {
        // Increments first so that loadMessages requests the next page.
        page++;
        loadMessages();
    }

    public void markAllRead() {
        // Sends an empty JSON body. The reply reaches no view callback.
        ApiClient.getInstance().post("notification/MessageService/setSystemMessageRaadStatus.do", "{}")
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResponse(String code, String msg, String data) {
                        if (code.equals("0")) {

                        }
                    }
                });
    }
}
