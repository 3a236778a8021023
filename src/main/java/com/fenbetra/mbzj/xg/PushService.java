/*
 * Schedules local push notifications with AlarmManager as a started service and shows them through
 * XG push. Each start intent's action picks the work: store a new daily push through
 * PushDataItemMng and schedule the next one, schedule a one-time push after a delay, reschedule
 * the next daily push, or clear the store and cancel tracked alarms. When an alarm fires,
 * PushBroadcastReceiver reaches this service through the static instance to show it.
 */
package com.fenbetra.mbzj.xg;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("NewApi")
public class PushService extends Service{
	
	public static final String SERVICE_ACTION_PUSH = "com.service.fenbetra.push";
	public static final String RECEIVER_ACTION_PUSH = "com.receiver.fenbetra.action.push";
	public static final String SERVICE_ACTION_PUSH_ADD = "com.service.fenbetra.push.add";
	public static final String SERVICE_ACTION_PUSH_ADD_ONETIME = "com.service.fenbetra.push.add.onetime";
	public static final String RECEIVER_ACTION_PUSH_ADD_ONETIME = "com.receiver.fenbetra.action.push.onetime";
	public static final String SERVICE_ACTION_PUSH_CLEAR = "com.service.fenbetra.push.clear";
	
	private PushDataItemMng mMng = null;
	/**
	 * Holds every PendingIntent this instance has scheduled, so the clear action can cancel them;
	 * it starts empty each time the service object is created.
	 */
	ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
	/**
	 * Set in onCreate so PushBroadcastReceiver can reach the running service; it is null until the
	 * service has been created in this process.
	 */
	private static PushService mInstance = null;
	
	public static PushService getInstance(){
		return mInstance;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		mInstance = this;
		mMng = new PushDataItemMng(this);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		// The flags argument is overridden with START_FLAG_REDELIVERY. Returning START_STICKY makes
		// the system restart the service with a null intent, which the else branch handles by
		// rescheduling.
		super.onStartCommand(intent, START_FLAG_REDELIVERY, startId); 
		if( intent != null )
		{
			if( intent.getAction() != null ){
				if(intent.getAction().equals(SERVICE_ACTION_PUSH_ADD)){
					PushDataItem item = new PushDataItem();
					item.setTitle(intent.getStringExtra("title"));
					item.setMsg(intent.getStringExtra("msg"));
					item.setExt(intent.getStringExtra("ext"));
					// hour, minute and second arrive as strings; a missing or non-numeric value
					// makes Integer.parseInt throw NumberFormatException.
					item.setHour(Integer.parseInt(intent.getStringExtra("hour")));
					item.setMinute(Integer.parseInt(intent.getStringExtra("minute")));
					item.setSecond(Integer.parseInt(intent.getStringExtra("second")));
					ArrayList<PushDataItem> items = mMng.readItems();
					if( mMng.newItem(items, item) ){
						mMng.saveItem(item);
					}
					// Scheduling uses the in-memory list, which newItem has already extended and
					// sorted when the item was new.
					fireNextPush(items);
				}else if( intent.getAction().equals(SERVICE_ACTION_PUSH_ADD_ONETIME)){
					String title = intent.getStringExtra("title");
					String msg = intent.getStringExtra("msg");
					String ext = intent.getStringExtra("ext");
					int delaySecond = Integer.parseInt(intent.getStringExtra("delaySecond"));
					firePush(title, msg, ext,delaySecond);
				}else if (intent.getAction().equals(SERVICE_ACTION_PUSH)){
					fireNextPush(mMng.readItems());
				}else if( intent.getAction().equals(SERVICE_ACTION_PUSH_CLEAR)){
					System.out.println("pushNotification:SERVICE_ACTION_PUSH_CLEAR");
					mMng.clear();
					// Only alarms this service instance recorded in sentIntents are cancelled
					// here.
					for (int i = 0; i < sentIntents.size(); i++) {
						System.out.println("pushNotification:cancel AlarmManager");
						AlarmManager am = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
						am.cancel(sentIntents.get(i));
					}
					sentIntents.clear();
				}
			}
		}
		else{
			fireNextPush(mMng.readItems());
		}
		return START_STICKY;
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	private void fireNextPush(ArrayList<PushDataItem> items){
		PushDataItem item = mMng.getNextItem(items);
		if( item == null ){  
			return;
		}
		

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, item.getHour());
		calendar.set(Calendar.MINUTE, item.getMinute());
		calendar.set(Calendar.SECOND ,item.getSecond());
		// The item's time is set on today's date; if that is not at least a second ahead, the
		// alarm moves to tomorrow. For example, at 21:15:00 an item for 09:00:00 is scheduled for
		// 09:00:00 the next day.
		if( calendar.getTimeInMillis() <= System.currentTimeMillis() + 1000 ){
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		long nextTime = calendar.getTimeInMillis();

		Intent intent = new Intent();
		intent.setAction(RECEIVER_ACTION_PUSH);
		intent.putExtra("title", item.getTitle());
		intent.putExtra("msg",item.getMsg());
		intent.putExtra("ext",item.getExt());
		
		// The item's hashCode is the request code, so the same item maps to the same PendingIntent
		// and FLAG_UPDATE_CURRENT refreshes its extras. Cancelling it first replaces any earlier
		// alarm for it.
		PendingIntent pi = PendingIntent.getBroadcast(this, item.hashCode() , intent, PendingIntent.FLAG_UPDATE_CURRENT );
		sentIntents.add(pi);
		AlarmManager am = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
		am.cancel(pi);
		Log.i("fireNextPush", "fireNextPush,now time:" + System.currentTimeMillis() + ",next time:" + nextTime);
		// From KitKat on, set may deliver late, so setExact is used to fire at the chosen time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			am.setExact(AlarmManager.RTC_WAKEUP, nextTime, pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, nextTime, pi);
        }
	}
	
	private void firePush(String title,String msg,String ext,int deleySecond){
		Calendar calendar = Calendar.getInstance();
		// deleySecond*1000L is long arithmetic, so long delays do not overflow.
		calendar.setTimeInMillis(System.currentTimeMillis() + deleySecond*1000L);
		long nextTime = calendar.getTimeInMillis();

		Intent intent = new Intent();
		intent.setAction(RECEIVER_ACTION_PUSH_ADD_ONETIME);
		intent.putExtra("title", title);
		intent.putExtra("msg",msg);
		intent.putExtra("ext",ext);

		AlarmManager am = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
		// The request code mixes the texts with the fire time in whole seconds. Two one-time
		// pushes with the same texts due in the same second share it, and FLAG_CANCEL_CURRENT
		// makes the later one replace the earlier.
		PendingIntent pi = PendingIntent.getBroadcast(this, hashCode(title,msg,ext,nextTime) , intent, PendingIntent.FLAG_CANCEL_CURRENT );
		sentIntents.add(pi);
		am.cancel(pi);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			am.setExact(AlarmManager.RTC_WAKEUP, nextTime, pi);
		} else {
			am.set(AlarmManager.RTC_WAKEUP, nextTime, pi);
		}
	}
	
	private int hashCode(String title,String msg,String ext,long timecode){
		return (title + msg + ext + (timecode/1000)).hashCode();
	}
	
	public void pushNotification(String title, String msg,String ext) {
        System.out.println("pushNotification in pushservice:" + title + ",msg:" + msg);
        XGLocalMessage local_msg = new XGLocalMessage();
        local_msg.setType(1);
        local_msg.setTitle(title);
        local_msg.setContent(msg);
        XGPushManager.addLocalNotification(this, local_msg);
    }
}
