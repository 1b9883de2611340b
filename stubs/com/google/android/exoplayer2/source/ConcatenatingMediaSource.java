/*
 * Part of the stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which is not served: a small
 * replacement with the members this app calls. Playback hands on to Android's MediaPlayer.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.List;

public class ConcatenatingMediaSource extends MediaSource {

	private final MediaSource[] sources;

	public ConcatenatingMediaSource(MediaSource... sources) {
		this.sources = sources;
	}

	@Override
	public void collect(List<Uri> out) {
		for (MediaSource s : sources) {
			s.collect(out);
		}
	}
}
