package com.garrora.abctimesdk.SpeechEvaluation;

/**
 * 语音评测的结果：分数、录音文件和评测日志，以及录音音量。
 */
public interface WCREvaluatorListener {
	void onResult(int score, String pcmPath, String audioLogPath);

	void onVolumeChanged(int volume);
}
