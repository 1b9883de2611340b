/*
 * Checks through ContextCompat whether RECORD_AUDIO is currently granted; it only reads the state
 * and never asks the user.
 */
package com.norvomex.main.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class CheckPermission {

    /** Whether recording is allowed */
    public static boolean checkAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
