/* Stand-in for mediarouter-v7's MediaRouteButton (not on Maven Central): a plain button view with the
 * constructors layout inflation uses; no cast route is ever offered. */
package android.support.v7.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Clicking opens no route chooser, unlike the mediarouter button.
 */
public class MediaRouteButton extends ImageButton {

	public MediaRouteButton(Context context) {
		super(context);
	}

	public MediaRouteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
