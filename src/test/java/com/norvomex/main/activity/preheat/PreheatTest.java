package com.norvomex.main.activity.preheat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronex.xbltv.R;
import com.dorronex.xbltv.TestBackend;
import com.norvomex.main.activity.live.LivingActivity;
import com.norvomex.main.model.Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

/** V6, V7: the camp preheat screen by type, its timer and sign-up, and choosing an English name. */
@RunWith(RobolectricTestRunner.class)
public class PreheatTest {

	private TestBackend backend;

	@Before
	public void setUp() {
		backend = new TestBackend();
		TestBackend.engine();
		Service.uid = 9001;
		backend.reply("/interact/getbirthdaytime", "{\"rc\":0,\"tm\":1000,\"result\":{\"birthdayTime\":1003}}")
				.reply("/task/getuserinfo", "{\"rc\":0,\"result\":{\"name\":\"Lily\",\"trainingname\":\"暑期营\"}}")
				.reply("/interact/getvideolist", "{\"rc\":0,\"result\":{\"Menulist\":[{\"videoAddr\":\"http://v.example/p.mp4\"}]}}");
	}

	@After
	public void tearDown() {
		backend.shutdown();
	}

	private PreheatActivity open(int type) {
		return Robolectric.buildActivity(PreheatActivity.class, new Intent().putExtra("type", type).putExtra("trainingid", 12)
				.putExtra("classId", 34).putExtra("starttime", 5000)).setup().get();
	}

	@Test
	public void termShowsItsInfoAndOpensTheLiveWhenTheTimerEnds() {
		PreheatActivity term = open(3);
		assertEquals("12", TestBackend.form(backend.request("/task/getuserinfo")).get("trainingid"));
		TestBackend.waitFor(() -> "Lily".contentEquals(((TextView) term.findViewById(R.id.tv_edit_english_vs_term)).getText()));
		assertEquals("Lily", ((TextView) term.findViewById(R.id.tv_edit_english_vs_term)).getText().toString());
		backend.request("/interact/getbirthdaytime");
		Intent live = TestBackend.started(term);
		assertEquals(LivingActivity.class.getName(), live.getComponent().getClassName());
		assertEquals(1, live.getIntExtra("live_type", 0));
		assertEquals(34, live.getIntExtra("classId", 0));
	}

	@Test
	public void buyTypeRefusesTheLiveUntilASignUpTurnsItIntoATerm() {
		PreheatActivity buy = open(7);
		backend.request("/interact/getbirthdaytime");
		TestBackend.waitFor(buy::isFinishing);
		assertEquals(null, shadowOf(buy).getNextStartedActivity());
		assertTrue(buy.isFinishing());

		backend.requests.clear();
		PreheatActivity signedUp = open(7);
		backend.request("/interact/getbirthdaytime");
		EventBus.getDefault().post(new EventMessage("buysuccess", ""));
		TestBackend.waitFor(() -> "已报名".contentEquals(((TextView) signedUp.findViewById(R.id.tv_buy_preheat)).getText()));
		Intent live = TestBackend.started(signedUp);
		assertEquals(LivingActivity.class.getName(), live.getComponent().getClassName());
	}

	@Test
	public void choosingAnEnglishNameSavesIt() {
		backend.reply("/task/setheadimg", "{\"rc\":0}");
		NameListener listener = new NameListener();
		EventBus.getDefault().register(listener);
		ActivityController<EnglishNameActivity> controller = Robolectric.buildActivity(EnglishNameActivity.class,
				new Intent().putExtra("trainingid", 12)).setup();
		RecyclerView names = controller.get().findViewById(R.id.rcv_english);
		ViewGroup row = TestBackend.row(names, 0).findViewById(R.id.rl_names_item_english);
		View aaron = null;
		for (int i = 0; i < row.getChildCount(); i++) {
			if (row.getChildAt(i) instanceof TextView && "Aaron".contentEquals(((TextView) row.getChildAt(i)).getText())) {
				aaron = row.getChildAt(i);
			}
		}
		aaron.performClick();
		controller.pause().stop().destroy();
		java.util.Map<String, String> form = TestBackend.form(backend.request("/task/setheadimg"));
		assertEquals("Aaron", form.get("name"));
		assertEquals("12", form.get("trainingid"));
		TestBackend.waitFor(() -> listener.announced != null);
		assertEquals("Aaron", listener.announced);
		EventBus.getDefault().unregister(listener);
	}

	public static class NameListener {
		String announced;

		@de.greenrobot.event.Subscribe
		public void onEvent(EventMessage message) {
			announced = message.getMessage();
		}
	}
}
