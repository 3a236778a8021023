/*
 * Eagerly created singleton BroadcastReceiver for connectivity changes. init must store an
 * activity first, because both registerReceiver and unRegisterReceiver do nothing without one. On
 * each broadcast it posts a runnable to the GL thread. That runnable classifies the active network
 * as "null", "wifi", "2g", "3g" or "4g" and sends it to NativeConnector as a network-state event
 * in JSON.
 */
package com.fenbetra.mbzj;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkStateManager extends BroadcastReceiver{
	
	private final static NetworkStateManager sNetMgr = new NetworkStateManager();
	
	/**
	 * This context registers and unregisters the receiver, and the no-argument getNetworkType
	 * queries through it.
	 */
	private Activity mActivity;
	
	
	public static NetworkStateManager getInstance(){
		return sNetMgr;
	}
	
	private NetworkStateManager(){}
	
	public void init(final Activity activity){
		this.mActivity = activity;
	}
	
	public void registerReceiver(){
	    if (mActivity != null) {
		    final IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			// sNetMgr is this same instance, so unRegisterReceiver removes exactly what this call
			// added.
			mActivity.registerReceiver(sNetMgr, connectivityFilter);
		}
	}
	
	public void unRegisterReceiver(){
		if(null != mActivity){
			// Context.unregisterReceiver throws IllegalArgumentException if the receiver is not
			// registered, so this call must follow a matching registerReceiver.
			mActivity.unregisterReceiver(this);
		}
	}
    @Override
    public void onReceive(final Context context, Intent intent) {
    	// onReceive runs on the main thread. Classification and the native callback both happen
    	// later, on the GL thread.
    	MainActivity.instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				String atype = getNetworkType(context);
				JSONObject jo = new JSONObject(); 
				
				try{	
					
					// putOpt skips a null value. When the type is null, for example an unlisted
					// mobile subtype, the event payload is "{}" instead of {"network_state":"2g"}.
					jo.putOpt("network_state", atype);
				
				}catch(JSONException e){
					   e.printStackTrace();
				   }
				NativeConnector.onEventFromJava(NativeConnector.EventType.kEventTypeNetworkStateChanged, jo.toString());				
			}
		});   
    }
    
    public String getNetworkType(){
    	// Without init, the string "null" is returned, which is the same value as having no active
    	// network.
    	String nType = "null";
    	if(mActivity == null){
    		Log.e("cocos", "Error please check if the mgr is initialized");
    	}else{
    	    nType =	getNetworkType(mActivity);
    	}
    	
    	return nType;
    }
    
    public String getNetworkType(Context context){
    	 String nType = null;
    	 ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	 // A null result means there is no default network, reported as the string "null".
    	 NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    	 if(info == null){
    		 nType = "null";
    	 }else if(info.getType() == ConnectivityManager.TYPE_WIFI){
    		 nType = "wifi";
    	 }else if(info.getType() == ConnectivityManager.TYPE_MOBILE){
    		 int netType = info.getSubtype();
    		 // Mobile subtypes are grouped by generation. For example, HSDPA gives "3g".
    		 switch(netType){
	             case TelephonyManager.NETWORK_TYPE_GPRS:
	             case TelephonyManager.NETWORK_TYPE_EDGE:
	             case TelephonyManager.NETWORK_TYPE_CDMA:
	             case TelephonyManager.NETWORK_TYPE_1xRTT:
	             case TelephonyManager.NETWORK_TYPE_IDEN:
	             case TelephonyManager.NETWORK_TYPE_GSM:
	            	 nType = "2g";
	            	 break;
	             case TelephonyManager.NETWORK_TYPE_UMTS:
	             case TelephonyManager.NETWORK_TYPE_HSDPA:
	             case TelephonyManager.NETWORK_TYPE_EVDO_A:
	             case TelephonyManager.NETWORK_TYPE_EVDO_0:
	             case TelephonyManager.NETWORK_TYPE_EVDO_B:
	             case TelephonyManager.NETWORK_TYPE_HSUPA:
	             case TelephonyManager.NETWORK_TYPE_HSPA:
	             case TelephonyManager.NETWORK_TYPE_EHRPD:
	             case TelephonyManager.NETWORK_TYPE_HSPAP:
	             case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
	            	 nType = "3g";
	            	 break;
	             // LTE is the only subtype mapped to 4g. Subtypes not listed, such as NR, fall through
	             // and leave the value null.
	             case TelephonyManager.NETWORK_TYPE_LTE:
					 nType = "4g";
            }
    	}

    	return nType;
    }
}
