/* Stand-in for ExoPlayer 2.4 (not on Maven Central): playback speed and pitch (passed to
 * onPlaybackParametersChanged). */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
