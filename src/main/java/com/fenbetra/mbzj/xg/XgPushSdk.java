/*
 * Bridges the game to XG push and to PushService. init clears scheduled pushes and registers the
 * device, reporting the token or the failure through XgPushSdkCallback. The methods called from
 * native code post to the activity's UI thread and start PushService with string extras and an
 * action, which the service parses to schedule one-time or daily alarms or to clear them. init has
 * to run first, as every method except getXgDeviceToken uses the stored activity.
 */
package com.fenbetra.mbzj.xg;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class XgPushSdk {
	public static XgPushSdk xgPush = null;
	private String xgDeviceToken = "";
	private Activity mContext=null;

	public static XgPushSdk getinstance(){
		if( xgPush == null ){
			xgPush = new XgPushSdk();
		}
		return xgPush;
	}

	/**
	 * Receives the registration result; onSuccess gets the device token as a string.
	 */
	public interface XgPushSdkCallback{
		void onFailed();
		void onSuccess(String deviceToken);
	}

	public void init(Activity context , final XgPushSdkCallback xgPushSdkCallback){
		mContext = context;
		Intent intent = new Intent(mContext,Activity.class);
		intent.setAction("repeating");  
		PendingIntent sender = PendingIntent.getBroadcast(mContext,0, intent,0);
		AlarmManager alarm = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		// Cancels any alarm whose broadcast PendingIntent matches this intent, with request code 0
		// and action "repeating".
		alarm.cancel(sender);
		Intent serviceIntent = new Intent(mContext,PushService.class);
		serviceIntent.setAction(PushService.SERVICE_ACTION_PUSH_CLEAR);
		// Starting PushService with the clear action wipes the stored daily pushes and cancels the
		// alarms that service instance tracked.
		mContext.startService(serviceIntent);

		XGPushConfig.enableDebug(mContext, false);
		XGPushManager.registerPush(mContext.getApplicationContext(), new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				Log.d("TPush", "注册成功，设备token为：" + data);
				xgDeviceToken = data.toString();
				xgPushSdkCallback.onSuccess(xgDeviceToken);
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
				xgPushSdkCallback.onFailed();
			}
		});
	}

	/**
	 * Returns "" until registration succeeds, because the token is only set in the success
	 * callback.
	 */
	public String getXgDeviceToken(){
		return xgDeviceToken;
	}

	public void onPause() {
		// Forwards the activity's pause and resume to XG push as activity stop and start.
		XGPushManager.onActivityStoped(mContext);
	}

	public void onResume() {
		XGPushManager.onActivityStarted(mContext);
	}
	///////////////////// cpp call java method
	public void pushNotificationFromCpp(final String title,final String msg,final String ext){
		Log.i("push","pushNotificationFromCpp:title:" + title + " msg:" + msg + " ext:" + ext);
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = new Intent(mContext,PushService.class);
				intent.putExtra("title", title);
				intent.putExtra("msg",msg);
				intent.putExtra("ext",ext);
				// A delay of "0" makes the one-time alarm due at once.
				intent.putExtra("delaySecond", "0");
				intent.setAction(PushService.SERVICE_ACTION_PUSH_ADD_ONETIME);
				mContext.startService(intent);
			}
		});
	}

	public void pushNotificationFromCppOnceLater(final String title,final String msg,final String ext,final String delaySecond){
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				Log.i("pushNotificationFromCppOnceLater", "pushNotificationFromCppOnceLater:" + delaySecond + "title:" + title + " msg:" + msg + " ext:" + ext);
				Intent intent = new Intent(mContext,PushService.class);
				intent.putExtra("title", title);
				intent.putExtra("msg",msg);
				intent.putExtra("ext",ext);
				// delaySecond must be a decimal integer string, because PushService parses it with
				// Integer.parseInt.
				intent.putExtra("delaySecond", delaySecond);
				intent.setAction(PushService.SERVICE_ACTION_PUSH_ADD_ONETIME);
				mContext.startService(intent);
			}
		});
	}
	
	public void pushNotificationRepeatEveryDay(final String title,final String msg,final String ext,final String hour,final String minutes,final String second){
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				Log.i("pushNotificationRepeatEveryDay", "pushNotificationRepeatEveryDay,hour:" + hour + ",minutes:" + minutes + ",second:" + second + "title:" + title + " msg:" + msg + " ext:" + ext);
				Intent intent = new Intent(mContext,PushService.class);
				intent.putExtra("title", title);
				intent.putExtra("msg",msg);
				intent.putExtra("ext",ext);
				intent.putExtra("hour", hour);
				// The minutes value goes under the "minute" key, the name PushService reads.
				intent.putExtra("minute",minutes);
				intent.putExtra("second", second);
				intent.setAction(PushService.SERVICE_ACTION_PUSH_ADD);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startService(intent);
			}
		});
	}

	public void cancelAllLocalNotificationsFromCpp(){
		Log.i("cancelAllLocalNotificationsFromCpp", "cancelAllLocalNotificationsFromCpp");
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				Intent serviceIntent = new Intent(mContext,PushService.class);
				// This is the same clear action init sends: stored daily pushes are removed and
				// tracked alarms are cancelled.
				serviceIntent.setAction(PushService.SERVICE_ACTION_PUSH_CLEAR);
				mContext.startService(serviceIntent);
			}
		});
	}
}
