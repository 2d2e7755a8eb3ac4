package com.vellevan.laikeyi.view.home.view;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.data.sp.SpUtils;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.http.HttpObserver;
import com.pelvalia.android.wxtlib.utils.AppUtils;
import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.utils.log.LogUtils;
import com.pelvalia.android.wxtlib.view.blurview.BlurView;
import com.pelvalia.android.wxtlib.view.blurview.DefaultBlurAlgorithm;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.pelvalia.android.wxtlib.view.widget.tablayout.CommonTabLayout;
import com.pelvalia.android.wxtlib.view.widget.tablayout.SimpleTabEntity;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.OnTabSelectListener;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.TabEntity;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.Constant;
import com.vellevan.laikeyi.config.NotificationHelper;
import com.vellevan.laikeyi.config.UnreadCountManager;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.event.ExitEvent;
import com.vellevan.laikeyi.event.PositionEvent;
import com.vellevan.laikeyi.event.RetryEvent;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.update.AppUpdater;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.advertisement.AdRepository;
import com.vellevan.laikeyi.view.advertisement.view.SplashFragment;
import com.vellevan.laikeyi.view.home.contract.HomeBaseView;
import com.vellevan.laikeyi.view.home.presenter.HomeRefreshPresenter;
import com.vellevan.laikeyi.view.home.bean.UpdateDataBean;
import com.vellevan.laikeyi.view.message.view.MessageFragment;
import com.vellevan.laikeyi.view.mine.bean.UserBean;
import com.vellevan.laikeyi.view.mine.view.MineFragment;
import com.vellevan.laikeyi.view.statistic.view.HomeStatisticFragment;
import com.vellevan.laikeyi.widget.dialog.UpdateDialog;
import com.vellevan.laikeyi.widget.dialog.VipServiceExpiriedDialog;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * title：Activity通过Fragment容器和底部四个Tab页切换
 */
public class HomeActivity extends BaseMvpActivity implements HomeBaseView {

    /**
     * Fields bound by HomeActivity_ViewBinding; they must stay non-private.
     */
    @BindView(R.id.tablayout_common)
    CommonTabLayout mTabLayout;
    @BindView(R.id.bg_blur_view)
    BlurView mBlurView;
    @BindView(R.id.iv_qr_code)
    ImageView mImageQrCode;
    @BindView(R.id.layout_root)
    ViewGroup mRootView;

    /**
     * Reused by each showFragment call; it holds only the most recent transaction.
     */
    private FragmentTransaction fragmentTransaction;
    private HomePageFragment homePageFragment;
    private HomeStatisticFragment statisticFragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;
    private BlurView.Builder blurViewBuilder;
    private SplashFragment splashFragment;


    /**
     * Tab order here defines positions 0 to 3 used by showFragment and the unread badge on tab 2.
     */
    private ArrayList<TabEntity> tabItems = new ArrayList<>();

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long lastBackPressTime = 0;


    /**
     * Created only when the user accepts an update; install callbacks check it for null.
     */
    private AppUpdater appUpdater;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {

        // Must pair with the unregister in onDestroy, or the bus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this);

        //首先检测是否存在启动屏广告
        initTitleLayout();
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is cast to HomeRefreshPresenter in onRefresh, so this must return that
        // type.
        return initBaseViews();
    }

    @Override
    public void initConfig() {
        config.showTitleBar = false;
        config.immersive = true;
    }

    @Override
    public void onPostInit() {
    }

    protected HomeRefreshPresenter initBaseViews() {
        return new HomeRefreshPresenter(this);
    }

    //////////////////////// 广告页面逻辑 ////////////////////////

