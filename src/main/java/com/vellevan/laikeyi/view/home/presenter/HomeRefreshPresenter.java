/*
 * Refreshes cached user data for the home screen: refresh asks UserInfoCache for account info and
 * then company info, the latter bound to the view's lifecycle. start does nothing, so refresh must
 * be called explicitly.
 */
package com.vellevan.laikeyi.view.home.presenter;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.view.home.contract.HomeBaseView;

public class HomeRefreshPresenter implements BasePresenter {

    private HomeBaseView view;

    public HomeRefreshPresenter(HomeBaseView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    public void refresh(){
        resetState();
        UserInfoCache.getInstance().fetchAccountInfo();// 账号信息
        UserInfoCache.getInstance().fetchCompanyInfo(view.bindToLifecycle());// 企业信息
    }

    private void resetState() {
    }
}
