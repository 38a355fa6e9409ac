/* Stand-in for ExoPlayer 2.4 (not on Maven Central): makes the extractors that parse media containers (none here). */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
