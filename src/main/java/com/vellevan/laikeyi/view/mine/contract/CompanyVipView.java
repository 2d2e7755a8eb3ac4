/*
 * View callbacks for showing one CompanyVipBean or an empty state.
 */
package com.vellevan.laikeyi.view.mine.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.mine.bean.CompanyVipBean;

public interface CompanyVipView extends BaseView {

    void showCompanyVip(CompanyVipBean bean);

    void showEmpty();
}
