/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): listener for Cast
 * session events. */
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T> {
}
