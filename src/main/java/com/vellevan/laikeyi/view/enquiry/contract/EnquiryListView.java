package com.vellevan.laikeyi.view.enquiry.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

/**
 * Contract for the enquiry list screen.
 */
public interface EnquiryListView extends BaseView {

  void initBaseViews();

  /**
   * 隐藏加载
   */
  void hideLoading();

  void showEmpty();

  void onItemRemoved(int position);

  void onTabSelected(int tabPosition);
}
