/*
 * Stand-in for the GameView SDK's exit callback (com.gv.sdk).
 */
package com.gv.sdk;

public interface ExitCallBack {
	void exit();
}
