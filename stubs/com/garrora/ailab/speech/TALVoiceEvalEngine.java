/*
 * Stand-in for the TAL speech evaluation engine (com.garrora.ailab.speech), which is not served.
 * A plain stand-in: the scoring engine is not rebuilt. It records nothing; stopping a recording
 * reports the stop and an evaluation with an overall score of 0 (nothing scored), the way the
 * callers expect the engine to call back.
 */
package com.garrora.ailab.speech;

import android.app.Activity;

import com.garrora.ailab.speech.entity.SDKParam;
import com.garrora.ailab.speech.entity.VoiceEvalTypeEnum;

public class TALVoiceEvalEngine {

	public interface OnRecordListener {
		void onRecordStop(Throwable throwable);
	}

	public interface OnVoiceEvalStopListener {
		void onVoiceEvalStop(Throwable throwable, String path, String result);
	}

	public interface OnVolumeUpdateListener {
		void getVolume(int volume);
	}

	private OnRecordListener recordListener;
	private OnVoiceEvalStopListener evalStopListener;
	private boolean recording;
	private String path;

	public TALVoiceEvalEngine(Activity activity, SDKParam param, boolean log) {
	}

	public void setOnRecordStopListener(OnRecordListener listener) {
		recordListener = listener;
	}

	public void setOnVoiceEvalStopListener(OnVoiceEvalStopListener listener) {
		evalStopListener = listener;
	}

	public void setOnVolumeUpdateListener(OnVolumeUpdateListener listener) {
	}

	public void setVoiceEvalType(VoiceEvalTypeEnum type) {
	}

	public boolean isAvailable() {
		return true;
	}

	public boolean isRecording() {
		return recording;
	}

	public void startRecordEval(String text, String path) {
		this.path = path;
		recording = true;
	}

	public void stopRecord() {
		if (!recording) {
			return;
		}
		recording = false;
		if (recordListener != null) {
			recordListener.onRecordStop(null);
		}
		if (evalStopListener != null) {
			evalStopListener.onVoiceEvalStop(null, path, "{\"overall\":0}");
		}
	}
}
