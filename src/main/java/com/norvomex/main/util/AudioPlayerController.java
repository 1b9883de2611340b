/*
 * Plays queued clip URLs in order on one AudioPlayer. setMusicUrls replaces the queue, and
 * playNextMusic takes the head off and starts it with an end listener that calls playNextMusic
 * again for the next clip.
 */
package com.norvomex.main.util;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.model.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of clips one after another.
 */
public class AudioPlayerController {

    private final int type;
    private final AudioPlayer audioPlayer = new AudioPlayer(BaseApplication.getContext());
    private final List<String> musicUrls = new ArrayList<String>();

    public AudioPlayerController(int type) {
        this.type = type;
    }

    /** The one AppConst made at start, or a new one */
    public static AudioPlayerController getInstance() {
        AudioPlayerController controller = AppConst.getAudioPlayerController();
        // Falls back to a fresh controller of type 0 that is not stored, so each such call gets
        // its own player and queue.
        return controller != null ? controller : new AudioPlayerController(0);
    }

    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    public synchronized void setMusicUrls(List<String> urls) {
        musicUrls.clear();
        musicUrls.addAll(urls);
    }

    public synchronized void playNextMusic() {
        while (!musicUrls.isEmpty()) {
            String url = musicUrls.remove(0);
            // A clip that throws on start is logged and skipped, and the loop moves on until one
            // clip starts or the list is empty.
            try {
                audioPlayer.play(url, new AudioPlayer.OnEndListener() {
                    @Override
                    public void onEnd() {
                        playNextMusic();
                    }
                });
                return;
            } catch (Exception e) {
                LogUtil.e("AudioPlayerController", "type " + type + " play " + url + " " + e);
            }
        }
    }
}
