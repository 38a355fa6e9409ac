/* Stand-in for Crashlytics (not served here): the kit handed to Fabric.with; reports nothing. */
package com.crashlytics.android;

public class Crashlytics {
}
