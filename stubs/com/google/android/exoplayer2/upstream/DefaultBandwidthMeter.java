/* Stand-in for ExoPlayer 2.4 (not on Maven Central): estimates bandwidth from data transfers (none here). */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
