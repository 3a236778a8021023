/*
 * Stand-in for the DataEye push plug-in's logger (com.dataeye.push.a.a, a name the plug-in gives it).
 */
package com.dataeye.push.a;

import android.util.Log;

public class a {
	public static void b(String msg) {
		Log.i("DataEye", msg);
	}
}
