/*
 * Stand-in for the GameView SDK's logger (com.gv.sdk).
 */
package com.gv.sdk;

import android.util.Log;

public class Logger {
	public static void d(String msg) {
		Log.d("GameViewSDK", msg);
	}
}
