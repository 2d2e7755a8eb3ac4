/*
 * Shows the detail screen for one order and lets the user act on it. initView reads the order id
 * and an optional status mode from the intent and asks the presenter to load the order; the
 * presenter reports back through the OrderDetailView callbacks (showOrderDetail, refreshProducts,
 * setNoteSent, hideLoading and others). The screen is one list: a header with status, ids, times
 * and recipient, the product rows, a price footer, and a note footer with an input and a thread.
 * The presenter's orderDetail, products and notes are shared with this class and its adapters. A
 * bottom bar of three reusable buttons is rebuilt from the order status and refund status on each
 * render, and a countdown drives the delivery deadline text and the send rule.
 */
package com.vellevan.laikeyi.view.order.orderdetail;

import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.BasePresenter;
import com.pelvalia.android.wxtlib.common.cache.UserCache;
import com.pelvalia.android.wxtlib.utils.NetworkUtils;
import com.pelvalia.android.wxtlib.utils.InputMethodUtils;
import com.pelvalia.android.wxtlib.utils.DateUtils;
import com.pelvalia.android.wxtlib.utils.ResourceUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomTextView;
import com.pelvalia.android.wxtlib.view.widget.SpringView;
import com.pelvalia.android.wxtlib.view.widget.ToastUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.base.BaseMvpActivity;
import com.vellevan.laikeyi.event.ContentEvent;
import com.vellevan.laikeyi.http.RequestParameter;
import com.vellevan.laikeyi.view.message.view.ChatActivity;
import com.vellevan.laikeyi.view.order.OrderUtils;
import com.vellevan.laikeyi.view.order.express.ExpressActivity;
import com.vellevan.laikeyi.view.order.orderdetail.adapter.AdapterOrderDetail;
import com.vellevan.laikeyi.view.order.orderdetail.adapter.AdapterOrderDetailNote;
import com.vellevan.laikeyi.view.order.orderdetail.bean.OrderDetail;
import com.vellevan.laikeyi.view.order.refund.RefundAllDetailActivity;
import com.vellevan.laikeyi.view.order.refund.dialog.RefundDialog;
import com.vellevan.laikeyi.widget.dialog.ConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the pull-to-refresh listener of the SpringView and as the view the presenter calls back;
 * each reload from any source ends in showOrderDetail and refreshProducts.
 */
public class OrderDetailActivity extends BaseMvpActivity<OrderDetailPresenter> implements SpringView.RefreshListener, OrderDetailView {

