/*
 * Stand-in for the DataEye analytics SDK's level records (com.dataeye.plugin); kept in DCAgent.calls.
 */
package com.dataeye.plugin;

import com.dataeye.DCAgent;

public class DCLevels {
	public static void begin(String levelId) {
		DCAgent.calls.add("DCLevels.begin " + levelId);
	}

	public static void complete(String levelId) {
		DCAgent.calls.add("DCLevels.complete " + levelId);
	}

	public static void fail(String levelId, String reason) {
		DCAgent.calls.add("DCLevels.fail " + levelId + " " + reason);
	}
}
