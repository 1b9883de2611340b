/*
 * Plays asset images on a separate thread, drawing each to the SurfaceView and sleeping
 * frameInterval between frames. start stops any earlier run, sets drawing and starts a thread that
 * lists and sorts the names, draws them, clears the surface, then calls onFinish. The volatile
 * drawing flag and thread field are shared between the caller and that thread. stop clears both,
 * and each loop step checks that its thread is still current, so an old thread exits by itself
 * after a new start.
 */
package com.norvomex.main.activity.live.weight;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Plays the images of an assets directory (by name) frame by frame on a SurfaceView.
 * repeatMode 2 loops, else once; scaleType 3 fills, else centred unscaled.
 * Callbacks come on the drawing thread.
 */
public class SilkyAnimation {

	public static final int MODE_ONCE = 1;
	public static final int MODE_REPEAT = 2;

	public interface AnimationStateListener {
		void onStart();

		void onFinish();
	}

	public static class Builder {
		private final SurfaceView surfaceView;
		private int cacheCount = 5;
		private int frameInterval = 100;
		private int scaleType = 3;
		private int repeatMode = MODE_ONCE;
		private AnimationStateListener listener;

		public Builder(SurfaceView surfaceView) {
			this.surfaceView = surfaceView;
		}

		public Builder setCacheCount(int count) {
			cacheCount = count;
			return this;
		}

		public Builder setFrameInterval(int ms) {
			frameInterval = ms;
			return this;
		}

		public Builder setScaleType(int type) {
			scaleType = type;
			return this;
		}

		public Builder setRepeatMode(int mode) {
			repeatMode = mode;
			return this;
		}

		public Builder setAnimationListener(AnimationStateListener listener) {
			this.listener = listener;
			return this;
		}

		public SilkyAnimation build() {
			return new SilkyAnimation(this);
		}
	}

	private final Builder config;
	private volatile boolean drawing;
	private volatile Thread thread;

	private SilkyAnimation(Builder builder) {
		config = builder;
		// Placed on top and translucent, so the cleared pixels between frames show what lies under
		// the SurfaceView.
		builder.surfaceView.setZOrderOnTop(true);
		builder.surfaceView.getHolder().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
	}

	public boolean isDrawing() {
		return drawing;
	}

	private boolean isCurrentRun() {
		// Both tests are needed: stop clears drawing, while a newer start sets drawing true again
		// but points thread at a different thread.
		return drawing && thread == Thread.currentThread();
	}

	public void start(final String assetDir) {
		// Ends any current run first; that thread then sees it is no longer current and leaves its
		// loop at the next check.
		stop();
		drawing = true;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				play(assetDir);
			}
		}, "SilkyAnimation");
		thread.start();
	}

	public void stop() {
		drawing = false;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	private void play(String assetDir) {
		String[] frames;
		try {
			frames = config.surfaceView.getContext().getAssets().list(assetDir);
		} catch (Exception e) {
			frames = null;
		}
		if (config.listener != null) {
			config.listener.onStart();
		}
		if (frames != null && frames.length > 0) {
			// Sorted as plain strings, so frame_10 comes before frame_2 unless the names are
			// zero-padded.
			Arrays.sort(frames);
			do {
				for (String frame : frames) {
					// This break only leaves the for loop; the do-while condition checks again and
					// ends the repeat too.
					if (!isCurrentRun()) {
						break;
					}
					drawFrame(assetDir + "/" + frame);
					try {
						Thread.sleep(config.frameInterval);
					} catch (InterruptedException e) {
						// An interrupt from stop cuts the sleep short; only the current thread
						// resets drawing, so an old thread cannot clear the flag of a newer run.
						if (thread == Thread.currentThread()) {
							drawing = false;
						}
					}
				}
			} while (isCurrentRun() && config.repeatMode == MODE_REPEAT);
		}
		// Runs even when no frames were found, so the surface ends blank and onFinish always
		// follows onStart.
		clear();
		if (thread == Thread.currentThread()) {
			drawing = false;
		}
		if (config.listener != null) {
			config.listener.onFinish();
		}
	}

	private void drawFrame(String asset) {
		Bitmap bitmap;
		InputStream in = null;
		try {
			in = config.surfaceView.getContext().getAssets().open(asset);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			// A missing or undecodable asset draws nothing, but the caller still sleeps before the
			// next frame.
			return;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		SurfaceHolder holder = config.surfaceView.getHolder();
		Canvas canvas = holder.lockCanvas();
		// Skips the frame when the surface has no canvas or the asset did not decode; a canvas
		// that was locked is still posted back.
		if (canvas == null || bitmap == null) {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
			return;
		}
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		Rect dst;
		if (config.scaleType == 3) {
			dst = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
		} else {
			// Centred at natural size, so a 200x100 bitmap on a 400x300 canvas is placed at (100,
			// 100).
			int l = (canvas.getWidth() - bitmap.getWidth()) / 2, t = (canvas.getHeight() - bitmap.getHeight()) / 2;
			dst = new Rect(l, t, l + bitmap.getWidth(), t + bitmap.getHeight());
		}
		canvas.drawBitmap(bitmap, null, dst, null);
		holder.unlockCanvasAndPost(canvas);
		// Each frame is decoded fresh and recycled right after posting, so only one frame's pixels
		// are held at a time.
		bitmap.recycle();
	}

	private void clear() {
		SurfaceHolder holder = config.surfaceView.getHolder();
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			holder.unlockCanvasAndPost(canvas);
		}
	}
}
