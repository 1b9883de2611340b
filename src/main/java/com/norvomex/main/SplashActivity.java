package com.norvomex.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * 启动页：打开主界面，主界面起来后关掉自己。
 */
public class SplashActivity extends Activity {

	public static SplashActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		Norvomex.start(this, 3000);
	}

	public static void exit() {
		if (instance != null) {
			instance.close();
		}
	}

	public void close() {
		instance = null;
		finish();
	}
}
