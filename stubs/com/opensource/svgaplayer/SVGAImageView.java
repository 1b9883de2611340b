/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), which is not served. A plain stand-in: the
 * animation file is only checked for; the loading animation shows a still.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

	private boolean clearsAfterStop = true;

	public SVGAImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setClearsAfterStop(boolean clears) {
		clearsAfterStop = clears;
	}

	public void startAnimation() {
	}

	public void stopAnimation(boolean clear) {
		if (clear && clearsAfterStop) {
			setImageDrawable(null);
		}
	}
}
