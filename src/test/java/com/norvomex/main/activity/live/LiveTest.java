/*
 * Drives the live-event screens under Robolectric. A TestBackend serves a canned JSON reply for
 * each path, and the engine from TestBackend.engine() is the entry point. Each test first
 * registers replies, then starts an activity or an engine call, then waits for the matching
 * request or view state before it checks started intents, dialogs and views. Service.uid and
 * Service.loginType are static state that every test reads, so setUp resets them. The live-room
 * test feeds room messages straight into the IM callback of the LiveLibs singleton through
 * deliver, so its room id and sender ids must agree with the enter reply and the user updates.
 */
package com.norvomex.main.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorronex.xbltv.R;
import com.dorronex.xbltv.TestBackend;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.user_center.PhoneLoginActivity;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.SharedPreferencesPkg;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Birthday live routing, the draw, the countdown, the live room and the engine's web pages. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

	private TestBackend backend;
	private Norvomex engine;

	@Before
	public void setUp() {
		backend = new TestBackend();
		engine = TestBackend.engine();
		// Static, so every test starts from uid 8001 and login type 2; the draw test's first click
		// goes through the prize path under type 2, and only after it switches to 1 does a click
		// lead to registration.
		Service.uid = 8001;
		Service.loginType = 2;
	}

	@After
	public void tearDown() {
		// Each test builds its own backend in setUp, so this one is closed after every test.
		backend.close();
	}

	/**
	 * Serves the three times and a fans page for the birthday-time request. It clears earlier
	 * requests so that the wait below can only match this call, starts the live flow from the
	 * engine, then returns the intent the engine started.
	 */
	private Intent route(long birthday, long pre, long end) {
		backend.reply("/interact/getbirthdaytime", "{\"rc\":0,\"result\":{\"birthdayTime\":" + birthday + ",\"preBirthdayTime\":" + pre
				+ ",\"birthdayEndTime\":" + end + ",\"fansPage\":\"http://fans.example/\"}}");
		backend.requests.clear();
		engine.startLive();
		backend.request("/interact/getbirthdaytime");
		return TestBackend.started(engine);
	}

	@Test
	public void startLiveRoutesByTheTimeLeft() {
		// Birthday 20000 against pre 10000 leads to the preheat screen with a time extra of 10000;
		// 10600 leads to the countdown; equal values lead to the live room; a pre of 40000, past
		// the end of 30000, leads to the fans page from the reply.
		Intent preheat = route(20000, 10000, 30000);
		assertEquals(LivePreheatActivity.class.getName(), preheat.getComponent().getClassName());
		assertEquals(10000, preheat.getLongExtra("time", 0));
		assertEquals(CountDownActivity.class.getName(), route(10600, 10000, 30000).getComponent().getClassName());
		assertEquals(LivingActivity.class.getName(), route(10000, 10000, 30000).getComponent().getClassName());
		Intent fans = route(10000, 40000, 30000);
		assertEquals(WebViewActivity.class.getName(), fans.getComponent().getClassName());
		assertEquals("http://fans.example/", fans.getStringExtra("url"));
	}

	@Test
	public void drawShowsThePrizeOfTheReplyAndAGuestIsSentToRegister() {
		// The rights reply gives 2 draws, which the sycj label shows; the draw reply's award type
		// 3 with value 20 is what the prize dialog later names 智慧币.
		backend.reply("/interact/gethaveright", "{\"rc\":0,\"result\":{\"numbers\":2}}")
				.reply("/interact/getuserlucky", "{\"rc\":0,\"result\":{\"awardType\":3,\"awardValue\":20}}");
		LivePreheatActivity draw = Robolectric.buildActivity(LivePreheatActivity.class, new Intent().putExtra("time", 10000L)).setup().get();
		TextView left = draw.findViewById(R.id.sycj);
		// Waiting for 2 makes the tap happen only after the rights reply has been applied; the
		// count then drops to 1 after the draw request.
		TestBackend.waitFor(() -> "2".contentEquals(left.getText()));
		draw.findViewById(R.id.cj).performClick();
		backend.request("/interact/getuserlucky");
		TestBackend.waitFor(() -> "1".contentEquals(left.getText()));
		// Moves the clock 5.2 s so that any delay the screen puts between the draw and its prize
		// dialog has passed.
		TestBackend.advance(5200);
		TextView prize = ShadowDialog.getLatestDialog().findViewById(R.id.name);
		assertEquals("智慧币", prize.getText().toString());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// With login type 1 the same button opens a dialog whose next button leads to
		// PhoneLoginActivity with intoType 3.
		Service.loginType = 1;
		draw.findViewById(R.id.cj).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.view_next_button).performClick();
		Intent register = shadowOf(draw).getNextStartedActivity();
		assertEquals(PhoneLoginActivity.class.getName(), register.getComponent().getClassName());
		assertEquals(3, register.getIntExtra("intoType", 0));
	}

	@Test
	public void countdownLoopsTheVideosAndOpensTheLiveAtZero() {
		backend.reply("/interact/getvideolist", "{\"rc\":0,\"result\":{\"Menulist\":[{\"videoAddr\":\"http://v.example/a.mp4\"}]}}");
		// A time of 3 here runs out inside the 3.5 s advanced below, at which point the countdown
		// opens the live room and finishes itself.
		CountDownActivity countdown = Robolectric.buildActivity(CountDownActivity.class, new Intent().putExtra("time", 3L)).setup().get();
		backend.request("/interact/getvideolist");
		TestBackend.advance(3500);
		Intent live = TestBackend.started(countdown);
		assertEquals(LivingActivity.class.getName(), live.getComponent().getClassName());
		assertTrue(countdown.isFinishing());
	}

	@Test
	public void liveRoomEntersItsRoomAndShowsGiftTextAndEndMessages() {
		ZegoUserState host = new ZegoUserState();
		host.userID = "host1";
		host.roomRole = 1;
		host.updateFlag = 1;
		// the anchor of a room left before is only a viewer in the next one
		LiveLibs.getInstance().getmZegoLiveRoom().getIMCallback().onUserUpdate(new ZegoUserState[] { host }, 2);
		// Leaving the room makes the host update above belong to a previous room.
		LiveLibs.getInstance().quitRoom();
		// The reply names room9, the room id that deliver addresses its messages to.
		backend.reply("/interact/enterlive", "{\"rc\":0,\"tm\":1000,\"result\":{\"roomId\":\"room9\",\"birthdayTime\":900}}");
		Service.fansPage = "http://fans.example/";
		LivingActivity live = Robolectric.buildActivity(LivingActivity.class).setup().get();
		backend.request("/interact/enterlive");
		// The IM callback is only read after entering, so the test waits until it is set.
		TestBackend.waitFor(() -> LiveLibs.getInstance().getmZegoLiveRoom().getIMCallback() != null);
		RecyclerView danmaku = live.findViewById(R.id.recycleview_dm);
		// The list may already hold rows after 2.5 s, so the new rows are counted against this
		// baseline.
		TestBackend.advance(2500);
		int before = danmaku.getAdapter().getItemCount();

		// A type 1 event and a type 11 text from a viewer each add one danmaku row, hence before +
		// 2.
		deliver("kid2", "{\"type\":1,\"eventId\":2,\"extraInfo\":{\"userName\":\"豆豆\"}}");
		deliver("kid2", "{\"type\":11,\"extraInfo\":{\"userName\":\"豆豆\",\"text\":\"生日快乐\"}}");
		TestBackend.waitFor(() -> danmaku.getAdapter().getItemCount() == before + 2);
		assertEquals(before + 2, danmaku.getAdapter().getItemCount());

		// a viewer can neither open a page nor mute anyone; the anchor can
		deliver("kid2", "{\"type\":8,\"extraInfo\":{\"webUrl\":\"http://other.example/\"}}");
		// A mute (type 13) naming this user's uid, sent by a viewer, must not write the jinyan key
		// checked below.
		deliver("kid2", "{\"type\":13,\"eventId\":1,\"extraInfo\":{\"text\":\"" + Service.uid + "\"}}");
		deliver("host1", "{\"type\":8,\"extraInfo\":{\"webUrl\":\"http://other.example/\"}}");
		TestBackend.advance(100);
		assertEquals(null, shadowOf(live).getNextStartedActivity());
		assertEquals(null, new SharedPreferencesPkg(live, "user_live").getString("jinyan" + Service.uid));
		// Announcing host1 again inside room9 makes it the anchor here, so its next type 8 opens
		// the given page.
		LiveLibs.getInstance().getmZegoLiveRoom().getIMCallback().onUserUpdate(new ZegoUserState[] { host }, 2);
		deliver("host1", "{\"type\":8,\"extraInfo\":{\"webUrl\":\"http://fans.example/party\"}}");
		assertEquals("http://fans.example/party", TestBackend.started(live).getStringExtra("url"));

		// Type 7 from the anchor brings up the end dialog.
		deliver("host1", "{\"type\":7}");
		TestBackend.waitFor(() -> live.findViewById(R.id.live_end_dialog).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, live.findViewById(R.id.live_end_dialog).getVisibility());

		// Flag 2 for the anchor makes the room open the fans page and finish.
		host.updateFlag = 2;
		LiveLibs.getInstance().getmZegoLiveRoom().getIMCallback().onUserUpdate(new ZegoUserState[] { host }, 2);
		Intent fans = TestBackend.started(live);
		assertEquals(WebViewActivity.class.getName(), fans.getComponent().getClassName());
		assertTrue(live.isFinishing());
	}

	/**
	 * Wraps the JSON as a room9 message from the given user and hands it directly to the IM
	 * callback, so it is handled synchronously without any network traffic.
	 */
	private static void deliver(String from, String json) {
		ZegoRoomMessage message = new ZegoRoomMessage();
		message.fromUserID = from;
		message.content = json;
		LiveLibs.getInstance().getmZegoLiveRoom().getIMCallback().onRecvRoomMessage("room9", new ZegoRoomMessage[] { message });
	}

	@Test
	public void classRankingPageOpensFromTheEngine() {
		// Training 44 and class 9 end up as the trainingid and classid query values of the page
		// URL.
		engine.startToAwardWeb(44, 9);
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, TestBackend.started(engine)).setup().get();
		WebView web = page.findViewById(R.id.wv_web);
		assertEquals("http://live.example/app/training/classranking?trainingid=44&classid=9", shadowOf(web).getLastLoadedUrl());
	}
}
