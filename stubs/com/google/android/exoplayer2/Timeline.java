/*
 * Part of the stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which is not served: a small
 * replacement with the members this app calls. Playback hands on to Android's MediaPlayer.
 */
package com.google.android.exoplayer2;

/** Playlist: one period per address */
public class Timeline {

	private final int periodCount;

	public Timeline(int periodCount) {
		this.periodCount = periodCount;
	}

	public int getPeriodCount() {
		return periodCount;
	}
}
