/* Stand-in for ExoPlayer 2.4 (not on Maven Central): constants. */
package com.google.android.exoplayer2;

public final class C {

	/** A time or duration that is not known (yet). */
	public static final long TIME_UNSET = Long.MIN_VALUE + 1;

	private C() {
	}
}
