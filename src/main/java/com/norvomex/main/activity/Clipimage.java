/*
 * Shows a centre crop of the image at the passed path and, when the OK view is tapped, writes it
 * as JPEG and then broadcasts. The Builder from prepare packs aspectX, aspectY and inputPath into
 * Intent extras. onCreate reads them back with 1 as the default, clip crops and scales, and save
 * writes the bitmap held in clipped. A path that does not decode shows a toast and closes before
 * any view is wired.
 */
package com.norvomex.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorronex.xbltv.R;
import com.norvomex.main.AppConst;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Head image crop: cuts aspectX:aspectY from the middle; OK saves MENU_INFO_DIRECTORY/babyhead.jpg
 * and sends RECEIVE_CLIP_HEADIMG.
 */
public class Clipimage extends Activity {

    /** Head image side (px) */
    private static final int HEAD_SIZE = 300;

    /**
     * Collects the extras for one start; both aspect values default to 1, so an unset side still
     * gives a square crop.
     */
    public static class Builder {
        private int aspectX = 1, aspectY = 1;
        private String inputPath;

        public Builder aspectX(int x) {
            aspectX = x;
            return this;
        }

        public Builder aspectY(int y) {
            aspectY = y;
            return this;
        }

        public Builder inputPath(String path) {
            inputPath = path;
            return this;
        }

        public void start(Activity activity) {
            activity.startActivity(new Intent(activity, Clipimage.class).putExtra("aspectX", aspectX).putExtra("aspectY", aspectY)
                    .putExtra("inputPath", inputPath));
        }
    }

    public static Builder prepare() {
        return new Builder();
    }

    private Bitmap clipped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clipimage);
        Bitmap source = BitmapFactory.decodeFile(getIntent().getStringExtra("inputPath"));
        if (source == null) {
            ToastUtils.show(this, "图片读取失败");
            finish();
            return;
        }
        clipped = clip(source, getIntent().getIntExtra("aspectX", 1), getIntent().getIntExtra("aspectY", 1));
        ((ImageView) findViewById(R.id.iv_clip)).setImageBitmap(clipped);
        findViewById(R.id.tv_clip_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** Cuts the largest x:y area from the middle, scaled to head size */
    static Bitmap clip(Bitmap source, int x, int y) {
        int w = source.getWidth(), h = source.getHeight();
        // Tries full width first. For a 400x300 source at 1:1, ch = 400 is more than 300, so the
        // crop becomes 300x300 at offset (50, 0).
        int cw = w, ch = w * y / x;
        if (ch > h) {
            ch = h;
            cw = h * x / y;
        }
        Bitmap crop = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        // Width is always 300 and height follows the ratio, so 4:3 gives 300 x 225.
        return Bitmap.createScaledBitmap(crop, HEAD_SIZE, HEAD_SIZE * y / x, true);
    }

    private void save() {
        File dir = new File(AppConst.MENU_INFO_DIRECTORY);
        dir.mkdirs();
        // Overwrites any earlier babyhead.jpg. If the write fails, the toast shows, no broadcast
        // is sent and the screen stays open.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "babyhead.jpg"))) {
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            ToastUtils.show(this, "头像保存失败");
            return;
        }
        // Sent only after the stream has closed, so the file is fully written by the time
        // receivers get it.
        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_CLIP_HEADIMG"));
        finish();
    }
}
