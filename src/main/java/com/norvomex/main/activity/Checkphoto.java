/*
 * Opens the system gallery picker as soon as it is created, turns the chosen image's Uri into a
 * file path, and hands that path to Clipimage with a 1:1 aspect. The screen finishes after any
 * result, whether or not a photo was picked.
 */
package com.norvomex.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Picks a photo from the gallery and hands it to Clipimage for the head image.
 */
public class Checkphoto extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = pathOf(data.getData());
            if (!TextUtils.isEmpty(path)) {
                Clipimage.prepare().aspectX(1).aspectY(1).inputPath(path).start(this);
            }
        }
        // Also reached on cancel, on another request code or on an empty path, so this screen
        // never stays open once the picker returns.
        finish();
    }

    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // For non-file Uris, reads the MediaStore DATA column of the first row; a null cursor, no
        // row or any query exception falls through to null.
        try (Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
