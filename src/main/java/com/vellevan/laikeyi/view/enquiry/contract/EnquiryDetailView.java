/*
 * View contract for an enquiry detail screen: set up base views, display one EnquiryBean, show
 * add-customer data and refresh.
 */
package com.vellevan.laikeyi.view.enquiry.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.enquiry.bean.EnquiryBean;

public interface EnquiryDetailView extends BaseView {
  void initBaseViews();

  void showEnquiry(EnquiryBean bean);

  void showAddCustomerData();

  void onRefresh();
}
