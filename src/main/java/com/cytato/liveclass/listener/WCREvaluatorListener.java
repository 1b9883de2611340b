package com.cytato.liveclass.listener;

/**
 * 课堂语音评测的回调。
 */
public interface WCREvaluatorListener {
	void onVolumeChanged(int volumeLevel, byte[] data);

	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onResult(double result, boolean isLast);

	void onError(int errorCode);
}
