/*
 * Stand-in for the XG (Tencent) push SDK (com.tencent.android.tpush), which no package registry serves,
 * nor its push server. Registration answers a device token made once and kept for the device; a local
 * message is posted as an Android notification. The activity calls are kept in calls, as text.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class XGPushManager {
	public static final List<String> calls = new ArrayList<String>();
	private static final String PREFS_NAME = "xg_push";
	private static int sNotificationId = 0;

	public static void registerPush(Context context, XGIOperateCallback callback) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("token", token).commit();
		}
		callback.onSuccess(token, 0);
	}

	public static void onActivityStarted(Activity activity) {
		calls.add("onActivityStarted " + activity.getClass().getSimpleName());
	}

	public static void onActivityStoped(Activity activity) {
		calls.add("onActivityStoped " + activity.getClass().getSimpleName());
	}

	public static void addLocalNotification(Context context, XGLocalMessage msg) {
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(msg.getTitle())
				.setContentText(msg.getContent())
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(++sNotificationId, notification);
	}
}
