package com.vellevan.laikeyi.view.remind.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

/**
 * Callbacks RemindPresenter uses to update the reminder list, the unread count and inquiry
 * navigation.
 */
public interface RemindView extends BaseView {

    void notifyItemChanged();

    void setUnreadNum(int unReadNum);

    void openInquiry(String inquiryId);

    void onInquiryIgnored();

    void onLoadMoreEnd();
}
