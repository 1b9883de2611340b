/*
 * Starts the app as Android would, inside Robolectric against BackendStandIn serving files from
 * stubs/data, and prints each step. It follows the chain of started activities from the launch
 * intent until a Norvomex activity appears. It then calls setAllReady once, prints every screen
 * the engine starts and finally the login and channel state in Service.
 */
package com.dorronex.xbltv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dorronex.standin.BackendStandIn;
import com.garrora.abctimesdk.http.OkHttpUtils;
import com.norvomex.main.Norvomex;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.OkhttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The start command (README): runs the app the way Android starts it, against the backend
 * stand-in on this machine, does the engine's part once (setAllReady) and prints what happened.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void run() throws Exception {
		BackendStandIn backend = new BackendStandIn(new File("stubs/data"));
		Service.baseUrl = backend.url();
		OkhttpRequest.hostOverride = backend.url();
		OkHttpUtils.hostOverride = backend.url();
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("[app] application " + app.getClass().getName());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity current = Robolectric.buildActivity(Activity.class).get();
		Intent next = launch;
		Norvomex engine = null;
		// Builds each started activity with its intent and follows the next intent it starts. The
		// loop stops at the first Norvomex or when a screen starts nothing.
		while (next != null) {
			System.out.println("[app] screen " + next.getComponent().getClassName());
			current = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			if (current instanceof Norvomex) {
				engine = (Norvomex) current;
				break;
			}
			next = shadowOf(current).getNextStartedActivity();
		}
		// TestBackend.advance(6000) is called before and after setAllReady, so the engine call
		// falls between the two.
		TestBackend.advance(6000);
		System.out.println("[engine] setAllReady");
		engine.setAllReady();
		TestBackend.advance(6000);
		// Drains every intent the engine started, printing each target screen.
		for (Intent started = shadowOf(engine).getNextStartedActivity(); started != null; started = shadowOf(engine).getNextStartedActivity()) {
			System.out.println("[app] screen " + started.getComponent().getClassName());
		}
		// Summarises what the run left in Service: the uid, the login flag and the channel count.
		System.out.println("[app] uid " + Service.uid + ", logged in " + Service.login + ", channels " + Service.mChannelList.size());
		backend.stop();
	}
}
