/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): a session with a
 * Cast device. None is ever started here (no device). */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {

	CastSession() {
	}

	/** Null while not connected, as in the real framework. */
	public RemoteMediaClient getRemoteMediaClient() {
		return null;
	}
}
