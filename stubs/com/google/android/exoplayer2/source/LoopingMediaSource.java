/*
 * Part of the stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which is not served: a small
 * replacement with the members this app calls. Playback hands on to Android's MediaPlayer.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.List;

public class LoopingMediaSource extends MediaSource {

	private final MediaSource source;

	public LoopingMediaSource(MediaSource source) {
		this.source = source;
	}

	@Override
	public void collect(List<Uri> out) {
		source.collect(out);
	}

	@Override
	public boolean isLooping() {
		return true;
	}
}
