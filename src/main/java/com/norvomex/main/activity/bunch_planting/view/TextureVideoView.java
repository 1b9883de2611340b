/*
 * A TextureView that, once given the video's pixel size, sets a transform so the frame fills the
 * view with its aspect ratio kept: centred, scaled by the larger of the two view/video ratios,
 * with the overflow cropped. EXOPlay feeds it the size from the player's video-size callback.
 */
package com.norvomex.main.activity.bunch_planting.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureVideoView extends TextureView {
	private void initView() {
	}

	private float mVideoWidth;

	private float mVideoHeight;

	/**
	 * Stores the video size and applies the transform immediately using the view's current width
	 * and height.
	 */
	public void setWH(float mVideoWidth, float mVideoHeight) {
		this.mVideoWidth = mVideoWidth;

		this.mVideoHeight = mVideoHeight;
		updateTextureViewSize();
	}

	public TextureVideoView(Context context) {
		super(context);
		initView();
	}

	public TextureVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}


	/**
	 * Example: view 1080x1920, video 1920x1080. The pre-steps map the view to 1920x1080 and move
	 * it by (-420, 420) so it is centred. max = 1920/1080 ≈ 1.778 about the centre then makes it
	 * 3413x1920, so the height fits and the width is cropped.
	 */
	private void updateTextureViewSize() {

		float scaleX = getWidth() / mVideoWidth;

		float scaleY = getHeight() / mVideoHeight;

		Matrix matrix = new Matrix();
		float max = Math.max(scaleX, scaleY);
		matrix.preTranslate((getWidth() - mVideoWidth) / 2,
				(getHeight() - mVideoHeight) / 2);

		matrix.preScale(mVideoWidth / getWidth(), mVideoHeight
				/ getHeight());

		// 按上面两个比例的最大值缩放，使视频充满全屏，总有一边与视图等长
		matrix.postScale(max, max, getWidth() / 2, getHeight() / 2);
		setTransform(matrix);
		postInvalidate();
	}


}
