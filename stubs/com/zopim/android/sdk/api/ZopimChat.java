/* Stand-in for the Zopim (Zendesk) chat SDK (not served here): keeps the visitor info for ZopimChatActivity. */
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.VisitorInfo;

public class ZopimChat {

	private static VisitorInfo visitorInfo;

	public static void init(String accountKey) {
	}

	public static void setVisitorInfo(VisitorInfo info) {
		visitorInfo = info;
	}

	public static VisitorInfo getVisitorInfo() {
		return visitorInfo;
	}
}
