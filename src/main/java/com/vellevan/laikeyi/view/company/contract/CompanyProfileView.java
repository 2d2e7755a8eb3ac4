/*
 * Lets CompanyProfilePresenter deliver a parsed CompanyBean to its screen, beyond BaseView.
 */
package com.vellevan.laikeyi.view.company.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.company.bean.CompanyBean;

public interface CompanyProfileView
    extends BaseView {
    void showCompanyInfo(CompanyBean bean);
}
