/*
 * Stand-in for the DataEye push plug-in's callback (com.dataeye.push).
 */
package com.dataeye.push;

public interface DCPushOperateCallback {
	void onSuccess(String accountId);

	void onFail(int errCode, String msg);
}