    /**
     * 启动屏广告展示完成之后调用此方法
     */
    @Subscribe
    public void hideLaunchAd(ExitEvent exitEvent) {
        // The splash fragment is hidden, not removed; onRefresh runs whether or not one exists.
        if (splashFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(splashFragment);
            // Allows state loss because the event can arrive after the activity has saved its
            // state.
            transaction.commitAllowingStateLoss();
        }
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10022 is the request code used when opening the unknown-sources settings screen;
        // canRequestPackageInstalls exists only from API 26.
        if (requestCode == 10022 && Build.VERSION.SDK_INT >= 26) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                ToastUtils.show("请允许安装未知来源的应用程序，否则无法安装更新");
            } else {
                if (appUpdater != null) {
                    // The APK path is read from preferences; an empty default is passed through
                    // when none was saved.
                    appUpdater.installApk(this,
                            SpUtils.getString("update_apk_path", ""));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistration happens after super.onDestroy, so events can still arrive during the base
        // teardown.
        EventBus.getDefault().unregister(this);
        observeOnlineStatus(false);
        observeRecentContacts(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2000 ms exits; e.g. presses at t=0 and t=1500 ms exit, at
            // t=0 and t=2500 ms only show the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // An open QR overlay is closed first instead of counting toward exit, and the
                // timer is not reset.
                if (mBlurView.getVisibility() == View.VISIBLE) {
                    close();
                    return true;
                }
                ToastUtils.show("再按一次退出星云企业端");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                if (Constant.debugEnabled) {
                    // Debug builds also kill the ":core" process; getCorePid returns -1 if it is
                    // not running.
                    Process.killProcess(getCorePid(context));
                }
                System.exit(0);
            }
        }
        // Back is always consumed, so the default finish never happens.
        return true;
    }

