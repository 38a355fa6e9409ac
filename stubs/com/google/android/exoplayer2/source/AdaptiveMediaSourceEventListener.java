/* Stand-in for ExoPlayer 2.4 (not on Maven Central): listener for adaptive (HLS) media source loading events. */
package com.google.android.exoplayer2.source;

public interface AdaptiveMediaSourceEventListener {
}
