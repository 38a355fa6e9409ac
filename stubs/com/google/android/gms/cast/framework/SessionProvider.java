/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): creates sessions of
 * a custom type. */
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
