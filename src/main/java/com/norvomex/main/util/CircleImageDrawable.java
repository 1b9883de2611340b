/*
 * Drawable that paints a bitmap as a filled circle. A clamped BitmapShader with a scale matrix
 * stretches the bitmap to exactly width by height, and draw paints a circle centred in that box
 * with the paint that holds the shader.
 */
package com.norvomex.main.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Scales an image to width x height and draws it round.
 */
public class CircleImageDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;

    public CircleImageDrawable(Bitmap bitmap, int width, int height) {
        this.width = width;
        this.height = height;
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix m = new Matrix();
        // Each axis is scaled on its own, so aspect ratio is not kept: a 200x100 bitmap shown at
        // 50x50 scales by 0.25 and 0.5.
        m.setScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        shader.setLocalMatrix(m);
        paint.setShader(shader);
    }

    @Override
    public void draw(Canvas canvas) {
        // The radius uses the smaller side, so in a non-square box the circle touches only the
        // short edges.
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
