/*
 * Stand-in for the GameView SDK's billing callback (com.gv.sdk).
 */
package com.gv.sdk;

public interface PayResultCallback {
	void payResultCallback(int resultCode, String returnMsg, int point);
}
