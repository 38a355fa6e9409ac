/* Stand-in for the Zopim chat SDK's ZopimChatActivity (the chat service is not served here): a plain screen,
 * built in code, showing the name and email of the visitor set with ZopimChat.setVisitorInfo. */
package com.zopim.android.sdk.prechat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;

public class ZopimChatActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs setVisitorInfo first; the Zopim SDK doesn't.
		VisitorInfo visitor = ZopimChat.getVisitorInfo();
		TextView text = new TextView(this);
		text.setText(visitor.getName() + "\n" + visitor.getEmail());
		setContentView(text);
	}
}
