/*
 * Shows the splash screen, asks Norvomex.start to bring up the main screen with this activity and
 * 3000, and keeps itself in the static instance field so exit can close it from elsewhere.
 */
package com.norvomex.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * Splash: opens the main screen and closes once it is up.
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
        // Cleared before finish, so any later exit call finds null and does nothing.
        instance = null;
        finish();
    }
}
