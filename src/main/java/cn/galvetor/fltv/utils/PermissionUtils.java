/*
 * Checks whether RECORD_AUDIO is granted to the application context. It never requests the
 * permission, so a false result has to be handled by a request elsewhere.
 */
package cn.galvetor.fltv.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.garrora.abctimesdk.application.BaseApplication;

public class PermissionUtils {

    /** Whether the microphone may be used */
    public static boolean isHasPermission() {
        return ContextCompat.checkSelfPermission(BaseApplication.getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
