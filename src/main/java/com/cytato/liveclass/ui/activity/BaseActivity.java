/*
 * Base activity that checks runtime permissions and requests only the missing ones, sometimes
 * after a rationale dialog. It passes the system's answer to every registered PermissionCallback.
 * A separate check sends the user to the app's settings page when a permission can no longer be
 * requested in the app.
 */
package com.cytato.liveclass.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the class pages: asks for runtime permissions and hands on the results.
 */
public class BaseActivity extends Activity {

	/** Result of a permission request */
	public interface PermissionCallback {
		void doSuccess(int requestCode, String[] permissions);

		void doFailed(int requestCode, String[] permissions);
	}

	/**
	 * Callbacks are never removed here, and each one receives every result, so each must compare
	 * requestCode itself.
	 */
	private final List<PermissionCallback> permissionCallbacks = new ArrayList<PermissionCallback>();

	public void registerPermission(PermissionCallback callback) {
		permissionCallbacks.add(callback);
	}

	/** True when all are granted; otherwise asks (after showing rationaleRes), passes the result to the callback and returns false */
	public boolean requestPermissions(final int requestCode, final String[] permissions, int rationaleRes) {
		List<String> missing = new ArrayList<String>();
		for (String p : permissions) {
			if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
				missing.add(p);
			}
		}
		if (missing.isEmpty()) {
			return true;
		}
		final String[] request = missing.toArray(new String[0]);
		// Only the first missing permission decides whether the rationale dialog is shown. The
		// request itself still covers all missing permissions.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, request[0])) {
			new AlertDialog.Builder(this).setMessage(rationaleRes).setPositiveButton(android.R.string.ok, (d, w) ->
					ActivityCompat.requestPermissions(this, request, requestCode)).show();
		} else {
			ActivityCompat.requestPermissions(this, request, requestCode);
		}
		// False means the answer arrives later through onRequestPermissionsResult.
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result, as when the request is interrupted, counts as denied. A single denied
		// entry fails the whole request.
		boolean granted = grantResults.length > 0;
		for (int r : grantResults) {
			granted &= r == PackageManager.PERMISSION_GRANTED;
		}
		// Iterating over a copy lets a callback register another callback without a
		// ConcurrentModificationException.
		for (PermissionCallback callback : new ArrayList<PermissionCallback>(permissionCallbacks)) {
			if (granted) {
				callback.doSuccess(requestCode, permissions);
			} else {
				callback.doFailed(requestCode, permissions);
			}
		}
	}

	/** When denied for good, points to the settings page */
	public void checkDeniedPermissionsNeverAskAgain(String message, String[] permissions) {
		for (String p : permissions) {
			// A permission that is still denied and no longer shows a rationale gets the dialog.
			// Only the first such permission is handled, then the method returns.
			if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED
					&& !ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
				new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, (d, w) ->
						startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()))))
						.setNegativeButton(android.R.string.cancel, null).show();
				return;
			}
		}
	}
}
