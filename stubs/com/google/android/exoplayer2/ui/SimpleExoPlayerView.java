/* Stand-in for ExoPlayer 2.4 (not on Maven Central): the view that shows a player's video and its controls.
 * Nothing is drawn. Like the real view it inflates the playback controls from the layout named
 * "exo_playback_control_view"; the real library ships a default one and apps override it by name, here only the
 * app's own one exists, so it is inflated when the app has it. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public final class SimpleExoPlayerView extends FrameLayout {

	public SimpleExoPlayerView(Context context) {
		this(context, null);
	}

	public SimpleExoPlayerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		int controllerLayoutId = context.getResources().getIdentifier("exo_playback_control_view", "layout", context.getPackageName());
		if (controllerLayoutId != 0)
			LayoutInflater.from(context).inflate(controllerLayoutId, this);
	}

	/**
	 * Ignores the player, unlike ExoPlayer, which attaches it to its controls.
	 */
	public void setPlayer(SimpleExoPlayer player) {
	}
}
