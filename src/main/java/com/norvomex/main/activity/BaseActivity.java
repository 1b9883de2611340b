package com.norvomex.main.activity;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

import com.norvomex.main.net.LogReport;
import com.norvomex.main.widgit.NetRequestState;

/**
 * 各页面的基类：加载中对话框，以及页面停留统计（getUiName 不为空时，离开页面上报 type 1）。
 */
public class BaseActivity extends FragmentActivity {

	private NetRequestState loadingDialog;
	private long resumeTime;

	/** 页面统计名，null 表示不统计 */
	protected String getUiName() {
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeTime = System.currentTimeMillis() / 1000;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (getUiName() != null) {
			LogReport.post(1, getUiName(), resumeTime);
		}
	}

	public Dialog getLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new NetRequestState(this);
		}
		return loadingDialog;
	}

	public void showProcee() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing() && !getLoadingDialog().isShowing()) {
					getLoadingDialog().show();
				}
			}
		});
	}

	/** 可以在任何线程调用 */
	public void dismissProcess() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
