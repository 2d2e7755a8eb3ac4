package com.vellevan.laikeyi.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.mob.MobSDK;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.session.NimCache;
import com.netease.nim.uikit.session.NimDemoLocationProvider;
import com.netease.nim.uikit.session.NimSDKOptionConfig;
import com.netease.nim.uikit.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.view.advertisement.bean.DaoMaster;
import com.vellevan.laikeyi.view.advertisement.bean.DaoSession;

public class MyApplication extends DefaultApplicationLike {

    public MyApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

        private DaoSession mDaoSession;

    private Context mContext;

    public static MyApplication instances;

    public static MyApplication getInstances() {
        return instances;
    }

    private LoginInfo getLoginInfo() {
        String acc = UserCache.getImAccount();
        String token = UserCache.getImToken();
        if (!TextUtils.isEmpty(acc) && !TextUtils.isEmpty(token)) {
            NimCache.setAccount(acc.toLowerCase());
            return new LoginInfo(acc, token);
        } else {
            return null;
        }
    }


    private void initDatabase() {
        try {
            DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(mContext, "wxt-db", null);
            DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
            mDaoSession = daoMaster.newSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        MultiDex.install(base);
        // 安装tinker热更新
        Beta.installTinker(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instances = this;
        mContext = getApplication();
        ConfigHelper.initServices(mContext);
        MobSDK.init(mContext);

        // 渠道
        String channel = WalleChannelReader.getChannel(getApplication());
        Bugly.setAppChannel(getApplication(), channel);
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);

        // 初始化网易云信SDK
        NimCache.setContext(mContext);
        NIMClient.init(mContext, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(mContext));
        // 只在主进程初始化UI组件
        if (NIMUtil.isMainProcess(mContext)) {
            initUIKit();
        }
        initDatabase();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }



    /**
     * 初始化云信UIKit模块
     */
    private void initUIKit() {
        NimUIKit.init(mContext);

        // 设置地理位置提供者
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());

// 会话窗口的定制初始化。
        SessionHelper.init();
    }
}
