/*
 * Stand-in for the Java side of the cocos2d-x engine (org.cocos2dx.lib), which can't be had with
 * its native library. A plain stand-in: it creates the subclass's GL view and shows it, but sets
 * no renderer and draws nothing; work meant for the GL thread runs on the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class Cocos2dxActivity extends Activity {

	private static Context sContext;
	private final Handler glHandler = new Handler(Looper.getMainLooper());
	private Cocos2dxGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		mGLSurfaceView = onCreateView();
		setContentView(mGLSurfaceView);
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	public static Context getContext() {
		return sContext;
	}

	/** Engine thread tasks: run in turn on the main thread here; errors are only logged */
	public void runOnGLThread(final Runnable runnable) {
		glHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run();
				} catch (Throwable t) {
					Log.e("Cocos2dxActivity", "GL task failed", t);
				}
			}
		});
	}

	/** Pauses the Activity, not the engine */
	protected void onPauseOnlyActivity() {
		super.onPause();
	}

	public void pauseCocos2dx() {
	}
}
