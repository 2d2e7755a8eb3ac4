/*
 * Builds the "mine" tab: a presenter-supplied list of menu rows below a header showing the cached
 * user's name, company, position and avatar. Row taps open screens by position, the scanner after
 * a camera permission check, or a help-centre web page whose URL is filled from a config template.
 * The fragment registers with EventBus in initView and unregisters in onDestroy, so
 * CodeMessageEvent can update the header while it lives. onResume and onHiddenChanged ask the
 * presenter to reload two counts, while showEmpty and showCompanyVip redraw the list and the VIP
 * icon.
 */
package com.vellevan.laikeyi.view.mine.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nim.uikit.support.permission.PermissionCheckUtils;
import com.pelvalia.android.wxtlib.app.AppInfo;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.RoundImage;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpFragment;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.Constant;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.event.CodeMessageEvent;
import com.vellevan.laikeyi.event.RetryEvent;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.book.view.AddressBookActivity;
import com.vellevan.laikeyi.view.mine.adapter.MineItemAdapter;
import com.vellevan.laikeyi.view.mine.bean.CompanyVipBean;
import com.vellevan.laikeyi.view.mine.bean.UserBean;
import com.vellevan.laikeyi.view.mine.contract.CompanyVipView;
import com.vellevan.laikeyi.view.mine.presenter.MinePresenter;
import com.vellevan.laikeyi.view.signin.view.SignInListActivity;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseMvpFragment implements CompanyVipView {

    @BindView(R.id.rv_mine)
    RecyclerView mRecyclerView;

    /**
     * These header views are set in initHeader and later used by showCompanyVip and the event
     * handler.
     */
    private View headerView;
    private MineItemAdapter itemAdapter;
    private RoundImage headImage;
    private TextView nameText;
    private TextView companyNameText;
    private TextView userCompanyText;
    private ImageView vipLevelImage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected BasePresenter createPresenter() {
        return showNoNetworkView();
    }

    protected MinePresenter showNoNetworkView() {
        return new MinePresenter(this);
    }

    /**
     * loadItems runs before the adapter is built, so getItems supplies the loaded rows. initHeader
     * must follow adapter creation because it adds the header to itemAdapter.
     */
    @Override
    protected void initView() {
        // 注册eventbus
        EventBus.getDefault().register(this);
        // 初始化数据
        ((MinePresenter) presenter).loadItems();
        // 初始化recyclerview
        itemAdapter = new MineItemAdapter(((MinePresenter) presenter).getItems());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(itemAdapter);

        // 初始化头部
        initHeader();

        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0 to 4 map to sign-in list, address book, scanner, help centre and
                // settings, and any other position does nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(getContext(), SignInListActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getContext(), AddressBookActivity.class));
                        break;
                    case 2:
                        openScanner();
                        break;
                    case 3:
                        // Each "@" in the template is replaced in turn by the H5 base URL, the
                        // industry id, 1025, the version name, the device id, the OS version and
                        // the session id. A template with fewer marks ignores the later values.
                        String helpIndexUrl = ConfigHelper.getConfigValueByKey(Constant.ConfigEnum.APP_HELP_INDEX_URL.getDecode());
                        helpIndexUrl = helpIndexUrl.replaceFirst("@", UrlBuilder.getH5Url())
                                .replaceFirst("@", UserInfoCache.getInstance().getCompanyInfo().getIndustryId()+"")
                                .replaceFirst("@", "1025")
                                .replaceFirst("@", AppInfo.getVersionName())
                                .replaceFirst("@", AppInfo.getDeviceId())
                                .replaceFirst("@", AppInfo.getOsVersion())
                                .replaceFirst("@", UserCache.getSessionId());
                        MyWebViewActivity.start(getContext(), helpIndexUrl,
                                "webview_title_no_transparent", "服务中心");
                        overrideAnim();
                        break;
                    case 4:
                        startActivity(new Intent(getContext(), SettingActivity.class));
                        break;
                }
            }
        });
    }

    private void initHeader() {
        headerView = ResourceUtils.inflate(R.layout.view_mine_header);
        headImage = headerView.findViewById(R.id.iv_user_head);
        nameText = headerView.findViewById(R.id.tv_user_name);
        companyNameText = headerView.findViewById(R.id.tv_company_name);
        userCompanyText = headerView.findViewById(R.id.tv_user_company);
        vipLevelImage = headerView.findViewById(R.id.iv_vip_level);

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PersonalInfoActivity.class));
            }
        });

        // With no cached user, the header texts stay blank and no avatar is loaded.
        UserBean userBean = UserInfoCache.getInstance().getUserBean();
        if (userBean != null) {
            nameText.setText(userBean.getRealName());
            companyNameText.setText(userBean.getCompanyName());
            // The position line is hidden when empty, so it takes no space in the header.
            if (!TextUtils.isEmpty(userBean.getPosition())) {
                userCompanyText.setVisibility(View.VISIBLE);
                userCompanyText.setText(userBean.getPosition());
            } else {
                userCompanyText.setVisibility(View.GONE);
            }

            // 获取头像
            ImageLoader.load(UrlBuilder.getImageUrl(userBean.getLogoUrl()), headImage,
                    R.mipmap.head_normal);
        }

        itemAdapter.addHeaderView(headerView);

        headerView.findViewById(R.id.iv_qr_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the QR icon only posts a RetryEvent on the default bus.
                EventBus.getDefault().post(new RetryEvent());
            }
        });

        headerView.findViewById(R.id.iv_right_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PersonalInfoActivity.class));
            }
        });

    }

    /**
     * When the check returns true, the scanner opens at once. Otherwise a later grant for request
     * code 1006 is handled in onRequestPermissionsResult, which opens the same screen.
     */
    private void openScanner() {
        if (PermissionCheckUtils.checkCameraPermission(getActivity(), "", 1006)) {
            Intent i = new Intent(activity, MipcaCaptureActivity.class);
            activity.startActivity(i);
        }
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Counts are reloaded each time the fragment becomes visible again.
        if (!hidden) {
            ((MinePresenter) presenter).loadNewCustomerCount();
            ((MinePresenter) presenter).loadTodaySignCount();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1006:
                // grantResults can be empty when the request is interrupted, so length is checked
                // before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(activity, MipcaCaptureActivity.class);
                    activity.startActivity(i);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MinePresenter) presenter).loadNewCustomerCount();
        ((MinePresenter) presenter).loadTodaySignCount();
    }

    @Override
    public void showCompanyVip(CompanyVipBean companyVipBean) {
        // A null bean leaves the current VIP icon unchanged.
        if (companyVipBean != null) {
            ImageLoader.load(UrlBuilder.getImageUrl(companyVipBean.getVipIconPath()), vipLevelImage);
        }
    }

    @Subscribe
    public void updateUserInfoEven(CodeMessageEvent event) {
        if (event != null) {
            // Code 1 carries a new display name and code 6 a new avatar path; other codes are
            // ignored.
            switch (event.getCode()) {
                case 1:
                    nameText.setText(event.getMessage());
                    break;
                case 6:
                    ImageLoader.load(UrlBuilder.getImageUrl(event.getMessage()), headImage,
                            R.mipmap.head_normal);
                    break;
            }
        }
    }

    @Override
    public void showEmpty() {
        // Redraws every row after the presenter reloads its data.
        itemAdapter.notifyDataSetChanged();
    }
}
