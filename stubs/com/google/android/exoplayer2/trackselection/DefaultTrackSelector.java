/* Stand-in for ExoPlayer 2.4 (not on Maven Central): the default track selector. */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

	public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
	}
}
