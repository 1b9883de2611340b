package com.dorronex.xbltv;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Keeps the crash reporter from reaching its own servers while the app runs under Robolectric. */
@Implements(CrashReport.class)
public class ShadowCrashReport {

	@Implementation
	protected static void initCrashReport(Context context, String appId, boolean debug) {
	}
}
