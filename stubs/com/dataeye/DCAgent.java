/*
 * Stand-in for the DataEye analytics SDK (com.dataeye), which no package registry serves, nor its
 * collection server. Nothing is uploaded: every record of the SDK's classes is kept in calls, as text.
 */
package com.dataeye;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DCAgent {
	public static final List<String> calls = new ArrayList<String>();

	public static void setDebugMode(boolean debug) {
		calls.add("DCAgent.setDebugMode " + debug);
	}

	public static void setReportMode(int mode) {
		calls.add("DCAgent.setReportMode " + mode);
	}

	public static void initConfig(Context context, String appId, String channelId) {
		calls.add("DCAgent.initConfig " + appId + " " + channelId);
	}

	public static void setUploadInterval(int seconds) {
		calls.add("DCAgent.setUploadInterval " + seconds);
	}

	public static void onResume(Activity activity) {
		calls.add("DCAgent.onResume " + activity.getClass().getSimpleName());
	}

	public static void onPause(Activity activity) {
		calls.add("DCAgent.onPause " + activity.getClass().getSimpleName());
	}

	public static void onKillProcessOrExit() {
		calls.add("DCAgent.onKillProcessOrExit");
	}
}
