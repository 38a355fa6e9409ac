/* Stand-in for ExoPlayer 2.4 (not on Maven Central): the seek bar of the playback controls. Nothing is drawn. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DefaultTimeBar extends View {

	public DefaultTimeBar(Context context) {
		super(context);
	}

	public DefaultTimeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
