/*
 * View contract for an enquiry management screen: setup, load failure, refresh completion, empty
 * state and tab changes.
 */
package com.vellevan.laikeyi.view.enquiry.contract;

import com.pelvalia.android.wxtlib.base.BaseView;

public interface EnquiryManageView extends BaseView {

  void initBaseViews();

  /**
   * 请求结束：关闭加载框、下拉刷新与加载更多
   */
  void onLoadFailed();

  /**
   * 隐藏加载
   */
  void hideLoading();

  void onRefreshComplete();

  void showEmpty();

  void onTabSelected(int tabPosition);
}
