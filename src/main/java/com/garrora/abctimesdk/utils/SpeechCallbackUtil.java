package com.garrora.abctimesdk.utils;

import com.garrora.abctimesdk.SpeechEvaluation.WCREvaluatorListener;

/**
 * 当前接收语音评测结果的页面。
 */
public class SpeechCallbackUtil {

	private static WCREvaluatorListener speechCallback;

	public static void setSpeechCallback(WCREvaluatorListener callback) {
		speechCallback = callback;
	}

	public static WCREvaluatorListener getSpeechCallback() {
		return speechCallback;
	}
}
