/*
 * Stand-in for the DataEye analytics SDK's custom events (com.dataeye); kept in DCAgent.calls with the
 * map in key order.
 */
package com.dataeye;

import java.util.Map;
import java.util.TreeMap;

public class DCEvent {
	public static void onEvent(String eventId, Map<String, String> map) {
		DCAgent.calls.add("DCEvent.onEvent " + eventId + " " + new TreeMap<String, String>(map));
	}
}
