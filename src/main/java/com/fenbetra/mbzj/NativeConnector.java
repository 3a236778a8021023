package com.fenbetra.mbzj;

/**
 * JNI bridge to the game's native library (libgame.so), which MainActivity loads before the engine
 * starts. Every call reaches native code; the callers run them on the GL thread where the native
 * side needs it.
 */
public class NativeConnector {

	/**
	 * Event ids of onEventFromJava, shared with the native side.
	 */
	public static class EventType {
		/**
		 * Passed as the first argument of onEventFromJava, with the JSON payload as the second.
		 */
		public static final int kEventTypeSDKInitSucc = 1;
		public static final int kEventTypeNetworkStateChanged = 2;
		public static final int kEventTypeShareResult = 3;
	}

	public static native String getIsFinishLoadingRes();

	public static native void pauseLogo();

	public static native void resumeLogo();

	public static native void onEventFromJava(int eventType, String jsonStr);

	public static native String getCompileTag();

	/**
	 * The argument order must match the native signature. Tests read index 3 (isVerifiedMd5), 5
	 * (appVer) and 6 (appChannel).
	 */
	public static native void paramCollect(String deviceModel, String macAddr, boolean isRoot, boolean isVerifiedMd5,
			String network, String appVer, String appChannel, int nation, String udid, String osVer, String osName,
			String ip, String activityTime, String ngpushDevID, long installTime);

	public static native void setAppName(String appName);

	public static native void cancelLogin(boolean notify);

	public static native void callLogin(String loginID, String memberIDN, String isNew, String session,
			String platform, String loginType, String appChannel, int isTourist, String gameID, String sdkVersion,
			String token);

	/**
	 * When this returns false, the back key ends nothing and no exitGame call is made.
	 */
	public static native boolean onBackKeyDown();

	public static native void triggerCrash();
}
