/*
 * Keeps one static listener slot: the latest setSpeechCallback replaces any earlier listener, and
 * getSpeechCallback returns null until one is set.
 */
package com.garrora.abctimesdk.utils;

import com.garrora.abctimesdk.SpeechEvaluation.WCREvaluatorListener;

/**
 * The page that receives speech scoring results.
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
