/*
 * Handles three app broadcasts: a new chat message posts a system notification, a clear request
 * cancels all notifications and forgets the IDs, and a toast request shows its text. Intents whose
 * package extra is missing or names another package are ignored. Each sender ID maps to one
 * notification ID, so later messages from the same sender replace that sender's notification
 * instead of adding another.
 */
package com.vellevan.laikeyi.appendplug.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.im.bean.IMRecentContactsBean;
import com.vellevan.laikeyi.appendplug.im.bean.NotificationBean;
import com.vellevan.laikeyi.util.AppConstants;

import java.util.HashMap;
import java.util.Map;

public class ChatMsgBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Incremented before each use, so IDs start at Integer.MAX_VALUE / 3 + 1; the map keeps one ID
	 * per sender for as long as this instance lives.
	 */
	private int notificationIdSeed = Integer.MAX_VALUE / 3;
	private Map<String, Integer> notificationIds = new HashMap<String, Integer>();
	private static final int REQUEST_CODE = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getStringExtra(AppConstants.EXTRA_PACKAGE_NAME);
		if (TextUtils.isEmpty(packageName)
				|| !context.getPackageName().equals(packageName)) {
			return;
		}
		String action = intent.getAction();
		if ("com.vellevan.intent.CHAT_MSG_RECEIVE".equals(action)) {
			Log.i("hehe", "收到广播");
			// The intent must carry the bean under this key, since getID is called on it without a
			// null check.
			NotificationBean bean = intent
					.getParcelableExtra("NOTIFICATION_ACTION");
			String id = bean.getID();
			if (TextUtils.isEmpty(id)) {
				return;
			}
			// E.g. sender A gets seed+1, sender B seed+2, and a second message from A reuses
			// seed+1.
			if (!notificationIds.containsKey(id)) {
				notificationIdSeed++;
				notificationIds.put(id, notificationIdSeed);
			}
			showNotification(context, bean, notificationIds.get(id));
		} else if ("com.vellevan.intent.CHAT_MSG_CLEAR".equals(action)) {
			// The seed is not reset, so IDs handed out after a clear keep increasing.
			notificationIds.clear();
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancelAll();
		} else if ("com.vellevan.intent.CHAT_SEND_TOAST".equals(action)) {
			String msg = intent.getStringExtra(AppConstants.EXTRA_TOAST_TEXT);
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	private void showNotification(Context context, NotificationBean bean,
			int notificationId) {
		Log.i("hehe", "发送通知");
		String id = bean.getID();
		// The chat screen is opened with a contact bean that has only its JID set.
		IMRecentContactsBean contacts = new IMRecentContactsBean();
		contacts.setUSERJID(id);
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent actionIntent = new Intent(context, ChatActivity.class);
		actionIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		Bundle extras = new Bundle();
		extras.putParcelable("parcel_data", contacts);
		actionIntent.putExtras(extras);
		// Using the notification ID as the request code gives each sender its own PendingIntent,
		// and FLAG_UPDATE_CURRENT refreshes its extras when the same sender messages again.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				notificationId, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);

		// setSmallIcon is called twice; the later im_noti_ticker icon is the one kept.
		builder.setSmallIcon(R.drawable.logo_1)
				.setContentTitle(bean.getCONTENT_TITLE())
				.setContentText(bean.getCONTENT_TEXT())
				.setTicker(bean.getCONTENT_TEXT())
				.setContentIntent(pendingIntent)
				.setCategory(Notification.CATEGORY_MESSAGE)
				.setPriority(Notification.PRIORITY_HIGH)
				.setSmallIcon(R.drawable.im_noti_ticker)
				.setWhen(System.currentTimeMillis());

		Notification notification;
		// build() is used above Jelly Bean and the older getNotification() otherwise.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			notification = builder.build();
		} else {
			notification = builder.getNotification();
		}
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Vibration pattern alternates off and on times: wait 200 ms, vibrate 200, pause 200,
		// vibrate 300; the LED flashes blue 300 ms on and 300 ms off.
		notification.vibrate = new long[] { 200, 200, 200, 300 };
		notification.flags = notification.flags | Notification.FLAG_SHOW_LIGHTS;
		notification.ledARGB = Color.BLUE;
		notification.ledOffMS = 300;
		notification.ledOnMS = 300;

		notification.defaults |= Notification.DEFAULT_SOUND;

		// Reusing a sender's ID replaces that sender's existing notification.
		manager.notify(notificationId, notification);
	}

}
