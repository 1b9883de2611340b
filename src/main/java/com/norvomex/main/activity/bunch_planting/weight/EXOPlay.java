/*
 * Wraps a SimpleExoPlayer that plays one path or a list of paths into a TextureVideoView and
 * reports events through OnPlayerLinstener. The constructor builds the player, the data source and
 * the extractor factories. startPlay or startPlays then prepares a media source, optionally
 * looping, attaches the view and starts playback. Player events are turned into listener calls,
 * and video size changes are passed to the view's setWH. onResume and onPause toggle
 * playWhenReady, and release stops the player and drops it.
 */
package com.norvomex.main.activity.bunch_planting.weight;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.norvomex.main.activity.bunch_planting.view.TextureVideoView;
import com.norvomex.main.util.LogUtil;

/**
 * ExoPlayer播放器封装
 */
public class EXOPlay {

	/**
	 * Set to null by release. setVolume, the start methods, stopPlayer and setPlayWhenReady use it
	 * without a check, so they must run before release.
	 */
	private SimpleExoPlayer player = null;
	private DefaultDataSourceFactory dataSourceFactory = null;
	private DefaultExtractorsFactory extractorsFactory = null;
	private Context context = null;
	private OnPlayerLinstener onPlayerLinstener = null;
	/**
	 * Kept so the video-size callback can resize the view the player is drawing into. It is
	 * replaced on each start call.
	 */
	private TextureVideoView textureVideoView = null;

	public EXOPlay(Context context) {
		this.context = context;
		init();
	}

	public void setOnPlayerLinstener(OnPlayerLinstener onPlayerLinstener) {
		this.onPlayerLinstener = onPlayerLinstener;
	}

	/**
	 * The one bandwidth meter feeds both adaptive track selection and the data source factory, so
	 * both see the same measurements.
	 */
	private void init() {
		// 1. Create a default TrackSelector
		DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
		AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
		DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
		// 2. Create a default LoadControl
		DefaultLoadControl loadControl = new DefaultLoadControl();

		// 3. Create the player
		player = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);

