package com.garrora.abctimesdk.SpeechEvaluation;

/**
 * Speech scoring results: score, recording and scoring log, and the recording volume.
 */
public interface WCREvaluatorListener {
	void onResult(int score, String pcmPath, String audioLogPath);

	void onVolumeChanged(int volume);
}
