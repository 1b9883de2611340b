package com.cytato.liveclass.listener;

import com.cytato.liveclass.iflytek.result.Result;

/**
 * Speech scoring supplied by the host app: called when the class page asks for it, told when a class opens or closes.
 */
public interface WCRSpeechEvaluator {
	int startEvaluating(Result result, WCREvaluatorListener listener);

	void stopEvaluating();

	boolean duringSpeachEvaluation();

	void joinRoom();

	void leaveRoom();
}
