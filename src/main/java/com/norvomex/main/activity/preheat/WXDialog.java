/*
 * A styled plain Dialog shows a title, a message, an optional second line, an action button and a
 * QR image. Taps on the button and the QR image go to a caller-supplied WXDialog.OnClickListener.
 * The constructor inflates the layout, binds fields with ButterKnife, wires listeners and sizes
 * the window; the setters then fill in the content.
 */
package com.norvomex.main.activity.preheat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class WXDialog extends Dialog {

	@BindView(R.id.view_next_button)
	TextView view_next_button;
	@BindView(R.id.tv_content)
	TextView tv_content;
	@BindView(R.id.view_close)
	View view_close;
	@BindView(R.id.iv_qrcode)
	ImageView iv_qrcode;
	@BindView(R.id.tv_title_text1)
	TextView tv_title_text1;
	@BindView(R.id.tv_content_two)
	TextView tv_content_two;

	private WXDialog.OnClickListener mOnClickListener = null;
	private Context context;


	/**
	 * Callback for the two taps the dialog does not handle itself; the close view dismisses the
	 * dialog on its own.
	 */
	public interface OnClickListener{
		void onBtnClick();

		void onQrcodeClick();
	}

	public WXDialog(@NonNull Context context) {
		super(context, R.style.comm_dialog);
		init(context);
	}

	/**
	 * show and dismiss are guarded by isShowing, so repeated calls do nothing; dismiss also prints
	 * and swallows any Throwable instead of letting it reach the caller.
	 */
	@Override
	public void show() {
		if (!isShowing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		try {
			if (isShowing())
				super.dismiss();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void init(Context context) {
		this.context = context;
		View view = View.inflate(context, R.layout.wx_dialog_layout, null);
		// setContentView must come before ButterKnife.bind, which looks up the annotated ids in
		// the content view. setLisener must come after, because the fields are null until bound.
		setContentView(view);
		ButterKnife.bind(this);
		Utils.adaptationLayer(view);
		setCanceledOnTouchOutside(true);
		setLisener();
		Window window = getWindow();
		setWindowFlags(window);
		window.setBackgroundDrawableResource(R.color.transparent);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Width is 1142 design units scaled by X_DENSITY (571 px at density 0.5); height wraps the
		// content.
		lp.width = (int) (1142 * AppConst.X_DENSITY);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
	}

	private void setWindowFlags(Window window) {
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		window.getDecorView().setSystemUiVisibility(uiOptions);
	}

	private void setLisener() {
		view_next_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored until setOnClickButtonCallBack supplies a listener; the null
				// check covers that case.
				if (mOnClickListener != null)
					mOnClickListener.onBtnClick();
			}
		});

		view_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.playClickSound();
				dismiss();
			}
		});

		iv_qrcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnClickListener != null)
					mOnClickListener.onQrcodeClick();
			}
		});

	}

	public void setOnClickButtonCallBack(WXDialog.OnClickListener onClickListener) {
		this.mOnClickListener = onClickListener;
	}

	public void setMessage(String message) {
		tv_content.setText(message);
	}

	public void setImg(Bitmap bitmap) {
		iv_qrcode.setImageBitmap(bitmap);
	}

	/**
	 * Glide loads the URL asynchronously into the QR view, using the context stored by init.
	 */
	public void setImg(String url) {
		Glide.with(context)
				.load(url)
				.into(iv_qrcode);
	}

	public void setButtonText(String texts) {
		view_next_button.setText(texts);
	}

	public void setTitle(@NonNull String title) {
		tv_title_text1.setText(title);
	}

	public void setContentTwo(@NonNull String content_two){
		tv_content_two.setText(content_two);
		// Setting the second line also makes it visible, so this call is what reveals it.
		tv_content_two.setVisibility(View.VISIBLE);
	}

}
