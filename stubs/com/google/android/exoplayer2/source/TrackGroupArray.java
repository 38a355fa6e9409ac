/* Stand-in for ExoPlayer 2.4 (not on Maven Central): the tracks a player reports to onTracksChanged. */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
