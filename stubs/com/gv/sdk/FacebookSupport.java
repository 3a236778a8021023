/*
 * Stand-in for the GameView SDK's Facebook share (com.gv.sdk): nothing is shared, and the callback is
 * told so.
 */
package com.gv.sdk;

import com.gv.utils.ShareCallBack;

public class FacebookSupport {
	public void FbSharePublish(String appName, String contentUrl, String imageUrl, String content, String title,
			ShareCallBack callBack) {
		GameViewSDK.calls.add("FbSharePublish " + appName + " " + contentUrl + " " + imageUrl + " " + content + " "
				+ title);
		callBack.callBack(false);
	}
}
