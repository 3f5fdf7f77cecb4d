/* Stand-in for the XG push SDK (Tencent push service), which cannot be had here: it keeps what the app registers and hands on pushes given to deliver(). */
package com.tencent.android.tpush;

public class XGNotifaction {

	private final String title;
	private final String content;

	public XGNotifaction(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
