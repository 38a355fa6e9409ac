/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): listener for Cast
 * state changes. */
package com.google.android.gms.cast.framework;

public interface CastStateListener {
}
