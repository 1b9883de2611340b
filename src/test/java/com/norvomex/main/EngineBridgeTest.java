/*
 * Calls the Norvomex methods that the engine calls and checks the intents they start with their
 * extras, the requests they send to the mock backend, and what they hand back, which EngineShadow
 * records. setUp gives each test a fresh backend and engine screen with uid 4001, and tearDown's
 * close resets the statics the test leaves behind. Timed behaviour, such as heartbeats, the
 * back-press window and the loading dialog closing itself, is stepped with TestBackend.advance,
 * which moves the main looper's clock in 100 ms steps.
 */
package com.norvomex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dorronex.xbltv.EngineShadow;
import com.dorronex.xbltv.TestBackend;
import com.norvomex.main.activity.bunch_planting.BunchPlantingActivity;
import com.norvomex.main.activity.cardbag.ShoppingWebview;
import com.norvomex.main.activity.login.view.RegisterDialog;
import com.norvomex.main.activity.rank.RankRootActivity;
import com.norvomex.main.model.Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the engine calls on Norvomex, and the local push. */
@RunWith(RobolectricTestRunner.class)
public class EngineBridgeTest {

	private TestBackend backend;
	private Norvomex engine;

	@Before
	public void setUp() {
		backend = new TestBackend();
		engine = TestBackend.engine();
		Service.uid = 4001;
	}

	@After
	public void tearDown() {
		backend.close();
	}

