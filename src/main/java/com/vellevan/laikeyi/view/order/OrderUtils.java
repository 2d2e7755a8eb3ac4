/*
 * Shared order-screen helpers reached through one lazily created instance. They cover a static
 * table from pay-type codes to icon resources, a builder that styles an amount string in two text
 * sizes, and launchers for the refund and order-detail screens that pass the order id as an Intent
 * extra. They also map order-status strings to status images and look up the express query URL
 * from app config. None of the methods reads or writes instance fields, so callers may use them in
 * any order.
 */
package com.vellevan.laikeyi.view.order;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseIntArray;
import android.widget.ImageView;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.config.ConfigHelper;
import com.vellevan.laikeyi.config.Constant;
import com.vellevan.laikeyi.view.order.orderdetail.OrderDetailActivity;
import com.vellevan.laikeyi.view.order.refund.RefuseReasonActivity;

public class OrderUtils {
    private static volatile OrderUtils instance = null;
    private String placeholder = "";
    /**
     * Maps a pay-type code to a mipmap icon id; the only keys filled are 1, 2, 3 and 101.
     */
    private static final SparseIntArray payIconMap = new SparseIntArray();
    /**
     * Both public arrays hold three entries, and the same index pairs a display name with a code.
     */
    public static String[] payTypeNames = {"支付宝支付", "微信支付", "银联支付"};
    public static String[] payTypeCodes = {"alipay", "wx", "upacp"};


    static {
        payIconMap.put(1, R.mipmap.alipay);
        payIconMap.put(2, R.mipmap.wxpay);
        payIconMap.put(3, R.mipmap.unionpay);
        payIconMap.put(101, R.mipmap.icon_credit);
    }

    /**
     * Creates the object when the static field is null, then returns the stored object on later
     * calls.
     */
    public static OrderUtils getInstance() {
        if (instance == null) {
            synchronized (OrderUtils.class) {
                instance = new OrderUtils();
            }
        }
        return instance;
    }

    /**
     * SparseIntArray.get returns 0 for a key it does not hold, so an unknown type yields resource
     * id 0.
     */
    public int getPayIcon(int type) {
        return payIconMap.get(type);
    }

    /**
     * 构建金额格式
     *
     * @param amount      金额
     * @param integerSize 整数文本大小
     * @param decimalSize 小数文本大小
     */
    public Spannable buildAmountSpan(String amount, int integerSize, int decimalSize) {
        // The yuan sign always sits at index 0, so a dot found at i > 0 marks a decimal part. The
        // sign itself always gets the decimal size, and both sizes are in dp because the span is
        // built with dip set to true.
        String text = "¥" + amount;
        int i = text.indexOf(".");
        int iOne = text.lastIndexOf(".");
        int iTwo = text.indexOf("-");
        int length = text.length();

        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(decimalSize, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Single value: "12.50" becomes "¥12.50" with i = iOne = 3 and no dash, so 1 to 3 ("12")
        // gets the integer size and 3 to 6 (".50") gets the decimal size.
        if (i > 0) {
            spannable.setSpan(new AbsoluteSizeSpan(integerSize, true), 1, i, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Range: "12.50-30.00" gives i=3, iTwo=6, iOne=9, so spans are "12" integer, ".50"
            // decimal, "-30" integer, ".00" decimal; a leading minus like "-5.00" has i == iOne
            // and falls to the else branch.
            if (iTwo > 0 && iOne > 0 && (i < iOne)) {
                spannable.setSpan(new AbsoluteSizeSpan(decimalSize, true), i, iTwo, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(integerSize, true), iTwo, iOne, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(decimalSize, true), iOne, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spannable.setSpan(new AbsoluteSizeSpan(decimalSize, true), i, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } else {
            // With no dot, everything after the sign gets the integer size, e.g. "¥100" sizes
            // "100" as integer.
            spannable.setSpan(new AbsoluteSizeSpan(integerSize, true), 1, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannable;
    }

    /**
     * 开始退款页面
     */
    public void startRefundActivity(Context context, String orderId) {
        // Passes the order id under the "orderId" key; a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
        Intent intent = new Intent(context, RefuseReasonActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * 跳转订单详情
     */
    public void startOrderDetailActivity(Context context, String orderId, String status) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    /**
     * 设置订单状态图片
     */
    public void setOrderStatusImage(String orderStatus, ImageView mImageResult) {
        // orderStatus must not be null since equals is called on it; a status not listed here
        // leaves the image unchanged, and "50" and "60" share one image.
        if (orderStatus.equals("40")) {
            mImageResult.setImageResource(R.mipmap.order_closed);
        } else if (orderStatus.equals("10")) {
            mImageResult.setImageResource(R.mipmap.order_tobe_pay);
        } else if (orderStatus.equals("15")) {
            mImageResult.setImageResource(R.mipmap.order_paid);
        } else if (orderStatus.equals("30")) {
            mImageResult.setImageResource(R.mipmap.order_finish);
        } else if (orderStatus.equals("20")) {
            mImageResult.setImageResource(R.mipmap.order_receipt);
        } else if (orderStatus.equals("50")) {
            mImageResult.setImageResource(R.mipmap.order_refunding);
        } else if (orderStatus.equals("settlement")) {
            mImageResult.setImageResource(R.mipmap.order_settle);
        } else if (orderStatus.equals("60")) {
            mImageResult.setImageResource(R.mipmap.order_refunding);
        }
    }

    /**
     * 获取物流查询Url
     */
    public String getExpressQueryUrl(){
        // The key comes from getDecode on the enum constant, and the value is whatever
        // ConfigHelper holds for it.
        return  ConfigHelper.getConfigValueByKey(Constant.ConfigEnum.APP_EXPERSS_QUERY_URL.getDecode());
    }
}
