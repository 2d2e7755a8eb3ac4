/*
 * Shows one user's profile as a customer. It reads the user id from the launching intent, asks
 * CustomerDetailPresenter for the profile and a paged detail list, and renders both in a
 * pull-to-refresh RecyclerView. The header buttons and the more-options popup call presenter
 * actions: add, mark or unmark as key customer, delete, blacklist. The presenter answers through
 * the CustomerDetailView callbacks; after delete the screen closes, the others toast and reload
 * the profile, and all of them post a StatusEvent so other screens can refresh. showCustomerDetail
 * fills the flags and customerBean, and the click handlers and popup read them later, so every
 * action works on whichever profile loaded last. EventBus registration runs from initView to
 * onDestroy.
 */
package com.vellevan.laikeyi.view.customer.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.RoundImage;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.PermissionChecker;
import com.vellevan.laikeyi.config.UserInfoCache;
import com.vellevan.laikeyi.event.StatusEvent;
import com.vellevan.laikeyi.event.StatusMessageEvent;
import com.vellevan.laikeyi.http.ApiClient;
import com.vellevan.laikeyi.util.CallUtils;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.customer.adapter.CustomerDetailAdapter;
import com.vellevan.laikeyi.view.customer.bean.CustomerBean;
import com.vellevan.laikeyi.view.customer.bean.CustomerDetailBean;
import com.vellevan.laikeyi.view.customer.contract.CustomerDetailView;
import com.vellevan.laikeyi.view.customer.presenter.CustomerDetailPresenter;
import com.vellevan.laikeyi.view.message.view.ChatActivity;
import com.vellevan.laikeyi.view.statistic.bean.StatisticProdBean;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;
import com.vellevan.laikeyi.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements three callback sets: the adapter's load-more requests, SpringView's pull-to-refresh,
 * and the presenter's view contract.
 */
