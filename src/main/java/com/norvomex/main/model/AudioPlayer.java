package com.norvomex.main.model;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * 一个 MediaPlayer：放完一段后回调 onEnd，resetMediaPlayer 停止并释放。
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

	/** 以 "/" 或 http 开头的是文件或网址，其它在 assets 里 */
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
