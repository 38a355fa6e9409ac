/* Stand-in for ExoPlayer 2.4 (not on Maven Central): the default DataSource.Factory (nothing is loaded). */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

	public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter listener) {
	}
}
