/* Stand-in for the Google Cast framework (play-services-cast-framework, not on Maven Central): controls media on a
 * Cast device. Only a connected CastSession has one, and none exists here (no device); load sends nothing. */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

public class RemoteMediaClient {

	public interface Listener {

		void onStatusUpdated();

		void onMetadataUpdated();

		void onQueueStatusUpdated();

		void onPreloadStatusUpdated();

		void onSendingRemoteMediaRequest();

		void onAdBreakStatusUpdated();
	}

	RemoteMediaClient() {
	}

	public void addListener(Listener listener) {
	}

	public void removeListener(Listener listener) {
	}

	/**
	 * Void here; Cast returns a PendingResult.
	 */
	public void load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
	}
}
