/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): the Cast options. It
 * only keeps what it is given. */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class CastOptions {

	private String receiverApplicationId;
	private CastMediaOptions castMediaOptions;

	CastOptions() {
	}

	public String getReceiverApplicationId() {
		return receiverApplicationId;
	}

	public CastMediaOptions getCastMediaOptions() {
		return castMediaOptions;
	}

	public static final class Builder {

		private final CastOptions options = new CastOptions();

		public Builder setReceiverApplicationId(String receiverApplicationId) {
			options.receiverApplicationId = receiverApplicationId;
			return this;
		}

		public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
			options.castMediaOptions = castMediaOptions;
			return this;
		}

		public CastOptions build() {
			return options;
		}
	}
}
