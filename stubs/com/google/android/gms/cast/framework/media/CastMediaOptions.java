/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): the media options of
 * the Cast options. It only keeps what it is given. */
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {

	private NotificationOptions notificationOptions;
	private String expandedControllerActivityClassName;

	CastMediaOptions() {
	}

	public NotificationOptions getNotificationOptions() {
		return notificationOptions;
	}

	public String getExpandedControllerActivityClassName() {
		return expandedControllerActivityClassName;
	}

	public static final class Builder {

		private final CastMediaOptions options = new CastMediaOptions();

		public Builder setNotificationOptions(NotificationOptions notificationOptions) {
			options.notificationOptions = notificationOptions;
			return this;
		}

		public Builder setExpandedControllerActivityClassName(String className) {
			options.expandedControllerActivityClassName = className;
			return this;
		}

		public CastMediaOptions build() {
			return options;
		}
	}
}
