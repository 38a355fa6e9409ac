/*
 * Declares an empty Activity subclass that adds no behavior of its own.
 */
package com.nm.beautyforce;

import android.app.Activity;

public class Manage_download_activity extends Activity {
}
