/*
 * Shows industries in a two-column grid under a header and logs in with the experience code of the
 * industry the user taps. initData registers the activity on AppActivityStack and asks
 * ExperienceLoginPresenter to load industries if the network check passes. It then builds an
 * IndustryAdapter from the presenter's industry list. initBaseViews redraws the grid, and
 * onPostInit and onRefresh hide the loading layer. onLoginSuccess opens HomeActivity and finishes
 * the stacked activities. A separate link opens a configured application page in a web view.
 */
package com.vellevan.laikeyi.view.login.view;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.AppActivityStack;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.Constant;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.home.view.HomeActivity;
import com.vellevan.laikeyi.view.login.adapter.IndustryAdapter;
import com.vellevan.laikeyi.view.login.bean.IndustryBean;
import com.vellevan.laikeyi.view.login.contract.ExperienceLoginView;
import com.vellevan.laikeyi.view.login.presenter.ExperienceLoginPresenter;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;

public class VisitorLoginActivity extends BaseMvpActivity implements ExperienceLoginView {
    @BindView(R.id.rv_industry)
    RecyclerView rvIndustry;
    /**
     * The adapter is created in initData, so initBaseViews must not run before initData has built
     * it.
     */
    IndustryAdapter industryAdapter;

    @Override
    public void onLoginSuccess() {
        // 隐藏加載層
        hideLoading();
        // 跳轉至主頁面
        startActivity(new Intent(this, HomeActivity.class));
        // 關閉登錄界面
        AppActivityStack.getInstance().finishAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience_login;
    }

    @Override
    protected void initData() {
        AppActivityStack.getInstance().push(this);

        // 檢查網絡
        if (checkNetworkWithView()) {
            // 顯示加載層
            showDefaultLoading();
            ((ExperienceLoginPresenter) presenter).loadIndustries();
        }

        // 初始化RecyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The grid and header are set up even when the network check fails and no load was
        // started.
        rvIndustry.setLayoutManager(layoutManager);
        //添加头部
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_experience_login_header, null);
        // initBaseViews calls notifyDataSetChanged on this adapter so the grid redraws from its
        // data once loading has completed.
        industryAdapter = new IndustryAdapter(((ExperienceLoginPresenter) presenter).getIndustries());

        industryAdapter.addHeaderView(headerView);
        //把adapter设置到RecyclerView中
        rvIndustry.setAdapter(industryAdapter);

        industryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Each tap checks the network again and shows the loading layer before
                // loginByCode. onLoginSuccess hides that layer.
                if (checkNetwork()) {
                    showDefaultLoading();
                    ((ExperienceLoginPresenter) presenter).loginByCode(((IndustryBean) baseQuickAdapter.getItem(position)).getExp_code());
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return initTitleLayout();
    }

    /**
     * Supplies the ExperienceLoginPresenter that initData and the item listener cast presenter to.
     */
    protected ExperienceLoginPresenter initTitleLayout() {
        return new ExperienceLoginPresenter(this);
    }

    @Override
    public void onPostInit() {
        hideLoading();
    }

    @Override
    public void initConfig() {
        config.showTitleBar = true;
        config.titleText = ResourceUtils.getString(R.string.experience_login);
        config.showBackIcon = false;
    }

    @Override
    public void initBaseViews() {
        // 刷新RecyclerView
        industryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // 隐藏加載層
        hideLoading();
    }

    @OnClick(R.id.tv_new_company)
    void newCompany() {
        // Only the first "@" in the looked-up value is replaced by UrlBuilder.getH5Url(). For
        // example, a value "@/apply" with base H becomes "H/apply", while any later "@" stays as
        // it is.
        String applyUrl = ConfigHelper.getConfigValueByKey(
                Constant.ConfigEnum.APP_APPLY_TO_JOIN_URL.getDecode().replace("@", UrlBuilder.getH5Url())).replaceFirst("@", UrlBuilder.getH5Url());
        MyWebViewActivity.start(this, applyUrl, "webview_title_input", "");
    }
}
