package com.vellevan.laikeyi.config;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.pelvalia.android.wxtlib.app.AppContext;
import com.pelvalia.android.wxtlib.data.sp.SpUtils;
import com.pelvalia.android.wxtlib.utils.BadgeUtils;
import com.pelvalia.android.wxtlib.utils.ConvertUtils;
import com.pelvalia.android.wxtlib.utils.RemindPlayer;
import com.pelvalia.android.wxtlib.utils.RemindUtils;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.event.ValueEvent;
import com.vellevan.laikeyi.view.customer.view.CustomerDetailActivity;
import com.vellevan.laikeyi.view.enquiry.view.EnquiryDetailActivity;
import com.vellevan.laikeyi.view.evaluation.view.activity.EvaluationListActivity;
import com.vellevan.laikeyi.view.home.view.HomeActivity;
import com.vellevan.laikeyi.view.message.bean.MessageBean;
import com.vellevan.laikeyi.view.message.view.ChatActivity;
import com.vellevan.laikeyi.view.order.orderdetail.OrderDetailActivity;
import com.vellevan.laikeyi.view.order.orderlist.view.OrderHomeActivity;
import com.vellevan.laikeyi.view.question.view.QuestionDetailActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

public class NotificationHelper {

    public static void setReceiveNotification(boolean isOpen) {
        if (isOpen) {
            SpUtils.putString("receive_noti", "true");
        } else {
            SpUtils.putString("receive_noti", "false");
        }
        setNotificationRing(isReceiveNotification());
    }

    public static boolean isReceiveNotification() {
        String isRes = SpUtils.getString("receive_noti");
        if (isRes == null || TextUtils.isEmpty(isRes) || isRes.equals("true")) {
            return true;
        } else {
            return false;
        }
    }


    static Observer messageObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            String content = customNotification.getContent();

            Log.i("Notification", "CustomNotification: " + JSON.toJSONString(customNotification));

            MessageBean messageBean = JSON.parseObject(content, MessageBean.class);
            final boolean isReceiveNotification = isReceiveNotification();
            if (isReceiveNotification && messageBean != null && messageBean.getExtData() != null) {
                showNotification(messageBean);
            }
        }
    };

    private static void showNotification(MessageBean messageBean) {
        Intent intent = new Intent();
        String content = messageBean.getAlert().getTitle();
        String ticker = messageBean.getAlert().getBody();
        MessageBean.ExtDataBean extDatas = messageBean.getExtData();
        int requestCode = new Random().nextInt();
        PendingIntent pendingIntent = null;
        Context context = AppContext.getContext();
        intent.setPackage(context.getPackageName());
        intent.putExtra("sender", PendingIntent.getBroadcast(context, 0, new Intent().setPackage(context.getPackageName()), 0));
        if (extDatas != null && !TextUtils.isEmpty(extDatas.getSubCat())) {
            switch (extDatas.getSubCat()) {
                case "INQUIRY_NEW":
                    if (!TextUtils.isEmpty(extDatas.getReferId())) {
                        intent.putExtra("id", Integer.parseInt(extDatas.getReferId()));
                        intent.setAction(EnquiryDetailActivity.class.getName());
                        pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    break;
                case "CUSTOMER_NEW":
                    intent.putExtra("id", ConvertUtils.toInt(extDatas.getReferId()));
                    intent.setAction(CustomerDetailActivity.class.getName());
                    pendingIntent = PendingIntent.getBroadcast(AppContext.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case "ORDER_CLOSE_PAY_OUT_DATE":
                case "ORDER_REFUND_DELIVER_OUT_DATE":
                case "ORDER_AUTO_CONFIRM_DELIVER":
                case "ORDER_CLOSE":
                case "ORDER_REFUND_DELIVERY":
                case "ORDER_PAID":
                case "ORDER_REFUND":
                case "ORDER_NOTE_NEW":
                    intent.putExtra("orderId", extDatas.getReferId());
                    intent.setAction(OrderDetailActivity.class.getName());
                    pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case "PRODUCT_COMMENT_NEW":
                case "PRODUCT_COMMENT_APPEND":
                case "COMPANY_COMMENT_NEW":
                    intent.putExtra("switch_prod", true);
                    intent.setAction(EvaluationListActivity.class.getName());
                    pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case "ORDER_NEW":
                    intent.setAction(OrderHomeActivity.class.getName());
                    pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case "QUESTION_REPLY":
                    intent.putExtra("questionId", ConvertUtils.toInt(extDatas.getReferId()));
                    intent.setAction(QuestionDetailActivity.class.getName());
                    pendingIntent = PendingIntent.getBroadcast(AppContext.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                default:
                    intent.setClass(context, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
            }
        }

        if (iconBitmap == null) {
            iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            //新建channelId
            NotificationChannel notificationChannel = new NotificationChannel("message", "系统通知", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            //注册通道
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(context, "message");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentText(ticker)

                .setSmallIcon(R.mipmap.icon)
                .setLargeIcon(iconBitmap)
                .setTicker(ticker);
        notificationManager.notify(requestCode, builder.build());
        int unreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        BadgeUtils.badgeCount++;
        BadgeUtils.setBadgeCount(context, unreadCount + BadgeUtils.badgeCount);
        RemindUtils.remind(context);
        RemindPlayer.getInstance(context).start();
        EventBus.getDefault().post(new ValueEvent("refresh"));
    }

    private static Bitmap iconBitmap;


    public static void setNotificationRing(boolean isOpen) {
        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
        statusBarNotificationConfig.ring = isOpen;
        statusBarNotificationConfig.vibrate = isOpen;
        statusBarNotificationConfig.titleOnlyShowAppName = true;
        statusBarNotificationConfig.notificationEntrance = ChatActivity.class;
        statusBarNotificationConfig.notificationFolded = false;
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    /**
     * Receives a tapped notification's broadcast, whose action is the class name of the screen to
     * open, and opens that screen with the broadcast's extras.
     */
    static final BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PendingIntent sender = intent.getParcelableExtra("sender");
            if (sender == null || !context.getPackageName().equals(sender.getCreatorPackage())) {
                return;
            }
            Intent open = new Intent(intent).setAction(null).setClassName(context, intent.getAction());
            open.setPackage(null);
            open.removeExtra("sender");
            context.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    };

    public static void registerObserver(boolean register) {
        try {
            try {
                AppContext.getContext().unregisterReceiver(clickReceiver);
            } catch (IllegalArgumentException notRegistered) {
                // first registration
            }
            if (register) {
                IntentFilter filter = new IntentFilter();
                for (Class<?> screen : new Class<?>[]{EnquiryDetailActivity.class, CustomerDetailActivity.class,
                        OrderDetailActivity.class, EvaluationListActivity.class, OrderHomeActivity.class,
                        QuestionDetailActivity.class}) {
                    filter.addAction(screen.getName());
                }
                AppContext.getContext().registerReceiver(clickReceiver, filter);
            }
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(messageObserver, register);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