    /**
     * Returns the pid of the process named "com.vellevan.laikeyi:core", or -1 when no such process is
     * listed.
     */
    private int getCorePid(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 正在运行的进程信息
        List<RunningAppProcessInfo> appList = am.getRunningAppProcesses();
        RunningAppProcessInfo appInfo;
        // 遍历所有正在运行的进程
        for (int i = 0; i < appList.size(); i++) {
            appInfo = appList.get(i);
            if (appInfo.processName.equals("com.vellevan.laikeyi:core")) {
                return appInfo.pid;
            }
        }
        return -1;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 10012 is handled here and not forwarded; a denial sends the user to the unknown-sources
        // settings with request code 10022.
        if (requestCode == 10012) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (appUpdater != null) {
                    appUpdater.installApk(this, SpUtils.getString("update_apk_path", ""));
                }
            } else {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 10022);
            }
            return;
        }

        // Other request codes are forwarded to every attached fragment, skipping null entries.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Subscribe
    public void onUnreadNumChange(PositionEvent positionEvent) {
        // The event's position carries the unread count; negative values change nothing.
        int num = positionEvent.getPosition();
        if (num > 0) {
            // Index 2 is the message tab as ordered in initBackClick.
            mTabLayout.showDot(2);
            ShortcutBadger.applyCount(this, num);
        } else if (num == 0) {
            mTabLayout.hideMsg(2);
            ShortcutBadger.removeCount(this);
        }
    }

    @Subscribe
    public void showQrCode(RetryEvent qrCodeEvent) {
        mBlurView.setVisibility(View.VISIBLE);
        mBlurView.setClickable(true);

        // The blur setup and QR image load happen only the first time; later calls just show the
        // overlay.
        if (blurViewBuilder == null) {
            blurViewBuilder = mBlurView.setupWith(mRootView)
                    .setFrameClearDrawable(this.getWindow().getDecorView().getBackground())
                    .setBlurAlgorithm(new DefaultBlurAlgorithm(context))
                    .setBlurRadius(20.0F);

            // 创建二维码Bitmap
            UserBean userBean = UserInfoCache.getInstance().getUserBean();
            if (userBean != null) {
                String xml = userBean.getQrCodeXml();
                // The path is the text between <qrCodeBigPath> and </qrCodeBigPath>; substring
                // starts at the opening tag, so the replace strips it. An XML without either tag
                // makes indexOf return -1 and substring throw.
                String path = xml.substring(xml.indexOf("<qrCodeBigPath>"), xml.indexOf("</qrCodeBigPath>"));
                path = path.replace("<qrCodeBigPath>", "");

                LogUtils.debug(path);

                ImageLoader.load(UrlBuilder.getImageUrl(path), mImageQrCode);
            }
        }
    }

    /**
     * Bound to iv_close by the generated binding; also called from onKeyDown to dismiss the
     * overlay.
     */
    @OnClick(R.id.iv_close)
    void close() {
        mBlurView.setVisibility(View.GONE);
    }

    /**
     * ========================= 底部导航连接逻辑 =========================
     **/
    private void showFragment(int position) {
        // Fragments are created lazily on first selection and afterwards only shown or hidden, so
        // each keeps its state while other tabs are visible.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        // Positions outside 0 to 3 hide every fragment and show none.
        switch (position) {
            case 0:
                if (homePageFragment == null) {
                    homePageFragment = new HomePageFragment();
                    fragmentTransaction.add(R.id.layout_container, homePageFragment);
                } else {
                    fragmentTransaction.show(homePageFragment);
                }
                break;

            case 1:
                if (statisticFragment == null) {
                    statisticFragment = new HomeStatisticFragment();
                    fragmentTransaction.add(R.id.layout_container, statisticFragment);
                } else {
                    fragmentTransaction.show(statisticFragment);
                }
                break;

            case 2:
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    fragmentTransaction.add(R.id.layout_container, messageFragment);
                } else {
                    fragmentTransaction.show(messageFragment);
                }
                break;

            case 3:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.layout_container, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;
        }
        // Plain commit throws if called after the activity saved state, unlike the other
        // transactions here.
        fragmentTransaction.commit();
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (homePageFragment != null) {
            fragmentTransaction.hide(homePageFragment);
        }
        if (messageFragment != null) {
            fragmentTransaction.hide(messageFragment);
        }
        if (statisticFragment != null) {
            fragmentTransaction.hide(statisticFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
    }

    /**
     * 监听最近会话变化
     *
     * @param register 注册或注销监听
     */
    private void observeRecentContacts(boolean register) {
        // One observer field, so calling with false removes the one registered earlier.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, register);
    }

    private Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            if (recentContacts != null && recentContacts.size() > 0)
                UnreadCountManager.getInstance().postUnreadCount();
        }
    };

    /**
     * Kept as a field so one instance can be passed both when registering and when unregistering.
     */
    Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {

            // Either kick status forces logout; every other status is ignored.
            if (code == StatusCode.KICKOUT || code == StatusCode.KICK_BY_OTHER_CLIENT) {
                ToastUtils.show("您的帐号正在其他设备登录，请重新登录");

                ConfigHelper.logout2(context);
            }
        }
    };

    public void observeOnlineStatus(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
    }


    // 公共刷新功能
    private void onRefresh() {
        ((HomeRefreshPresenter) this.presenter).refresh();

        // Runs once per refresh; each call adds four more tab entries to tabItems, so a second
        // refresh would duplicate the tabs.
        initBackClick();
        // 检查版本更新
        initScrollLeft();

        // 监听网易消息服务器，再决定是否踢人
        observeOnlineStatus(true);
        // 监听网易消息服务器，再决定是否显示小红点数字
        observeRecentContacts(true);
        // 监听云信自定义通知，转为系统通知
        NotificationHelper.registerObserver(true);
        // 拉取消息未读数
        UnreadCountManager.getInstance().fetchMessages(this.bindToLifecycle());
        // 提前拉取弹窗广告请求
        AdRepository.fetchPopupAd();
    }

    // 判断启动屏广告
    private void initTitleLayout() {

        // With a valid ad, the refresh waits for the ExitEvent that hideLaunchAd receives.
        if (AdRepository.isAdValid()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (splashFragment != null) {
                transaction.show(splashFragment);
            } else {
                splashFragment = SplashFragment.newInstance();
                // The splash is added over layout_root rather than the tab container, so it covers
                // the whole screen.
                transaction.add(R.id.layout_root, splashFragment);
            }
            transaction.commitAllowingStateLoss();
        } else {
            // 没有广告就直接进行后续操作，节省广告倒计时时间
            onRefresh();
        }
    }

    // 初始化底部按钮
    private void initBackClick() {
        tabItems.add(0, new SimpleTabEntity("首页", R.mipmap.ic_home_main_select, R.mipmap.ic_home_main_normal));
        tabItems.add(1, new SimpleTabEntity("数据", R.mipmap.ic_home_data_select, R.mipmap.ic_home_data_normal));
        tabItems.add(2, new SimpleTabEntity("消息", R.mipmap.ic_home_message_select, R.mipmap.ic_home_message_normal));
        tabItems.add(3, new SimpleTabEntity("我的", R.mipmap.ic_home_me_select, R.mipmap.ic_home_me_normal));

        mTabLayout.setTabData(tabItems);

        // Tabs restored with the activity are taken back, so showFragment adds no second copy.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) homePageFragment = (HomePageFragment) fragment;
            if (fragment instanceof HomeStatisticFragment) statisticFragment = (HomeStatisticFragment) fragment;
            if (fragment instanceof MessageFragment) messageFragment = (MessageFragment) fragment;
            if (fragment instanceof MineFragment) mineFragment = (MineFragment) fragment;
        }
        showFragment(0);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    // 检查版本更新，完成后提示服务过期
    private void initScrollLeft() {
        // The current version name is sent so the server can decide whether a newer one exists.
        String versionName = AppUtils.getVersionName(this);
        RequestParameter parameter = new RequestParameter();
        parameter.appVersion = versionName;

        ApiClient.getInstance().post("upgrade/loadLkyCompLatestVersion.do", JSON.toJSONString(parameter))
                .compose(bindToLifecycle())
                .subscribe(new HttpObserver() {
                    @Override
                    public void onResult(String resultCode, String message, String data) {
                        // Result code "0" with non-null data means an update is offered; the
                        // dialog gets the bean under key "data".
                        if ("0".equals(resultCode)) {
                            final UpdateDataBean updateDataBean = JSON.parseObject(data, UpdateDataBean.class);
                            if (updateDataBean != null) {
                                final UpdateDialog dialog = new UpdateDialog();

                                Bundle bundle = new Bundle();

                                bundle.putParcelable("data", updateDataBean);
                                dialog.setArguments(bundle);

                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                // The tag is the anonymous observer's simple name, which is empty
                                // for an anonymous class.
                                transaction.add(dialog, this.getClass().getSimpleName());
                                transaction.commitAllowingStateLoss();

                                dialog.setListener(new UpdateDialog.UpdateListener() {
                                    @Override
                                    public void onUpdate(boolean force) {
                                        appUpdater = new AppUpdater(HomeActivity.this);
                                        appUpdater.startDownload(updateDataBean);
                                        // On API 26+, the updater may ask for unknown-sources
                                        // permission through the settings screen, whose result
                                        // returns as 10022.
                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                            appUpdater.setUpdateListener(new AppUpdater.UpdateListener() {
                                                @Override
                                                public void onlyShowToast() {
                                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                                    startActivityForResult(intent, 10022);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }

                        // Runs on every result, so the expiry prompt follows the update check
                        // whether or not an update was shown.
                        initScrollRight();
                    }
                });

    }

    // 服务过期提示
    private void initScrollRight() {

        // The stored value must parse as an integer above 0; non-numeric text is logged and no
        // dialog appears.
        if (!TextUtils.isEmpty(UserCache.getVipExpireDays())) {
            try {
                int i = Integer.parseInt(UserCache.getVipExpireDays());
                if (i > 0) {
                    VipServiceExpiriedDialog dialog = new VipServiceExpiriedDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("date", i);
                    // "from" = 2 marks the caller as this screen for the dialog.
                    bundle.putInt("from", 2);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "");
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
