/*
 * Clips its children's drawing to a rounded rectangle of the set corner radius; a radius of zero
 * or less draws them unclipped.
 */
package com.norvomex.main.activity.live.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout clipped to rounded corners.
 */
public class CornerViewRLayout extends RelativeLayout {

	private final Path path = new Path();
	private float corner;

	public CornerViewRLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCorner(float corner) {
		this.corner = corner;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (corner <= 0) {
			super.dispatchDraw(canvas);
			return;
		}
		path.reset();
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), corner, corner, Path.Direction.CW);
		// save and restore keep the clip limited to the children's drawing, not to later drawing
		// on the same canvas.
		canvas.save();
		canvas.clipPath(path);
		super.dispatchDraw(canvas);
		canvas.restore();
	}
}
