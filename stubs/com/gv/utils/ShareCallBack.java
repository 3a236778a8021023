/*
 * Stand-in for the GameView SDK's share callback (com.gv.utils).
 */
package com.gv.utils;

public interface ShareCallBack {
	void callBack(boolean success);
}
