/*
 * Launches every activity in the app's manifest through Robolectric's whole setup lifecycle,
 * except those in NEED_EXTRAS. Each failure is collected as "name: throwable" rather than thrown,
 * so one run lists them all. The engine screen is opened first, and the mock backend stays up
 * throughout, so any request a screen makes to a path no test set gets a 404.
 */
package com.dorronex.xbltv;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Every screen the manifest declares starts with its layout and resources, including those nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Screens whose only callers always pass the extras they read. */
	private static final List<String> NEED_EXTRAS = Arrays.asList("com.garrora.abctimesdk.view.VodPlayerActivity",
			"com.norvomex.main.activity.bunch_planting.BunchPlantingActivity");

	@Test
	public void everyDeclaredScreenStarts() throws Exception {
		TestBackend backend = new TestBackend();
		// Opened before the loop because, as TestBackend.engine says, the app's other screens run
		// on top of the engine screen.
		TestBackend.engine();
		List<String> failed = new ArrayList<>();
		for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
			if (NEED_EXTRAS.contains(info.name)) {
				continue;
			}
			try {
				// asSubclass throws ClassCastException for a declared name that isn't an Activity,
				// and that failure is caught and listed like any other.
				Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup();
			} catch (Throwable t) {
				failed.add(info.name + ": " + t);
			}
		}
		backend.close();
		// Comparing against an empty list puts every failed name into the assertion message.
		assertEquals(new ArrayList<String>(), failed);
	}
}
