/*
 * Stand-in for the Helpshift customer-support SDK's FAQ screen (com.helpshift.support): the screen is
 * the SDK's own and is not shown; the config it was opened with is kept.
 */
package com.helpshift.support;

import android.app.Activity;

public class Support {
	public static ApiConfig lastFAQsConfig = null;

	public static void showFAQs(Activity activity, ApiConfig config) {
		lastFAQsConfig = config;
	}
}
