/*
 * Stand-in for the DataEye push plug-in's store (com.dataeye.push.a.b, a name the plug-in gives it):
 * a(context, channelId) opens the context's SharedPreferences and keeps the channel; b(key, value)
 * writes there.
 */
package com.dataeye.push.a;

import android.content.Context;
import android.content.SharedPreferences;

public class b {
	public static final String PREFS_NAME = "DataEye_push";
	private static SharedPreferences sPrefs = null;

	public static void a(Context context, String channelId) {
		sPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		sPrefs.edit().putString("channelId", channelId).commit();
	}

	public static void b(String key, String value) {
		sPrefs.edit().putString(key, value).commit();
	}
}
