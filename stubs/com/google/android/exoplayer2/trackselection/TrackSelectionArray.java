/* Stand-in for ExoPlayer 2.4 (not on Maven Central): the track selections a player reports to onTracksChanged. */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
