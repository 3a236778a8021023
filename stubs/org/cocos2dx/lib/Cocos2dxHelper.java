/*
 * Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib): keeps the language the game set.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	private static String sLanguage = null;

	public static void setLanguage(final String language) {
		sLanguage = language;
	}

	public static String getLanguage() {
		return sLanguage;
	}
}
