/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): the options of the
 * Cast media notification. It only keeps what it is given. */
package com.google.android.gms.cast.framework.media;

public class NotificationOptions {

	private String targetActivityClassName;

	NotificationOptions() {
	}

	public String getTargetActivityClassName() {
		return targetActivityClassName;
	}

	public static final class Builder {

		private final NotificationOptions options = new NotificationOptions();

		public Builder setTargetActivityClassName(String className) {
			options.targetActivityClassName = className;
			return this;
		}

		public NotificationOptions build() {
			return options;
		}
	}
}
