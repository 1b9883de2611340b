package com.cytato.liveclass.listener;

/**
 * Callback of the class speech scoring.
 */
public interface WCREvaluatorListener {
	void onVolumeChanged(int volumeLevel, byte[] data);

	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onResult(double result, boolean isLast);

	void onError(int errorCode);
}
