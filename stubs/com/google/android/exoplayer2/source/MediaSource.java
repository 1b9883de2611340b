/*
 * Part of the stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which is not served: a small
 * replacement with the members this app calls. Playback hands on to Android's MediaPlayer.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.List;

public abstract class MediaSource {

	/** Adds this source's addresses in order */
	public abstract void collect(List<Uri> out);

	public boolean isLooping() {
		return false;
	}
}
