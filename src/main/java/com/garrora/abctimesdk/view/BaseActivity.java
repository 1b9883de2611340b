package com.garrora.abctimesdk.view;

import android.app.Activity;

/**
 * 课程 SDK 页面的基类。
 */
public class BaseActivity extends Activity {
}
