package com.dorronex.xbltv;

import com.garrora.abctimesdk.http.OkHttpUtils;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.OkhttpRequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's backend for a test: MockWebServer answering each path with the JSON a test set
 * (404 otherwise), every host of the app pointed at it, and waits that keep the main looper going.
 */
public class TestBackend extends Dispatcher {

	public final MockWebServer server = new MockWebServer();
	private final Map<String, MockResponse> replies = new HashMap<>();
	public final List<RecordedRequest> requests = new ArrayList<>();

	public TestBackend() {
		EngineShadow.calls.clear();
		server.setDispatcher(this);
		try {
			server.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Service.baseUrl = server.url("/").toString();
		OkHttpUtils.hostOverride = server.url("/").toString();
		OkhttpRequest.hostOverride = server.url("/").toString();
	}

	/** Opens the engine screen as the launcher does: the app's other screens run on top of it. */
	public static com.norvomex.main.Norvomex engine() {
		return org.robolectric.Robolectric.buildActivity(com.norvomex.main.Norvomex.class).setup().get();
	}

	public TestBackend reply(String path, String json) {
		replies.put(path, new MockResponse().setBody(json));
		return this;
	}

	/** As reply, with the body held back for ms, so that a screen can close before it comes. */
	public TestBackend replyLate(String path, String json, long ms) {
		replies.put(path, new MockResponse().setBody(json).setBodyDelay(ms, TimeUnit.MILLISECONDS));
		return this;
	}

	public TestBackend fail(String path) {
		replies.put(path, new MockResponse().setResponseCode(500));
		return this;
	}

	@Override
	public MockResponse dispatch(RecordedRequest request) {
		synchronized (requests) {
			requests.add(request);
		}
		String path = request.getRequestUrl().encodedPath();
		MockResponse r = replies.get(path);
		return r != null ? r : new MockResponse().setResponseCode(404);
	}

	/** The first request to path, waiting up to 5 s (the main looper runs meanwhile); null if none came. */
	public RecordedRequest request(String path) {
		waitFor(() -> find(path) != null);
		return find(path);
	}

	private RecordedRequest find(String path) {
		synchronized (requests) {
			for (RecordedRequest r : requests) {
				if (r.getRequestUrl().encodedPath().equals(path)) {
					return r;
				}
			}
		}
		return null;
	}

	public boolean requested(String path) {
		return find(path) != null;
	}

	/** The next screen a started, waiting up to 5 s for it; null if none came. */
	public static Intent started(android.app.Activity a) {
		waitFor(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
		return org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
	}

	/** The row at position of a list, scrolled into view and laid out. */
	public static android.view.View row(android.support.v7.widget.RecyclerView list, int position) {
		list.scrollToPosition(position);
		waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Collects the app's local broadcasts of these actions */
	public static List<Intent> listen(String... actions) {
		final List<Intent> got = new ArrayList<>();
		LocalBroadcast.getLocalBroadcast().registerReceivers(actions, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent);
			}
		});
		return got;
	}

	/** The form fields of a request */
	public static Map<String, String> form(RecordedRequest r) {
		Map<String, String> map = new LinkedHashMap<>();
		try {
			for (String pair : r.getBody().clone().readUtf8().split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return map;
	}

	/** Runs the main looper, its clock keeping pace, until the condition holds, for at most 5 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Moves the main looper's clock on, letting network replies arrive between steps. */
	public static void advance(long ms) {
		for (long t = 0; t < ms; t += 100) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Stops the server and clears the process-wide state a test run leaves behind (each test gets a new Application).
	 * Not named shutdown: MockWebServer calls its dispatcher's shutdown from its own thread seconds later.
	 */
	public void close() {
		try {
			server.shutdown();
		} catch (Exception ignored) {
		}
		clearStatic("com.bumptech.glide.request.target.ViewTarget", "tagId", null);
		clearStatic("com.bumptech.glide.request.target.ViewTarget", "isTagUsedAtLeastOnce", false);
		clearStatic("android.support.v4.content.LocalBroadcastManager", "mInstance", null);
		clearStatic("com.norvomex.main.util.LocalBroadcast", "instance", null);
		clearStatic("com.norvomex.main.Norvomex", "instance", null);
		clearStatic("com.norvomex.main.AppConst", "mActivity", null);
		for (String api : new String[] { "mCommonApi", "mLoginApi", "mUserinfoApi", "mCourseApi", "mUserCenterApi", "mClassApi" }) {
			clearStatic("com.norvomex.main.api.ApiFactory", api, null);
		}
	}

	private static void clearStatic(String className, String field, Object value) {
		try {
			java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, value);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
