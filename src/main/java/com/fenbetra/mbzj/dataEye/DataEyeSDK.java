/*
 * Wraps the DataEye analytics agent: init configures the agent with the app id and channel, then
 * the other methods forward account, lifecycle, custom, level and card-game events. init has to
 * run first, since most later calls use the stored activity. Login, lifecycle and exit calls reach
 * the agent on the calling thread. Logout and the event calls are posted to the activity's UI
 * thread, so their arguments are captured as final values.
 */
package com.fenbetra.mbzj.dataEye;

import android.app.Activity;
import android.util.Log;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dataeye.DCEvent;
import com.dataeye.plugin.DCCardsGame;
import com.dataeye.plugin.DCLevels;

import java.util.HashMap;

public class DataEyeSDK {
	private static DataEyeSDK dataEyeSDK = null;
	private Activity mContext=null;
	private String mAppId = null;

	public static DataEyeSDK getInstance(){
		if( dataEyeSDK == null ){
			dataEyeSDK = new DataEyeSDK();
		}
		return dataEyeSDK;
	}

	public void init(Activity context ,String m_appChannel ,String appId){
		mContext = context;
		mAppId = appId;
		DCAgent.setDebugMode(false);
		DCAgent.setReportMode(2);
		DCAgent.initConfig(mContext, mAppId, m_appChannel);
		DCAgent.setUploadInterval(90);
		DCAccount.setAccountType(1);
	}

	private String getAppId(){
		return mAppId;
	}

	public void login(String userId) {
		DCAccount.login(userId);
		// The account type is set again after login, to the same value init sets.
		DCAccount.setAccountType(1);
	}

	public void onResume() {
		DCAgent.onResume(mContext);
	}

	public void onPause() {
		DCAgent.onPause(mContext);
	}

	public void exit() {
		DCAgent.onKillProcessOrExit();
	}
	public void logout() {
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				DCAccount.logout();
			}
		});
	}

	/* 自定义事件 */
	public void onEvent(final String eventID , final HashMap< String, String > parameters){
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				DCEvent.onEvent(eventID, parameters);
			}
		});
	}

	/* 任务事件 */
	public void startWithPassion(final String PassionId ){
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				DCLevels.begin(PassionId);
			}
		});
	}

	public void completeWithPassion( final String PassionId , final String isSuccess , final String reason ){
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				// Only the exact string "1" counts as success; any other value, including "true",
				// reports a failure with the given reason.
				if(isSuccess.equals("1")){
					Log.i("skyman", "Passion success");
					DCLevels.complete(PassionId);
				}
				else{
					Log.i("skyman", "Passion fail");
					DCLevels.fail(PassionId , reason);
				}
			}
		});
	}
	

	/* 玩法事件 */
	public void startWithPlayMethod( final String methodId ){
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				DCCardsGame.play(methodId, methodId, "钻石", 0L, 0L, 0L);
			}
		});
	}

	
	public void completeWithPlayMethod( final String methodId , final String isSuccess , final String gainDiamondAmount , final String currentDiamondAmount ){
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				// Boolean.valueOf treats only "true", in any case, as success, so "1" here reports
				// a loss. Both amounts must parse as long, or Long.valueOf throws
				// NumberFormatException inside the posted task.
				if(Boolean.valueOf(isSuccess)){
					DCCardsGame.gain(methodId, methodId, "钻石", Long.valueOf(gainDiamondAmount) , Long.valueOf(currentDiamondAmount));
				}
				else{
					DCCardsGame.lost( methodId, methodId, "钻石", Long.valueOf(gainDiamondAmount) , Long.valueOf(currentDiamondAmount));
				}
			}
		});
	}

	public void startWithLevel(final String levelId){
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				// levelId must be a decimal integer string, or Integer.valueOf throws
				// NumberFormatException.
				DCAccount.setLevel(Integer.valueOf(levelId));
			}
		});
	}
}
