/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): the Cast entry
 * point, a type the app declares. No Cast device exists here, so apps play locally. */
package com.google.android.gms.cast.framework;

public class CastContext {
}
