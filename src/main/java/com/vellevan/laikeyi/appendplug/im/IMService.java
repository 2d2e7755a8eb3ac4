/*
 * Routes instant-messaging callbacks to the rest of the app. A caller gets the HandleMsg object
 * through the binder's getCallbackJni and calls callback(type, json). That method parses the JSON
 * into IMCallbackBean and IMStatusBean, updates presence state, and posts chat messages and status
 * changes to MyHandler. MyHandler first hands each chat message to every AllMsgListener. It then
 * gives the message to the MessageCallback keyed by the sender JID, or, if no such listener exists
 * and notifications are enabled, sends a broadcast. Presence changes go to every
 * UserStatusListener. The listener collections and the other users' presence map are static, so
 * every instance of the service shares them.
 */
package com.vellevan.laikeyi.appendplug.im;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.vellevan.laikeyi.appendplug.im.bean.IMCallbackBean;
import com.vellevan.laikeyi.appendplug.im.bean.IMChatMsgBean;
import com.vellevan.laikeyi.appendplug.im.bean.IMStatusBean;
import com.vellevan.laikeyi.appendplug.im.bean.IMUserStatusBean;
import com.vellevan.laikeyi.appendplug.im.bean.NotificationBean;
import com.vellevan.laikeyi.appendplug.login.LoginActivity;
import com.vellevan.laikeyi.appendplug.login.bean.UserBean;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.client.session.LogoutHelper;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.EmptyCheckUtils;
import com.vellevan.laikeyi.util.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * IM（即时通信）的服务
 *
 */
public class IMService extends Service {
    /**
     * Bundle extra key that onUnbind reads to drop the per-sender listener registered for that
     * JID.
     */
    public static final String USER_JID_KEY = "userJid";
    /**
     * Returned from every onBind, so all bound clients share this one LocalBinder.
     */
    private final IBinder binder = new LocalBinder(); // 服务通信的桥梁类
    private MyApplication app;

    // IM回调的消息处理线程
    private Thread handleThread;
    /**
     * Created in onCreate and handed to clients by getCallbackJni, so it is both the thread body
     * and the object that receives callbacks.
     */
    private HandleMsg msgHandleRunnable;
    /**
     * Created in onCreate with the no-argument Handler constructor, so it uses that thread's
     * Looper and handleMessage runs on the service's main thread.
     */
    private MyHandler handler;
    /**
     * Written only by accepted self-presence callbacks, and 0 until one arrives.
     */
    private int myOnlineStatus; // 自己的在线状态
    // 其他人的在线状态：key为userid，value为在线状态
    private static Map<String, Integer> otherOnlineStatus = new Hashtable<String, Integer>();
    // 用户状态监听器
    private static List<UserStatusListener> userStatusListeners = new ArrayList<UserStatusListener>();
    // 所有消息监听器
    private static List<AllMsgListener> allMsgListeners = new ArrayList<AllMsgListener>();
    // 消息监听器：key为userJid
    private static Map<String, MessageCallback> msgListeners = new HashMap<String, MessageCallback>();

    /**
     * Returns null both for a null key and for a JID with no registered listener.
     */
    private MessageCallback getMsgListener(String key) {
        if (key != null) {
            return msgListeners.get(key);
        }
        return null;
    }

    /**
     * Null-safe containsKey, used together with getMsgListener when MyHandler picks the per-sender
     * route.
     */
    private boolean hasMsgListener(String key) {
        if (key != null) {
            return msgListeners.containsKey(key);
        }
        return false;
    }

    /**
     * Local binder returned by onBind; its methods read or change the service's static listener
     * collections and presence state, so clients must be in the same process to cast the IBinder
     * to this type.
     */
    public class LocalBinder extends Binder {
        public LocalBinder() {
            super();
        }

        /**
         * 设置细分的IM消息监听器
         */
        public void setIMMsgListener(String key, MessageCallback listener) {
            // An empty key or a null listener throws IllegalArgumentException; a second call with
            // the same key replaces the earlier listener.
            if (EmptyCheckUtils.isEmpty(key) || listener == null) {
                throw new IllegalArgumentException("illegal argument");
            } else {
                msgListeners.put(key, listener);
            }
        }

        public void removeMsgListener(String key) {
            // Empty keys are ignored, and removing an unknown key changes nothing.
            if (!EmptyCheckUtils.isEmpty(key)) {
                msgListeners.remove(key);
            }
        }

        public void setUserStatusListener(UserStatusListener listener) {
            if (listener == null) {
                throw new IllegalArgumentException("illegal argument");
            }
            // Duplicates are skipped by equals, so registering the same listener twice still gives
            // one notification per status change.
            if (!userStatusListeners.contains(listener)) {
                userStatusListeners.add(listener);
            }
        }

