/*
 * Shows a company's home page. initView sets up pull-to-refresh, a sideways list of company
 * accounts and the scroll listener. It then asks CompanyInfoPresenter to load data if the network
 * check passes, and onRefresh repeats that load. The presenter answers through showCompanyInfo,
 * which fills the header, counts, address, badges, VIP icon, comment tags and account list, and
 * stores the company info that share() needs later. hideLoading ends both the refresh animation
 * and the default loading view. The click handlers bound to layout ids open other screens or
 * popups.
 */
package com.vellevan.laikeyi.view.company.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.view.blurview.BlurView;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.CustomTextView;
import com.pelvalia.android.wxtlib.view.widget.RoundImage;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.Constant;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.book.view.ContactsResultActivity;
import com.vellevan.laikeyi.view.company.adapter.CompanyInfoAdapter;
import com.vellevan.laikeyi.view.company.bean.CompanyBean;
import com.vellevan.laikeyi.view.company.contract.CompanyInfoView2;
import com.vellevan.laikeyi.view.company.presenter.CompanyInfoPresenter;
import com.vellevan.laikeyi.view.coupon.view.CouponListActivity;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.view.product.view2.ProductListActivity;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;
import com.vellevan.laikeyi.widget.CompanyInfoView;
import com.vellevan.laikeyi.widget.ExpandableBottomTextView;
import com.vellevan.laikeyi.widget.ExpandableTextView;
import com.vellevan.laikeyi.widget.LKYScrollView;
import com.vellevan.laikeyi.widget.decoration.CompanyInfoDecoration;
import com.vellevan.laikeyi.widget.flowlayout.FlowLayout;
import com.vellevan.laikeyi.widget.flowlayout.TagAdapter;
import com.vellevan.laikeyi.widget.flowlayout.TagFlowLayout;
import com.vellevan.laikeyi.widget.popupwindow.ComingSoonPopUpWindow;
import com.vellevan.laikeyi.widget.popupwindow.SharePopUpWindow;
import com.vellevan.laikeyi.widget.springview.CompanySpringView;

import java.util.List;

/**
 * 企业主页
 *
 */
