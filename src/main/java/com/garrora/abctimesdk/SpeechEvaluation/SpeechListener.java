package com.garrora.abctimesdk.SpeechEvaluation;

/**
 * Receives evaluation events; SpeechManager delivers onResult, onError and onVolumeChanged on the UI
 * thread.
 */
public interface SpeechListener {

    public void onBeginOfSpeech();

    public void onEndOfSpeech();

    public void onError(int error, String path);

    public void onResult(int result, String url);

    public void onVolumeChanged(int volume);

}