        public void removeUserStatusListener(UserStatusListener listener) {
            if (listener != null) {
                // A null listener or one that was never added is ignored.
                if (userStatusListeners.contains(listener)) {
                    userStatusListeners.remove(listener);
                }
            }
        }

        /**
         * 获取自己的在线状态
         */
        public int getMyOnlineStatus() {
            // Holds the last PRESENCE accepted for the logged-in user, or 0 before any such
            // update.
            return myOnlineStatus;
        }

        /**
         * 获取其他人的在线状态
         * key为userid，value为在线状态
         */
        public Map<String, Integer> getOtherOnlineStatus() {
            // Returns the shared static map itself, so changes made by the caller also affect
            // getOtherOnlineStatusByID.
            return otherOnlineStatus;
        }

        /**
         * 获取特定用户的在线状态
         *
         * @return 返回-1表示获取不到状态
         */
        public int getOtherOnlineStatusByID(String userid) {
            // An empty userid and an id never seen in a roster update both give -1; otherwise the
            // result is the last PRESENCE stored for that id, for example 1 if the latest roster
            // update for "a" carried 1.
            if (EmptyCheckUtils.isEmpty(userid)) {
                return -1;
            } else {
                return otherOnlineStatus.containsKey(userid) ? otherOnlineStatus
                        .get(userid) : -1;
            }
        }

        /**
         * 设置统一的IM消息监听器
         */
        public void setAllIMMsgListener(AllMsgListener listener) {
            if (listener == null) {
                throw new IllegalArgumentException("illegal argument");
            } else {
                // Same de-duplication as the user-status listeners: a listener already in the list
                // is not added again.
                if (allMsgListeners.contains(listener)) {
                    return;
                }
                allMsgListeners.add(listener);
            }
        }

        public void removeAllIMMsgListener(AllMsgListener listener) {
            if (listener != null) {
                if (allMsgListeners.contains(listener)) {
                    allMsgListeners.remove(listener);
                }
            }
        }

        /**
         * 获取IM回调接口
         */
        public IMCallback getCallbackJni() {
            // Gives out the HandleMsg created in onCreate, which clients call to feed callbacks
            // into the service.
            return msgHandleRunnable;
        }
    }

    /**
     * Static handler that holds the service only through a WeakReference; messages that arrive
     * after the service is collected are dropped with a printed line.
     */
    public static class MyHandler extends Handler {

        private WeakReference<Context> mContext;

        public MyHandler(Context context) {
            this.mContext = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The context is the IMService passed in onCreate, and the cast below relies on that.
            Context c = mContext.get();
            if (c == null) {
                System.out.println("service context is null");
                return;
            }
            IMService service = (IMService) c;
            // The what values 2 and 3 match HandleMsg.TYPE_CHAT_MSG and TYPE_USER_STATUS, which
            // callback sets before posting.
            if (msg.what == 2) {// 接收消息
                IMChatMsgBean obj = (IMChatMsgBean) msg.obj;
                // Messages whose sender JID is "0" reach no listener; callback has already dropped
                // empty sender JIDs, so the value is not null here.
                if (obj.getUSERJIDFROM().equals("0")) {
                    return;
                }
                // Every all-message listener is called first, whether or not a per-sender listener
                // exists.
                Iterator<AllMsgListener> iterator = allMsgListeners.iterator();
                while (iterator.hasNext()) {
                    AllMsgListener listener = iterator.next();
                    listener.onAllMessage(obj);
                }
                String userJidFrom = obj.getUSERJIDFROM();
                // When a listener is registered under the sender's JID, it takes the message and
                // no broadcast is sent; otherwise the notification path runs.
                if (service.hasMsgListener(userJidFrom)
                        && service.getMsgListener(userJidFrom) != null) {
                    // 通知细分的消息监听
                    service.getMsgListener(userJidFrom).onMessage(obj);
                } else {
                    // The "receive_noti" preference defaults to true, so the broadcast goes out
                    // unless the user has switched it off.
                    if (!PreferenceHelper.getBoolean(c, "receive_noti", true)) {
                        // 关闭新消息提醒
                        return;
                    } else {
                        // 发送通知
                        Intent intent = new Intent();
                        // setPackage limits the broadcast to this app's package, and the package
                        // name is also added as an extra.
                        intent.setAction("com.vellevan.intent.CHAT_MSG_RECEIVE");
                        intent.setPackage(c.getPackageName());
                        intent.putExtra(AppConstants.PACKAGE_NAME_KEY, c.getPackageName());
                        NotificationBean noti = new NotificationBean();
                        // The sender JID becomes the notification ID and the message body becomes
                        // its text.
                        noti.setID(userJidFrom);
                        noti.setCONTENT_TITLE("来客易");
                        noti.setCONTENT_TEXT(obj.getMSGBODY());
                        Intent innerIntent = new Intent(service, ChattingRecordsListActivity.class);
                        noti.setInnerIntent(innerIntent);
                        intent.putExtra("NOTIFICATION_ACTION", noti);
                        service.sendBroadcast(intent);
                    }
                }
            } else if (msg.what == 3) {
                // Uses the roster JID when present, otherwise the user's own JID; for example, a
                // self update with an empty roster JID and USERJIDSELF "u1" reports ("u1",
                // presence). callback guarantees that at least one of them is non-empty.
                IMUserStatusBean bean = (IMUserStatusBean) msg.obj;
                int ps = bean.getPRESENCE();
                String id = EmptyCheckUtils.isEmpty(bean.getUSERJIDROSTER()) ? bean.getUSERJIDSELF()
                        : bean.getUSERJIDROSTER();
                // 通知用户状态监听器
                Iterator<UserStatusListener> iterator = userStatusListeners
                        .iterator();
                // Each registered status listener gets the same id and presence, in registration
                // order.
                while (iterator.hasNext()) {
                    UserStatusListener listener = iterator.next();
                    listener.onUserStatusChanged(id, ps);
                }
            }
        }
    }

