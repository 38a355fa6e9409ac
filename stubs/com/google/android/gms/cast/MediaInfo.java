/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): the description of a
 * media item to cast. Nothing is cast here, so it keeps nothing. */
package com.google.android.gms.cast;

public final class MediaInfo {

	public static final int STREAM_TYPE_BUFFERED = 1;

	MediaInfo() {
	}

	public static class Builder {

		public Builder(String contentId) {
		}

		public Builder setStreamType(int streamType) {
			return this;
		}

		public Builder setContentType(String contentType) {
			return this;
		}

		public Builder setMetadata(MediaMetadata metadata) {
			return this;
		}

		public Builder setStreamDuration(long duration) {
			return this;
		}

		public MediaInfo build() {
			return new MediaInfo();
		}
	}
}
