/* Stand-in for ExoPlayer 2.4 (not on Maven Central): creates players. */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

	private ExoPlayerFactory() {
	}

	/**
	 * Arguments ignored, unlike ExoPlayer.
	 */
	public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
		return new SimpleExoPlayer();
	}
}
