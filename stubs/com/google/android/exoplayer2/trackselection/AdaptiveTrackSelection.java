/* Stand-in for ExoPlayer 2.4 (not on Maven Central): a track selection that adapts to the measured bandwidth. */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection implements TrackSelection {

	public static final class Factory implements TrackSelection.Factory {

		public Factory(DefaultBandwidthMeter bandwidthMeter) {
		}
	}
}
