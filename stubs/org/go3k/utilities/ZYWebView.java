/*
 * Stand-in for the engine-side web view helper (org.go3k.utilities): keeps the activity it is given.
 */
package org.go3k.utilities;

import android.app.Activity;

public class ZYWebView {
	public static Activity activity = null;

	public static void setActivity(Activity activity) {
		ZYWebView.activity = activity;
	}
}