    @BindView(R.id.layout_content)
    FrameLayout mLayoutContent;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.springView)
    SpringView mSpringView;
    @BindView(R.id.tv_button00)
    CustomTextView mTextBtn00;
    @BindView(R.id.tv_button01)
    CustomTextView mTextBtn01;
    @BindView(R.id.tv_button02)
    CustomTextView mTextBtn02;
    @BindView(R.id.layout_express_description)
    View mViewDescription;
    @BindView(R.id.layout_bottom)
    ConstraintLayout mLayoutBottom;

    private AdapterOrderDetail productAdapter;
    private AdapterOrderDetailNote noteAdapter;
    private View headerView;
    private View footerView;
    private View footer2View;
    private View platformCouponLayout;
    private View couponLayout;
    private EditText noteEdit;
    private TextView statusText;
    private TextView dateText;
    private TextView orderIdText;
    private TextView orderTimeText;
    private TextView payTimeText;
    private TextView companyNameText;
    private ImageView statusImage;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView totalPriceText;
    private TextView expressPriceText;
    private TextView expressPriceInfoText;
    private TextView platformCouponPriceText;
    private TextView couponPriceText;
    private TextView sendNoteText;
    private TextView goodsPriceText;
    private TextView refundDetailText;
    private LinearLayout refundLayout;
    private LinearLayout settleLayout;
    private TextView settlePriceText;
    private TextView settleTimeText;
    private RecyclerView noteRecyclerView;
    private ImageView payTypeImage;
    private View payTypeLayout;
    /**
     * Holds four "@" placeholders that startCountdown fills with days, hours, minutes and seconds
     * on every tick.
     */
    private String countdownTemplate;
    private int[] payIcons = {R.mipmap.alipay, R.mipmap.wxpay, R.mipmap.unionpay};
    /**
     * The "status" intent extra; the value "settlement" switches the header into settlement
     * display and keeps the logistics description banner hidden.
     */
    private String status;
    /**
     * Set once the user closes the description banner, so later refreshProducts calls do not show
     * it again for the life of this activity.
     */
    private boolean descriptionClosed = false;
    /**
     * Set by refreshProducts when any product has a logistics description and never reset;
     * showOrderDetail reads it, so the freight hint only appears on a render that follows such a
     * refreshProducts call.
     */
    private boolean hasLogiDescription = false;
    /**
     * Latest remaining seconds before the delivery deadline; the send button needs more than 60,
     * and onComplete checks it to decide on a reload.
     */
    private long countdownSeconds;

    /**
     * A negative value means the deadline has passed, so no countdown starts and the date text
     * keeps whatever it held.
     */
    private void startCountdown(final int seconds) {
        if (seconds < 0) {
            return;
        }
        // Emits the remaining seconds once per second, down to zero
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .map(tick -> seconds - tick.intValue())
                .take(seconds + 1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer value) {
                        // Worked example: value 90061 gives 1 day (86400), remainder 3661 gives 1
                        // hour, 61 gives 1 minute and 1 second.
                        countdownSeconds = value;
                        String temp = countdownTemplate;
                        int day = value / (60 * 60 * 24);
                        int hour = value % (60 * 60 * 24) / (60 * 60);
                        int minute = value % (60 * 60) / 60;
                        int second = value % 60;
                        // Each "@" in the template is replaced in turn by days, hours, minutes and seconds
                        temp = temp
                                .replaceFirst("@", day + "天")
                                .replaceFirst("@", hour + "时")
                                .replaceFirst("@", minute + "分")
                                .replaceFirst("@", second + "秒");
                        dateText.setText(temp);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // After a normal finish the last value was 0, so this passes, hides the
                        // deadline text and refetches the order so the screen picks up the status
                        // that follows the deadline.
                        if (countdownSeconds <= 10) {
                            dateText.setVisibility(View.GONE);
                            presenter.reloadWithoutNote();
                        }
                    }
                });
    }

    /**
     * The three bottom views change role with the order state, so the action is chosen by
     * comparing the clicked view's current text with string resources; with no network the click
     * does nothing and shows nothing.
     */
    private void handleBottomButton(TextView view) {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        String buttonText = view.getText().toString();
        if (buttonText.equals(getResources().getString(R.string.order_send))) {
            // Status 50 with refund status 30 and previous status 15 is a send requested while a
            // refund is pending, so the user must confirm before the shipping screen opens.
            if (presenter.orderDetail.getStatus().equals("50") &&
                    presenter.orderDetail.getRefundStatus().equals("30") &&
                    presenter.orderDetail.getPreviousStatus() == 15) {
                ConfirmDialog dialog = ConfirmDialog.newInstance("用户已申请退款，您确定要继续发货吗？", "取消", "确认");
                dialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(OrderDetailActivity.this, ExpressActivity.class);
                        intent.putExtra("orderId", presenter.orderId);
                        startActivity(intent);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), "");
            } else if (countdownSeconds > 60) {
                Intent intent = new Intent(this, ExpressActivity.class);
                intent.putExtra("orderId", presenter.orderId);
                startActivity(intent);
            } else {
                ToastUtils.show("剩余时间小于1分钟，不能发货");
            }
        } else if (buttonText.equals(getString(R.string.express))) {
            // The query URL is a template whose first "@" becomes the express number; when no
            // template is set the click does nothing.
            String url = OrderUtils.getInstance().getExpressQueryUrl();
            if (!TextUtils.isEmpty(url)) {
                url = url.replaceFirst("@", presenter.orderDetail.getExpressNo());
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } else if (buttonText.equals(getString(R.string.refuse_refund))) {
            OrderUtils.getInstance().startRefundActivity(this, presenter.orderId);
        } else if (buttonText.equals(getString(R.string.agree_refund))) {
            // The refund dialog slides up from the bottom of the content frame for this order id.
            new RefundDialog(this, 1, presenter.orderId, 0)
                    .showAtLocation(mLayoutContent, Gravity.BOTTOM, 0, 0);
        } else if (buttonText.equals(getResources().getString(R.string.refund_success))) {
            Intent intent = new Intent(this, RefundAllDetailActivity.class);
            intent.putExtra("orderId", presenter.orderId);
            startActivity(intent);
        } else if (buttonText.equals(getResources().getString(R.string.confirm_receipt))) {
            showReceiptConfirm(presenter.orderId);
        } else if (buttonText.equals(getResources().getString(R.string.refund_detail))) {
            Intent intent = new Intent(this, RefundAllDetailActivity.class);
            intent.putExtra("orderId", presenter.orderId);
            startActivity(intent);
        }
    }

    /**
     * All three buttons are hidden first so nothing shown by an earlier render remains; each case
     * then reveals only its own buttons, and the default cases hide the whole bar.
     */
    private void bindButtons(OrderDetail orderDetail) {
        mTextBtn00.setVisibility(View.GONE);
        mTextBtn01.setVisibility(View.GONE);
        mTextBtn02.setVisibility(View.GONE);
        switch (orderDetail.getStatus()) {
            case "15":
                mLayoutBottom.setVisibility(View.VISIBLE);
                mTextBtn02.setVisibility(View.VISIBLE);
                mTextBtn02.setText(R.string.order_send);
                mTextBtn02.setStroke(1, ResourceUtils.getColor(R.color.colorPrimary));
                mTextBtn02.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                break;
            case "20":
                mLayoutBottom.setVisibility(View.VISIBLE);
                mTextBtn01.setVisibility(View.GONE);
                mTextBtn02.setVisibility(View.VISIBLE);
                mTextBtn02.setText(R.string.express);
                mTextBtn02.setStroke(1, ResourceUtils.getColor(R.color.colorPrimary));
                mTextBtn02.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                break;
            case "50":
                mLayoutBottom.setVisibility(View.VISIBLE);
                // For status 50 the bar depends on refund status; mTextBtn00 appears only for
                // refund status 10 or 20, and only when the order has an express number.
                switch (orderDetail.getRefundStatus()) {
                    case "10":
                        mLayoutBottom.setVisibility(View.VISIBLE);
                        mTextBtn01.setVisibility(View.VISIBLE);
                        mTextBtn02.setVisibility(View.VISIBLE);
                        mTextBtn01.setText(R.string.refuse_refund);
                        mTextBtn01.setStroke(1, ResourceUtils.getColor(R.color.color_4b586e));
                        mTextBtn01.setTextColor(ResourceUtils.getColor(R.color.color_4b586e));
                        mTextBtn02.setText(R.string.agree_refund);
                        mTextBtn02.setStroke(1, ResourceUtils.getColor(R.color.color_f23d07));
                        mTextBtn02.setTextColor(ResourceUtils.getColor(R.color.color_f23d07));
                        if (!TextUtils.isEmpty(presenter.orderDetail.getExpressNo())) {
                            mTextBtn00.setVisibility(View.VISIBLE);
                            mTextBtn00.setText(R.string.order_express_info);
                            mTextBtn00.setStroke(1, ResourceUtils.getColor(R.color.colorPrimary));
                            mTextBtn00.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                        }
                        break;
                    case "20":
                        if (!TextUtils.isEmpty(presenter.orderDetail.getExpressNo())) {
                            mTextBtn00.setVisibility(View.VISIBLE);
                            mTextBtn00.setText(R.string.order_express_info);
                            mTextBtn00.setStroke(1, ResourceUtils.getColor(R.color.colorPrimary));
                            mTextBtn00.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                        }
                        mTextBtn01.setVisibility(View.VISIBLE);
                        mTextBtn01.setStroke(1, ResourceUtils.getColor(R.color.color_4b586e));
                        mTextBtn01.setTextColor(ResourceUtils.getColor(R.color.color_4b586e));
                        mTextBtn01.setText(R.string.refund_detail);
                        break;
                    case "23":
                        mLayoutBottom.setVisibility(View.VISIBLE);
                        mTextBtn01.setVisibility(View.GONE);
                        mTextBtn02.setVisibility(View.VISIBLE);
                        mTextBtn02.setText(R.string.confirm_receipt);
                        mTextBtn02.setStroke(1, ResourceUtils.getColor(R.color.colorPrimary));
                        mTextBtn02.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                        break;
                    case "26":
                        mTextBtn01.setVisibility(View.VISIBLE);
                        mTextBtn01.setStroke(1, ResourceUtils.getColor(R.color.color_4b586e));
                        mTextBtn01.setTextColor(ResourceUtils.getColor(R.color.color_4b586e));
                        mTextBtn01.setText(R.string.refund_detail);
                        break;
                    case "30":
                        mTextBtn02.setVisibility(View.VISIBLE);
                        mTextBtn01.setVisibility(View.VISIBLE);
                        mTextBtn01.setStroke(1, ResourceUtils.getColor(R.color.color_4b586e));
                        mTextBtn01.setTextColor(ResourceUtils.getColor(R.color.color_4b586e));
                        mTextBtn01.setText(R.string.refund_detail);
                        mLayoutBottom.setVisibility(View.VISIBLE);
                        mTextBtn02.setStroke(1, ResourceUtils.getColor(R.color.colorPrimary));
                        mTextBtn02.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                        // The right button repeats the action of the state before the refund
                        // request: send for previous status 15, express lookup for 20.
                        if (orderDetail.getPreviousStatus() == 15) {
                            mTextBtn02.setText(R.string.order_send);
                        } else if (orderDetail.getPreviousStatus() == 20) {
                            mTextBtn02.setText(R.string.express);
                        }
                        break;
                    case "60":
                        mTextBtn01.setVisibility(View.VISIBLE);
                        mTextBtn01.setStroke(1, ResourceUtils.getColor(R.color.color_4b586e));
                        mTextBtn01.setTextColor(ResourceUtils.getColor(R.color.color_4b586e));
                        mTextBtn01.setText(R.string.refund_detail);
                        break;
                    default:
                        mLayoutBottom.setVisibility(View.GONE);
                        break;
                }
                break;
            case "60":
                mLayoutBottom.setVisibility(View.VISIBLE);
                mTextBtn02.setVisibility(View.VISIBLE);
                mTextBtn02.setText(R.string.refund_success);
                mTextBtn02.setStroke(1, ResourceUtils.getColor(R.color.color_4b586e));
                mTextBtn02.setTextColor(ResourceUtils.getColor(R.color.color_4b586e));
                break;
            default:
                mLayoutBottom.setVisibility(View.GONE);
                break;
        }
        // Listeners are set again on every bind, but they only pass the view, so the action
        // depends on the text at click time.
        mTextBtn00.setOnClickListener(v -> handleBottomButton(mTextBtn00));
        mTextBtn01.setOnClickListener(v -> handleBottomButton(mTextBtn01));
        mTextBtn02.setOnClickListener(v -> handleBottomButton(mTextBtn02));
    }

    /**
     * Confirming asks the presenter to record the returned goods as received for this order id;
     * both choices close the dialog.
     */
    private void showReceiptConfirm(final String orderId) {
        final ConfirmDialog dialog = ConfirmDialog.newInstance("您是否已经收到买家的退货商品？", "未收货", "已收货");
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                presenter.confirmDelivery(orderId);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Must run after productAdapter exists, because the inflated header is added to it; initView
     * keeps that order.
     */
    private void initHeaderView() {
        headerView = View.inflate(this, R.layout.order_detail_header, null);
        statusText = (TextView) headerView.findViewById(R.id.tv_order_status);
        dateText = (TextView) headerView.findViewById(R.id.tv_date);
        orderIdText = (TextView) headerView.findViewById(R.id.tv_order_id);
        orderTimeText = (TextView) headerView.findViewById(R.id.tv_order_time);
        payTimeText = (TextView) headerView.findViewById(R.id.tv_pay_time);
        companyNameText = (TextView) headerView.findViewById(R.id.tv_companyName);
        statusImage = (ImageView) headerView.findViewById(R.id.iv_status);
        nameText = (TextView) headerView.findViewById(R.id.tv_name);
        phoneText = (TextView) headerView.findViewById(R.id.tv_phone);
        addressText = (TextView) headerView.findViewById(R.id.tv_address);
        productAdapter.addHeaderView(headerView);
    }

    /**
     * Builds two footers: the first holds the price breakdown, pay type, refund link and
     * settlement rows, the second holds the note input, the send button and the note thread.
     */
    private void initFooterViews() {
        footerView = View.inflate(this, R.layout.order_detail_footer, null);
        footer2View = View.inflate(this, R.layout.order_detail_footer2, null);
        totalPriceText = (TextView) footerView.findViewById(R.id.tv_total_price);
        expressPriceText = (TextView) footerView.findViewById(R.id.tv_express_price);
        expressPriceInfoText = (TextView) footerView.findViewById(R.id.tv_express_price_info);
        platformCouponPriceText = (TextView) footerView.findViewById(R.id.tv_coupon_platform_price);
        couponPriceText = (TextView) footerView.findViewById(R.id.tv_coupon_price);
        platformCouponLayout = footerView.findViewById(R.id.layout_platform_coupon);
        couponLayout = footerView.findViewById(R.id.layout_coupon);
        sendNoteText = (TextView) footer2View.findViewById(R.id.tv_send_note);
        payTypeImage = (ImageView) footerView.findViewById(R.id.iv_pay_type);
        noteEdit = (EditText) footer2View.findViewById(R.id.et_note);
        goodsPriceText = (TextView) footerView.findViewById(R.id.tv_goods_price);
        refundLayout = (LinearLayout) footerView.findViewById(R.id.layout_refund);
        settleLayout = (LinearLayout) footerView.findViewById(R.id.layout_settle);
        settlePriceText = (TextView) footerView.findViewById(R.id.tv_settle_price);
        settleTimeText = (TextView) footerView.findViewById(R.id.tv_settle_time);
        noteRecyclerView = (RecyclerView) footer2View.findViewById(R.id.recyclerView);
        refundDetailText = (TextView) footerView.findViewById(R.id.tv_refund_detail);
        payTypeLayout = footerView.findViewById(R.id.layout_pay_type);

        // The note adapter wraps the presenter's notes list itself, so setNoteSent only needs
        // notifyDataSetChanged to show new notes.
        noteAdapter = new AdapterOrderDetailNote(presenter.notes);
        noteRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        noteRecyclerView.setAdapter(noteAdapter);
        // Lets the note field scroll its own text instead of the surrounding list
        noteEdit.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.et_note) {
                // The parent may not intercept touches from the moment the field is touched until
                // ACTION_UP releases it; returning false leaves normal EditText handling in place.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
            }
            return false;
        });

        sendNoteText.setOnClickListener(v -> {
            if (!checkNetwork()) {
                return;
            }
            String content = noteEdit.getText().toString();
            // Whitespace-only input is rejected with a toast and the field is cleared; otherwise
            // the untrimmed text is sent.
            if (content.trim().length() == 0) {
                ToastUtils.show("不能发送空白留言");
                noteEdit.setText("");
            } else if (content.trim().length() > 0) {
                // The note request is built as a RequestParameter with this order id, note type
                // "1", the cached user id and role "S", then serialized to a JSON string with
                // fastjson for the presenter.
                RequestParameter parameter = new RequestParameter();
                parameter.queryOrderId = presenter.orderId;
                parameter.notesType = "1";
                parameter.userId = UserCache.getUserId();
                parameter.content = content;
                parameter.role = "S";
                if (checkNetwork()) {
                    showDefaultLoading();
                    presenter.sendNote(JSON.toJSONString(parameter));
                }
            }
        });

        // Footers are added in this order, price footer then note footer; setNoteSent scrolls by
        // the price footer's height on that basis.
        productAdapter.addFooterView(footerView);
        productAdapter.addFooterView(footer2View);
    }

    /**
     * Renders everything except the product rows and note thread; callers rely on it to rebuild
     * the header, price rows, bottom buttons and refund link from one OrderDetail.
     */
    @Override
    public void showOrderDetail(OrderDetail orderDetail) {

        statusText.setText(orderDetail.getOrderLabel());
        // In settlement mode the presenter's label is replaced, and the order's status is
        // overwritten with "settlement", so the status image and bindButtons below see that value;
        // bindButtons then hides the bar through its default case.
        if (status != null && status.equals("settlement")) {
            if (!TextUtils.isEmpty(orderDetail.getSettlementStatus()) && orderDetail.getSettlementStatus().equals("1")) {
                statusText.setText("订单已结算");
                orderDetail.setStatus("settlement");
                settleLayout.setVisibility(View.VISIBLE);
                settlePriceText.setText(OrderUtils.getInstance().buildAmountSpan(orderDetail.getSettlementAmount(), 21, 16));
                settleTimeText.setText(DateUtils.formatDate(orderDetail.getSettlementTime() * 1000L, "yyyy-MM-dd HH:mm"));
            } else {
                statusText.setText("订单未结算");
                orderDetail.setStatus("settlement");
                settleLayout.setVisibility(View.GONE);
            }
        } else {
            settleLayout.setVisibility(View.GONE);
        }
        // Times from the order are in seconds since the epoch, so they are multiplied by 1000 for
        // formatting and compared with the current time divided by 1000.
        String createTime = DateUtils.formatDate(orderDetail.getCreateTime() * 1000L, "yyyy-MM-dd HH:mm");
        long currentTime = new Date(System.currentTimeMillis()).getTime() / 1000L;
        // The countdown reads getOrderStatus rather than getStatus, so it is not affected by the
        // settlement overwrite above.
        if (orderDetail.getOrderStatus().equals("15")) {
            // Deadline is given in hours after payment
            countdownSeconds = orderDetail.getDeliveryDeadline() * 3600 - (currentTime - orderDetail.getOrderPaymentTime());
            countdownTemplate = "剩余@@@未发货，系统自动退款给买家";
            startCountdown((int) countdownSeconds);
        } else {
            dateText.setVisibility(View.GONE);
        }
        orderIdText.setText(String.format("订单编号：%1$s", orderDetail.getOrderId()));
        orderTimeText.setText(String.format("下单时间：%1$s", createTime));

        OrderUtils.getInstance().setOrderStatusImage(orderDetail.getStatus(), statusImage);

        // Statuses 40 and 10 show no pay time or pay type; for the others a pay icon of 0 means
        // the channel has no icon and its row is hidden.
        if (orderDetail.getStatus().equals("40") || orderDetail.getStatus().equals("10")) {
            payTimeText.setVisibility(View.GONE);
            payTypeLayout.setVisibility(View.GONE);
        } else {
            if (OrderUtils.getInstance().getPayIcon(orderDetail.getChannelId()) != 0) {
                payTypeImage.setImageResource(OrderUtils.getInstance().getPayIcon(orderDetail.getChannelId()));
                payTypeLayout.setVisibility(View.VISIBLE);
            } else {
                payTypeLayout.setVisibility(View.GONE);
            }
            // Pay time is shown only when it is positive; otherwise the text keeps its previous
            // visibility.
            if (orderDetail.getOrderPaymentTime() > 0) {
                payTimeText.setText(String.format("付款时间：%1$s", DateUtils.formatDate(orderDetail.getOrderPaymentTime() * 1000L, "yyyy-MM-dd HH:mm")));
                payTimeText.setVisibility(View.VISIBLE);
            }
        }
        nameText.setText(orderDetail.getDeliverUserName());
        phoneText.setText(orderDetail.getDeliverMobileNo());
        addressText.setText(orderDetail.getDeliverAddress());
        companyNameText.setText(orderDetail.getProviderCompanyName());
        totalPriceText.setText(OrderUtils.getInstance().buildAmountSpan(orderDetail.getOrderTotalPrice(), 18, 14));
        // First pass of the price rows: goods = total - freight, e.g. 105.00 - 5.00 = 100.00. Both
        // texts are set again below after coupons are read, and the later values are what stays on
        // screen.
        if (!TextUtils.isEmpty(orderDetail.getTotalLogisticsPrice())) {
            double goodsPrice = Double.parseDouble(orderDetail.getOrderTotalPrice()) - Double.parseDouble(orderDetail.getTotalLogisticsPrice());
            DecimalFormat df = new DecimalFormat("#0.00");
            goodsPriceText.setText(OrderUtils.getInstance().buildAmountSpan(df.format(goodsPrice), 16, 12));
            expressPriceText.setText(String.format("+ %1$s", OrderUtils.getInstance().buildAmountSpan(orderDetail.getTotalLogisticsPrice(), 16, 12)));
        } else {
            goodsPriceText.setText(OrderUtils.getInstance().buildAmountSpan(orderDetail.getOrderTotalPrice() + "", 16, 12));
            expressPriceText.setText(String.format("+ %1$s", OrderUtils.getInstance().buildAmountSpan("0.00", 16, 12)));
        }
        if (hasLogiDescription) {
            expressPriceInfoText.setText("  (请参考运费说明)");
        }
        totalPriceText.setText(OrderUtils.getInstance().buildAmountSpan(orderDetail.getOrderTotalPrice(), 18, 14));
        bindButtons(orderDetail);
        // The refund link shows only for status 50 with refund status 10; its click checks the
        // network again and opens the refund detail with this order's id.
        if (orderDetail.getStatus().equals("50") && orderDetail.getRefundStatus().equals("10")) {
            refundDetailText.setVisibility(View.VISIBLE);
            refundDetailText.setOnClickListener(v -> {
                if (!checkNetwork()) {
                    return;
                }
                Intent intent = new Intent(this, RefundAllDetailActivity.class);
                intent.putExtra("orderId", orderDetail.getOrderId());
                startActivity(intent);
            });
        } else {
            refundDetailText.setVisibility(View.GONE);
        }
        double realPrice;
        double expressPrice2 = 0;
        double couponsPrice = 0;
        double platFormPrice = 0;
        DecimalFormat df = new DecimalFormat("#0.00");
        // An empty coupon field hides its row and leaves its amount at 0; a non-empty value that
        // is not numeric makes parseDouble throw.
        if (!TextUtils.isEmpty(orderDetail.getPlatformCouponPrice())) {
            platformCouponLayout.setVisibility(View.VISIBLE);
            platFormPrice = Double.parseDouble(orderDetail.getPlatformCouponPrice());
            platformCouponPriceText.setText(String.format("- %1$s", OrderUtils.getInstance().buildAmountSpan(orderDetail.getPlatformCouponPrice(), 16, 12)));
        } else {
            platformCouponLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderDetail.getCompanyCouponPrice())) {
            couponLayout.setVisibility(View.VISIBLE);
            couponsPrice = Double.parseDouble(orderDetail.getCompanyCouponPrice());
            couponPriceText.setText(String.format("- %1$s", OrderUtils.getInstance().buildAmountSpan(orderDetail.getCompanyCouponPrice(), 16, 12)));

        } else {
            couponLayout.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(orderDetail.getTotalLogisticsPrice())) {
            expressPrice2 = Double.parseDouble(orderDetail.getTotalLogisticsPrice());
        }
        // An empty freight field shows as 0.00 because expressPrice2 stays at 0.
        expressPriceText.setText(String.format("+ %1$s", OrderUtils.getInstance().buildAmountSpan(df.format(expressPrice2), 16, 12)));

        // Goods price before coupons: total without freight, plus both coupon discounts
        realPrice = platFormPrice + (Double.parseDouble(orderDetail.getOrderTotalPrice()) - expressPrice2) + couponsPrice;

        // Example: total 90.00, freight 5.00, platform coupon 10.00, company coupon 5.00 gives 10
        // + 85 + 5 = 100.00.
        goodsPriceText.setText(OrderUtils.getInstance().buildAmountSpan(df.format(realPrice), 16, 12));


    }

    /**
     * Hides the banner and remembers the choice so refreshProducts will not show it again.
     */
    @OnClick(R.id.iv_description_close)
    void closeDes() {
        descriptionClosed = true;
        mViewDescription.setVisibility(View.GONE);
    }

    /**
     * Also stops the pull-to-refresh animation, so the initial load and a pull refresh both end
     * through this one call.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        mSpringView.finishRefresh();
    }

    /**
     * Empties the note field and hides the soft keyboard from it.
     */
    @Override
    public void clearNoteInput() {
        noteEdit.setText("");
        InputMethodUtils.hideSoftInput(this, noteEdit);
    }

    @Override
    public void openChat(String imId) {
        ChatActivity.start(this, imId);
    }

    /**
     * Refreshes the thread; on a first send it scrolls to the last position the product adapter
     * reports and then down by the price footer's height to bring the note area into view.
     */
    @Override
    public void setNoteSent(boolean isFirstSend) {
        noteAdapter.notifyDataSetChanged();
        if (isFirstSend) {
            int position = productAdapter.getItemCount();
            mRecyclerView.scrollToPosition(position - 1);
            mRecyclerView.scrollBy(0, footerView.getHeight());
        }
    }

    /**
     * The products list is shared with productAdapter, so notifying it redraws the rows;
     * presenter.orderDetail must already be loaded because its status is read here.
     */
    @Override
    public void refreshProducts() {
        productAdapter.notifyDataSetChanged();
        for (OrderDetail.ProductsBean product : presenter.products) {
            if (!TextUtils.isEmpty(product.getLogiDescription())) {
                // The banner and freight hint show only when the user has not closed the banner,
                // the screen is not in settlement mode and the order status is not 40; the flag is
                // set in every case.
                if (!descriptionClosed && (!"settlement".equals(status) && !presenter.orderDetail.getStatus().equals("40"))) {
                    mViewDescription.setVisibility(View.VISIBLE);
                    expressPriceInfoText.setVisibility(View.VISIBLE);
                }
                hasLogiDescription = true;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        // Giving focus to the background view keeps the note field from taking focus, and the
        // keyboard, when the screen opens.
        backgroundView.setFocusableInTouchMode(true);
        backgroundView.requestFocus();

        mSpringView.setListener(this);

        EventBus.getDefault().register(this);
        // The order id must be on the presenter before the first load; the status extra may be
        // null, which means normal mode.
        presenter.orderId = getIntent().getStringExtra("orderId");
        status = getIntent().getStringExtra("status");
        if (checkNetworkWithView()) {
            showDefaultLoading();
            presenter.reloadWithoutNote();
        }

        // Adapter creation has to come before initHeaderView and initFooterViews, which attach
        // views to it.
        productAdapter = new AdapterOrderDetail(presenter.products);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(productAdapter);

        initHeaderView();
        initFooterViews();

        // The presenter resolves the chat and calls back openChat with the IM id.
        rightImage.setOnClickListener(view -> presenter.openImChat());
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to buildPresenter so a subclass can supply a different presenter.
        return buildPresenter();
    }

    @Override
    public void initConfig() {
        // The right icon set here is the rightImage that initView wires to the IM chat.
        config.showBackIcon = true;
        config.titleText = ResourceUtils.getString(R.string.string_order_detail);
        config.rightIcon = R.mipmap.icon_order_im;
    }

    @Override
    public void onRefresh() {
        // A pull refresh reloads the order without notes; hideLoading stops the refresh animation
        // when it ends.
        this.presenter.reloadWithoutNote();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so no events arrive after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ContentEvent contentEvent) {
        presenter.loadOrderDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent's extras are not read; the reload uses the order id and status set in
        // initView.
        super.onNewIntent(intent);
        if (checkNetworkWithView()) {
            showDefaultLoading();
            presenter.reloadWithoutNote();
        }
    }

    protected OrderDetailPresenter buildPresenter() {
        return new OrderDetailPresenter(this);
    }
}
