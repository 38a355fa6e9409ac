/* Stand-in for ExoPlayer 2.4 (not on Maven Central): a selection of tracks, and the factory that makes them. */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

	interface Factory {
	}
}
