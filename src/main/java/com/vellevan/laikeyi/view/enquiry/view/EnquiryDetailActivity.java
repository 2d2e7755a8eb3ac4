/*
 * Shows one enquiry's details and offers actions on it: ignore it, add it to the enquiry pool, add
 * the enquirer as a customer, call, chat, or open the product page. initView reads the id that
 * start put in the Intent, wires the overflow popup and asks the presenter to load. The presenter
 * calls back showEnquiry, which caches the bean in enquiry and fills the bound views. Click
 * handlers read that cached bean, so they do nothing or show a toast until it arrives.
 * initBaseViews closes the screen and onRefresh switches the popup to state 2, and both post a
 * ClickEvent on the default EventBus.
 */
package com.vellevan.laikeyi.view.enquiry.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.utils.ImageLoader;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.RoundImage;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.config.PermissionChecker;
import com.vellevan.laikeyi.event.ClickEvent;
import com.vellevan.laikeyi.util.CallUtils;
import com.vellevan.laikeyi.util.DateUtil;
import com.vellevan.laikeyi.util.UrlBuilder;
import com.vellevan.laikeyi.view.enquiry.bean.EnquiryBean;
import com.vellevan.laikeyi.view.enquiry.contract.EnquiryDetailView;
import com.vellevan.laikeyi.view.enquiry.presenter.EnquiryDetailPresenter;
import com.vellevan.laikeyi.view.message.view.ChatActivity;
import com.vellevan.laikeyi.view.webview.MyWebViewActivity;
import com.vellevan.laikeyi.widget.popupwindow.EnquiryPopUpWindow;

import org.greenrobot.eventbus.EventBus;

