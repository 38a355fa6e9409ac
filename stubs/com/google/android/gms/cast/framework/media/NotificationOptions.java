/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): the options of the
 * Cast media notification. Nothing reads them here. */
package com.google.android.gms.cast.framework.media;

public class NotificationOptions {

	NotificationOptions() {
	}

	public static final class Builder {

		private final NotificationOptions options = new NotificationOptions();

		public Builder setTargetActivityClassName(String className) {
			return this;
		}

		public NotificationOptions build() {
			return options;
		}
	}
}
