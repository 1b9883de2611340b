package cn.galvetor.fltv.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.garrora.abctimesdk.application.BaseApplication;

public class PermissionUtils {

	/** 是否有麦克风权限 */
	public static boolean isHasPermission() {
		return ContextCompat.checkSelfPermission(BaseApplication.getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
	}
}