	@Test
	public void engineCallsOpenTheirScreensWithTheExtrasTheyRead() {
		// The second argument "1" arrives as int extra tag 1, and the JSON is passed on unchanged
		// as courseDet.
		engine.startHistory("{\"courseId\":7}", "1");
		Intent history = TestBackend.started(engine);
		assertEquals(RankRootActivity.class.getName(), history.getComponent().getClassName());
		assertEquals(1, history.getIntExtra("tag", 0));
		assertEquals("{\"courseId\":7}", history.getStringExtra("courseDet"));

		engine.startToWeb(1001, "http://shop.example/x");
		Intent shop = TestBackend.started(engine);
		assertEquals(ShoppingWebview.class.getName(), shop.getComponent().getClassName());
		assertEquals("http://shop.example/x", shop.getStringExtra("url"));
		// Id 1001 opens the shop page, while id 2 opens nothing and only shows a toast.
		engine.startToWeb(2, "http://shop.example/x");
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("该功能已下线", ShadowToast.getTextOfLatestToast());

		// The course's event_url from the JSON becomes the video_url extra, and the second
		// argument, 22, becomes lessionId.
		engine.startBunchPlanting(11, 22, 1, "{\"rc\":0,\"result\":{\"course\":{\"event_url\":\"http://v.example/e.mp4\",\"course_cover\":\"c.png\"}}}");
		Intent bunch = TestBackend.started(engine);
		assertEquals(BunchPlantingActivity.class.getName(), bunch.getComponent().getClassName());
		assertEquals("http://v.example/e.mp4", bunch.getStringExtra("video_url"));
		assertEquals(22, bunch.getIntExtra("lessionId", 0));
		// A reply with rc 3 starts no screen and instead sends signal 1000 to the engine exactly
		// once.
		engine.startBunchPlanting(11, 22, 1, "{\"rc\":3}");
		TestBackend.waitFor(() -> !EngineShadow.with("signal 1000").isEmpty());
		assertEquals(1, EngineShadow.with("signal 1000").size());

		// With loginType 2 the call returns 0; with loginType 1 it returns 1 and shows a
		// RegisterDialog.
		Service.loginType = 2;
		assertEquals(0, engine.showRegisterDialog());
		Service.loginType = 1;
		assertEquals(1, engine.showRegisterDialog());
		TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RegisterDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void channelAndLineAreKept() {
		engine.startChannel(4);
		// channelId is set asynchronously, so the test waits before asserting it; the same call
		// posts the uid to "/xbltvapp/customer".
		TestBackend.waitFor(() -> Service.channelId == 4);
		assertEquals(4, Service.channelId);
		assertEquals("4001", TestBackend.form(backend.request("/xbltvapp/customer")).get("uid"));
		engine.setCurrentLineId(2);
		// Unlike the channel, the line id is set before the call returns.
		assertEquals(2, Service.lineId);
	}

	@Test
	public void lessonSendsHeartbeatsUntilItIsLeft() {
		Service.lessonId = 31;
		engine.enterLesson();
		// The first heartbeat carries firstTime 1, and a later beat within 5.1 s carries 0.
		assertEquals("1", TestBackend.form(backend.request("/xbltvapp/watchbeat")).get("firstTime"));
		// Cleared so that the next request() finds a later beat rather than the first one.
		backend.requests.clear();
		TestBackend.advance(5100);
		assertEquals("0", TestBackend.form(backend.request("/xbltvapp/watchbeat")).get("firstTime"));
		engine.leaveLesson();
		assertEquals("31", TestBackend.form(backend.request("/xbltvapp/quitwatch")).get("lessonId"));
		backend.requests.clear();
		// No beat may arrive in the 6 s after leaveLesson.
		TestBackend.advance(6000);
		assertTrue(!backend.requested("/xbltvapp/watchbeat"));
	}

	@Test
	public void localPushFetchedAtStartPostsItsNotification() {
		int now = (int) (System.currentTimeMillis() / 1000);
		// start_time and end_time are set one minute before and ten minutes after now, so the
		// message counts as current when it is fetched.
		backend.reply("/lpush/getNotifyMsg.php", "{\"msg_id\":5,\"title\":\"上课啦\",\"content\":\"今晚七点有课\",\"start_time\":" + (now - 60)
				+ ",\"end_time\":" + (now + 600) + "}");
		TestBackend.advance(4100);
		backend.request("/lpush/getNotifyMsg.php");
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		TestBackend.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
		assertEquals("上课啦", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle().toString());
	}

	@Test
	public void backPressAsksForASecondPressWhichExpiresAfterFiveSeconds() {
		engine.onKeyBackPressed();
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("再点一次退出程序", ShadowToast.getTextOfLatestToast());
		// After 5.1 s the first press has expired, so the second press shows the prompt again
		// instead of finishing the screen.
		TestBackend.advance(5100);
		// Resetting first makes the wait below see only a toast shown by the second press.
		ShadowToast.reset();
		engine.onKeyBackPressed();
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("再点一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!engine.isFinishing());
	}

	@Test
	public void recordedVoiceIsScoredForTheEngineAndUploadedAfterPlay() throws Exception {
		backend.reply("/user/uploadvoice", "{\"rc\":0}");
		// Storage is prepared before recording, and the engine hears the score as "voice 1".
		engine.prepareAmrStorage();
		engine.startRecord(2, "c9", "a1");
		engine.stopRecord(true);
		TestBackend.waitFor(() -> !EngineShadow.with("voice").isEmpty());
		assertEquals("voice 1", EngineShadow.with("voice").get(0));
		// The file is named from startRecord's two ids, "c9" and "a1", and the upload body must
		// carry that name.
		java.nio.file.Files.write(new java.io.File(AppConst.SD, "record/c9_a1.amr").toPath(), new byte[] { 1, 2, 3 });
		engine.uploadAfterSuccessPlay();
		String upload = backend.request("/user/uploadvoice").getBody().readUtf8();
		assertTrue(upload.contains("c9_a1.amr"));
	}

	@Test
	public void loadingAnimationShowsAndClosesItselfAfterTenSeconds() {
		// After 10.1 s of looper time the dialog must have closed itself.
		engine.showLoadingAnimation(1);
		TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		android.app.Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		TestBackend.advance(10100);
		assertTrue(!loading.isShowing());
	}

	@Test
	public void newDayIsReportedOncePerDay() {
		// A past date makes the first call report a new day, and a second call straight after
		// reports none.
		Service.dateTime = "2000-01-01";
		assertTrue(engine.isNewDay());
		assertTrue(!engine.isNewDay());
	}

	@Test
	public void engineQueriesAreAnsweredThroughTheirCallbackKey() throws Exception {
		backend.reply("/camp/getallcampinfo", "{\"rc\":0,\"list\":[]}");
		// The JSON's fields go out as form fields, and the reply body comes back to the engine
		// under the callback key "camps".
		com.norvomex.main.util.RequestUtil.getAllcampinfo(engine, new org.json.JSONObject("{\"page\":1}"), "camps");
		assertEquals("1", TestBackend.form(backend.request("/camp/getallcampinfo")).get("page"));
		TestBackend.waitFor(() -> !EngineShadow.with("url camps").isEmpty());
		assertTrue(EngineShadow.with("url camps").get(0).contains("\"rc\":0"));
		backend.fail("/camp/getallcampinfo");
		// On a 500 the engine gets the plain content "error" under the new key.
		com.norvomex.main.util.RequestUtil.getAllcampinfo(engine, new org.json.JSONObject("{\"page\":2}"), "camps2");
		TestBackend.waitFor(() -> !EngineShadow.with("url camps2").isEmpty());
		assertEquals("url camps2 error", EngineShadow.with("url camps2").get(0));

		// Cleared so that the lookup for "/log/post" sees only this event's request.
		backend.requests.clear();
		Norvomex.statisticsBaidu("main", "click_teacher");
		assertEquals("click_teacher", TestBackend.form(backend.request("/log/post")).get("event"));
	}
}
