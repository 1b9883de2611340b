/*
 * Part of the stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which is not served: a small
 * replacement with the members this app calls. Playback hands on to Android's MediaPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the addresses of a MediaSource one after another with a MediaPlayer (looping if the
 * source loops) and reports buffering, ready, ended and errors to the listeners.
 */
public class SimpleExoPlayer implements ExoPlayer {

	public interface VideoListener {
		void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

		void onRenderedFirstFrame();
	}

	private final Context context;
	private final List<EventListener> listeners = new ArrayList<EventListener>();
	private VideoListener videoListener;
	private MediaPlayer mediaPlayer;
	private Surface surface;
	private List<Uri> uris = new ArrayList<Uri>();
	private boolean looping;
	private int index;
	private boolean prepared;
	private boolean playWhenReady;
	private int state = STATE_IDLE;
	private float volume = 1f;

	SimpleExoPlayer(Context context) {
		this.context = context.getApplicationContext();
	}

	public void addListener(EventListener listener) {
		listeners.add(listener);
	}

	public void removeListener(EventListener listener) {
		listeners.remove(listener);
	}

	public void setVideoListener(VideoListener listener) {
		videoListener = listener;
	}

	public void prepare(MediaSource source) {
		uris = new ArrayList<Uri>();
		source.collect(uris);
		looping = source.isLooping();
		index = 0;
		for (EventListener l : new ArrayList<EventListener>(listeners)) {
			l.onTimelineChanged(new Timeline(uris.size()), null);
		}
		openCurrent();
	}

	private void openCurrent() {
		releasePlayer();
		prepared = false;
		if (index >= uris.size()) {
			setState(STATE_ENDED);
			return;
		}
		setState(STATE_BUFFERING);
		notifyLoading(true);
		mediaPlayer = new MediaPlayer();
		if (surface != null) {
			mediaPlayer.setSurface(surface);
		}
		mediaPlayer.setVolume(volume, volume);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				notifyLoading(false);
				if (playWhenReady) {
					mp.start();
				}
				setState(STATE_READY);
				if (videoListener != null) {
					// Fired as soon as the player is prepared, not when a frame is actually drawn
					// as in ExoPlayer.
					videoListener.onRenderedFirstFrame();
				}
			}
		});
		mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				if (videoListener != null) {
					// Rotation is always 0 and the pixel ratio always 1 here, where ExoPlayer
					// passes the video format's values.
					videoListener.onVideoSizeChanged(width, height, 0, 1f);
				}
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				index++;
				if (index >= uris.size() && looping) {
					index = 0;
				}
				if (index < uris.size()) {
					for (EventListener l : new ArrayList<EventListener>(listeners)) {
						l.onPositionDiscontinuity();
					}
				}
				openCurrent();
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				error("MediaPlayer error " + what + "/" + extra);
				return true;
			}
		});
		try {
			mediaPlayer.setDataSource(context, uris.get(index));
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			error(e.getMessage());
		}
	}

	private void error(String message) {
		releasePlayer();
		setState(STATE_IDLE);
		for (EventListener l : new ArrayList<EventListener>(listeners)) {
			l.onPlayerError(new ExoPlaybackException(message));
		}
	}

	private void notifyLoading(boolean loading) {
		for (EventListener l : new ArrayList<EventListener>(listeners)) {
			l.onLoadingChanged(loading);
		}
	}

	private void setState(int newState) {
		state = newState;
		for (EventListener l : new ArrayList<EventListener>(listeners)) {
			l.onPlayerStateChanged(playWhenReady, state);
		}
	}

	public void setVideoTextureView(TextureView textureView) {
		if (textureView == null) {
			return;
		}
		if (textureView.isAvailable()) {
			setSurface(new Surface(textureView.getSurfaceTexture()));
		}
		textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
				setSurface(new Surface(st));
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
				setSurface(null);
				return true;
			}

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture st) {
			}
		});
	}

	private void setSurface(Surface s) {
		surface = s;
		if (mediaPlayer != null) {
			mediaPlayer.setSurface(s);
		}
	}

	public void clearVideoSurface() {
		setSurface(null);
	}

	public void setPlayWhenReady(boolean play) {
		if (playWhenReady == play) {
			return;
		}
		playWhenReady = play;
		if (prepared && mediaPlayer != null) {
			if (play) {
				mediaPlayer.start();
			} else {
				mediaPlayer.pause();
			}
		}
		setState(state);
	}

	public boolean getPlayWhenReady() {
		return playWhenReady;
	}

	public long getCurrentPosition() {
		return prepared && mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}

	public long getDuration() {
		// An unknown duration gives 0 here, where ExoPlayer returns C.TIME_UNSET.
		return prepared && mediaPlayer != null ? mediaPlayer.getDuration() : 0;
	}

	public void seekTo(long positionMs) {
		// Seeks made before preparation are dropped here; ExoPlayer keeps them as a pending
		// position.
		if (prepared && mediaPlayer != null) {
			mediaPlayer.seekTo((int) positionMs);
		}
	}

	public void setVolume(float v) {
		volume = v;
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(v, v);
		}
	}

	public void stop() {
		releasePlayer();
		setState(STATE_IDLE);
	}

	public void release() {
		releasePlayer();
		listeners.clear();
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
	}
}
