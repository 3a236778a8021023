/*
 * Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib): keeps the language the game set.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	public static String language = null;

	public static void setLanguage(final String language) {
		Cocos2dxHelper.language = language;
	}
}
