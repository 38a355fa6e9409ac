/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): an image at a URL. */
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {

	public WebImage(Uri url) {
	}
}
