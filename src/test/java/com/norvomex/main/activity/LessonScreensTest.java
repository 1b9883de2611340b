/*
 * Robolectric tests for screens reached from the engine: the waiting room, the lesson video, the
 * URL video player, the weekly history and the demo classroom. setUp makes a fresh TestBackend,
 * obtains the engine from TestBackend.engine() and sets Service.uid to 5101, which the classroom
 * test expects back in its request form. Video tests register media info with Robolectric's media
 * player shadow before the player opens, so each url has a known length that the advanced time is
 * measured against.
 */
package com.norvomex.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorronex.xbltv.EngineShadow;
import com.dorronex.xbltv.R;
import com.dorronex.xbltv.TestBackend;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.bunch_planting.BunchPlantingActivity;
import com.norvomex.main.activity.bunch_planting.VideoPlayActivity;
import com.norvomex.main.activity.classroom.ClassActivity;
import com.norvomex.main.activity.rank.RankRootActivity;
import com.norvomex.main.model.Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The waiting room, the lesson video with gifts, the plain videos, the weekly history and the demo classroom. */
@RunWith(RobolectricTestRunner.class)
public class LessonScreensTest {

	private TestBackend backend;
	private Norvomex engine;

	@Before
	public void setUp() {
		backend = new TestBackend();
		engine = TestBackend.engine();
		Service.uid = 5101;
	}

	@After
	public void tearDown() {
		backend.close();
	}

	/**
	 * Registers a duration in milliseconds for the url, keyed by the DataSource built from that
	 * Uri, so a shadow player given the same url plays for that long.
	 */
	private static void media(String url, int duration) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(duration, 0));
	}

	@Test
	public void waitingRoomCountsDownAndOpensTheClass() {
		// A two-second rest and an empty lesson detail are the input to the waiting room; the test
		// expects TransLiveClass as the activity it starts.
		Service.restSeconds = 2;
		Service.currentLessonDetail = new com.norvomex.main.model.LessonDetailEntity();
		LiveStation station = Robolectric.buildActivity(LiveStation.class).setup().get();
		assertEquals(TransLiveClass.class.getName(), TestBackend.started(station).getComponent().getClassName());
	}

	@Test
	public void lessonVideoReportsItsWatchAndAsksForBulletScreens() {
		media("http://v.example/bp.mp4", 60000);
		// The last argument is the course JSON whose event_url must match the url registered
		// above; the test expects 22 back as lessonId, 1 as firstTime and 11 as courseId in the
		// requests below.
		engine.startBunchPlanting(11, 22, 1, "{\"rc\":0,\"result\":{\"course\":{\"event_url\":\"http://v.example/bp.mp4\"}}}");
		Robolectric.buildActivity(BunchPlantingActivity.class, TestBackend.started(engine)).setup();
		// The watch beat is read only after 5100 ms have been advanced.
		TestBackend.advance(5100);
		java.util.Map<String, String> beat = TestBackend.form(backend.request("/xbltvapp/watchbeat"));
		assertEquals("22", beat.get("lessonId"));
		assertEquals("1", beat.get("firstTime"));
		assertEquals("11", TestBackend.form(backend.request("/interact/getbulletscreen")).get("courseId"));
	}

	@Test
	public void urlVideosPlayInTurnThenTellTheEngine() {
		media("http://v.example/1.mp4", 1000);
		media("http://v.example/2.mp4", 1000);
		// Type 3 with two urls joined by "|" plays them in turn: at 1000 ms each the activity is
		// still open after 1500 ms and finishing after 3000 ms, and the engine is expected to get
		// one signal 1000 once the controller is destroyed.
		ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class,
				new Intent().putExtra("type", 3).putExtra("videoUrl", "http://v.example/1.mp4|http://v.example/2.mp4")).setup();
		TestBackend.advance(1500);
		assertTrue(!controller.get().isFinishing());
		TestBackend.advance(1500);
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		assertEquals(1, EngineShadow.with("signal 1000").size());
	}

	@Test
	public void weeklyHistoryShowsTheFlagsForAMemberAndTheLockOtherwise() {
		String courseDet = "{\"result\":{\"info\":{\"line\":[{\"line_id\":1,\"line_trystatus\":0,\"course\":[{\"start_time\":1700000000,\"have\":1}]}]}}}";
		// setVip on the shared BaseApplication switches the same intent between the member view,
		// where the history list shows and the buy button is gone, and the guest view, where the
		// list is gone and the buy button opens CashierDesk.
		com.norvomex.main.BaseApplication.INSTANCE.setVip(1);
		engine.startHistory(courseDet, "1");
		Intent intent = TestBackend.started(engine);
		RankRootActivity member = Robolectric.buildActivity(RankRootActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, member.findViewById(R.id.history_recycle).getVisibility());
		assertEquals(View.GONE, member.findViewById(R.id.go_buy).getVisibility());

		com.norvomex.main.BaseApplication.INSTANCE.setVip(0);
		RankRootActivity guest = Robolectric.buildActivity(RankRootActivity.class, intent).setup().get();
		assertEquals(View.GONE, guest.findViewById(R.id.history_recycle).getVisibility());
		guest.findViewById(R.id.go_buy).performClick();
		assertEquals(CashierDesk.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void demoClassroomOpensWithItsViewsAndAsksForItsQuestion() {
		ClassActivity room = Robolectric.buildActivity(ClassActivity.class).setup().get();
		assertNotNull(room.findViewById(R.id.iv_portrait_no1));
		// uid 5101 from setUp is expected in the question request's form.
		assertEquals("5101", TestBackend.form(backend.request("/course/getquestion")).get("uid"));
	}
}
