/*
 * Shows one order's details and lets the user confirm or close it, mark it read, and open its note
 * thread. Three loaders share this activity as their callback and are told apart by id: order info
 * (111), status change (112) and mark-read (113). onLoadFinished branches on that id to update the
 * status image, time rows, contact fields and the product and note lists. A status change follows
 * a fixed order: a close or confirm button fills the shared statusParam and opens a dialog, and
 * the dialog's confirming view checks currentStatus before the change loader starts. The list
 * returned by the note screen replaces the note adapter's data.
 */
package com.vellevan.laikeyi.mainframe.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellevan.laikeyi.BaseAppCompatLoadActivity;
import com.vellevan.laikeyi.DataListLoader;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.client.api.OrderApiClient;
import com.vellevan.laikeyi.client.api.StatisticsApi;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.mainframe.homepage.bean.EventRemindBean;
import com.vellevan.laikeyi.mainframe.order.bean.OrderBean;
import com.vellevan.laikeyi.mainframe.order.bean.OrderConsultBean;
import com.vellevan.laikeyi.mainframe.order.bean.OrderInfoBean;
import com.vellevan.laikeyi.mainframe.order.bean.OrderParamBean;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.DateFormatter;
import com.vellevan.laikeyi.util.NetworkUtils;
import com.vellevan.laikeyi.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoActivity extends BaseAppCompatLoadActivity implements View.OnClickListener {
    private Toolbar toolbar;
    /**
     * Loader ids: both constants and orderInfoLoaderId must stay distinct, because onCreateLoader
     * and onLoadFinished compare against all three.
     */
    private static final int LOADER_CHANGE_STATUS = 112;
    private static final int LOADER_SET_READ = 113;
    private static final String KEY_ORDER_PARAM_BEAN = "ORDER_PARAM_BEAN";
    private static final String KEY_ORDER_ID = "ORDERID";

    private ListViewForScrollView productListView;
    private ListViewForScrollView consultListView;
    private OrderProductAdapter productAdapter;
    private OrderConsultAdapter consultAdapter;


    private ImageView statusImage;
    private TextView orderNumView;
    private TextView createTimeView;
    private TextView cancelTimeView;
    private TextView closeTimeView;
    private TextView confirmTimeView;
    private TextView priceView;
    private TextView markView;
    private TextView contactNameView;
    private TextView contactPhoneView;
    private TextView contactAddressView;
    private ScrollView scrollView;


    /**
     * The id of the order-info loader, compared in the same chains as the two constants above.
     */
    private int orderInfoLoaderId = 111;
    /**
     * The last known order status. It starts from the intent's order and is replaced after each
     * successful status change; the dialog's confirm path tests it to refuse moves the order can
     * no longer make.
     */
    private String currentStatus;
    private OrderBean order;

    /**
     * Carries the requested status and the order id from the button tap to the dialog
     * confirmation; the same instance is reused for every request.
     */
    private OrderParamBean statusParam = new OrderParamBean();
    /**
     * The dialog currently open, or null once dismissConfirmDialog has run.
     */
    private Dialog confirmDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        toolbar = (Toolbar) findViewById(R.id.order_info_toolbar);
        setSupportActionBar(toolbar);
        initViews();

    }

    private void initViews() {
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.tv_title);
        titleTextView.setText("订单详情");
        toolbar.findViewById(R.id.iv_back).setOnClickListener(this);

        statusImage = (ImageView) findViewById(R.id.iv_confirm);
        orderNumView = (TextView) findViewById(R.id.order_num);
        createTimeView = (TextView) findViewById(R.id.order_create_time);
        cancelTimeView = (TextView) findViewById(R.id.order_cancel_time);
        closeTimeView = (TextView) findViewById(R.id.order_close_time);
        confirmTimeView = (TextView) findViewById(R.id.order_confirm_time);
        priceView = (TextView) findViewById(R.id.order_price);
        markView = (TextView) findViewById(R.id.order_mark);
        contactNameView = (TextView) findViewById(R.id.contact_name);
        contactPhoneView = (TextView) findViewById(R.id.contact_phone);
        contactAddressView = (TextView) findViewById(R.id.contact_address);
        // The intent must carry an order bean; its id drives the info and read loaders and every
        // status request.
        order = getIntent().getParcelableExtra(AppConstants.EXTRA_ORDER_BEAN);
        // The starting status comes from the passed bean; the info reply does not update this
        // field.
        currentStatus = order.getSTATUS();
        loadOrderInfo(order.getORDERID());
        findViewById(R.id.btn_look_and_reply).setOnClickListener(this);
        findViewById(R.id.close_order).setOnClickListener(this);
        findViewById(R.id.confirm_order).setOnClickListener(this);


        scrollView = (ScrollView) findViewById(R.id.scrollView);
        productListView = (ListViewForScrollView) findViewById(R.id.listView_product);
        consultListView = (ListViewForScrollView) findViewById(R.id.listView_consult);
        productAdapter = new OrderProductAdapter(this);
        productListView.setAdapter(productAdapter);
        consultAdapter =  new OrderConsultAdapter(this);
        consultListView.setAdapter(consultAdapter);
        scrollView.scrollTo(0, 0);
        String fromUnread = getIntent().getStringExtra(AppConstants.EXTRA_READ_STATUS);
        // The order is marked read only when the caller passed the read-status extra as "0"; a
        // missing or different value skips the request.
        if(!TextUtils.isEmpty(fromUnread) && fromUnread.equals("0")){
            markOrderRead(order.getORDERID());
        }

    }



    /**
     * Unlike the other two requests, this one shows no progress overlay.
     */
    public void markOrderRead(String orderId) {
        Bundle args = new Bundle();
        args.putString(KEY_ORDER_ID, orderId);
        getSupportLoaderManager().restartLoader(LOADER_SET_READ, args, OrderInfoActivity.this);
    }

    /**
     * A background loader that sends one mark-read call for the order id in its bundle.
     */
    public static class SetOrderReadLoader extends DataListLoader {
        private StatisticsApi client = new StatisticsApi();
        private Bundle args;

        public SetOrderReadLoader(Context context, Bundle args) {
            super(context);
            this.args = args;
        }

        @Override
        public Object loadData() {
            DataWithError<EventRemindBean> result = null;
            result = markRead();
            return result;
        }

        public void onDataReleased(DataWithError<EventRemindBean> d) {

        }

        @Override
        public void releaseData(Object d) {
            onDataReleased((DataWithError<EventRemindBean>) d);
        }

        public DataWithError<EventRemindBean> markRead() {
            String orderId = args.getString(KEY_ORDER_ID);
            DataWithError<EventRemindBean> result = client.setEventRead(orderId, "10000");
            return result;
        }
    }

    public void loadOrderInfo(String orderId) {
        // The overlay shown here is hidden at the end of onLoadFinished.
        showProgress(getString(R.string.ISDONING));
        Bundle args = new Bundle();
        args.putString(KEY_ORDER_ID, orderId);
        getSupportLoaderManager().restartLoader(orderInfoLoaderId, args, OrderInfoActivity.this);
    }

    public void changeOrderStatus(OrderParamBean orderParam) {
        showProgress(getString(R.string.ISDONING));
        Bundle args = new Bundle();
        // Only the param bean goes into the bundle; the loader reads the target status from it and
        // returns that status alongside the server reply.
        args.putParcelable(KEY_ORDER_PARAM_BEAN, orderParam);
        getSupportLoaderManager().restartLoader(LOADER_CHANGE_STATUS, args, OrderInfoActivity.this);
    }


    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // An id outside the three known ids returns null.
        DataListLoader loader = null;
        if (id == orderInfoLoaderId) {
            loader = new GetOrderInfoLoader(this, args);
        } else if (id == LOADER_CHANGE_STATUS) {
            loader = new ChangeOrderStatus(this, args);
        } else if (id == LOADER_SET_READ) {
            loader = new SetOrderReadLoader(this, args);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        int loaderId = loader.getId();
        if (loaderId == orderInfoLoaderId) {
            DataWithError<OrderInfoBean> result = (DataWithError<OrderInfoBean>) data;
            // A zero status counts as success; an empty or null data list then leaves the screen
            // as it was.
            if (result.getJniResultStatus().getStatus() == 0) {
                List<OrderInfoBean> orderList = result.getDataList();
                if (orderList == null || orderList.size() == 0) {
                    ;
                } else {
                    // Only the first entry of the reply is displayed.
                    OrderInfoBean orderInfo = orderList.get(0);
                    String orderTime = orderInfo.getLASTUPDATETIME();
                    String orderStatus = orderInfo.getSTATUS();
                    // Each of the four known statuses picks its image and which cancel and close
                    // time rows show; cancelled and closed orders take their time from
                    // LASTUPDATETIME. Any other status leaves the image and rows unchanged.
                    if (orderStatus.equals(AppConstants.ORDER_STATUS_TO_CONFIRM)) {
                        statusImage.setBackgroundResource(R.drawable.pic_for_confirm);
                        findViewById(R.id.ll_cancel_time).setVisibility(View.GONE);
                        findViewById(R.id.ll_close_time).setVisibility(View.GONE);
                        findViewById(R.id.ll_confirm_time).setVisibility(View.GONE);
                    } else if (orderStatus.equals(AppConstants.ORDER_STATUS_CONFIRMED)) {
                        statusImage.setBackgroundResource(R.drawable.pic_confirm);
                        findViewById(R.id.ll_cancel_time).setVisibility(View.GONE);
                        findViewById(R.id.ll_close_time).setVisibility(View.GONE);
                    } else if (orderStatus.equals(AppConstants.ORDER_STATUS_CANCELLED)) {
                        statusImage.setBackgroundResource(R.drawable.pic_cancel);
                        findViewById(R.id.ll_cancel_time).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_close_time).setVisibility(View.GONE);
                        cancelTimeView.setText(formatTime(orderInfo.getLASTUPDATETIME()));
                    } else if (orderStatus.equals(AppConstants.ORDER_STATUS_CLOSED)) {
                        statusImage.setBackgroundResource(R.drawable.pic_close);
                        findViewById(R.id.ll_cancel_time).setVisibility(View.GONE);
                        findViewById(R.id.ll_close_time).setVisibility(View.VISIBLE);
                        closeTimeView.setText(formatTime(orderInfo.getLASTUPDATETIME()));
                    }

                    orderNumView.setText(orderInfo.getORDERID());
                    createTimeView.setText(formatTime(orderInfo.getCREATETIME()));
                    // The confirm-time row's visibility is decided again here for every status, by
                    // whether the confirm time is empty, so it overrides the GONE set for the
                    // to-confirm case above.
                    String confirmTime = orderInfo.getORDERCONFORMTIME();
                    if (TextUtils.isEmpty(confirmTime)) {
                        findViewById(R.id.ll_confirm_time).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.ll_confirm_time).setVisibility(View.VISIBLE);
                        confirmTimeView.setText(formatTime(confirmTime));
                    }
                    // The price is shown as received, with only a currency prefix added.
                    priceView.setText("¥ " + orderInfo.getTOTALPRICE());
                    markView.setText(orderInfo.getORDERNOTES());
                    contactNameView.setText(orderInfo.getDELIVERUSERNAME());
                    contactPhoneView.setText(orderInfo.getDELIVERMOBILENO());
                    contactAddressView.setText(orderInfo.getDELIVERADDRESS());
                    List<OrderBean> orderProduct = orderInfo.getPRODLIST();
                    // The product list is replaced whenever it is present, even when empty.
                    if (orderProduct != null) {
                        productAdapter.setDataList(orderProduct);
                        productAdapter.notifyDataSetChanged();
                    }
                    List<OrderConsultBean> orderConsult = orderInfo.getNOTELIST();
                    // Notes are replaced only when the reply has some, so an empty list from the
                    // server keeps rows already in the adapter, such as those returned from the
                    // note screen.
                    if (orderConsult != null && orderConsult.size() != 0) {
                        consultAdapter.setDataList(orderConsult);
                        consultAdapter.notifyDataSetChanged();
                    }
                    if (orderConsult != null && orderConsult.size() == 0) {
                    }
                }
            } else {
                Toast.makeText(
                        OrderInfoActivity.this,
                        result.getJniResultStatus().getERRORDESC(),
                        Toast.LENGTH_SHORT).show();
            }


        } else if (loaderId == LOADER_CHANGE_STATUS) {
            // The loader returns the reply paired with the status that was requested, since this
            // branch needs to know which change it made.
            OrderStatusResult statusResult = (OrderStatusResult) data;
            DataWithError<OrderInfoBean> result = statusResult.getResult();
            // This local shadows the field: it holds the requested status and is copied into the
            // field only after the success check.
            String currentStatus = statusResult.getStatus2();
            if (result.getJniResultStatus().getStatus() == 0) {
                List<OrderInfoBean> dataList = result.getDataList();
                String dateString = "";
                if (dataList != null && dataList.size() != 0) {
                    // The displayed time is UPDATETIME of the first returned row, or an empty
                    // string when the reply has no rows.
                    dateString = formatTime(dataList.get(0).getUPDATETIME());
                }
                this.currentStatus = currentStatus;
                // Only confirmed and closed get visual updates, matching the two buttons that can
                // start a change.
                if (currentStatus.equals(AppConstants.ORDER_STATUS_CONFIRMED)) {
                    statusImage.setBackgroundResource(R.drawable.pic_confirm);
                    confirmTimeView.setText(dateString);
                    findViewById(R.id.ll_confirm_time).setVisibility(View.VISIBLE);
                } else if (currentStatus.equals(AppConstants.ORDER_STATUS_CLOSED)) {
                    statusImage.setBackgroundResource(R.drawable.pic_close);
                    closeTimeView.setText(dateString);
                    findViewById(R.id.ll_close_time).setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(
                        OrderInfoActivity.this,
                        result.getJniResultStatus().getERRORDESC(),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (loaderId == LOADER_SET_READ) {
            DataWithError<EventRemindBean> result = (DataWithError<EventRemindBean>) data;
            // A successful mark-read shows nothing; only a failure produces a toast.
            if (result.getJniResultStatus().getStatus() == 0) {
                ;
            } else {
                Toast.makeText(OrderInfoActivity.this,
                        result.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
            }
        }

        // Runs after every branch, so the mark-read loader also hides the overlay and scrolls to
        // the top, even though it never showed progress.
        scrollView.scrollTo(0, 0);
        hideProgress();
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onClick(View v) {
        boolean hasNetwork;
        switch (v.getId()) {
            case R.id.close_order:
                hasNetwork = NetworkUtils.isNetworkAvailable(OrderInfoActivity.this);
                if (!hasNetwork) {
                    Toast.makeText(OrderInfoActivity.this,
                            getString(R.string.internet_no_connect), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // Records the target status and order id, then waits for the dialog; no request is
                // made until its confirming view is tapped.
                statusParam.setSTATUS(AppConstants.ORDER_STATUS_CLOSED);
                statusParam.setORDERID(order.getORDERID());
                showConfirmDialog("是否关闭订单？");
                break;
            case R.id.confirm_order:
                hasNetwork = NetworkUtils.isNetworkAvailable(OrderInfoActivity.this);
                if (!hasNetwork) {
                    Toast.makeText(OrderInfoActivity.this,
                            getString(R.string.internet_no_connect), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                statusParam.setSTATUS(AppConstants.ORDER_STATUS_CONFIRMED);
                statusParam.setORDERID(order.getORDERID());
                showConfirmDialog("是否确认订单？");

                break;

            case R.id.btn_look_and_reply:
                // Hands the note adapter's current list and the order id to the note screen; its
                // result comes back through onActivityResult.
                Intent intent = new Intent(OrderInfoActivity.this, OrderConsultListActivity.class);
                ArrayList<OrderConsultBean> dataList = (ArrayList<OrderConsultBean>) consultAdapter.getDataList();

                intent.putParcelableArrayListExtra(AppConstants.EXTRA_CONSULT_LIST, dataList);
                intent.putExtra(AppConstants.EXTRA_ORDER_ID, order.getORDERID());


                startActivityForResult(intent, AppConstants.REQUEST_CONSULT_LIST);
                break;
            // tv_cancel is the view that showConfirmDialog labels as the confirming button. It
            // closes the dialog, then checks the network and the current status before sending.
            case R.id.tv_cancel:
                dismissConfirmDialog();
                hasNetwork = NetworkUtils.isNetworkAvailable(OrderInfoActivity.this);
                if (!hasNetwork) {
                    Toast.makeText(OrderInfoActivity.this,
                            getString(R.string.internet_no_connect), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // The guard depends on the target. Confirming is refused once the order is
                // confirmed, closed or cancelled. Closing is refused once the order is closed or
                // cancelled, so a confirmed order can still be closed. Example: with currentStatus
                // CONFIRMED, target CLOSED passes and starts the change, while target CONFIRMED
                // gets the toast and stops.
                if (statusParam.getSTATUS().equals(AppConstants.ORDER_STATUS_CONFIRMED)) {
                    if (currentStatus.equals(AppConstants.ORDER_STATUS_CONFIRMED)
                            || currentStatus.equals(AppConstants.ORDER_STATUS_CLOSED)
                            || currentStatus.equals(AppConstants.ORDER_STATUS_CANCELLED)) {
                        Toast.makeText(OrderInfoActivity.this, "订单状态已改变，请返回！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (statusParam.getSTATUS().equals(AppConstants.ORDER_STATUS_CLOSED)) {
                    if (currentStatus.equals(AppConstants.ORDER_STATUS_CLOSED)
                            || currentStatus.equals(AppConstants.ORDER_STATUS_CANCELLED)) {
                        Toast.makeText(OrderInfoActivity.this, "订单状态已改变，请返回！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                changeOrderStatus(statusParam);
                break;
            // tv_delete is the view labelled as the dismissing button; it only closes the dialog.
            case R.id.tv_delete:
                dismissConfirmDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }

    }


    /*
     * 显示动画
     */
    private void showProgress(String message) {
        // Shows the full-screen progress layer with a looping frame animation and the given
        // message.
        findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        ImageView progressView = (ImageView) findViewById(R.id.iv_progress);
        // The background is set on every call and then cast, which requires progress_img to be an
        // animation-list drawable.
        progressView.setBackgroundResource(R.drawable.progress_img);
        AnimationDrawable animationDrawable = (AnimationDrawable) progressView.getBackground();
        animationDrawable.setOneShot(false);
        animationDrawable.start();

        ((TextView) findViewById(R.id.tv)).setText(message);
    }

    private void hideProgress() {
        findViewById(R.id.rl_progress).setVisibility(View.GONE);
    }

    /**
     * Times arrive as epoch-millisecond strings; Long.parseLong throws NumberFormatException for
     * null, empty or non-numeric input.
     */
    private String formatTime(String timemills) {
        return DateFormatter.format(Long.parseLong(timemills), "yyyy-MM-dd HH:mm");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. The note screen sets
        // RESULT_CONSULT_LIST only when it has notes, so returning from an empty thread leaves
        // this list as it was.
        if (resultCode == AppConstants.RESULT_CONSULT_LIST) {
            ArrayList<OrderConsultBean> consultList = data.getParcelableArrayListExtra(AppConstants.EXTRA_CONSULT_LIST);
            consultAdapter.setDataList(consultList);
            consultAdapter.notifyDataSetChanged();
        }

    }

    /**
     * A background loader that sends one status-change request built from the param bean in its
     * bundle.
     */
    public static class ChangeOrderStatus extends DataListLoader {
        private OrderApiClient client = new OrderApiClient();
        private Bundle args;

        public ChangeOrderStatus(Context context, Bundle args) {
            super(context);
            this.args = args;
        }

        @Override
        public Object loadData() {
            return performChange();
        }

        public void onDataReleased(OrderStatusResult d) {

        }

        @Override
        public void releaseData(Object d) {
            onDataReleased((OrderStatusResult) d);
        }

        /**
         * Wraps the server reply together with the status taken from the param bean, so
         * onLoadFinished knows which status was applied.
         */
        public OrderStatusResult performChange() {
            OrderStatusResult statusResult = new OrderStatusResult();
            String orderId = args.getString(KEY_ORDER_ID);
            OrderParamBean orderParam = (OrderParamBean) args.getParcelable(KEY_ORDER_PARAM_BEAN);
            DataWithError<OrderInfoBean> result = client.changeOrderStatus(orderParam);
            statusResult.setResult(result);
            statusResult.setStatus(orderParam.getSTATUS());
            return statusResult;
        }
    }

    /**
     * Pairs a status-change reply with the requested status; getStatus2 returns what setStatus
     * stored.
     */
    private static class OrderStatusResult {
        private DataWithError<OrderInfoBean> result;

        private String status;

        public String getStatus2() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public DataWithError<OrderInfoBean> getResult() {
            return result;
        }

        public void setResult(DataWithError<OrderInfoBean> result) {
            this.result = result;
        }
    }

    /**
     * A background loader that fetches the full order details for the id in its bundle.
     */
    public static class GetOrderInfoLoader extends DataListLoader {
        private OrderApiClient client = new OrderApiClient();
        private Bundle args;

        public GetOrderInfoLoader(Context context, Bundle args) {
            super(context);
            this.args = args;
        }

        @Override
        public Object loadData() {
            DataWithError<OrderInfoBean> result = null;
            result = fetchOrderInfo();
            return result;
        }

        public void onDataReleased(DataWithError<OrderInfoBean> d) {

        }

        @Override
        public void releaseData(Object d) {
            onDataReleased((DataWithError<OrderInfoBean>) d);
        }

        public DataWithError<OrderInfoBean> fetchOrderInfo() {
            String orderId = args.getString(KEY_ORDER_ID);
            DataWithError<OrderInfoBean> result = client.getOrderInfo(orderId);
            return result;
        }
    }

    /**
     * Builds a new full-screen translucent dialog on each call and keeps it in confirmDialog. Both
     * of its views send clicks to this activity's onClick: tv_cancel, labelled as confirm, goes on
     * with the change, and tv_delete, labelled as cancel, only dismisses.
     */
    public void showConfirmDialog(String tip) {
        confirmDialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View confirmView = View.inflate(this, R.layout.dialog_delete, null);
        TextView cancelView = (TextView) confirmView
                .findViewById(R.id.tv_delete);
        cancelView.setText("取消");
        cancelView.setOnClickListener(this);

        TextView okView = (TextView) confirmView.findViewById(R.id.tv_cancel);
        okView.setText("确认");
        okView.setOnClickListener(this);

        TextView tipView = (TextView) confirmView
                .findViewById(R.id.error_desc);
        tipView.setText(tip);
        confirmDialog.setContentView(confirmView);
        Window dialogWindow = confirmDialog.getWindow();
        dialogWindow.setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        confirmDialog.show();
    }

    /**
     * Does nothing to a null or already hidden dialog; the reference is cleared either way, so the
     * next showConfirmDialog starts fresh.
     */
    private void dismissConfirmDialog() {
        if (confirmDialog != null) {
            if (confirmDialog.isShowing())
                confirmDialog.dismiss();
        }
        confirmDialog = null;
    }
}
