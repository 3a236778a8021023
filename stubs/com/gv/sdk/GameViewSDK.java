/*
 * Stand-in for the publisher's GameView SDK (com.gv.sdk), which no package registry serves, nor its
 * sign-in, billing and share services. Sign-in answers a guest account of the game that SDKInitialize
 * named, with a new token each time; billing answers unpaid; a share answers that nothing was shared;
 * exit calls the exit callback. Every call is kept in calls, as text.
 */
package com.gv.sdk;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GameViewSDK {
	public static final int PAY_UNPAID = -1;
	public static final List<String> calls = new ArrayList<String>();
	/** The account that sign-in answered last. */
	public static Bundle lastAccount = null;

	private static final GameViewSDK sInstance = new GameViewSDK();
	private static String sGameID = null;
	private static int sMemberIDN = 1000;

	public static GameViewSDK getInstance() {
		return sInstance;
	}

	public static void appsflyInit(Activity activity, String afKey) {
		calls.add("appsflyInit " + afKey);
	}

	public static void SDKInitialize(Activity activity, String store, String appId, String appSecret, boolean debug,
			int orientation, int lang) {
		calls.add("SDKInitialize " + store + " " + appId + " " + appSecret);
		sGameID = appId;
	}

	public static void startLogin(Activity activity, GameViewSdkCallback callback) {
		calls.add("startLogin");
		answerAccount(callback);
	}

	public static void switchAccount(Activity activity, GameViewSdkCallback callback) {
		calls.add("switchAccount");
		sMemberIDN++;
		answerAccount(callback);
	}

	private static void answerAccount(GameViewSdkCallback callback) {
		if (sGameID == null) {
			callback.onFial();
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("MemberIDN", sMemberIDN);
		bundle.putString("LoginID", "guest" + sMemberIDN);
		bundle.putString("GameID", sGameID);
		bundle.putString("Token", UUID.randomUUID().toString());
		bundle.putString("BalancePoint", "0");
		lastAccount = bundle;
		callback.onSucess(bundle);
	}

	public static void startPay(Activity activity, String serverId, String roleId, int currencyNo, String ext,
			PayResultCallback callback) {
		calls.add("startPay " + serverId + " " + roleId + " " + currencyNo + " " + ext);
		callback.payResultCallback(PAY_UNPAID, "unpaid", 0);
	}

	public static void updateLang(int lang) {
		calls.add("updateLang " + lang);
	}

	public static void exitGame(Activity activity, ExitCallBack callback) {
		calls.add("exitGame");
		callback.exit();
	}

	public static FacebookSupport getFacebookSupport(Activity activity) {
		return new FacebookSupport();
	}

	public void GameDoevent(Activity activity, String serverId, String roleId) {
		calls.add("GameDoevent " + serverId + " " + roleId);
	}

	public void TrackingTutorialCompletion(Activity activity) {
		calls.add("TrackingTutorialCompletion");
	}

	public void TrackingLevel(Activity activity, String level) {
		calls.add("TrackingLevel " + level);
	}

	public void SendGameData(Activity activity, String serverId, String serverName, String roleId, String roleName,
			String roleLevel) {
		calls.add("SendGameData " + serverId + " " + serverName + " " + roleId + " " + roleName + " " + roleLevel);
	}

	public void startBoard(Activity activity) {
		calls.add("startBoard");
	}

	public void onStop() {
		calls.add("onStop");
	}
}
