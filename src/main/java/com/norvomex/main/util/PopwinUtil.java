package com.norvomex.main.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.activity.UserbaseInfo;
import com.norvomex.main.model.Service;

import java.io.File;

/**
 * 各处用到的弹窗，都用系统对话框的最简形式。
 */
public class PopwinUtil {

	/**
	 * 主界面的通用提示：3 课后提示语 htip，4 断课消息 breakmsg（确定时回执 break/reply），5 通知 common_inform。
	 */
	public static void showGeneralDialog(final Activity activity, int type) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		switch (type) {
		case 3:
			builder.setMessage(Html.fromHtml(String.valueOf(Service.htip)));
			builder.setPositiveButton("知道了", null);
			break;
		case 4:
			builder.setMessage(Html.fromHtml(String.valueOf(Service.breakmsg)));
			builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					RequestUtil.breakReply(activity);
				}
			});
			break;
		case 5:
			builder.setMessage(Html.fromHtml(String.valueOf(Service.common_inform)));
			builder.setPositiveButton("知道了", null);
			break;
		default:
			return;
		}
		builder.show();
	}

	/** 微信订阅成功的提示，关掉后执行 onDismiss */
	public static void showWxnotification(Activity activity, final Runnable onDismiss) {
		new AlertDialog.Builder(activity).setMessage("订阅成功，上课提醒会通过微信通知您")
				.setPositiveButton("知道了", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (onDismiss != null) {
							onDismiss.run();
						}
					}
				}).show();
	}

	/** 在高度 y 处显示一段说明 */
	public static void showWatchWaring(Activity activity, String msg, float y) {
		showText(activity, null, msg, (int) y);
	}

	public static void showAboutPopWindow(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("关于我们")
				.setMessage("版本 " + Utils.getAppVersionName(activity))
				.setPositiveButton("知道了", null).show();
	}

	/** 选性别：结果以全局广播 ACTION_SELECT_SEX 发回，sex 1 男孩 0 女孩 */
	public static void showSelectsexDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setItems(new String[] { "男孩", "女孩" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.sendBroadcast(new Intent(UserbaseInfo.ACTION_SELECT_SEX).putExtra("sex", which == 0 ? 1 : 0)
						.setPackage(activity.getPackageName()));
			}
		}).show();
	}

	/** 在奖章下方显示说明 */
	public static void showRankmemo(Activity activity, View anchor, String text) {
		showText(activity, anchor, text, 0);
	}

	/** 拍照或相册：以 RECEIVE_TAKE_PHOTO / RECEIVE_CHECK_PHOTO 通知头像页 */
	public static void showCameraOperationDialog(Activity activity, boolean hideNext) {
		new AlertDialog.Builder(activity).setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent(which == 0 ? "RECEIVE_TAKE_PHOTO" : "RECEIVE_CHECK_PHOTO"));
			}
		}).show();
	}

	/** 保存网页里的图片（已下载到本地的同名文件）到相册 */
	public static void showSaveimgDialog(final Activity activity, final String url) {
		new AlertDialog.Builder(activity).setItems(new String[] { "保存图片" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				File file = new File(AppConst.SD_DOWNLOAD_PATH, Utils.resolveWebfileName(url));
				if (!file.exists()) {
					file = new File(AppConst.MENU_INFO_DIRECTORY, Utils.resolveWebfileName(url));
				}
				Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap == null) {
					ToastUtils.show(activity, "图片还没有下载完成");
					return;
				}
				MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, file.getName(), "");
				ToastUtils.show(activity, "图片保存成功");
			}
		}).show();
	}

	private static void showText(Activity activity, View anchor, String text, int y) {
		TextView tv = new TextView(activity);
		tv.setText(text);
		tv.setBackgroundColor(0xEEFFFFFF);
		tv.setTextColor(0xFF333333);
		tv.setPadding(20, 20, 20, 20);
		PopupWindow pop = new PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setOutsideTouchable(true);
		if (anchor != null) {
			pop.showAsDropDown(anchor);
		} else {
			pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
		}
	}
}
