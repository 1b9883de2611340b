/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), which is not served. A plain stand-in: the
 * animation file is only checked for; the loading animation shows a still.
 */
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGAParser {

	public interface ParseCompletion {
		void onComplete(SVGAVideoEntity videoItem);

		void onError();
	}

	private final Context context;

	public SVGAParser(Context context) {
		this.context = context;
	}

	/** Completes when the asset exists, else fails */
	public void parse(String assetName, ParseCompletion callback) {
		try {
			context.getAssets().open(assetName).close();
		} catch (Exception e) {
			callback.onError();
			return;
		}
		callback.onComplete(new SVGAVideoEntity());
	}
}
