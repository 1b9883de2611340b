/*
 * Engine choices accepted by SpeechManager.startEvaluating, which never branches on the value.
 */
package com.garrora.abctimesdk.SpeechEvaluation;

public enum SpeechEngine {
    XS,
    CHIVOX,
    LLS
}
