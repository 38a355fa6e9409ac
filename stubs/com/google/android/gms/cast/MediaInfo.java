/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): the description of a
 * media item to cast. It only keeps what it is given. */
package com.google.android.gms.cast;

public final class MediaInfo {

	public static final int STREAM_TYPE_BUFFERED = 1;

	private final String contentId;
	private int streamType;
	private String contentType;
	private MediaMetadata metadata;
	private long streamDuration;

	MediaInfo(String contentId) {
		this.contentId = contentId;
	}

	public static class Builder {

		private final MediaInfo mediaInfo;

		public Builder(String contentId) {
			mediaInfo = new MediaInfo(contentId);
		}

		public Builder setStreamType(int streamType) {
			mediaInfo.streamType = streamType;
			return this;
		}

		public Builder setContentType(String contentType) {
			mediaInfo.contentType = contentType;
			return this;
		}

		public Builder setMetadata(MediaMetadata metadata) {
			mediaInfo.metadata = metadata;
			return this;
		}

		public Builder setStreamDuration(long duration) {
			mediaInfo.streamDuration = duration;
			return this;
		}

		public MediaInfo build() {
			return mediaInfo;
		}
	}
}
