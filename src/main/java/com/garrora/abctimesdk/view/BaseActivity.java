package com.garrora.abctimesdk.view;

import android.app.Activity;

/**
 * Base of the lesson SDK's screens.
 */
public class BaseActivity extends Activity {
}
