package com.cytato.liveclass.listener;

import com.cytato.liveclass.iflytek.result.Result;

/**
 * 接入方提供的语音评测：课堂页面请求评测时调用，进出课堂时通知。
 */
public interface WCRSpeechEvaluator {
	int startEvaluating(Result result, WCREvaluatorListener listener);

	void stopEvaluating();

	boolean duringSpeachEvaluation();

	void joinRoom();

	void leaveRoom();
}
