/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): manages Cast
 * sessions. No Cast device exists here, so there is never a current session. */
package com.google.android.gms.cast.framework;

public class SessionManager {

	SessionManager() {
	}

	public CastSession getCurrentCastSession() {
		return null;
	}
}
