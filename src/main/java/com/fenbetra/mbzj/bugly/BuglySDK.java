/*
 * Sets up crash reporting through the Bugly CrashReport library, tagging reports with the app
 * channel and a native compile tag used as the version. The shared instance must get init, with
 * the activity, channel and app id, before getAppId returns anything but null. setUserName is
 * static and calls the library directly.
 */
package com.fenbetra.mbzj.bugly;

import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.fenbetra.mbzj.MainActivity;
import com.fenbetra.mbzj.NativeConnector;

import java.util.HashMap;
import java.util.Map;

public class BuglySDK {
	private static BuglySDK buglySDK = null;
	private MainActivity mContext = null;
	private String mChannelId = "";
	private String mAppId = null;

	public static BuglySDK getInstance(){
		if( buglySDK == null ){
			buglySDK = new BuglySDK();
		}
		return buglySDK;
	}

	public void init(MainActivity context ,String m_appChannel ,String appId){
		mChannelId = m_appChannel;
		mAppId = appId;
		mContext = context;
		String compTag = NativeConnector.getCompileTag();
		// A null or empty compile tag falls back to "unknown", so the strategy always gets a
		// version string.
		if( compTag == null || compTag.length() <= 0 ){
			compTag = "unknown";
		}
		System.out.println("m_appChannel:" + mChannelId + ",compTag:" + compTag);
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mContext);
		strategy.setAppChannel(mChannelId);  //设置渠道
		strategy.setAppVersion(compTag);      //App的版本
		Log.i("UserStrategy", "package name:" + mContext.getPackageName());
		strategy.setAppPackageName(mContext.getPackageName());  //App的包名
		strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                    String errorMessage, String errorStack) {
            		Log.i("CrashReport", "onCrashHandleStart");
                	// The native side is notified as crash handling starts; the empty map attaches
                	// no extra key-value data to the report.
                	NativeConnector.triggerCrash();
                    return new HashMap<String, String>();
            }                          
        });
		
		// The false argument turns off the library's debug mode.
		CrashReport.initCrashReport(mContext, appId, false, strategy);
	}
	
	public String getAppId(){
		return mAppId;
	}
	
	public static void setUserName(String userName){
		CrashReport.setUserId(userName);
	}
}
