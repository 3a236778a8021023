/*
 * Stand-in for the XG (Tencent) push SDK's settings (com.tencent.android.tpush).
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	public static boolean debug = false;

	public static void enableDebug(Context context, boolean debug) {
		XGPushConfig.debug = debug;
	}
}
