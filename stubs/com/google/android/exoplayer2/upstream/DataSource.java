/* Stand-in for ExoPlayer 2.4 (not on Maven Central): a source of media bytes, and the factory that makes them. */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

	interface Factory {
	}
}
