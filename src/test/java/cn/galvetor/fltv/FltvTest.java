/*
 * Robolectric tests that run the classroom SDK against TestBackend's mock web server and record
 * every SDK callback as text in a list. setUp initialises the SDK with uid 42 and points the API
 * host and the log endpoint at the server. Tests script replies with reply or fail, read recorded
 * requests, and poll reports with waitFor because callbacks arrive asynchronously. Joining opens
 * HLiveClassActivity, and the room's page interface and the exit dialog are shown to finish it.
 */
package cn.galvetor.fltv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.cytato.liveclass.ui.activity.HLiveClassActivity;
import com.dorronex.xbltv.R;
import com.dorronex.xbltv.TestBackend;
import com.garrora.abctimesdk.application.BaseApplication;
import com.garrora.abctimesdk.utils.SharedPreferencesUtils;
import com.norvomex.main.activity.ExitActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.galvetor.fltv.configs.FLTVImpi;
import cn.galvetor.fltv.impl.IBribery;
import cn.galvetor.fltv.logcollect.MyLogHttp;
import cn.galvetor.fltv.utils.UserVerifyUtils;

/** The classroom SDK's verification, joining a class, the page's JS, error-log upload and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class FltvTest {

	/**
	 * A new server per test, made in setUp and closed in tearDown.
	 */
	private TestBackend backend;
	/**
	 * Filled by bribery. Tests assert on these strings.
	 */
	private final List<String> reports = new ArrayList<>();
	/**
	 * Maps each callback to one string: "state <what>", the progress text as is, or "token " plus
	 * data.token, so {"data":{"token":"F-9"}} becomes "token F-9".
	 */
	private final IBribery bribery = new IBribery() {
		@Override
		public void shitData(int what, JSONObject object) {
			reports.add("state " + what);
		}

		@Override
		public void onProgress(String object) {
			reports.add(object);
		}

		@Override
		public void goldData(JSONObject object) {
			reports.add("token " + object.optJSONObject("data").optString("token"));
		}
	};

	@Before
	public void setUp() {
		backend = new TestBackend();
		// Grants RECORD_AUDIO on the shadow application before the SDK is touched.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		FLTVImpi.initSDK(RuntimeEnvironment.getApplication(), 1001, "secret", "乐乐", 42, "http://img.example/h.png");
		FLTVImpi.setEnvironment(bribery, true);
		// Routes both the API host and the error-log upload to the mock server, so each request
		// lands in backend.requests.
		BaseApplication.HOST_TEXT = backend.server.url("/").toString();
		MyLogHttp.url = backend.server.url("/log").toString();
		// Cleared after setup so each test sees only its own callbacks.
		reports.clear();
	}

	@After
	public void tearDown() {
		backend.close();
	}

	@Test
	public void verificationStoresAndReportsTheToken() {
		backend.reply("/v1/client/user/token", "{\"status\":1001,\"data\":{\"token\":\"F-9\",\"id\":7,\"expire_time\":1900000000}}");
		UserVerifyUtils.verifyInfo("1001", "secret", "乐乐", BaseApplication.getBaseUid(),
				BaseApplication.getBaseAvatar(), bribery);
		// The uid 42 given to initSDK must reach the server as org_uid.
		assertEquals("42", backend.request("/v1/client/user/token").getRequestUrl().queryParameter("org_uid"));
		// The token callback is asynchronous, so the list is polled until it appears.
		TestBackend.waitFor(() -> reports.contains("token F-9"));
		assertEquals("F-9", SharedPreferencesUtils.getInstance().getString("INFO_TOKEN", null));

		// a changed name is stored and the token is still fetched and reported
		synchronized (backend.requests) {
			backend.requests.clear();
		}
		reports.clear();
		UserVerifyUtils.verifyInfo("1001", "secret", "果果", BaseApplication.getBaseUid(),
				BaseApplication.getBaseAvatar(), bribery);
		assertEquals("42", backend.request("/v1/client/user/token").getRequestUrl().queryParameter("org_uid"));
		TestBackend.waitFor(() -> reports.contains("token F-9"));
		assertTrue(reports.contains("token F-9"));
	}

	/**
	 * Every required lesson key is set to "1" so joining passes validation. The lesson_id check in
	 * join relies on lessonId being "1".
	 */
	private static Map<String, Object> lesson() {
		Map<String, Object> m = new HashMap<>();
		for (String key : new String[] { "userName", "userId", "userAvatar", "token", "lessonId", "teacherName", "teacherId", "teacherAvatar", "initPage",
				"classTitle", "defaultDocOnClassEnded", "duration", "status", "actual_start_time", "actual_end_time" }) {
			m.put(key, "1");
		}
		m.put("start_time", "2026-12-16 19:00:00");
		m.put("end_time", "2026-12-16 19:30:00");
		return m;
	}

	/**
	 * Scripts a 1001 reply for lesson/enter and checks the lesson id sent. It then requires the
	 * next started intent to target HLiveClassActivity and builds that activity from it.
	 */
	private HLiveClassActivity join(Activity host) {
		backend.reply("/v1/client/lesson/enter", "{\"status\":1001}");
		FLTVImpi.joinLiveList(host, lesson(), bribery);
		assertEquals("1", TestBackend.form(backend.request("/v1/client/lesson/enter")).get("lesson_id"));
		Intent room = TestBackend.started(host);
		assertEquals(HLiveClassActivity.class.getName(), room.getComponent().getClassName());
		return Robolectric.buildActivity(HLiveClassActivity.class, room).setup().get();
	}

	@Test
	public void joiningRefusesAMissingParameterAndOpensTheClassroomOnState1001() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Map<String, Object> incomplete = lesson();
		incomplete.remove("teacherName");
		FLTVImpi.joinLiveList(host, incomplete, bribery);
		// A missing key is reported as "<key> = NULL".
		assertTrue(reports.contains("teacherName = NULL"));

		HLiveClassActivity room = join(host);
		// After the 1001 enter reply the SDK reports state 1.
		assertTrue(reports.contains("state 1"));
		// Fetches the object the activity registered on its WebView as "WCRStartPage". It calls
		// cleanToken by reflection as page script would, and expects the room to finish.
		Object page = shadowOf((android.webkit.WebView) room.findViewById(R.id.wv_live_class)).getJavascriptInterface("WCRStartPage");
		page.getClass().getMethod("cleanToken").invoke(page);
		TestBackend.waitFor(room::isFinishing);
		assertTrue(room.isFinishing());
	}

	@Test
	public void aFailedRequestUploadsItsErrorLog() {
		// A failing lesson/enter request must be followed by a /log upload naming that path.
		backend.fail("/v1/client/lesson/enter");
		FLTVImpi.joinLiveList(Robolectric.buildActivity(Activity.class).setup().get(), lesson(), bribery);
		TestBackend.waitFor(() -> logged("v1/client/lesson/enter"));
		assertTrue(logged("v1/client/lesson/enter"));
	}

	private boolean logged(String url) {
		synchronized (backend.requests) {
			for (okhttp3.mockwebserver.RecordedRequest r : backend.requests) {
				// The body is read from a clone so the recorded buffer is not consumed and
				// repeated polls still see it.
				if (r.getPath().equals("/log") && r.getBody().clone().readUtf8().contains(url)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void exitDialogsOkDestroysTheClass() {
		HLiveClassActivity room = join(Robolectric.buildActivity(Activity.class).setup().get());
		// The exit screen is given its message extra. Clicking its left button must finish both it
		// and the classroom.
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, new Intent().putExtra("msg", "要退出吗")).setup().get();
		exit.findViewById(R.id.tv_left_button).performClick();
		assertTrue(room.isFinishing());
		assertTrue(exit.isFinishing());
	}
}
