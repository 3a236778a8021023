/*
 * Stand-in for the XG (Tencent) push SDK's settings (com.tencent.android.tpush).
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	private static boolean sDebug = false;

	public static void enableDebug(Context context, boolean debug) {
		sDebug = debug;
	}

	public static boolean isDebug() {
		return sDebug;
	}
}
