/*
 * Draws a pie slice over its whole bounds, starting at the top and sweeping clockwise by the
 * degrees last passed to setJd.
 */
package com.norvomex.main.activity.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Gift cool-down sector: setJd gives the angle left (0-360).
 */
public class CountDownView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int degrees;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x99000000);
    }

    public void setJd(int degrees) {
        this.degrees = degrees;
        // invalidate schedules onDraw, so the new angle shows on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // A start of -90 is twelve o'clock, so 90 sweeps to three o'clock and 360 fills the whole
        // oval.
        canvas.drawArc(rect, -90, degrees, true, paint);
    }
}
