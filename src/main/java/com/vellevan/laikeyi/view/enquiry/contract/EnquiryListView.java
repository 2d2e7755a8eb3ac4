/*
 * View contract for an enquiry list screen: setup, load completion, empty state, removing a row by
 * position and tab changes.
 */
package com.vellevan.laikeyi.view.enquiry.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface EnquiryListView extends BaseView {

  void initBaseViews();

  /**
   * 请求结束：关闭加载框、下拉刷新与加载更多
   */
  void onLoadFinished();

  /**
   * 隐藏加载
   */
  void hideLoading();

  void showEmpty();

  void onItemRemoved(int position);

  void onTabSelected(int tabPosition);
}