    /**
     * The run loop only sleeps in 100 ms steps until running becomes false. callback does all the
     * parsing on whichever thread calls it and posts its results to the handler.
     */
    public class HandleMsg implements IMCallback, Runnable {
        public HandleMsg() {
            // Sets the static flag, so constructing a new HandleMsg turns callbacks back on after
            // an earlier stopHandleMsg.
            running = true;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // An interrupt is only printed; the loop ends only when running is false.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // IM标识符
        public static final int TYPE_ERROR_STATUS = 0;
        /**
         * Type codes passed in by the caller; 2 and 3 are also used as the Message.what values for
         * MyHandler.
         */
        public static final int TYPE_CONNECT_STATUS = 1;
        public static final int TYPE_CHAT_MSG = 2;
        public static final int TYPE_USER_STATUS = 3;

        @Override
        public void callback(int type, String jsonMsg) {
            // After stopHandleMsg runs in onDestroy, every callback is ignored until a new
            // HandleMsg is created.
            if (running) {
                Log.d("IM回调", "jsonMsg:" + jsonMsg + " type:" + type + "");
                // Type 0 returns before parsing, so error-status callbacks are only logged.
                if (type == TYPE_ERROR_STATUS) {
                    return;
                } else {
                    // 解析总回调数据
                    IMCallbackBean bean = new IMCallbackBean().jsonToObject(jsonMsg);
                    if (bean == null) {
                        Log.d(IMService.class.toString(), "IM callback error");
                        return;
                    } else {
                        // 解析回调状态信息
                        IMStatusBean status = bean.getCALLBACKINFO();
                        // A missing CALLBACKINFO stops processing for every type.
                        if (status == null) {
                            Log.d(IMService.class.toString(), "IM callback status parse error");
                            return;
                        } else {
                            // 判断回调的类型
                            if (type == TYPE_CONNECT_STATUS) { // 登录状态
                                Log.i("hehe", "登录状态:" + status.getERROR());
                                // The forced-logout path runs only when ERROR is nonzero and INFO
                                // equals "EC1"; any other combination is only logged.
                                if (status.getERROR() != 0 && "EC1".equals(status.getINFO())) {
                                    // 强制下线
                                    Intent intent = new Intent();
                                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is
                                    // started from a service context rather than from an activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setClass(getApplicationContext(), LoginActivity.class);
                                    Bundle args = new Bundle();
                                    UserBean user = null;
                                    // The UserInfo extra is set to null, and so is the
                                    // application's user further down.
                                    args.putParcelable("UserInfo", user);
                                    intent.putExtras(args);
                                    // Logout runs before LoginActivity is started.
                                    LogoutHelper lh = new LogoutHelper();
                                    lh.logout();
                                    startActivity(intent);

                                    // This second broadcast carries the toast text under
                                    // TOAST_MSG_KEY, with the package name as an extra; unlike the
                                    // chat broadcast, it sets no target package.
                                    Intent intent2 = new Intent();
                                    intent2.putExtra(AppConstants.PACKAGE_NAME_KEY,
                                            getApplicationContext().getPackageName());
                                    intent2.setAction("com.vellevan.intent.CHAT_SEND_TOAST");
                                    intent2.putExtra(AppConstants.TOAST_MSG_KEY, "您已强制退出，请重新登录！");
                                    sendBroadcast(intent2);
                                    MyApplication.getInstance().setUser(user);
                                    MyApplication.getInstance().finishActivities();
                                } else {
                                    Log.d(IMService.class.toString(), "IM callback connect OK" + status.getINFO());
                                }
                            } else if (type == TYPE_CHAT_MSG) { // 聊天消息
                                // The message is parsed only when ERROR is 0; INFO then holds the
                                // message JSON.
                                if (status.getERROR() == 0) { // 接收成功
                                    IMChatMsgBean msg = new IMChatMsgBean().jsonToObject(status.getINFO());
                                    if (msg == null) {
                                        Log.d(IMService.class.toString(), "IM callback receive msg parse error");
                                    } else {
                                        // An empty sender JID is dropped here, so MyHandler never
                                        // receives a message with a null sender.
                                        if (EmptyCheckUtils.isEmpty(msg.getUSERJIDFROM())) {
                                            Log.d(IMService.class.toString(), "IM callback receive msg userjidfrom is error" + status.getINFO());
                                        } else {
                                            // 发送到主线程处理
                                            Message message = handler.obtainMessage();
                                            message.what = TYPE_CHAT_MSG;
                                            message.obj = msg;
                                            handler.sendMessage(message);
                                        }
                                    }
                                } else {
                                    Log.d(IMService.class.toString(), "IM callback receive error" + status.getINFO());
                                }
                            } else if (type == TYPE_USER_STATUS) { // 用户状态
                                // Same rule as for chat messages: only ERROR 0 is parsed.
                                if (status.getERROR() == 0) {
                                    IMUserStatusBean userStatus = new IMUserStatusBean();
                                    IMUserStatusBean parsedStatus = userStatus.jsonToObject(status.getINFO());
                                    // At least one of the roster JID and the self JID must be
                                    // non-empty.
                                    if (parsedStatus == null || (EmptyCheckUtils.isEmpty(parsedStatus.getUSERJIDROSTER())
                                            && EmptyCheckUtils.isEmpty(parsedStatus.getUSERJIDSELF()))) {
                                        Log.d(IMService.class.toString(), "IM callback receive user status parse error");
                                    } else {
                                        // A roster JID means another user's presence; it is stored
                                        // in the shared map and replaces any earlier value for
                                        // that JID.
                                        if (!EmptyCheckUtils.isEmpty(parsedStatus.getUSERJIDROSTER())) {
                                            otherOnlineStatus.put(parsedStatus.getUSERJIDROSTER(), parsedStatus.getPRESENCE());
                                        } else {
                                            // A self update is accepted only when a user is logged
                                            // in and that user's USERID equals USERJIDSELF;
                                            // otherwise it returns without notifying listeners.
                                            if (app.getUser() == null || !app.getUser().getUSERID().equals(parsedStatus.getUSERJIDSELF())) {
                                                Log.d(IMService.class.toString(), "IM callback receive myself status is error" + status.getINFO());
                                                return;
                                            } else {
                                                myOnlineStatus = parsedStatus.getPRESENCE();
                                            }
                                        }
                                        // 发送到主线程处理
                                        Message message = handler.obtainMessage();
                                        message.what = TYPE_USER_STATUS;
                                        // The bean posted is parsedStatus; the handler reads its
                                        // fields.
                                        message.obj = parsedStatus;
                                        handler.sendMessage(message);
                                    }
                                } else {
                                    Log.d(IMService.class.toString(), "IM callback receive user status is error" + status.getINFO());
                                }
                            }
                        }
                    }
                }
            } else {
                return;
            }
        }

        /**
         * Writes the static flag, so it ends run's loop and makes callback ignore input for every
         * HandleMsg instance.
         */
        public void stopHandleMsg() {
            running = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler is created before HandleMsg starts taking callbacks, because callback posts
        // to it.
        handler = new MyHandler(this);

        msgHandleRunnable = new HandleMsg();
        handleThread = new Thread(msgHandleRunnable);
        handleThread.start();
        // callback reads app to check self-presence updates; it is assigned after the thread
        // starts.
        app = (MyApplication) this.getApplication();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // If the intent carries USER_JID_KEY, the per-sender listener for that JID is removed, so
        // later messages from that sender take the notification path.
        Bundle args = intent.getExtras();
        if (args != null) {
            String key = args.getString(USER_JID_KEY);
            if (!EmptyCheckUtils.isEmpty(key)) {
                if (msgListeners.containsKey(key)
                        && msgListeners.get(key) != null) {
                    msgListeners.remove(key);
                }
            }
        }

        // The default onUnbind returns false, so onRebind is not called on later binds.
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loop and callback processing; the static all-message listeners, status
        // listeners and presence map are not cleared here.
        msgHandleRunnable.stopHandleMsg();
        msgListeners.clear();
    }

    /**
     * Static flag shared by every HandleMsg: its constructor sets it to true and stopHandleMsg
     * sets it to false.
     */
    private static boolean running = true;
}
