/*
 * Tests the lesson SDK against the mock backend: its token verification, LiveClassHelper.enter
 * turning the current lesson into a VodPlayerActivity intent, and the player fetching its STS keys
 * and its event file. setUp fixes the Service statics that each test reads: uid 3101, lesson 55,
 * and the init uid and token that together form the STS path "/app/tv/vod/v1/sts/901/tok9". Its
 * lesson's event url points at the mock server, so a test can answer or fail that fetch by its
 * path "/events/55".
 */
package com.garrora.abctimesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorronex.xbltv.R;
import com.dorronex.xbltv.TestBackend;
import com.garrora.abctimesdk.application.BaseApplication;
import com.garrora.abctimesdk.utils.SharedPreferencesUtils;
import com.garrora.abctimesdk.utils.UserVerifyUtils;
import com.garrora.abctimesdk.view.VodPlayerActivity;
import com.norvomex.main.Norvomex;
import com.norvomex.main.model.LessonDetailEntity;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.LiveClassHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** The lesson SDK's verification, entering a recorded lesson and its player start. */
@RunWith(RobolectricTestRunner.class)
public class LessonSdkTest {

	private TestBackend backend;
	private Norvomex engine;

	@Before
	public void setUp() {
		backend = new TestBackend();
		engine = TestBackend.engine();
		Service.uid = 3101;
		Service.lessonId = 55;
		Service.initLeapUid = "901";
		Service.initLeapToken = "tok9";
		LessonDetailEntity lesson = new LessonDetailEntity();
		lesson.setVid("vid1");
		lesson.setSlide_url("http://slides.example/l55");
		// Pointing the event url at the mock server lets reply or fail on "/events/55" decide what
		// the player receives.
		lesson.setEvent_url(backend.server.url("/events/55").toString());
		lesson.setDuration(600);
		Service.currentLessonDetail = lesson;
	}

	@After
	public void tearDown() {
		backend.close();
	}

	@Test
	public void verificationStoresTheToken() {
		backend.reply("/v2/client/user/token", "{\"token\":\"T-77\",\"uid\":77,\"expire\":1900000000}");
		TestBackend.advance(1100);
		Service.initLeapSdk();
		RecordedRequest verify = backend.request("/v2/client/user/token");
		assertEquals("3101", verify.getRequestUrl().queryParameter("org_uid"));
		assertNotNull(verify.getRequestUrl().queryParameter("sign"));
		// The token is stored asynchronously, so the test waits up to 5 s for it before reading
		// the saved preference.
		TestBackend.waitFor(() -> "T-77".equals(BaseApplication.token));
		assertEquals("T-77", SharedPreferencesUtils.getInstance().getString("INFO_TOKEN", null));

		// a returning user with a new name still gets a token
		synchronized (backend.requests) {
			// request() returns the first match, so clearing the list makes the next lookup wait
			// for the second verification rather than finding the first.
			backend.requests.clear();
		}
		// Cleared so that the later wait can succeed only once the second reply has set the token
		// again.
		BaseApplication.token = null;
		String name = Service.babyName;
		Service.babyName = "果果";
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		Service.initLeapSdk();
		assertEquals("3101", backend.request("/v2/client/user/token").getRequestUrl().queryParameter("org_uid"));
		TestBackend.waitFor(() -> "T-77".equals(BaseApplication.token));
		assertEquals("果果", SharedPreferencesUtils.getInstance().getString("INFO_NAME", null));
		// Restored by hand, because close resets only its listed statics and babyName isn't one of
		// them.
		Service.babyName = name;

		// the caller hears that the token is ready
		int[] code = { 0 };
		// A one-element array lets the lambda write the code; 0 means the callback hasn't run yet.
		UserVerifyUtils.verifyInfo(engine.getApplication(), "2", "key2", "果果", "3101", "http://img.example/a.png", null, (c, desc) -> code[0] = c);
		TestBackend.waitFor(() -> code[0] != 0);
		assertEquals(200, code[0]);
	}

	/**
	 * Returns the intent that enter started, or null after TestBackend.started's 5 s wait if it
	 * started nothing.
	 */
	private Intent enter() {
		LiveClassHelper.enter(engine);
		return TestBackend.started(engine);
	}

	@Test
	public void enterOpensThePlayerWithTheLessonsMapAndRefusesAnIncompleteOne() {
		Intent player = enter();
		assertEquals(VodPlayerActivity.class.getName(), player.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		Map<String, String> map = ((com.garrora.abctimesdk.bean.SerializableMap) player.getSerializableExtra("paramMap")).getMap();
		assertEquals("vid1", map.get("vid"));
		assertEquals("55", map.get("lessonId"));
		assertEquals("3101", map.get("third_party_uid"));

		Service.currentLessonDetail.setVid("");
		// With an empty vid, enter starts no screen, so started gives null, and an error toast
		// beginning with code 305 is shown instead.
		assertEquals(null, enter());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("错误代码:305"));
	}

	@Test
	public void stsReplyStartsTheLessonAndAFailedEventFileShowsTheErrorPage() {
		backend.reply("/app/tv/vod/v1/sts/901/tok9", "{\"AccessKeyId\":\"ak\",\"AccessKeySecret\":\"sk\",\"SecurityToken\":\"st\"}")
				.reply("/events/55", "[{\"eventTime\":\"1.0\",\"eventType\":\"1\"}]");
		VodPlayerActivity player = Robolectric.buildActivity(VodPlayerActivity.class, enter()).setup().get();
		// With both replies set, neither the retry button nor the quality control is shown.
		assertFalse(player.findViewById(R.id.load_again).isShown() || player.findViewById(R.id.high_quality).isShown());
		assertEquals("{\"lesson_id\":55}", backend.request("/app/tv/vod/v1/sts/901/tok9").getBody().readUtf8());
		assertNotNull(backend.request("/events/55"));
		com.tencent.smtt.sdk.WebView page = player.findViewById(R.id.webView);
		TestBackend.waitFor(() -> page.getUrl() != null);
		// The page loads the lesson's slide url with "?playType=1" appended.
		assertEquals("http://slides.example/l55?playType=1", page.getUrl());

		// Cleared so that request("/events/55") below waits for the broken player's own fetch.
		backend.requests.clear();
		// Replaces the earlier reply for this path, so the second player's event fetch gets a 500.
		backend.fail("/events/55");
		VodPlayerActivity broken = Robolectric.buildActivity(VodPlayerActivity.class, enter()).setup().get();
		backend.request("/events/55");
		// Waits for both conditions together, because the loading page and its status text are
		// updated separately.
		TestBackend.waitFor(() -> broken.findViewById(R.id.loading_page).getVisibility() == View.VISIBLE
				&& "连接课堂失败".contentEquals(((TextView) broken.findViewById(R.id.lesson_status_text)).getText()));
		assertEquals("连接课堂失败", ((TextView) broken.findViewById(R.id.lesson_status_text)).getText().toString());
		assertTrue(broken.findViewById(R.id.load_again).isShown());
	}
}
