/*
 * Stand-in for the engine-side web view helper (org.go3k.utilities): keeps the activity it is given.
 */
package org.go3k.utilities;

import android.app.Activity;

public class ZYWebView {
	private static Activity sActivity = null;

	public static void setActivity(Activity activity) {
		sActivity = activity;
	}

	public static Activity getActivity() {
		return sActivity;
	}
}
