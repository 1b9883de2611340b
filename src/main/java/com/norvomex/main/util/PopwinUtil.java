/*
 * Shows the app's small dialogs and popups built from AlertDialog and PopupWindow, and routes each
 * choice onward. The gender picker sends an app-local broadcast with ACTION_SELECT_SEX, and the
 * photo picker sends a LocalBroadcast action. The missed-lesson notice calls
 * RequestUtil.breakReply, and the image dialog writes to the system gallery. Notice texts come
 * from static Service fields and are rendered as HTML. The two note methods share showText, which
 * places a text popup either below an anchor view or at a vertical offset from the top of the
 * window.
 */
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
 * Popups used around the app, as plain system dialogs.
 */
public class PopwinUtil {

    /**
     * Main screen notices: 3 after-lesson htip, 4 missed-lesson breakmsg (OK replies break/reply), 5 notice common_inform.
     */
    public static void showGeneralDialog(final Activity activity, int type) {
        // A missing or finishing activity gets no dialog, since its window is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        switch (type) {
        case 3:
            // String.valueOf turns a null notice into the text "null" instead of passing null to
            // Html.fromHtml.
            builder.setMessage(Html.fromHtml(String.valueOf(Service.htip)));
            builder.setPositiveButton("知道了", null);
            break;
        case 4:
            builder.setMessage(Html.fromHtml(String.valueOf(Service.breakmsg)));
            // Only the OK button of type 4 reports back. Closing the dialog any other way sends
            // nothing.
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
            // Any other type shows nothing.
            return;
        }
        builder.show();
    }

    /** WeChat subscription done notice; onDismiss runs when closed */
    public static void showWxnotification(Activity activity, final Runnable onDismiss) {
        // The dismiss listener runs however the dialog closes, whether by button, back key or
        // outside tap.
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

    /** Shows a note at height y */
    public static void showWatchWaring(Activity activity, String msg, float y) {
        // y is truncated to whole pixels and used as the offset from the top, with the note
        // centred horizontally.
        showText(activity, null, msg, (int) y);
    }

    public static void showAboutPopWindow(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("关于我们")
                .setMessage("版本 " + Utils.getAppVersionName(activity))
                .setPositiveButton("知道了", null).show();
    }

    /** Gender choice: sent back as broadcast ACTION_SELECT_SEX, sex 1 boy, 0 girl */
    public static void showSelectsexDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setItems(new String[] { "男孩", "女孩" }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The first item maps to sex 1 and the second to 0. setPackage limits the
                // broadcast to this app.
                activity.sendBroadcast(new Intent(UserbaseInfo.ACTION_SELECT_SEX).putExtra("sex", which == 0 ? 1 : 0)
                        .setPackage(activity.getPackageName()));
            }
        }).show();
    }

    /** Shows a note under the medal */
    public static void showRankmemo(Activity activity, View anchor, String text) {
        showText(activity, anchor, text, 0);
    }

    /** Camera or gallery: tells the head page by RECEIVE_TAKE_PHOTO / RECEIVE_CHECK_PHOTO */
    public static void showCameraOperationDialog(Activity activity, boolean hideNext) {
        new AlertDialog.Builder(activity).setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The choice is sent through LocalBroadcast, so only receivers registered there
                // get it.
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent(which == 0 ? "RECEIVE_TAKE_PHOTO" : "RECEIVE_CHECK_PHOTO"));
            }
        }).show();
    }

    /** Saves a web page's image (the downloaded file of that name) to the gallery */
    public static void showSaveimgDialog(final Activity activity, final String url) {
        new AlertDialog.Builder(activity).setItems(new String[] { "保存图片" }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The name is the URL's last segment without its query. It is looked up in
                // SD_DOWNLOAD_PATH first and then in MENU_INFO_DIRECTORY.
                File file = new File(AppConst.SD_DOWNLOAD_PATH, Utils.resolveWebfileName(url));
                if (!file.exists()) {
                    file = new File(AppConst.MENU_INFO_DIRECTORY, Utils.resolveWebfileName(url));
                }
                // decodeFile returns null both for a missing file and for one that cannot be
                // decoded, and both cases show the not-yet-downloaded toast.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap == null) {
                    ToastUtils.show(activity, "图片还没有下载完成");
                    return;
                }
                // The bitmap is copied into the media store under the file's name.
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
        // With an anchor the popup drops below it and y is unused. Without one it is placed at top
        // centre of the decor view, y pixels down.
        if (anchor != null) {
            pop.showAsDropDown(anchor);
        } else {
            pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
        }
    }
}
