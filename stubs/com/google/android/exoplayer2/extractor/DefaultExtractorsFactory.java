/* Stand-in for ExoPlayer 2.4 (not on Maven Central): the default ExtractorsFactory (nothing is parsed). */
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
