/* Stand-in for ExoPlayer 2.4 (not on Maven Central): the player, without decoding or rendering.
 * It keeps playWhenReady, the playback state, the position and the duration, and tells its EventListeners:
 * setPlayWhenReady and seekTo report at once (as the real ExoPlayerImpl does); the states the playback side
 * reaches (BUFFERING then READY after prepare, ENDED at the end) arrive through the creating thread's Looper.
 * While playing (READY and playWhenReady) the position follows SystemClock.elapsedRealtime(), like the real
 * player's clock, so under Robolectric it moves when the test advances the clock (ShadowLooper.idleFor ...).
 * Nothing reads the media, so the duration stays C.TIME_UNSET, as the real player reports before it knows it,
 * until a test sets it.
 * Stand-in controls for tests: setDuration(long), getMediaSource(). */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {

	private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
	private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
	private MediaSource mediaSource;
	private boolean playWhenReady;
	private int playbackState = STATE_IDLE;
	private long duration = C.TIME_UNSET;
	/** The position at clockStart. */
	private long position;
	private long clockStart = SystemClock.elapsedRealtime();

	private final Runnable endReached = new Runnable() {
		@Override
		public void run() {
			setState(STATE_ENDED);
		}
	};

	protected SimpleExoPlayer() {
	}

	public void addListener(EventListener listener) {
		listeners.add(listener);
	}

	/** Loads nothing: the state goes to BUFFERING, then READY, reported through the Looper; position back to 0. */
	public void prepare(MediaSource mediaSource) {
		handler.removeCallbacksAndMessages(null);
		this.mediaSource = mediaSource;
		duration = C.TIME_UNSET;
		position = 0;
		clockStart = SystemClock.elapsedRealtime();
		handler.post(new Runnable() {
			@Override
			public void run() {
				setState(STATE_BUFFERING);
			}
		});
		handler.post(new Runnable() {
			@Override
			public void run() {
				setState(STATE_READY);
			}
		});
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		if (this.playWhenReady != playWhenReady) {
			holdPosition();
			this.playWhenReady = playWhenReady;
			scheduleEnd();
			for (EventListener listener : listeners) {
				listener.onPlayerStateChanged(playWhenReady, playbackState);
			}
		}
	}

	public boolean getPlayWhenReady() {
		return playWhenReady;
	}

	public int getPlaybackState() {
		return playbackState;
	}

	public void seekTo(long positionMs) {
		position = positionMs;
		clockStart = SystemClock.elapsedRealtime();
		scheduleEnd();
		for (EventListener listener : listeners) {
			listener.onPositionDiscontinuity();
		}
	}

	public long getCurrentPosition() {
		if (!isPlaying())
			return position;
		long now = position + SystemClock.elapsedRealtime() - clockStart;
		return duration == C.TIME_UNSET ? now : Math.min(now, duration);
	}

	public long getDuration() {
		return duration;
	}

	/**
	 * Only freezes the position and drops pending callbacks; ExoPlayer also stops its playback
	 * thread.
	 */
	public void release() {
		holdPosition();
		handler.removeCallbacksAndMessages(null);
	}

	/** Stand-in control: the media's duration in ms, as the real player learns it from the media. */
	public void setDuration(long durationMs) {
		holdPosition();
		duration = durationMs;
		scheduleEnd();
	}

	/** Stand-in control: the media source last passed to prepare. */
	public MediaSource getMediaSource() {
		return mediaSource;
	}

	private boolean isPlaying() {
		return playWhenReady && playbackState == STATE_READY;
	}

	private void holdPosition() {
		position = getCurrentPosition();
		clockStart = SystemClock.elapsedRealtime();
	}

	private void scheduleEnd() {
		handler.removeCallbacks(endReached);
		if (isPlaying() && duration != C.TIME_UNSET)
			handler.postDelayed(endReached, Math.max(0, duration - position));
	}

	private void setState(int state) {
		holdPosition();
		playbackState = state;
		scheduleEnd();
		for (EventListener listener : listeners) {
			listener.onPlayerStateChanged(playWhenReady, playbackState);
		}
	}
}
