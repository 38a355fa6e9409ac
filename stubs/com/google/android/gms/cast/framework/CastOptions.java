/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): the Cast options. Nothing
 * reads them here. */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class CastOptions {

	CastOptions() {
	}

	public static final class Builder {

		private final CastOptions options = new CastOptions();

		public Builder setReceiverApplicationId(String receiverApplicationId) {
			return this;
		}

		public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
			return this;
		}

		public CastOptions build() {
			return options;
		}
	}
}
