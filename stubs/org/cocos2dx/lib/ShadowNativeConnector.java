/*
 * Stand-in for the game's native library (libgame.so) behind com.fenbetra.mbzj.NativeConnector: a
 * Robolectric shadow, named in robolectric.properties, that records every call with its arguments and
 * answers the queries. A run or a test may set the answers; reset() starts afresh, as a new process.
 */
package org.cocos2dx.lib;

import com.fenbetra.mbzj.NativeConnector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeConnector.class)
public class ShadowNativeConnector {
	/** Each call as its name followed by its arguments. */
	public static final List<List<Object>> calls = new ArrayList<List<Object>>();
	public static String finishLoadingRes = "1";
	public static boolean backKeyDown = true;
	public static String compileTag = "libgame-standin";

	private static void record(String name, Object... args) {
		List<Object> call = new ArrayList<Object>();
		call.add(name);
		call.addAll(Arrays.asList(args));
		calls.add(call);
	}

	/** The arguments of the last call of that name, or null. */
	public static List<Object> last(String name) {
		for (int i = calls.size() - 1; i >= 0; i--) {
			if (calls.get(i).get(0).equals(name)) {
				return calls.get(i).subList(1, calls.get(i).size());
			}
		}
		return null;
	}

	public static void reset() {
		calls.clear();
		finishLoadingRes = "1";
		backKeyDown = true;
		compileTag = "libgame-standin";
	}

	@Implementation
	protected static String getIsFinishLoadingRes() {
		record("getIsFinishLoadingRes");
		return finishLoadingRes;
	}

	@Implementation
	protected static void pauseLogo() {
		record("pauseLogo");
	}

	@Implementation
	protected static void resumeLogo() {
		record("resumeLogo");
	}

	@Implementation
	protected static void onEventFromJava(int eventType, String jsonStr) {
		record("onEventFromJava", eventType, jsonStr);
	}

	@Implementation
	protected static String getCompileTag() {
		record("getCompileTag");
		return compileTag;
	}

	@Implementation
	protected static void paramCollect(String deviceModel, String macAddr, boolean isRoot, boolean isVerifiedMd5,
			String network, String appVer, String appChannel, int nation, String udid, String osVer, String osName,
			String ip, String activityTime, String ngpushDevID, long installTime) {
		record("paramCollect", deviceModel, macAddr, isRoot, isVerifiedMd5, network, appVer, appChannel, nation, udid,
				osVer, osName, ip, activityTime, ngpushDevID, installTime);
	}

	@Implementation
	protected static void setAppName(String appName) {
		record("setAppName", appName);
	}

	@Implementation
	protected static void cancelLogin(boolean notify) {
		record("cancelLogin", notify);
	}

	@Implementation
	protected static void callLogin(String loginID, String memberIDN, String isNew, String session, String platform,
			String loginType, String appChannel, int isTourist, String gameID, String sdkVersion, String token) {
		record("callLogin", loginID, memberIDN, isNew, session, platform, loginType, appChannel, isTourist, gameID,
				sdkVersion, token);
	}

	@Implementation
	protected static boolean onBackKeyDown() {
		record("onBackKeyDown");
		return backKeyDown;
	}

	@Implementation
	protected static void triggerCrash() {
		record("triggerCrash");
	}
}
