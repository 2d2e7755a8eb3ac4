/*
 * Logs in through TestServer and starts the environment set-up and the company-info fetch. It then
 * waits until user 20001, company 1001 and a non-empty product-centre config value are all
 * present, so tests can read them at once.
 */
package com.vellevan.laikeyi.view.product;

import com.vellevan.laikeyi.TestServer;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.Constant;
import com.vellevan.laikeyi.config.UserInfoCache;

/**
 * Logs zhangwei (company 1001) in and loads what Home loads before its links are used: the app
 * configuration, the account and the company (ConfigHelper.initEnvironment, HomeRefreshPresenter).
 */
public final class ProductTestSupport {

    private ProductTestSupport() {
    }

    public static void logInAndLoadHome() {
        TestServer.logIn(1001, "zhangwei", "zw123456");
        ConfigHelper.initEnvironment();
        // The lambda hands its argument back unchanged.
        UserInfoCache.getInstance().fetchCompanyInfo(upstream -> upstream);
        TestServer.awaitMain(() -> UserInfoCache.getInstance().getUserBean().getUserId() == 20001
                && "1001".equals(UserInfoCache.getInstance().getCompanyInfo().getCompanyId())
                && !ConfigHelper.getConfigValueByKey(Constant.ConfigEnum.APP_PRODUCT_CENTER.getDecode()).isEmpty());
    }
}
