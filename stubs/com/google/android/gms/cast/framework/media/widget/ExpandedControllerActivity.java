/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): the full-screen
 * controller of the media being cast. A plain Activity here (nothing is ever cast). */
package com.google.android.gms.cast.framework.media.widget;

import android.app.Activity;

public class ExpandedControllerActivity extends Activity {
}
