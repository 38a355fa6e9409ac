/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): the media options of
 * the Cast options. Nothing reads them here. */
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {

	CastMediaOptions() {
	}

	public static final class Builder {

		private final CastMediaOptions options = new CastMediaOptions();

		public Builder setNotificationOptions(NotificationOptions notificationOptions) {
			return this;
		}

		public Builder setExpandedControllerActivityClassName(String className) {
			return this;
		}

		public CastMediaOptions build() {
			return options;
		}
	}
}
