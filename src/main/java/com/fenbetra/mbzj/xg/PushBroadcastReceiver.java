/*
 * Handles the alarm broadcasts that PushService schedules by showing a toast and a local
 * notification through the running PushService. A daily push also restarts the service with
 * SERVICE_ACTION_PUSH so the next alarm gets set, since each alarm fires once. A one-time push is
 * only shown.
 */
package com.fenbetra.mbzj.xg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class PushBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PushService pushService = PushService.getInstance();
		// Without a live service instance in this process, the broadcast is dropped.
		if( pushService  == null ){
			return;
		}
		if( intent.getAction().equals(PushService.RECEIVER_ACTION_PUSH) ){
			String title = intent.getStringExtra("title");
			String msg = intent.getStringExtra("msg");
			String ext = intent.getStringExtra("ext");
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			pushService.pushNotification( title, msg, ext);
			Intent it = new Intent(context,PushService.class);
			it.setAction(PushService.SERVICE_ACTION_PUSH);
			context.startService(it);
		}else if(intent.getAction().equals(PushService.RECEIVER_ACTION_PUSH_ADD_ONETIME)){
			String title = intent.getStringExtra("title");
			String msg = intent.getStringExtra("msg");
			String ext = intent.getStringExtra("ext");
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			pushService.pushNotification( title, msg, ext);
		}
		
	}

}
