/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): the metadata of a
 * media item to cast. Nothing is cast here, so it keeps nothing. */
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

public class MediaMetadata {

	public static final int MEDIA_TYPE_MOVIE = 1;
	public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
	public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";

	public MediaMetadata(int mediaType) {
	}

	public void putString(String key, String value) {
	}

	public void addImage(WebImage image) {
	}
}
