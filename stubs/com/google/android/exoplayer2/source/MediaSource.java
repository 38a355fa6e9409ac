/* Stand-in for ExoPlayer 2.4 (not on Maven Central): the media a player is prepared with. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

	/** Stand-in only: the Uri of the media, so tests can see what was prepared. */
	Uri getUri();
}
