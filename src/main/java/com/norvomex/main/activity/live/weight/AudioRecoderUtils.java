/*
 * Records the microphone to a new .amr file named by the current millisecond, under the mic folder
 * in AppConst.SD. startRecord sets up and starts a MediaRecorder, then posts a main-looper
 * runnable that repeats itself to report level and elapsed time. stopRecord and the failure path
 * both go through release, which stops that loop and frees the recorder. onStop fires only when
 * stopRecord finds a live recorder.
 */
package com.norvomex.main.activity.live.weight;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.norvomex.main.AppConst;

import java.io.File;

/**
 * Voice message recording: AMR; reports level and time every 100 ms, and the file path on stop.
 */
public class AudioRecoderUtils {

	public interface OnAudioStatusUpdateListener {
		void onUpdate(double db, long time);

		void onStop(String filePath);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnAudioStatusUpdateListener listener;
	private MediaRecorder recorder;
	private String filePath;
	private long startTime;

	private final Runnable update = new Runnable() {
		@Override
		public void run() {
			if (recorder == null) {
				return;
			}
			int amplitude = recorder.getMaxAmplitude();
			// Converts the peak amplitude to decibels: 1000 gives 20 × 3 = 60, while 0 and 1
			// report 0, so log10 of zero is never taken.
			double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
			if (listener != null) {
				listener.onUpdate(db, System.currentTimeMillis() - startTime);
			}
			// Re-posts itself every 100 ms until release removes it or recorder becomes null.
			handler.postDelayed(this, 100);
		}
	};

	public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
		this.listener = listener;
	}

	/** Whether recording really works: tries once */
	public static boolean isHasPermission() {
		MediaRecorder test = new MediaRecorder();
		try {
			test.setAudioSource(MediaRecorder.AudioSource.MIC);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			test.release();
		}
	}

	public void startRecord() {
		File dir = new File(AppConst.SD + "mic/");
		dir.mkdirs();
		filePath = new File(dir, System.currentTimeMillis() + ".amr").getPath();
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(filePath);
			recorder.prepare();
			recorder.start();
			startTime = System.currentTimeMillis();
			handler.post(update);
		} catch (Exception e) {
			// A failed setup leaves recorder null, so a later stopRecord returns early without
			// calling onStop.
			release();
		}
	}

	public void stopRecord() {
		if (recorder == null) {
			return;
		}
		release();
		if (listener != null) {
			listener.onStop(filePath);
		}
	}

	private void release() {
		handler.removeCallbacks(update);
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Exception ignored) {
			}
			recorder.release();
			recorder = null;
		}
	}
}
