/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): the app class that
 * supplies the Cast options. */
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {

	CastOptions getCastOptions(Context context);

	List<SessionProvider> getAdditionalSessionProviders(Context context);
}
