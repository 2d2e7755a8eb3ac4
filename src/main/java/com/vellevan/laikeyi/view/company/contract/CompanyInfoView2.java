/*
 * Lets CompanyInfoPresenter deliver a parsed CompanyBean to its screen, beyond BaseView's calls.
 */
package com.vellevan.laikeyi.view.company.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.company.bean.CompanyBean;

public interface CompanyInfoView2
        extends BaseView {
    void showCompanyInfo(CompanyBean accountBean);
}
