/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): an image at a URL. */
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {

	private final Uri url;

	public WebImage(Uri url) {
		this.url = url;
	}

	public Uri getUrl() {
		return url;
	}
}