public class CompanyPageActivity extends BaseMvpActivity implements CompanyInfoView2, CompanySpringView.RefreshListener, LKYScrollView.ScrollListener {
    @BindView(R.id.bg_blur_view)
    BlurView mBlurView;
    @BindView(R.id.rootView)
    ViewGroup mRootView;
    @BindView(R.id.tv_tag1)
    CustomTextView tvTradable;
    @BindView(R.id.iv_tag0)
    ImageView ivVerify;
    @BindView(R.id.spring_view)
    CompanySpringView springView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_comp_logo)
    RoundImage ivCompLogo;
    @BindView(R.id.tv_major)
    ExpandableTextView tvMajor;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.tv_expand)
    TextView tvExpand;
    @BindView(R.id.tv_expand_info)
    ExpandableBottomTextView tvExpandInfo;
    @BindView(R.id.tv_comp_name)
    TextView tvCompName;
    @BindView(R.id.tv_comp_addr)
    TextView tvCompAddr;
    @BindView(R.id.iv_vip_level)
    ImageView ivVipLevel;
    @BindView(R.id.tv_prod_num)
    TextView tvProdNum;
    @BindView(R.id.tv_notice_num)
    TextView tvNoticeNum;
    @BindView(R.id.tv_ticket_num)
    TextView tvTicketNum;
    @BindView(R.id.ctv_industry)
    CompanyInfoView tvIndustry;
    @BindView(R.id.ctv_business_type)
    CompanyInfoView tvBusinessType;
    @BindView(R.id.ctv_business_tel)
    CompanyInfoView tvBusinessTel;

    /**
     * Set from the VIP info in showCompanyInfo and read by vipDetail; it stays null until a load
     * returns VIP info.
     */
    private String vipLevel;
    /**
     * Created empty in initView; its items are account entries, replaced as a whole by setNewData
     * on each load.
     */
    private CompanyInfoAdapter infoAdapter;
    /**
     * Rebuilt from the comment list on every showCompanyInfo call.
     */
    private TagAdapter<CompanyBean.CompanyInfoBean.CompanyCommentBean> commentAdapter;
    /**
     * Null until the first load returns company info; share() does nothing while it is null.
     */
    private CompanyBean.CompanyInfoBean companyInfo;

    @BindView(R.id.scroll_view)
    LKYScrollView scrollView;

    /**
     * Fills the inherited config object that drives the title bar, including the share icon shown
     * in the right button slot.
     */
    @Override
    public void initConfig() {
        config.titleText = "企业主页";
        config.titleTextColor = R.color.color_232f43;
        config.backIconBlack = R.mipmap.icon_back_black;
        config.rightIcon = R.mipmap.ic_share_black;
        config.showTitleShadow = true;
        config.showDivider = false;
        config.showBackIcon = true;
        config.immersive = true;
        config.showRightButton = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_page;
    }

    @Override
    protected void initView() {
        // Registers this activity so that a pull-down gesture calls onRefresh.
        springView .setListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the account entries scroll sideways inside the page.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no data; account entries arrive through setNewData in showCompanyInfo.
        infoAdapter = new CompanyInfoAdapter(null);
        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because this adapter only ever receives AccountListBean lists,
                // from showCompanyInfo.
                CompanyBean.AccountListBean item = (CompanyBean.AccountListBean) adapter.getData().get(position);
                CustomerDetailActivity.start(CompanyPageActivity.this, item.getUserId());
            }
        });
        recyclerView.addItemDecoration(new CompanyInfoDecoration());
        recyclerView.setAdapter(infoAdapter);
        scrollView.setScrollListener(this);
        // Loading is shown and the data requested only when the network check passes; otherwise
        // nothing loads until the user pulls to refresh.
        if (checkNetworkWithView()) {
            showDefaultLoading();
            ((CompanyInfoPresenter) presenter).loadCompanyInfo();
        }
    }

    /**
     * Delegates to the protected initBaseViews, so a subclass can supply its own
     * CompanyInfoPresenter; initView and onRefresh cast presenter to that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return initBaseViews();
    }

    protected CompanyInfoPresenter initBaseViews() {
        return new CompanyInfoPresenter(this);
    }

    /**
     * companyInfo is overwritten even when the response has none, and each section is guarded by
     * its own null check. A missing coupon, extending info, area or VIP info leaves that part of
     * the screen as it was.
     */
    @Override
    public void showCompanyInfo(CompanyBean companyBean) {
        companyInfo = companyBean.getCompanyInfo();
        CompanyBean.Coupon coupon = companyBean.getCoupon();
        if (coupon != null) {
            // Appending "" turns the count into a String before it is passed to setText.
            tvTicketNum.setText(coupon.getValidNum() + "");
        }
        List<CompanyBean.AccountListBean> accountList = companyBean.getAccountList();
        if (companyInfo != null) {
            tvCompName.setText(companyInfo.getCompanyName());
            ImageLoader.load(UrlBuilder.getImageUrl(companyInfo.getCompanyLogo()), ivCompLogo);
            CompanyBean.CompanyInfoBean.CompanyExtendingInfoBean companyExtendingInfo = companyInfo.getCompanyExtendingInfo();
            if (companyExtendingInfo != null) {
                tvProdNum.setText(companyExtendingInfo.getCompanyProductCount());
                tvNoticeNum.setText(companyExtendingInfo.getCompanyNewsCount());
            }
            CompanyBean.CompanyInfoBean.CompanyAreaBean companyArea = companyInfo.getCompanyArea();
            if (companyArea != null) {
                // Builds the address from whichever parts are present. For example, province "A"
                // with city "B" gives "A B", province only gives "A", and city only gives the
                // city. If neither is present the result is "", which clears any earlier address.
                String addr = "";
                if (TextUtils.isEmpty(companyArea.getProvince())) {
                    if (!TextUtils.isEmpty(companyArea.getCity())) {
                        addr = companyArea.getCity();
                    }
                } else {
                    if (TextUtils.isEmpty(companyArea.getCity())) {
                        addr = companyArea.getProvince();
                    } else {
                        addr = companyArea.getProvince() + " " + companyArea.getCity();
                    }
                }
                tvCompAddr.setText(addr);
            }
            tvMajor.setText(companyInfo.getBusinessScope());
            tvBusinessType.setRightText(companyInfo.getBusinessModel());
            tvIndustry.setRightText(companyInfo.getIndustryName());
            tvBusinessTel.setRightText(companyInfo.getCompanyTel());
            tvExpandInfo.setText(companyInfo.getCompanyIntroduceDetail());
            // Only the value 1 shows the tradable tag; any other value hides it, and the same rule
            // applies to the verified icon below.
            if (companyInfo.getIsTradable() == 1) {
                tvTradable.setVisibility(View.VISIBLE);
            } else {
                tvTradable.setVisibility(View.GONE);
            }
            if (companyInfo.getIsCompAddrVerfied() == 1) {
                ivVerify.setVisibility(View.VISIBLE);
            } else {
                ivVerify.setVisibility(View.GONE);
            }
            CompanyBean.CompanyInfoBean.CompanyVipInfoBean companyVipInfo = companyInfo.getCompanyVipInfo();
            if (companyVipInfo != null) {
                // Kept for vipDetail, which builds the membership page address from it.
                vipLevel = companyVipInfo.getVipLevel();
                ImageLoader.load(UrlBuilder.getImageUrl(companyVipInfo.getVipIconPath()), ivVipLevel);
            }
            List<CompanyBean.CompanyInfoBean.CompanyCommentBean> companyComment = companyInfo.getCompanyComment();
            // Each tag inflates its own layout and shows the comment's description text.
            commentAdapter = new TagAdapter<CompanyBean.CompanyInfoBean.CompanyCommentBean>(companyComment) {
                @Override
                public View getView(FlowLayout parent, int position, CompanyBean.CompanyInfoBean.CompanyCommentBean commentBean) {
                    View view = View.inflate(CompanyPageActivity.this, R.layout.layout_company_tag_text, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_tag);
                    textView.setText(commentBean.getCommentDesc());
                    return view;
                }
            };
            flowlayout.setAdapter(commentAdapter);
            // Tags start limited to one line; expandEvaluation raises this limit when the user
            // taps the expand button.
            flowlayout.setMaxLine(1);

            // After the next layout pass, show the expand button only if the tags need more than one line
            expandCheckPending = true;
            flowlayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (expandCheckPending) {
                        if (flowlayout.getLineNum() > 1) {
                            tvExpand.setVisibility(View.VISIBLE);
                        } else {
                            tvExpand.setVisibility(View.GONE);
                        }
                        expandCheckPending = false;
                    }
                }
            });
        }
        // A null list leaves the accounts from the previous load on screen.
        if (accountList != null) {
            infoAdapter.setNewData(accountList);
        }
    }

    /**
     * Shared by showCompanyInfo and its layout listeners. It is true only between a load and the
     * next global layout pass.
     */
    boolean expandCheckPending = false;

    @Override
    public void hideLoading() {
        // Stopping the refresh indicator here means both the first load and later pull-to-refresh
        // loads end it, whether they succeed or fail.
        springView.finishRefresh();
        super.hideLoading();
    }

    /**
     * Required by LKYScrollView.ScrollListener. It is left empty, so scroll positions have no
     * effect on this page.
     */
    @Override
    public void onScrolled(int left, int top) {
    }

    /**
     * Unlike initView, this does not call showDefaultLoading; the pull-to-refresh indicator serves
     * as the progress cue until hideLoading.
     */
    @Override
    public void onRefresh() {
        if (checkNetworkWithView()) {
            ((CompanyInfoPresenter) presenter).loadCompanyInfo();
        }
    }

    /**
     * Raises the line limit to the current line count so that every tag is shown. For example,
     * tags that span 3 lines give setMaxLine(3). The button then stays hidden until a reload.
     */
    @OnClick(R.id.tv_expand)
    void expandEvaluation() {
        tvExpand.setVisibility(View.GONE);
        flowlayout.setMaxLine(flowlayout.getLineNum());
        flowlayout.invalidate();
    }

    @OnClick(R.id.tv_phone_book)
    void goAddressBook() {
        // Opens the contacts screen with a fixed typeId and type label.
        Intent intent = new Intent(context, ContactsResultActivity.class);
        intent.putExtra("typeId", "9999998");
        intent.putExtra("type", "同事");
        startActivity(intent);
    }

    @OnClick(R.id.layout_product)
    void goProd() {
        ProductListActivity.start(this, 0);
    }

    @OnClick({R.id.layout_product_notice})
    void comingSoon() {
        // The popup is anchored to the root view rather than to the tapped item.
        ComingSoonPopUpWindow.show(mRootView);
    }

    @OnClick({R.id.layout_promotion})
    void goCouponManager() {
        startActivity(new Intent(this, CouponListActivity.class));
    }

    /**
     * Both share icons route here. Each replaceFirst fills the next "@" in the configured template
     * in turn, with the company id, then the current user's id, then the industry id. For example,
     * the template "c=@&u=@&i=@" with ids 5, 7 and 9 becomes "c=5&u=7&i=9".
     */
    @OnClick({R.id.iv_right, R.id.iv_scroll_right})
    void share() {
        if (companyInfo != null) {
            String shareUrl = ConfigHelper.getConfigValueByKey(Constant.ConfigEnum.APP_COMPANY_SHARE_URL.getDecode())
                    .replaceFirst("@", companyInfo.getCompanyId())
                    .replaceFirst("@", UserInfoCache.getInstance().getUserBean().getUserId() + "")
                    .replaceFirst("@", companyInfo.getIndustryId());
            SharePopUpWindow sharePopUpWindow = new SharePopUpWindow(CompanyPageActivity.this,
                    companyInfo.getCompanyName(),
                    companyInfo.getBusinessScope(),
                    shareUrl,
                    UrlBuilder.getImageUrl(companyInfo.getCompanyLogo()),
                    SharePopUpWindow.ShareType.ShareCompany);
            // Sets up the blurred backdrop from mBlurView and mRootView before the popup is shown
            // over the whole window.
            sharePopUpWindow.applyBlur(mBlurView, mRootView);
            sharePopUpWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }
    }


    @OnClick(R.id.iv_vip_level)
    void vipDetail() {
        // Opens the membership page for the stored VIP level, with a transparent title style.
        MyWebViewActivity.start(CompanyPageActivity.this, UrlBuilder.getMembershipUrl(vipLevel + ""), "webview_title_transparent", "");
    }
}
