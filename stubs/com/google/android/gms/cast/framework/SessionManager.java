/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): manages Cast
 * sessions, a type the app declares. No Cast device exists here, so there is never a session. */
package com.google.android.gms.cast.framework;

public class SessionManager {
}
