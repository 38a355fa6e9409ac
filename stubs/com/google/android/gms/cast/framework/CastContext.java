/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): the Cast entry
 * point. No Cast device exists here: the cast state is NO_DEVICES_AVAILABLE and the session manager has no session,
 * so apps play locally. */
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {

	private static CastContext sharedInstance;

	private final SessionManager sessionManager = new SessionManager();

	private CastContext() {
	}

	public static synchronized CastContext getSharedInstance(Context context) {
		if (sharedInstance == null)
			sharedInstance = new CastContext();
		return sharedInstance;
	}

	public int getCastState() {
		return CastState.NO_DEVICES_AVAILABLE;
	}

	public SessionManager getSessionManager() {
		return sessionManager;
	}
}
