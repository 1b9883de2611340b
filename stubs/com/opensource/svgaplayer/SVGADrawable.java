/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), which is not served. A plain stand-in: the
 * animation file is only checked for; the loading animation shows a still.
 */
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** One still frame: a centred dot */
public class SVGADrawable extends Drawable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SVGADrawable(SVGAVideoEntity videoItem) {
		paint.setColor(0xFFFFB300);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 4f, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
