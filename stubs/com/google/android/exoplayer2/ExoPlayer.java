/* Stand-in for ExoPlayer 2.4 (not on Maven Central): the player interface with its states and the listener apps
 * register. */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface ExoPlayer {

	interface EventListener {

		void onTimelineChanged(Timeline timeline, Object manifest);

		void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

		void onLoadingChanged(boolean isLoading);

		void onPlayerStateChanged(boolean playWhenReady, int playbackState);

		void onPlayerError(ExoPlaybackException error);

		void onPositionDiscontinuity();

		void onPlaybackParametersChanged(PlaybackParameters playbackParameters);
	}

	/** No media prepared. */
	int STATE_IDLE = 1;
	/** Preparing or loading; can't play from the current position yet. */
	int STATE_BUFFERING = 2;
	/** Can play from the current position; plays when playWhenReady is true. */
	int STATE_READY = 3;
	/** Has played to the end of the media. */
	int STATE_ENDED = 4;
}