		// The user-agent string sent by the data source is built from the context plus "xbllive".
		dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "xbllive"), bandwidthMeter);
		extractorsFactory = new DefaultExtractorsFactory();
		//设置监听
		player.addListener(new ExoPlayer.EventListener() {
			@Override
			public void onTimelineChanged(Timeline timeline, Object manifest) {

			}

			@Override
			public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

			}

			@Override
			public void onLoadingChanged(boolean isLoading) {
				// Events that arrive before a listener is set are dropped rather than queued.
				if (onPlayerLinstener != null) {
					onPlayerLinstener.onLoading(isLoading);
				}
			}

			/**
			 * playbackState为Exoplayer当前的播放状态,有四种:
			 ExoPlayer.STATE_IDLE、
			 ExoPlayer.STATE_BUFFERING、
			 ExoPlayer.STATE_READY、
			 ExoPlayer.STATE_ENDED。

			 playWhenReady表示用户设置的现在是否播放，有play和pause两种。

			 由playbackState和playWhenReady的四种情况组合来判断。
			 */
			@Override
			public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
				LogUtil.d("test", "playWhenReady=" + playWhenReady + ",playbackState=" + playbackState);
				if (onPlayerLinstener != null) {
					// Only ENDED while playing counts as finished. Every other combination,
					// including ENDED while paused, is passed to player(state) with the raw state
					// value.
					if ((playbackState == ExoPlayer.STATE_ENDED) && playWhenReady) {
						onPlayerLinstener.playerOver();
					} else if (playWhenReady && playbackState == ExoPlayer.STATE_READY) {
						onPlayerLinstener.player(playbackState);
					} else if (playWhenReady && playbackState == ExoPlayer.STATE_BUFFERING) {
						onPlayerLinstener.player(playbackState);
					} else {
						onPlayerLinstener.player(playbackState);
					}
				}
			}

			@Override
			public void onPositionDiscontinuity() {

			}

			@Override
			public void onPlayerError(ExoPlaybackException error) {
				// Only the fact of failure is passed on; the exception itself is not handed to the
				// listener.
				if (onPlayerLinstener != null) onPlayerLinstener.error();
			}

		});
		player.setVideoListener(new SimpleExoPlayer.VideoListener() {
			@Override
			public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
				// Width and height arrive as ints and become floats in setWH, which recomputes the
				// view transform at once.
				if (null != textureVideoView) textureVideoView.setWH(width, height);
			}

			@Override
			public void onRenderedFirstFrame() {

			}
		});
	}

	public SimpleExoPlayer getPlayer() {
		return player;
	}

	public void setVolume(float volume) {
		player.setVolume(volume);
	}


	/**
	 * 播放单个视频
	 *
	 * @param path
	 * @param textureVideoView
	 * @param isRepeat         是否循环播放
	 */
	public void startPlay(String path, TextureVideoView textureVideoView, boolean isRepeat) {
		this.textureVideoView = textureVideoView;
		// The null handler and listener mean this source reports no load events of its own.
		ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(path), dataSourceFactory, extractorsFactory, null, null);
		if (isRepeat) {
			LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);
			player.prepare(loopingSource);
		} else {
			player.prepare(videoSource);
		}
		// The view is attached after prepare, and playWhenReady true makes playback start as soon
		// as enough data is buffered.
		player.setVideoTextureView(textureVideoView);
		player.setPlayWhenReady(true);
	}

	/**
	 * 依次播放多个视频
	 *
	 * @param pathArr
	 * @param textureVideoView
	 * @param isRepeat         是否循环播放
	 */
	public void startPlays(String[] pathArr, TextureVideoView textureVideoView, boolean isRepeat) {
		this.textureVideoView = textureVideoView;
		// Each path becomes one source and the sources are concatenated in array order. For
		// ["a","b"], b starts after a, and STATE_ENDED comes only after b unless looping is on.
		MediaSource[] mediaSourceArr = new MediaSource[pathArr.length];
		for (int i = 0; i < pathArr.length; i++) {
			mediaSourceArr[i] = new ExtractorMediaSource(Uri.parse(pathArr[i]), dataSourceFactory, extractorsFactory, null, null);
		}

		ConcatenatingMediaSource concatenatedSource = new ConcatenatingMediaSource(mediaSourceArr);
		if(isRepeat){
			// Looping wraps the entire concatenation, so the list restarts from its first entry
			// after the last one.
			LoopingMediaSource loopingSource = new LoopingMediaSource(concatenatedSource);
			player.prepare(loopingSource);
		}else {
			player.prepare(concatenatedSource);
		}

		player.setVideoTextureView(textureVideoView);
		player.setPlayWhenReady(true);
	}

	/**
	 * 停止播放器
	 */
	public void stopPlayer(){
		// Pauses first, then stops; the player remains usable and is not released.
		setPlayWhenReady(false);
		player.stop();
	}



	public void setPlayWhenReady(boolean isPlay) {
		player.setPlayWhenReady(isPlay);
	}

	/**
	 * 释放播放器
	 */
	public void release() {
		// Nulling after a successful release turns repeat release calls and onResume or onPause
		// into no-ops. If stop or release throws, the exception is printed and player stays
		// non-null.
		if (player != null) {
			try {
				player.stop();
				player.release();
				player = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onResume() {
		if (player != null) {
			player.setPlayWhenReady(true);
		}
	}

	public void onPause() {
		if (player != null) {
			player.setPlayWhenReady(false);
		}
	}


	/**
	 * The callbacks that VideoPlayActivity implements. playerOver and error come from the branches
	 * above, and onLoading mirrors the player's loading flag.
	 */
	public interface OnPlayerLinstener {
		void playerOver();

		void error();

		void onLoading(boolean isLoading);

		void player(int playbackState);
	}
}
