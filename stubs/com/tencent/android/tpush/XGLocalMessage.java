/*
 * Stand-in for the XG (Tencent) push SDK's local message (com.tencent.android.tpush).
 */
package com.tencent.android.tpush;

public class XGLocalMessage {
	private int type = 1;
	private String title = "";
	private String content = "";

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
