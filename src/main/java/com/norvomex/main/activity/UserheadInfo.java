/*
 * Screen where the user sets a baby head picture: a camera shot or gallery pick is cropped, shown
 * as a circle and uploaded. The four local broadcasts registered in onCreate drive the flow. A
 * take-photo broadcast starts the camera with request 100, whose result goes to the crop screen. A
 * clip broadcast makes setBabyHead reload babyhead.jpg and start the upload. An upload broadcast
 * closes the progress dialog and cancels the 15-second timeout message. dcimJpgpath carries the
 * photo path from takePhoto to onActivityResult, and proDialog plus the timeout message are shared
 * between setBabyHead, the receiver and onDestroy.
 */
package com.norvomex.main.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.CircleImageDrawable;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.PopwinUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class UserheadInfo extends BaseActivity implements View.OnClickListener {

	/**
	 * Sent delayed by setBabyHead when an upload starts; removed when the upload result arrives or
	 * the activity is destroyed.
	 */
	private static final int MSG_CHECK_TIMEOUT = 1;
	public static boolean clickable = true;
	public BaseApplication mBaseApplication = BaseApplication.INSTANCE;
	private View view_back;
	private TextView tv_title_text, tv_baby_memo, tv_babyhead, tv_next_step,
			tv_skip_button;
	private ImageView iv_award, iv_mainbg, iv_babyhead;
	private RelativeLayout rl_award_tips;
	/**
	 * Time of the last back press in milliseconds; -1 means there has been none yet.
	 */
	private long tickForExit = -1;
	/**
	 * Kept as a field because the camera writes to this path and onActivityResult reads it later,
	 * after the camera activity returns.
	 */
	private String dcimJpgpath = "";
	private ProgressDialog proDialog;
	/**
	 * Fires only if no upload result arrived within the 15-second delay, so the dialog is closed
	 * and the upload is reported as failed.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CHECK_TIMEOUT:
				mHandler.removeMessages(MSG_CHECK_TIMEOUT);
				closeProDialog();
				Toast.makeText(UserheadInfo.this, "上传头像失败!",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.babyhead);
		// Hides any soft keyboard still open when this screen appears.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView()
				.getWindowToken(), 0);
		prepareViews();
		// The same receiver is unregistered in onDestroy, so broadcasts are handled only while
		// this activity exists.
		LocalBroadcast.getLocalBroadcast()
				.registerReceivers(
						new String[] { "RECEIVE_CLIP_HEADIMG",
								"RECEIVE_UPLOAD_HEADIMG",
								"RECEIVE_TAKE_PHOTO",
								"RECEIVE_CHECK_PHOTO" },
						broadcastReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The head is reloaded on every resume, so a picture saved while another screen was in
		// front shows up on return.
		initBaoBaoinfo();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcast.getLocalBroadcast().unregisterReceiver(
				broadcastReceiver);
		// Removing the pending timeout stops it from firing a failure toast after the activity is
		// gone.
		mHandler.removeMessages(MSG_CHECK_TIMEOUT);
		closeProDialog();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		// Camera result: the photo was written to dcimJpgpath through EXTRA_OUTPUT and is handed
		// to the crop screen; any exception is ignored.
		case 100:
			try {
				if (resultCode == RESULT_OK) {
					Utils.startClipimgActivity(this, dcimJpgpath);
				}
			} catch (Exception e) {
			}
			break;
		// Gallery result: the picked Uri is resolved to a file path through the MediaStore DATA
		// column, then cropped at a 1:1 aspect.
		case 101:
			if (resultCode == RESULT_OK && data != null) {
				try {
					Uri selectedImage = data.getData();
					String[] filePathColumns = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumns, null, null, null);
					String imagePath;
					try {
						// If the query returned null, this throws and the outer catch shows the
						// failure toast; the finally block skips the close in that case.
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
						imagePath = cursor.getString(columnIndex);
					} finally {
						if (cursor != null)
							cursor.close();
					}
					if (!TextUtils.isEmpty(imagePath)) {
						Clipimage.prepare().aspectX(1).aspectY(1)
								.inputPath(imagePath).start(this);
					}
				} catch (Exception e) {
					Toast.makeText(this, "获取图片失败!", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	/**
	 * Finds the views and wires click listeners; an exception here is swallowed and leaves later
	 * fields null, which initBabyhead guards against for iv_babyhead.
	 */
	private void prepareViews() {
		try {
			RelativeLayout rl_container = (RelativeLayout) findViewById(R.id.rl_container);
			view_back = (View) findViewById(R.id.view_back);
			view_back.setOnClickListener(this);
			tv_title_text = (TextView) findViewById(R.id.tv_title_text);
			iv_mainbg = (ImageView) findViewById(R.id.iv_mainbg);
			tv_baby_memo = (TextView) findViewById(R.id.tv_baby_memo);
			iv_babyhead = (ImageView) findViewById(R.id.iv_babyhead);
			tv_babyhead = (TextView) findViewById(R.id.tv_babyhead);
			iv_babyhead.setOnClickListener(this);
			tv_babyhead.setOnClickListener(this);
			tv_next_step = (TextView) findViewById(R.id.tv_next_step);
			tv_next_step.setOnClickListener(this);
			tv_skip_button = (TextView) findViewById(R.id.tv_skip_button);
			tv_skip_button.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv_skip_button.setOnClickListener(this);
			iv_award = (ImageView) findViewById(R.id.iv_award);
			rl_award_tips = (RelativeLayout) findViewById(R.id.rl_award_tips);
			iv_award.setOnClickListener(this);
			rl_award_tips.setOnClickListener(this);
			Utils.adaptationLayer(rl_container);
		} catch (Exception e) {

		}
	}

	/**
	 * Prefers the local babyhead.jpg; when it is absent, it falls back to loading Service.headimg
	 * through Glide. A missing file at open time throws FileNotFoundException, which
	 * initBaoBaoinfo catches.
	 */
	private void initBabyhead() throws FileNotFoundException {
		if (iv_babyhead != null) {
			if (Utils.isFileExist(AppConst.MENU_INFO_DIRECTORY + "babyhead.jpg", true)) {
				iv_babyhead
						.setBackgroundResource(R.drawable.babyhead_selecter);
				InputStream in = new FileInputStream(new File(
						AppConst.MENU_INFO_DIRECTORY + "babyhead.jpg"));
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					// Closing in finally releases the stream even if decoding throws.
					closeQuietly(in);
				}
				if (bitmap != null) {
					ViewGroup.LayoutParams layoutParams = iv_babyhead.getLayoutParams();
					// The circle is sized from the view's layout params; without them the selector
					// background set above stays, but the frame is still applied.
					if (layoutParams != null)
						iv_babyhead
								.setBackgroundDrawable(new CircleImageDrawable(
										bitmap, layoutParams.width,
										layoutParams.height));
					iv_babyhead.setImageResource(R.drawable.headframe_selecter);
				}
			} else {
				// The remote fallback runs only when a head URL is known.
				if (!TextUtils.isEmpty(Service.headimg))
					Glide.with(this).load(Service.headimg).asBitmap()
							.centerCrop()
							.into(new BitmapImageViewTarget(iv_babyhead) {
								@Override
								protected void setResource(Bitmap resource) {
									try {
										RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
												.create(getResources(),
														resource);
										circularBitmapDrawable
												.setCircular(true);
										iv_babyhead
												.setBackgroundDrawable(circularBitmapDrawable);
										iv_babyhead
												.setImageResource(R.drawable.headframe_selecter);
									} catch (Exception e) {
									}
								}
							});
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Example: a press at 1000 ms stores the tick; a press at 4000 ms is 3000 ms later (at
		// most 5000), so the app exits; a press at 7000 ms is 6000 ms later and starts a new
		// window instead.
		long tick = System.currentTimeMillis();
		if (tickForExit > 0 && tick - tickForExit <= 5 * 1000) {
			super.onBackPressed();
			if (Norvomex.instance != null) {
				Norvomex.instance.killProcessArbitrary();
			}
		} else {
			tickForExit = tick;
			Toast.makeText(this, "再点一次退出程序", Toast.LENGTH_SHORT).show();
		}
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals("RECEIVE_UPLOAD_HEADIMG")) {
				// 1: ok, 2 and 3: upload failed
				int result = intent.getIntExtra("RESULT", 2);
				mHandler.removeMessages(MSG_CHECK_TIMEOUT);
				closeProDialog();
				switch (result) {
				case 3:
				case 2:
					Toast.makeText(UserheadInfo.this, "上传头像失败!",
							Toast.LENGTH_SHORT).show();
					break;
				case 1:
					break;
				}
			}else if (action.equals("RECEIVE_CLIP_HEADIMG")) {
				// The cropped picture has been saved, so it is shown and uploaded.
				setBabyHead(true);
			} else if (action.equals("RECEIVE_TAKE_PHOTO")) {
				takePhoto();
				StatService.onEvent(UserheadInfo.this,
						"head_takephoto", "click", 1);
			} else if (action.equals("RECEIVE_CHECK_PHOTO")) {
				startActivity(new Intent(UserheadInfo.this, Checkphoto.class));
				StatService.onEvent(UserheadInfo.this,
						"head_albumsel", "click", 1);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_babyhead:
		case R.id.tv_babyhead:
			PopwinUtil.showCameraOperationDialog(this, false);
			StatService.onEvent(UserheadInfo.this,
					"head_image", "click", 1);
			break;
		case R.id.tv_next_step:
			// Going on requires a head URL that is not the default image; otherwise the user is
			// asked to set one.
			if (!TextUtils.isEmpty(Service.headimg)
					&& !Service.headimg.contains("default_headimg.png")) {
				Intent intent = new Intent(this, Norvomex.class);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(this, "请设置宝宝头像!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_skip_button:
			// Skipping goes to the main screen with no head check.
			Intent intent = new Intent(this, Norvomex.class);
			startActivity(intent);
			finish();
			break;
		case R.id.view_back:
			// Back returns to the nickname screen.
			intent = new Intent(this, UsernickInput.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_award:
			rl_award_tips.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_award_tips:
			rl_award_tips.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * proDialog is nulled whether or not it was showing, so a second call does nothing.
	 */
	private void closeProDialog() {
		if (proDialog != null && proDialog.isShowing()) {
			proDialog.dismiss();
		}
		proDialog = null;
	}

	private static void closeQuietly(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Wraps initBabyhead so that a load failure is only logged and never reaches onResume.
	 */
	private void initBaoBaoinfo() {
		try {
			initBabyhead();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void takePhoto() {
		// The camera starts only with a storage card present, storage permission, an activity that
		// can take the capture intent, and a camera feature; otherwise the toast names storage or
		// camera as the cause.
		if (Utils.hasSdcard()) {
			try {
				PackageManager pm = getPackageManager();
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				if (AppConst.canRwSDcard
						&& intent.resolveActivity(pm) != null
						&& pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
					// The name is the current time as 14 digits (yyyyMMddHHmmss) plus ".jpg" in
					// the public DCIM folder, so shots a second or more apart get distinct files.
					dcimJpgpath = Environment
							.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_DCIM)
							.getAbsolutePath()
							+ File.separator
							+ Service.getFormatter("yyyyMMddHHmmss").format(
									new Date()) + ".jpg";
					if (new File(dcimJpgpath).exists()) {
						new File(dcimJpgpath).delete();
					}
					File file = new File(dcimJpgpath);
					if (file.exists()) {
						file.delete();
					}
					// An empty file is created first so that the Uri given to the camera points at
					// an existing file.
					file.createNewFile();
					intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(file));
					startActivityForResult(intent,100);
				} else {
					Toast.makeText(this,
							AppConst.canRwSDcard ? "当前设备不支持拍照"
									: "当前没有存储权限", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same display steps as initBabyhead but without the remote fallback; with needupload set it
	 * also starts the upload, guarded by the network check and the timeout. Any exception ends the
	 * method silently.
	 */
	private void setBabyHead(boolean needupload){
		try {
			if (Utils.isFileExist(AppConst.MENU_INFO_DIRECTORY + "babyhead.jpg", true)) {
				iv_babyhead
						.setBackgroundResource(R.drawable.babyhead_selecter);
				InputStream in = new FileInputStream(new File(
						AppConst.MENU_INFO_DIRECTORY + "babyhead.jpg"));
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					closeQuietly(in);
				}
				if (bitmap != null) {
					ViewGroup.LayoutParams layoutParams = iv_babyhead.getLayoutParams();
					if (layoutParams != null)
						iv_babyhead
								.setBackgroundDrawable(new CircleImageDrawable(
										bitmap, layoutParams.width,
										layoutParams.height));
					iv_babyhead.setImageResource(R.drawable.headframe_selecter);
				}
				if(needupload){
					Utils.setAppIntinfo("KEY_BABYHEAD_UPLOADTIMES", 10);
					// A result of 0 from checkNet skips the upload and shows the network toast.
					if (CheckNet.checkNet(this) == 0) {
						Toast.makeText(this, "网络不给力啊，请稍后再试~",
								Toast.LENGTH_SHORT).show();
					} else {
						String[] memos = { "上传中..","上传宝宝头像中..请稍候...." };
						// The timeout is queued before the upload starts, so either the upload
						// broadcast or this message closes the dialog, whichever comes first.
						mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, 15 * 1000);
						// The dialog is indeterminate and cancelable; cancelling it does not
						// remove the pending timeout.
						proDialog = ProgressDialog.show(UserheadInfo.this,
								memos[0], memos[1], true, true);
						proDialog.show();
						mBaseApplication.saveBabyHead(true);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		Norvomex.transSignal(1001);
	}

	@Override
	protected String getUiName() {
		return "p11";
	}

}
