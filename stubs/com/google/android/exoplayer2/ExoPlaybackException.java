/* Stand-in for ExoPlayer 2.4 (not on Maven Central): the error a player reports to onPlayerError. */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