public class EnquiryDetailActivity extends BaseMvpActivity<EnquiryDetailPresenter>
        implements EnquiryDetailView {

    /**
     * Assigned by EnquiryDetailActivity_ViewBinding from the layout; they are package-private so
     * that class can write them, and they become null after unbind.
     */
    @BindView(R.id.tv_enquiry_title)
    TextView tvTitle;

    @BindView(R.id.iv_reply)
    ImageView ivReply;

    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.tv_spec)
    TextView tvSpec;

    @BindView(R.id.tv_delivery_date)
    TextView tvDeliveryDate;

    @BindView(R.id.tv_brand)
    TextView tvBrand;

    @BindView(R.id.tv_custom)
    TextView tvCustom;

    @BindView(R.id.tv_tooyoung)
    TextView tvTooyoung;

    @BindView(R.id.tv_addr)
    TextView tvAddr;

    @BindView(R.id.iv_product)
    ImageView ivProduct;

    @BindView(R.id.tv_prod_name)
    TextView tvProdName;

    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.tv_deadline)
    TextView tvDeadline;

    @BindView(R.id.iv_expire)
    ImageView ivExpire;

    @BindView(R.id.iv_head)
    RoundImage ivHead;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_company)
    TextView tvCompany;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_call)
    TextView tvPhoneCall;

    @BindView(R.id.tv_customer_status)
    TextView tvCustomerStatus;

    @BindView(R.id.ll_add_customer)
    LinearLayout llAddCustomer;

    /**
     * Overflow menu opened from the title bar's right image; its listener sends ignore and
     * add-to-pool requests for enquiryId.
     */
    private EnquiryPopUpWindow menuPopup;

    /**
     * Read from the "id" extra; -1 when the extra is missing. It is passed to the presenter for
     * loading, ignoring and adding to the pool.
     */
    private int enquiryId;

    /**
     * Null until showEnquiry runs; every click handler that reads it checks for null first.
     */
    private EnquiryBean enquiry;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enquiry_detail;
    }

    @Override
    protected void initView() {
        // The key "id" must match the one used in start.
        enquiryId = getIntent().getIntExtra("id", -1);
        menuPopup = new EnquiryPopUpWindow(this);
        menuPopup.setListener(new EnquiryPopUpWindow.EnquiryListener() {
            @Override
            public void onIgnore() {
                // The loading indicator is shown only when the network check passes and a request
                // is actually sent.
                if (checkNetwork()) {
                    showDefaultLoading();
                    presenter.ignoreInquiry(enquiryId);
                }
            }

            @Override
            public void onAdd() {
                if (checkNetwork()) {
                    showDefaultLoading();
                    presenter.addToPool(enquiryId);
                }
            }
        });
        // Opens the popup below the tapped view, shifted horizontally by -17.
        rightImage.setOnClickListener(v -> {
            menuPopup.showWithOffset(v, -17);
        });

        // setInquiryId must come before reload so the presenter knows which enquiry to fetch; with
        // no network nothing is requested.
        if (checkNetworkWithView()) {
            showDefaultLoading();
            presenter.setInquiryId(enquiryId);
            presenter.reload();
        }
    }

    @Override
    protected EnquiryDetailPresenter createPresenter() {
        // Delegates to initTitleLayout, so a subclass can override that method to supply a
        // different presenter.
        return initTitleLayout();
    }

    public static void start(Context context, int enquiryId) {
        Intent intent = new Intent(context, EnquiryDetailActivity.class);
        intent.putExtra("id", enquiryId);
        context.startActivity(intent);
    }

    protected EnquiryDetailPresenter initTitleLayout() {
        return new EnquiryDetailPresenter(this);
    }

    @Override
    public void initConfig() {
        // Title bar settings: white text and back icon on the primary colour, no divider, and a
        // right button showing the "more" icon.
        config.titleText = "询价详情";
        config.titleTextColor = R.color.white;
        config.titleBarColor = R.color.colorPrimary;
        config.backIconBlack = R.mipmap.icon_back_white;
        config.showDivider = false;
        config.showRightButton = true;
        config.rightIcon = R.mipmap.icon_more_white;
    }

    @Override
    public void showEnquiry(EnquiryBean enquiry) {
        // Cached even when null, so the handlers' null checks keep working if nothing arrives.
        this.enquiry = enquiry;
        if (enquiry != null) {
            tvTitle.setText(enquiry.getInquiryTitle());
            // "1" in any case shows the urgent icon; setBounds is needed because
            // setCompoundDrawables draws using the drawable's own bounds, here its minimum size.
            if (enquiry.getUrgent().equalsIgnoreCase("1")) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_urgent);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTitle.setCompoundDrawables(drawable, null, null, null);
            } else {
                // Clears any icon left from an earlier call, so a non-urgent enquiry shows a plain
                // title.
                tvTitle.setCompoundDrawables(null, null, null, null);
            }
            tvNum.setText("采购数量： " + enquiry.getPurchaseQuantity());
            tvSpec.setText("规格： " + (TextUtils.isEmpty(enquiry.getSpec()) ? "无" : enquiry.getSpec()));
            tvDeliveryDate.setText("交货日期： " + (TextUtils.isEmpty(enquiry.getDeliveryDateString()) ? "无" : enquiry.getDeliveryDateString()));
            tvBrand.setText(TextUtils.isEmpty(enquiry.getBrand()) ? "品牌： 无" : "品牌： " + enquiry.getBrand());
            tvCustom.setText("是否定制： " + (enquiry.getCustomized().equalsIgnoreCase("1") ? "是" : "否"));
            tvAddr.setText("收货地：     " + (TextUtils.isEmpty(enquiry.getReceivingAddress()) ? "无" : enquiry.getReceivingAddress()));
            // With brand "A" and title "B" this shows "A B"; with no brand it shows just "B".
            if (TextUtils.isEmpty(enquiry.getBrand())) {
                tvProdName.setText(enquiry.getProductTtile());
            } else {
                tvProdName.setText(enquiry.getBrand() + " " + enquiry.getProductTtile());
            }

            // A missing note shows a fixed placeholder in the grey colour, while a real note uses
            // the darker colour.
            if (TextUtils.isEmpty(enquiry.getNote())) {
                tvRemark.setText("该客户未填写备注信息");
                tvRemark.setTextColor(getResources().getColor(R.color.color_8992a2));
            } else {
                tvRemark.setText(enquiry.getNote());
                tvRemark.setTextColor(getResources().getColor(R.color.color_232f43));
            }

            tvUserName.setText(enquiry.getInquiryName());
            tvCompany.setText(enquiry.getInquirerCompany());
            // Describes the enquiry time relative to the current clock at the moment of display;
            // it is not refreshed later.
            tvDate.setText(DateUtil.describeRelativeTime(enquiry.getInquiryTime(),
                    System.currentTimeMillis()));

            ImageLoader.load(UrlBuilder.getImageUrl(enquiry.getProductPhoto()), ivProduct);
            // head_normal is used as the fallback avatar image.
            ImageLoader.load(UrlBuilder.getImageUrl(enquiry.getUserLogo()), ivHead, R.mipmap.head_normal);
            // A close time of 0 or below shows "无" instead of a date.
            tvDeadline.setText("报价截止日期： " + (enquiry.getInquiryCloseTime() > 0 ?
                    DateUtil.formatYmd(enquiry.getInquiryCloseTime()) : "无"));
            tvTooyoung.setText("图样： " + (!TextUtils.isEmpty(enquiry.getPattern()) &&
                    enquiry.getPattern().equalsIgnoreCase("1") ? "有" : "无"));

            if (enquiry.getOverdue().equalsIgnoreCase("1")) {
                ivExpire.setVisibility(View.VISIBLE);
            } else {
                ivExpire.setVisibility(View.GONE);
            }

            if (enquiry.getReply().equalsIgnoreCase("1")) {
                ivReply.setVisibility(View.VISIBLE);
            } else {
                ivReply.setVisibility(View.GONE);
            }

            if (enquiry.getIsAddToPool() == 1) {
                // 2: already added to the enquiry pool
                menuPopup.setState(2);
            }

            // Only the value 1 changes the row; it disables llAddCustomer so addCustomer can no
            // longer be triggered by a click.
            if (enquiry.getIsCustomer() == 1) {
                tvCustomerStatus.setText("已添加");
                tvCustomerStatus.setTextColor(ResourceUtils.getColor(R.color.color_8992a2));
                tvCustomerStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_added, 0, 0, 0);
                llAddCustomer.setEnabled(false);
            }

            // Only greys the control; phoneCallClick still runs and shows the no-number toast.
            if (TextUtils.isEmpty(enquiry.getUserMobile())) {
                tvPhoneCall.setTextColor(ResourceUtils.getColor(R.color.color_8992a2));
                tvPhoneCall.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_phone_grey, 0, 0, 0);
            }
        }
    }

    @OnClick(R.id.ll_add_customer)
    void addCustomer() {
        // Unlike ignore and add-to-pool, no loading indicator is shown here; the presenter answers
        // through showAddCustomerData.
        if (enquiry != null && checkNetwork()) {
            presenter.addCustomer(enquiry.getUserId());
        }
    }

    /**
     * Only hides the loading indicator; it does not reload.
     */
    public void onRetryClick() {
        hideLoading();
    }

    @OnClick(R.id.layout_product)
    void goProduct() {
        if (enquiry != null && checkNetwork()) {
            // The product id is turned into a String by concatenation, e.g. 42 gives "42", and
            // combined with the title into the page URL.
            MyWebViewActivity.start(this,
                    UrlBuilder.getProductUrl(enquiry.getProductId()+"", enquiry.getProductTtile()),
                    "webview_title_product", "");
        }
    }

    @Override
    public void initBaseViews() {
        // Shows a toast, closes this screen, then posts a ClickEvent for any EventBus subscribers.
        ToastUtils.show("忽略询价成功");
        finish();
        EventBus.getDefault().post(new ClickEvent());
    }

    @Override
    public void onRefresh() {
        // Sets the popup to state 2, the same state showEnquiry uses when isAddToPool is 1, and
        // posts a ClickEvent.
        ToastUtils.show("加入询价池成功");
        if (menuPopup != null) {
            menuPopup.setState(2);
        }
        EventBus.getDefault().post(new ClickEvent());
    }

    @Override
    public void showAddCustomerData() {
        // Marks the row as added and disables it, using a different icon from the one showEnquiry
        // uses for an existing customer.
        ToastUtils.show("添加成功");
        tvCustomerStatus.setTextColor(ResourceUtils.getColor(R.color.color_8992a2));
        tvCustomerStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_add_square_disabled, 0, 0, 0);
        tvCustomerStatus.setText("已添加");
        llAddCustomer.setEnabled(false);
    }

    @OnClick(R.id.tv_call)
    public void phoneCallClick() {
        // Dials only when the enquiry is loaded and has a mobile number; otherwise it shows a
        // toast.
        if (enquiry != null && !TextUtils.isEmpty(enquiry.getUserMobile())) {
            if (enquiry != null) {
                callPhone(enquiry.getUserMobile());
            }
        } else {
            ToastUtils.show("抱歉，该用户未登记手机号，暂无法使用");
        }
    }

    public void callPhone(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("号码为空");
        } else {
            // presenter.markReplied and dialing happen only inside onGranted, so the enquiry is
            // marked replied only when the permission check succeeds.
            PermissionChecker.getInstance().checkPermission(100505,
                    new PermissionChecker.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            presenter.markReplied();
                            CallUtils.dialNumber(phone);
                        }
                    },
                    EnquiryDetailActivity.this);
        }
    }

    @OnClick(R.id.ll_send_message)
    void sendMessage() {
        // Needs a loaded enquiry with an IM id; the enquiry is marked replied before the chat
        // screen opens.
        if (enquiry != null && !TextUtils.isEmpty(enquiry.getImId())) {
            presenter.markReplied();
            ChatActivity.start(this, enquiry.getImId());
        } else {
            ToastUtils.show("打开会话失败");
        }
    }
}
