package com.norvomex.main.model;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * One MediaPlayer: onEnd after a clip; resetMediaPlayer stops and releases it.
 */
public class AudioPlayer {

	public interface OnEndListener {
		void onEnd();
	}

	private final Context context;
	private MediaPlayer mediaPlayer;

	public AudioPlayer(Context context) {
		this.context = context;
	}

	/** A path starting with "/" or http is a file or URL, else an asset */
	public void play(String path, final OnEndListener listener) throws Exception {
		resetMediaPlayer();
		mediaPlayer = new MediaPlayer();
		if (path.startsWith("/") || path.startsWith("http")) {
			mediaPlayer.setDataSource(path);
		} else {
			AssetFileDescriptor afd = context.getAssets().openFd(path);
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
		}
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				listener.onEnd();
			}
		});
		mediaPlayer.prepare();
		mediaPlayer.start();
	}

	public void resetMediaPlayer() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
			} catch (Exception ignored) {
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
