/*
 * Wraps an Android MediaPlayer for one lesson video at a time and mirrors its lifecycle in a
 * PlayerState field that the activity reads through getPlayState. loadAndPlay releases any earlier
 * player and builds a new one whose listeners forward prepared, buffering, first-frame, seek,
 * completion and error events to the activity, then starts asynchronous preparation. start, seekTo
 * and the time getters check that state first, so calls made before onPrepared, or after a stop or
 * an error, are ignored or return 0. The surface and volume are kept in fields so they are applied
 * again to each new MediaPlayer.
 */
package com.garrora.abctimesdk.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.garrora.abctimesdk.view.VodPlayerActivity;

/**
 * Recorded lesson video: MediaPlayer plays the address (vid) of the STS source and reports prepared, first frame, buffering,
 * completion and errors to the player. Volume 0-100.
 */
public class VodPlayer {

	/** onInfo codes: buffering start, end and progress */
	public static final int INFO_BUFFERING_START = 101;
	public static final int INFO_BUFFERING_END = 102;
	public static final int INFO_BUFFERING_UPDATE = 105;

	private final VodPlayerActivity activity;
	private MediaPlayer mediaPlayer;
	private Surface surface;
	/**
	 * State starts Idle and is not reset when a new MediaPlayer is built, so until onPrepared it
	 * stays Idle, Stopped or Error, and playable() refuses commands.
	 */
	private IAliyunVodPlayer.PlayerState state = IAliyunVodPlayer.PlayerState.Idle;
	/**
	 * Quality is only a label that defaults to LD; changeResolution updates it without touching
	 * the stream.
	 */
	private String quality = "LD";
	private String source;
	private int volume = 100;
	/**
	 * Makes onFirstFrameStart fire at most once per load, whether it comes from rendering-start
	 * info or from start().
	 */
	private boolean firstFrame;

	public VodPlayer(VodPlayerActivity activity) {
		this.activity = activity;
	}

	public void loadAndPlay(AliyunVidSts sts) {
		// Stops and releases any previous player first, which also calls activity.onStopped when a
		// player existed.
		stopPlay(true);
		quality = TextUtils.isEmpty(sts.getQuality()) ? "LD" : sts.getQuality();
		source = sts.getVid();
		firstFrame = false;
		// An empty vid fails early with 4004 and leaves mediaPlayer null.
		if (TextUtils.isEmpty(source)) {
			state = IAliyunVodPlayer.PlayerState.Error;
			activity.onError(4004, 0, "no video source");
			return;
		}
		mediaPlayer = new MediaPlayer();
		// A surface set before loading is attached here; one set later is attached through
		// setSurface.
		if (surface != null) {
			mediaPlayer.setSurface(surface);
		}
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				state = IAliyunVodPlayer.PlayerState.Prepared;
				activity.onPrepared();
			}
		});
		mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
					activity.onInfo(INFO_BUFFERING_START, extra);
				} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
					activity.onInfo(INFO_BUFFERING_END, extra);
				} else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
					firstFrame();
				}
				return false;
			}
		});
		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// Each buffering percent is reported twice: once as a buffering update and once as
				// an info event with INFO_BUFFERING_UPDATE.
				activity.onBufferingUpdate(percent);
				activity.onInfo(INFO_BUFFERING_UPDATE, percent);
			}
		});
		mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				activity.onSeekComplete();
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				state = IAliyunVodPlayer.PlayerState.Completed;
				activity.onCompletion();
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				state = IAliyunVodPlayer.PlayerState.Error;
				activity.onError(what, extra, "MediaPlayer error " + what);
				// Returning true marks the error as handled, so MediaPlayer does not also call
				// onCompletion.
				return true;
			}
		});
		try {
			mediaPlayer.setDataSource(activity, Uri.parse(source));
			applyVolume();
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			state = IAliyunVodPlayer.PlayerState.Error;
			activity.onError(4004, 0, String.valueOf(e.getMessage()));
		}
	}

	private void firstFrame() {
		if (!firstFrame) {
			firstFrame = true;
			activity.onFirstFrameStart();
		}
	}

	public void setSurface(Surface surface) {
		this.surface = surface;
		if (mediaPlayer != null) {
			mediaPlayer.setSurface(surface);
		}
	}

	public IAliyunVodPlayer.PlayerState getPlayState() {
		return state;
	}

	private boolean playable() {
		return mediaPlayer != null && state != IAliyunVodPlayer.PlayerState.Idle && state != IAliyunVodPlayer.PlayerState.Error
				&& state != IAliyunVodPlayer.PlayerState.Stopped;
	}

	public void start() {
		if (playable()) {
			mediaPlayer.start();
			state = IAliyunVodPlayer.PlayerState.Started;
			// With no surface, the first-frame callback is raised here instead of waiting for
			// rendering-start info.
			if (surface == null) {
				firstFrame();
			}
		}
	}

	public void pause() {
		if (state == IAliyunVodPlayer.PlayerState.Started) {
			mediaPlayer.pause();
			state = IAliyunVodPlayer.PlayerState.Paused;
		}
	}

	public void resume() {
		// Prepared counts as resumable, so resume also performs the first start after preparation.
		if (state == IAliyunVodPlayer.PlayerState.Paused || state == IAliyunVodPlayer.PlayerState.Prepared) {
			start();
		}
	}

	/** Milliseconds */
	public int getCurrentPlaybackTime() {
		return playable() ? mediaPlayer.getCurrentPosition() : 0;
	}

	/** Milliseconds */
	public long getDuration() {
		return playable() ? mediaPlayer.getDuration() : 0;
	}

	public void seekTo(int ms) {
		if (playable()) {
			mediaPlayer.seekTo(ms);
		}
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
		applyVolume();
	}

	private void applyVolume() {
		if (mediaPlayer != null) {
			// Maps 0-100 to the 0.0-1.0 gain MediaPlayer expects for both channels; for example,
			// 50 becomes 0.5f.
			mediaPlayer.setVolume(volume / 100f, volume / 100f);
		}
	}

	public String getQuality() {
		return quality;
	}

	/** This source has one bitrate: a change only records the new quality */
	public void changeResolution(String newQuality) {
		// Fails with -1 when no playable player exists, for example before onPrepared.
		if (!playable()) {
			activity.onChangeQualityFail(-1, "not playing");
			return;
		}
		quality = newQuality;
		activity.onChangeQualitySuccess(newQuality);
	}

	/** 20105 is the play address; nothing else */
	public String getPropertyString(int key, String def) {
		// Only key 20105 returns the stored source; every other key, or a source that is not yet
		// set, returns def.
		return key == 20105 && source != null ? source : def;
	}

	public void stopPlay(boolean release) {
		if (mediaPlayer != null) {
			try {
				// stop() throws in states where MediaPlayer does not allow it, such as before
				// preparation. That exception is ignored so that release and the state change
				// still run.
				mediaPlayer.stop();
			} catch (Exception ignored) {
			}
			// With release false the stopped MediaPlayer is kept, but state becomes Stopped and
			// playable() rejects it, so only loadAndPlay brings playback back.
			if (release) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			state = IAliyunVodPlayer.PlayerState.Stopped;
			activity.onStopped();
		}
	}
}
