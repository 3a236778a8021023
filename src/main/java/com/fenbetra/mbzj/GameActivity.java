/*
 * Game activity for a cocos2d-x client. When the class loads, it loads the native libraries. In
 * onCreate it reads the channel from string resources and initialises crash reporting, DataEye
 * analytics, SDKManager and XG push, in that order. Static entry points named for the C++ side
 * mostly post their work to the UI thread through the inherited static instance and forward it to
 * SDKManager or XgPushSdk, so they assume the activity has already been created. Lifecycle
 * callbacks call super first and then forward to SDKManager, and pause and resume also forward to
 * the push SDK.
 */
package com.fenbetra.mbzj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.fenbetra.mbzj.bugly.BuglySDK;
import com.fenbetra.mbzj.dataEye.DataEyeSDK;
import com.fenbetra.mbzj.xg.XgPushSdk;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

@SuppressLint({ "NewApi" })
public class GameActivity  extends MainActivity{
	static {
		// The static block runs once, when the class is initialised, so these libraries are loaded
		// before onCreate or any native call.
		System.loadLibrary("fmodex");
		System.loadLibrary("fmodevent");
		System.loadLibrary("Bugly");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("XNan", "onCreate");
		
		// The channel is read before super.onCreate, so it is already set while the base class
		// sets itself up. Each SDK below receives it.
		m_appChannel = this.getResourceStrByName(this, "pre_channelId");
		super.onCreate(savedInstanceState);
		m_decorView = LuaGLSurfaceView.getInstance();
		BuglySDK.getInstance().init(this, m_appChannel,
				getResourceStrByName(this, "bugly_id"));
		DataEyeSDK.getInstance().init(this, m_appChannel,
				getResourceStrByName(this, "dataEye_id"));
		
		SDKManager.getInstance().init(this, m_appChannel, m_appVer);
		
		XgPushSdk.getinstance().init(this, new XgPushSdk.XgPushSdkCallback() {

			@Override
			public void onFailed() {

			}

			@Override
			public void onSuccess(String xgToken) {
				instance.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// nothing todo
					}
				});
			}

		});

	}

	// getIdentifier returns 0 for a name that is not in the package's string resources, and
	// getString(0) then throws Resources.NotFoundException. Every name read in onCreate must
	// therefore exist, or creation fails.
	public String getResourceStrByName(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getApplicationContext().getPackageName());
		String str = context.getResources().getString(id);
		if (str == null || str.equals("")) {
			str = "";
		}
		return str;
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		LuaGLSurfaceView glSurfaceView =  new LuaGLSurfaceView(this);
		// Requests an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		glSurfaceView.setEGLConfigChooser(5,6,5,0,16,8);
		Log.i("XNan", "onCreateView end");
		return glSurfaceView;

    }

	public static void onLoginFromCpp(final String type){

		// The type is logged and handed to doLoginSdk on the UI thread. doLoginSdk forwards it to
		// SDKManager.doLogin.
		instance.runOnUiThread(new Runnable() {			
			@Override
			public void run() {	Log.i("sdk", "onLoginFromCpp type:"+type);	
			instance.doLoginSdk(type);
			}
		});
    }
	public static void onLogOut(String roleId, String sessionSn, String nickName, String lvstr, String serstr,
            String serverName, String powerStr, String vipLevelStr) {
		Log.i("unisdk", "onLogOut");
    }
	@Override
	public void doLoginSdk(final String type)
	{
		SDKManager.getInstance().doLogin(type);
	}
	public static void onOpenUserCenter(){
 		Log.i("===onOpenUserCenter","onOpenUserCenter");
 		
 		// Despite the user-centre name, this runs SDKManager.switchAccount on the UI thread.
 		instance.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
		
				SDKManager.getInstance().switchAccount();
    		}
    	});
	 	} 	
	public static void onChargeFromCpp(final String p_id,final String p_orderId,final String p_orderDesc,final String p_orderEtc, final String p_price,
			final String p_callbackUrl, final String p_gameGrade, final String p_gameVipGradeStr) {
		// The eight payment strings reach SDKManager.doPay unchanged and in the same order.
		instance.runOnUiThread(new Runnable() {			
			@Override
			public void run() {		
				SDKManager.getInstance().doPay(p_id, p_orderId,p_orderDesc,p_orderEtc,p_price,p_callbackUrl,p_gameGrade,p_gameVipGradeStr);
    		}
    	});
	}
	public static void submitDataFromCpp(final String jsonStr){
		  instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			
				SDKManager.getInstance().submitDataFromCpp(jsonStr);
			}
		});
    	
    }
	
	public static String returnJsonParamToCPP(String jsonStr)
	{
		// Unlike the other entry points, this one runs synchronously on the caller's thread and
		// returns SDKManager's answer directly.
		return SDKManager.getInstance().returnJsonParamToCPP(jsonStr);
	}
	
	public static void setLoginDataFromCpp(final String p_uid, final String p_roleid, final String p_aid, final String p_session, final String p_roleName, final String p_roleLevel,
                                           final String p_hostID, final String p_hostName, final String p_vipLevel, final String p_accessToken)
	{
		// The session and access token are left out of the log.
		Log.i("logindata", "setLoginDataFromCpp:p_uid:"+p_uid+"p_roleid"+p_roleid+" p_aid:"+p_aid+" p_roleName:"+p_roleName+" p_roleLevel:"+p_roleLevel+" p_hostID:"+p_hostID
	    		+" p_hostName:"+p_hostName+" p_vipLevel:"+p_vipLevel);
	    	// On the UI thread, in this order: the level-up report gets the uid and level,
	    	// SDKManager gets every field, the crash reporter's user name becomes the role name,
	    	// and DataEye logs in with the role id.
	    	instance.runOnUiThread(new Runnable() {			
				@Override
				public void run() {
            MainActivity.doSendPlayerInfoWhenLevelUp(p_uid, p_roleLevel);
			SDKManager.getInstance().setLoginDataFromCpp(p_uid, p_roleid, p_aid, p_session, p_roleName, p_roleLevel, p_hostID, p_hostName, p_vipLevel, p_accessToken);
			BuglySDK.getInstance().setUserName(p_roleName);
			DataEyeSDK.getInstance().login(p_roleid);
				}
	    	});
	}
	 @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("GameActivity","onKeyDown");
	    // Returns true only for the back key. That marks it handled here without calling super,
	    // and any other key returns false. The back-key exit logic runs in the GL view.
	    return keyCode == KeyEvent.KEYCODE_BACK;
	  }
	 @Override
	 public boolean onTouchEvent(MotionEvent pMotionEvent){
		 System.out.println("onTouchEvent.....");
	    
	    // Returning true marks every touch that reaches the activity as handled. These are touches
	    // that no view consumed.
	    return true;
	 }
	 @Override
	  protected void onPause() {
	    super.onPause();
	    Log.i("GameActivity","onPause");
	    SDKManager.getInstance().onPause();
	    // The push SDK is paused after SDKManager. On resume it is resumed after SDKManager as
	    // well.
	    XgPushSdk.getinstance().onPause();
	  }

	@Override
	protected void onStart() {
		super.onStart();
		Log.i("GameActivity", "onStart");
		SDKManager.getInstance().onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("GameActivity", "onStop");
		SDKManager.getInstance().onStop();
	}
	 
	 @Override
	 protected void onDestroy() {
	   super.onDestroy();
	   Log.i("GameActivity","onDestroy");
	   SDKManager.getInstance().onDestroy();
	 }
	 
	 @Override
	 protected void onResume(){
	   super.onResume();
	   Log.i("GameActivity","onResume");
	   SDKManager.getInstance().onResume();
	   XgPushSdk.getinstance().onResume();
	 }
	 
	 @Override
	 protected void onRestart(){
	   super.onRestart();
	   Log.i("GameActivity","onRestart"); 
	   SDKManager.getInstance().onRestart();
	 }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	 
	    @Override
	    public void onWindowFocusChanged(boolean hasFocus) {
	    	super.onWindowFocusChanged(hasFocus);
	    	Log.i("GameActivity","onWindowFocusChanged"); 
	    }
	    
	    @Override
	    public void onConfigurationChanged(Configuration config) {
	    	super.onConfigurationChanged(config);
	    	Log.i("GameActivity","onConfigurationChanged"); 
	    }
	    
	    @Override
		public void onTrimMemory(int level) {
			Log.e("cocos2d"," onTrimMemory..." );
			super.onTrimMemory(level);
		}
	    
	    @Override
		public void onLowMemory() {
				Log.e("cocos2d","onLowMemory..." );
			 super.onLowMemory();
		}
	    
	    @Override
	    public void onNewIntent(Intent intent) {
	    	super.onNewIntent(intent);
	    	Log.i("GameActivity","onNewIntent"); 
	    	// setIntent makes later getIntent calls return this intent instead of the one that
	    	// launched the activity.
	    	setIntent(intent);
			SDKManager.getInstance().onNewIntent(intent);
	    }
	    
	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	    	super.onSaveInstanceState(outState);
	    }
	    
	    @Override
	    public void onRestoreInstanceState(Bundle outState) {
	    	super.onRestoreInstanceState(outState);
	    }
    /** ----------------------------------- 信鸽推送 ---------------------------------**/
	public static void pushNotificationFromCpp(String title,String msg,String ext){
		Log.i("push", "pushNotificationFromCpp:title:"+title+" msg:"+msg+" ext:"+ext);
		XgPushSdk.getinstance().pushNotificationFromCpp(title, msg, ext);
	}
	public static void pushNotificationFromCppOnceLater(String title,String msg,String ext,String delaySecond){
		Log.i("pushNotificationFromCppOnceLater", "pushNotificationFromCppOnceLater:"+delaySecond+"title:"+title+" msg:"+msg+" ext:"+ext);
		// The delay stays a string here. XgPushSdk receives it exactly as passed.
		XgPushSdk.getinstance().pushNotificationFromCppOnceLater(title, msg, ext,delaySecond);
	}
	
	public static void pushNotificationRepeatEveryDay(String title,String msg,String ext,String hour,String minutes,String second){
		Log.i("pushNotificationRepeatEveryDay", "pushNotificationRepeatEveryDay,hour:"+hour+",minutes:"+minutes+",second:"+second+"title:"+title+" msg:"+msg+" ext:"+ext);
		// The hour, minute and second values are passed on as strings, unparsed.
		XgPushSdk.getinstance().pushNotificationRepeatEveryDay(title, msg, ext,hour, minutes, second);
	}
	public static void cancelAllLocalNotificationsFromCpp() {
		Log.i("cancelAllLocalNotificationsFromCpp", "cancelAllLocalNotificationsFromCpp");
		XgPushSdk.getinstance().cancelAllLocalNotificationsFromCpp();
	}
	   

}