public class CustomerDetailActivity extends BaseMvpActivity implements BaseQuickAdapter.RequestLoadMoreListener, SpringView
        .RefreshListener, CustomerDetailView {


    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.root_view) FrameLayout rootView;
    @BindView(R.id.tv_customer_status) TextView tvCustomerStatus;
    @BindView(R.id.spring_view) SpringView springView;
    @BindView(R.id.iv_photo) RoundImage ivPhoto;
    @BindView(R.id.tv_call) TextView tvPhoneCall;


    /**
     * Mirror of the shown rows. showDetail and showCustomerDetail clear and refill it, and the
     * remark editor reads the notes of its first element.
     */
    private List<CustomerDetailBean> details = new ArrayList<>();
    CustomerDetailAdapter adapter;
    //客户userId
    private int customerId;
    private CustomerMorePopupWindow moreMenu;

    /**
     * Sends numbers tapped inside list rows through the same empty check and permission gate as
     * the header call button.
     */
    CustomerDetailAdapter.OnMobileClickListener phoneClickListener = new CustomerDetailAdapter
            .OnMobileClickListener() {
        @Override
        public void onMobileClick(String phone) {
            callPhone(phone);
        }
    };

    /**
     * Set by showCustomerDetail when the profile has an empty mobile; nothing here sets it back to
     * false.
     */
    private boolean noMobile;

    private boolean isCustomer, isKeyCustomer;//是否是客户，是否是重点客户
    /**
     * These three flags are recomputed in bindCustomer on every profile load, where only the
     * string "1" counts as true, and are then handed to the popup menu.
     */
    private boolean isBlacklisted;
    private String custRelId;//客户关系Id
    /**
     * Set when the profile's int isWorkmate equals 1. It blocks addCustomer, and its negation is
     * passed as the flag to every getImInfo lookup here.
     */
    private boolean isWorkmate;
    /**
     * The last profile given to bindCustomer; the header call button does nothing while this is
     * null.
     */
    private CustomerBean customerBean;
    /**
     * Becomes true only in the presenter's permission callback and is applied to the adapter as
     * its read-only flag, both there and when initView creates the adapter, so either order ends
     * with the adapter holding the result.
     */
    private boolean showHeader;

    /**
     * The id travels as the int extra "id"; a missing extra becomes 0 in initView.
     */
    public static void start(Context context, int customerId) {
        Intent intent = new Intent(context, CustomerDetailActivity.class);
        intent.putExtra("id", customerId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_detail;
    }

    @Override
    protected void initView() {
        // Lets customerRefresh receive StatusMessageEvent; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        springView.setListener(this);
        if (getIntent() != null) {
            // The id is kept here and also copied onto the presenter's customerUserId field.
            customerId = getIntent().getIntExtra("id", 0);
            ((CustomerDetailPresenter) presenter).customerUserId = customerId;
        }
        // Network calls start before the adapter is created below, so callbacks that touch the
        // adapter rely on arriving after initView returns.
        if (checkNetworkWithView()) {
            // The spinner is cleared by hideLoading, which also completes load-more and ends the
            // pull refresh.
            showDefaultLoading();
            ((CustomerDetailPresenter) presenter).checkPermission(100505, new
                    PermissionChecker.PermissionCallback() {
                @Override
                public void onGranted() {
                    showHeader = true;
                    if (adapter != null) {
                        adapter.setReadOnly(showHeader);
                    }
                }
            });

            ((CustomerDetailPresenter) presenter).loadCustomerInfo(customerId);
            // refresh takes the cached user's company id; with no cached user, only the profile is
            // loaded.
            if (UserInfoCache.getInstance().getUserBean() != null) {
                ((CustomerDetailPresenter) presenter).refresh(UserInfoCache.getInstance().getUserBean().getCompId());
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CustomerDetailAdapter(details);
        adapter.setOnMobileClickListener(phoneClickListener);
        // Applies a permission result that arrived before the adapter existed.
        adapter.setReadOnly(showHeader);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_edit:
                        Intent intent = new Intent(CustomerDetailActivity.this,
                                CustomerRemarkActivity.class);
                        // custRelId stays null until the first profile has loaded.
                        intent.putExtra("custRelId", custRelId);
                        // The current note is passed only when the first item's user bean has
                        // non-empty notes; otherwise the editor opens without a remark extra.
                        if (details != null && details.size() > 0 && !TextUtils.isEmpty(details.get
                                (0).getUserBean().getNotes())) {
                            intent.putExtra("remark", details.get(0).getUserBean().getNotes());
                        }
                        startActivity(intent);
                        break;
                }
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进入产品详情
                if (position != 0 && position != 1) {
                    // Rows 0 and 1 are skipped. Any other row's item is read as a product visit
                    // record, and its product id and name build the URL opened in the web view.
                    StatisticProdBean prodVisitRecordBean = ((CustomerDetailBean) adapter
                            .getData().get(position)).getProdVisitRecordBean();
                    String url = UrlBuilder.getProductUrl(prodVisitRecordBean.getProductId()
                            , prodVisitRecordBean.getProductNm());
                    MyWebViewActivity.start(context, url, "webview_title_product", "");
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                }
            }
        });


        recyclerView.addOnScrollListener(scrollListener);


    }

    @Override
    public void onLoadMoreRequested() {
        // The 500 ms delay defers loadMore, and the network is checked when the delay ends, not
        // when the footer was reached.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkNetwork()) {
                    ((CustomerDetailPresenter) presenter).loadMore();
                }
            }
        }, 500);
    }

    @Subscribe
    public void customerRefresh(StatusMessageEvent event) {
        // Only a message exactly equal to "modify" reloads the profile; a null event or any other
        // message is ignored.
        if (event != null && "modify".equals(event.getMessage())) {
            ((CustomerDetailPresenter) presenter).loadCustomerInfo(customerId);
        }

    }


    /**
     * Dark translucent title bar that switches on scroll: the white more icon gives way to the
     * black one, and both ids are bound to moreOptions.
     */
    @Override
    public void initConfig() {
        config.titleBarColor = R.color.color_232f43;
        config.titleTextColor = R.color.white;
        config.backIconBlack = R.mipmap.icon_back_white;
        config.immersive = true;
        config.translucentTitle = true;
        config.showTitleLine = false;
        config.scrollTitle = true;
        config.rightIcon = R.mipmap.icon_more_white;
        config.scrollRightIcon = R.mipmap.icon_more_black;
        config.showScrollRightIcon = true;
    }

    /**
     * Ends all three loading indicators together: the base spinner, the adapter's load-more footer
     * and the pull refresh. adapter must already exist when this runs.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        adapter.loadMoreComplete();
        springView.finishRefresh();
    }


    @Override
    public void initBaseViews() {
        // Lets the adapter show its empty view instead of a blank list.
        adapter.setShowEmpty(true);
    }

    @OnClick(R.id.ll_add_customer)
    void addCustomer() {
        // Already-added customers and workmates are ignored. Otherwise the add uses type "0",
        // while the menu's key-customer action uses "1".
        if (isCustomer || isWorkmate)
            return;
        if (checkNetwork()) {
            ((CustomerDetailPresenter) presenter).addCustomer(customerId, "0");
        }
    }

    @Override
    public void onRefresh() {
        if (checkNetworkWithView()) {
            //刷新详情
            ((CustomerDetailPresenter) presenter).loadCustomerInfo(customerId);
            if (UserInfoCache.getInstance().getUserBean() != null) {
                ((CustomerDetailPresenter) presenter).refresh(UserInfoCache.getInstance().getUserBean().getCompId());
            }
        }
    }

    @Override
    public void showLoading() {
        // This callback toasts a delete-success message, posts StatusEvent(true) and closes the
        // screen. It is the only result callback that does not reload the profile.
        ToastUtils.show("删除成功");
        EventBus.getDefault().post(new StatusEvent(true));
        finish();
    }

    @Override
    public void onDataLoaded() {
        adapter.loadMoreEnd();
    }

    @Override
    public void showError() {
        // Toasts that the key-customer mark was cancelled, reloads the profile so bindCustomer
        // recomputes the flags, and broadcasts StatusEvent(true).
        ToastUtils.show("撤销意向客户成功");
        ((CustomerDetailPresenter) presenter).loadCustomerInfo(customerId);
        EventBus.getDefault().post(new StatusEvent(true));
    }

    @Override
    public void showEmpty() {
        // Toasts that the user was blacklisted, then reloads and broadcasts the same way as
        // showError.
        ToastUtils.show("加入黑名单成功");
        ((CustomerDetailPresenter) presenter).loadCustomerInfo(customerId);
        EventBus.getDefault().post(new StatusEvent(true));
    }

    @Override
    public void showMessage(String msg) {
        // A msg of "1" toasts the key-customer message; any other value, including null, toasts
        // the plain add message.
        if ("1".equals(msg))
            ToastUtils.show("标为意向客户成功");
        else
            ToastUtils.show("添加成功");
        ((CustomerDetailPresenter) presenter).loadCustomerInfo(customerId);
        EventBus.getDefault().post(new StatusEvent(true));
    }

    @Override
    public void showDetail(List<CustomerDetailBean> list) {
        // The adapter takes the passed list itself, while details keeps a copy. The load-more
        // listener is attached only here, so paging can start only after a detail list has
        // arrived.
        details.clear();
        details.addAll(list);
        adapter.setNewData(list);
        adapter.setOnLoadMoreListener(this, recyclerView);

    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void showCustomerDetail(List<CustomerDetailBean> details, CustomerBean
            customerBean) {
        // With a profile, this stores custRelId, has the presenter mark it read, recomputes the
        // flags, fills the title and photo, and greys the add button for workmates and the call
        // button when there is no mobile. With a null profile only the list is replaced.
        if (customerBean != null) {
            custRelId = customerBean.getCustRelId();
            ((CustomerDetailPresenter) presenter).updateReadStatus(custRelId);
            bindCustomer(customerBean);
            titleView.setText(customerBean.getUserName());
            ImageLoader.load(UrlBuilder.getImageUrl(customerBean.getUserLogo()), ivPhoto, R.mipmap
                    .head_normal);
            ivPhoto.setVisibility(View.VISIBLE);
            if (customerBean.getIsWorkmate() == 1) {
                isWorkmate = true;
                tvCustomerStatus.setTextColor(ResourceUtils.getColor(R.color.color_8992a2));
                tvCustomerStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap
                        .icon_add_square_disabled, 0, 0, 0);
            }
            if (TextUtils.isEmpty(customerBean.getMobile())) {
                noMobile = true;
                tvPhoneCall.setTextColor(ResourceUtils.getColor(R.color.color_8992a2));
                tvPhoneCall.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap
                        .icon_phone_grey, 0, 0, 0);
            }
        }
        // Here the adapter is given details itself, so both hold the same list, unlike in
        // showDetail.
        this.details.clear();
        this.details.addAll(details);
        adapter.setNewData(this.details);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void bindCustomer(CustomerBean customerBean) {
        this.customerBean = customerBean;
        // Each status text, colour and icon pair is set together, so the add button always
        // reflects the latest isCustomer value.
        if ("1".equals(customerBean.getIsCustomer())) {
            isCustomer = true;
            tvCustomerStatus.setText("已添加");
            tvCustomerStatus.setTextColor(ResourceUtils.getColor(R.color.color_8992a2));
            tvCustomerStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap
                    .icon_added, 0, 0, 0);
        } else {
            tvCustomerStatus.setText("添加客户");
            tvCustomerStatus.setTextColor(ResourceUtils.getColor(R.color.color_4b586e));
            tvCustomerStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap
                    .icon_add_square, 0, 0, 0);
            isCustomer = false;
        }
        if ("1".equals(customerBean.getCustomerType())) {
            isKeyCustomer = true;
        } else {
            isKeyCustomer = false;
        }
        if ("1".equals(customerBean.getIsBlack())) {
            isBlacklisted = true;
        } else {
            isBlacklisted = false;
        }
        // A popup created earlier is refreshed here; one created later takes the flags in
        // moreOptions.
        if (moreMenu != null) {
            moreMenu.updateMenuState(isCustomer, isKeyCustomer, isBlacklisted);
        }
    }


    @OnClick({R.id.iv_right, R.id.iv_scroll_right})
    void moreOptions() {
        // The popup is created on the first tap and reused afterwards; only at creation does it
        // get the listener and the current flags directly.
        if (moreMenu != null) {
            moreMenu.showAtTopRight(rootView);
        } else {
            moreMenu = new CustomerMorePopupWindow(this);
            moreMenu.showAtTopRight(rootView);
            moreMenu.updateMenuState(isCustomer, isKeyCustomer, isBlacklisted);
            moreMenu.setListener(menuListener);
        }
    }

    private CustomerMorePopupWindow.CustomerMoreActionListener menuListener = new
            CustomerMorePopupWindow.CustomerMoreActionListener() {
                @Override
                public void onRemarkClick() {
                    // Toggles the mark: cancelFollow when it is set, otherwise addCustomer with
                    // type "1".
                    if (isKeyCustomer) {//取消意向客户
                        if (checkNetwork()) {
                            ((CustomerDetailPresenter) presenter).cancelFollow(customerId);
                        }
                    } else {//标为意向客户
                        if (checkNetwork()) {
                            ((CustomerDetailPresenter) presenter).addCustomer(customerId, "1");
                        }
                    }
                }

                @Override
                public void onDeleteClick() {
                    if (checkNetwork()) {
                        ((CustomerDetailPresenter) presenter).deleteCustomer(customerId);
                    }
                }

                @Override
                public void onBlacklistClick() {
                    // Blacklisting is keyed by custRelId rather than the user id, so it relies on
                    // a profile having loaded.
                    if (checkNetwork()) {
                        ((CustomerDetailPresenter) presenter).addToBlackList(custRelId);
                    }
                }

                @Override
                public void onClearMessageClick() {
                    // Looks up the user's IM account, then clears the P2P chat history with it
                    // through NIM's MsgService; with no account found, only a failure toast
                    // appears.
                    ApiClient.getInstance().getImInfo(customerId + "", !isWorkmate, new
                            ApiClient.ImInfoCallback() {
                                @Override
                                public void onNoImId() {
                                    ToastUtils.show("清空失败");
                                }

                                @Override
                                public void onImIdReceived(String imAccid) {
                                    NIMClient.getService(MsgService.class)
                                            .clearChattingHistory(imAccid, SessionTypeEnum.P2P);
                                    ToastUtils.show("清空消息记录成功");
                                }
                            });
                }
            };

    @OnClick(R.id.tv_call)
    void phoneCallClick() {
        // noMobile chooses the refusal toast; otherwise the profile's mobile is dialled once a
        // profile exists.
        if (noMobile) {
            ToastUtils.show("抱歉，该用户未登记手机号，暂无法使用");
        } else {
            if (customerBean != null) {
                callPhone(customerBean.getMobile());
            }
        }
    }

    public void callPhone(final String number) {
        // An empty or null number toasts and returns before any permission prompt. Dialling
        // happens only inside onGranted.
        if (TextUtils.isEmpty(number)) {
            ToastUtils.show("号码为空");
            return;
        }
        PermissionChecker.getInstance().checkPermission(100505, new
                PermissionChecker.PermissionCallback() {
            @Override
            public void onGranted() {
                CallUtils.dialNumber(number);
            }
        }, this);
    }

    @OnClick(R.id.ll_send_message)
    void sendMessage() {
        // Resolves the IM account the same way as clearing messages and opens a chat with it; a
        // failed lookup only toasts.
        ApiClient.getInstance().getImInfo(customerId + "", !isWorkmate, new ApiClient
                .ImInfoCallback() {
            @Override
            public void onNoImId() {
                ToastUtils.show("打开会话失败");
            }

            @Override
            public void onImIdReceived(String imAccid) {
                //打开会话
                ChatActivity.start(CustomerDetailActivity.this, imAccid);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so the bus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected CustomerDetailPresenter createPresenter() {
        // The presenter's view is this activity; every presenter call above casts presenter back
        // to this type.
        return new CustomerDetailPresenter(this);
    }
}
