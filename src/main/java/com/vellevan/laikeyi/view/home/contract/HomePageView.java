/*
 * Receives company name, logo and the ordered home rows from HomePagePresenter after a successful
 * load.
 */
package com.vellevan.laikeyi.view.home.contract;

import com.pelvalia.android.wxtlib.base.BaseView;
import com.vellevan.laikeyi.view.home.bean.HomePageBean;

import java.util.List;

public interface HomePageView extends BaseView {
    void showHomeData(String name, String logo, List<HomePageBean> list);
}
