/*
 * Static helper that runs app-wide start-up and login steps and manages the server's key-value
 * configuration. loadConfig fetches every APP_CONFIG entry without blocking and stores it in the
 * local ConfigBean table. getConfigValueByKey then reads single entries from that table. logout2
 * undoes the login state and returns to the login screen.
 */
package com.vellevan.laikeyi.config;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.pelvalia.android.wxtlib.app.AppContext;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.vellevan.laikeyi.base.MyApplication;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.advertisement.bean.DaoSession;
import com.vellevan.laikeyi.view.home.bean.ConfigBean;
import com.vellevan.laikeyi.view.login.view.LoginActivity;

import java.util.List;

/**
 * 应用级初始化与配置：
 * initServices 在启动时调用，initEnvironment 在登录成功后调用；
 * 服务器下发的配置保存在数据库 ConfigBean 表中，由 getConfigValueByKey 读取。
 */
public class ConfigHelper {

    /** 应用配置的类型 (config/loadConfigByKeyType.do 的 KEY_TY) */
    public static final String APP_CONFIG_TYPE = "APP_CONFIG";

    /**
     * AppContext is initialized before the config request starts. The request runs asynchronously,
     * so values read right after this call may still be the older stored ones, or empty.
     */
    public static void initServices(Context context) {
        AppContext.init(context);
        loadConfig();
    }

    /**
     * 登录成功后：加载账户信息，监听云信的自定义通知。
     */
    public static void initEnvironment() {
        // The config is fetched again after login, alongside the account info and the notification
        // observer.
        loadConfig();
        UserInfoCache.getInstance().fetchAccountInfo();
        NotificationHelper.registerObserver(true);
    }

    /**
     * 读取一条配置，没有时为空串。
     */
    public static String getConfigValueByKey(String key) {
        DaoSession session = MyApplication.getInstances().getDaoSession();
        // The DAO is keyed by the config key, so load returns the row for that key, or null.
        ConfigBean bean = session == null ? null : session.getConfigBeanDao().load(key);
        // Returns an empty string when there is no session, no row, or no decoded value, so
        // callers cannot tell a missing key from an empty one.
        return bean == null || bean.getDecode() == null ? "" : bean.getDecode();
    }

    /**
     * 退出登录：清除会话，关闭所有页面，回到登录页。
     */
    public static void logout2(Context context) {
        // The observer is unregistered before the client logs out, so no notification arrives for
        // a session that is closing.
        NotificationHelper.registerObserver(false);
        NIMClient.getService(AuthService.class).logout();
        UserCache.logout();
        AppActivityStack.getInstance().finishAll();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets any Context start the activity. CLEAR_TASK makes the login page the only
        // one in the new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private static void loadConfig() {
        RequestParameter parameter = new RequestParameter();
        parameter.KEY_TY = APP_CONFIG_TYPE;
        ApiClient.getInstance().request("config/loadConfigByKeyType.do", JSON.toJSONString(parameter))
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String code, String msg, String data) {
                        DaoSession session = MyApplication.getInstances().getDaoSession();
                        // The result is stored only when the code is "0" and the database session
                        // exists; other responses are ignored.
                        if ("0".equals(code) && session != null) {
                            List<ConfigBean> configs = JSON.parseArray(data, ConfigBean.class);
                            // Rows with the same key are replaced in one transaction. Keys missing
                            // from the response keep their stored rows.
                            session.getConfigBeanDao().insertOrReplaceInTx(configs);
                        }
                    }
                });
    }
}
