/*
 * Part of the stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which is not served: a small
 * replacement with the members this app calls. Playback hands on to Android's MediaPlayer.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.List;

public class ExtractorMediaSource extends MediaSource {

	public interface EventListener {
	}

	private final Uri uri;

	public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
			Handler eventHandler, EventListener eventListener) {
		this.uri = uri;
	}

	@Override
	public void collect(List<Uri> out) {
		out.add(uri);
	}
}
