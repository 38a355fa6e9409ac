/* Stand-in for Fabric (io.fabric.sdk.android, not served here): initialisation only, starts no kit. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	public static void with(Context context, Object... kits) {
	}
}
