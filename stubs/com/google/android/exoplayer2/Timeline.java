/* Stand-in for ExoPlayer 2.4 (not on Maven Central): the media structure a player reports to onTimelineChanged. */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
