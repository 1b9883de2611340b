/*
 * Tests PreheatActivity in its types 3 to 7. The open helper builds it directly from extras, and
 * fromEngine builds it from the intent that engine.startToLive produces. setUp serves the birthday
 * time, user info and video list that every preheat screen asks for, and the trainingid 12,
 * classId 34 and goodid 56 extras reappear in the posted forms and started intents that the tests
 * check. The camp-panel test relies on showsDialog, which taps a button until its replies have
 * arrived. The name test catches the event the screen posts through a registered EventBus
 * listener.
 */
package com.norvomex.main.activity.preheat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronex.xbltv.EngineShadow;
import com.dorronex.xbltv.PostingWebViewShadow;
import com.dorronex.xbltv.R;
import com.dorronex.xbltv.TestBackend;
import com.dorronex.xbltv.wxapi.WXPayEntryActivity;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.cardbag.ShoppingWebview;
import com.norvomex.main.activity.live.LivingActivity;
import com.norvomex.main.model.Service;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import de.greenrobot.event.EventBus;

/** The camp preheat screen by type, its timer and sign-up, and choosing an English name. */
@RunWith(RobolectricTestRunner.class)
public class PreheatTest {

	private TestBackend backend;
	private Norvomex engine;

	@Before
	public void setUp() {
		backend = new TestBackend();
		engine = TestBackend.engine();
		Service.uid = 9001;
		// The birthday time is only 3 ahead of the server time of 1000, so the term screen's timer
		// ends soon enough for the test to see the live start.
		backend.reply("/interact/getbirthdaytime", "{\"rc\":0,\"tm\":1000,\"result\":{\"birthdayTime\":1003}}")
				.reply("/task/getuserinfo", "{\"rc\":0,\"result\":{\"name\":\"Lily\",\"trainingname\":\"暑期营\"}}")
				.reply("/interact/getvideolist", "{\"rc\":0,\"result\":{\"Menulist\":[{\"videoAddr\":\"http://v.example/p.mp4\"}]}}");
	}

	@After
	public void tearDown() {
		backend.close();
	}

	/**
	 * Type selects the screen's mode; trainingid, classId and goodid are the values later found in
	 * the user-info form, the live intent and the shop post.
	 */
	private PreheatActivity open(int type) {
		return Robolectric.buildActivity(PreheatActivity.class, new Intent().putExtra("type", type).putExtra("trainingid", 12)
				.putExtra("classId", 34).putExtra("starttime", 5000).putExtra("goodid", 56).putExtra("channelid", 3)).setup().get();
	}

	@Test
	public void termShowsItsInfoAndOpensTheLiveWhenTheTimerEnds() {
		PreheatActivity term = open(3);
		// The user-info request posts trainingid 12, taken from the intent extra.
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
	public void buyTypeRefusesTheLiveUntilASignUpPaidInTheTrainingShopTurnsItIntoATerm() {
		// Type 7 without a sign-up finishes the screen and starts nothing.
		PreheatActivity buy = open(7);
		backend.request("/interact/getbirthdaytime");
		TestBackend.waitFor(buy::isFinishing);
		assertEquals(null, shadowOf(buy).getNextStartedActivity());
		assertTrue(buy.isFinishing());

		// Cleared so that the next birthday-time wait matches the second screen's request and not
		// the first one's.
		backend.requests.clear();
		PreheatActivity signedUp = open(7);
		backend.request("/interact/getbirthdaytime");
		// Buying opens the shop page, whose post data ends with the training id 12 and goods id 56
		// from the extras.
		signedUp.findViewById(R.id.tv_buy_preheat).performClick();
		ShoppingWebview shop = Robolectric.buildActivity(ShoppingWebview.class, TestBackend.started(signedUp)).setup().get();
		PostingWebViewShadow page = Shadow.extract(shop.findViewById(R.id.webView));
		assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().endsWith("wxlive.app.example/app/training/detail"));
		assertTrue(page.postData, page.postData.endsWith("&trainingid=12&goodsid=56"));

		// Status 1 from the order check, after an OK pay response, leads to exactly one
		// trainingPay engine call with the arguments 3 12 1; the button then reads 已报名 and the
		// live starts.
		backend.reply("/payment/checkOrderStatus", "{\"rc\":0,\"status\":1}").reply("/course/getuserextras", "{\"rc\":0}");
		PayResp paid = new PayResp();
		paid.errCode = BaseResp.ErrCode.ERR_OK;
		Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
		TestBackend.waitFor(() -> !EngineShadow.with("trainingPay").isEmpty());
		assertEquals(1, EngineShadow.with("trainingPay 3 12 1").size());
		TestBackend.waitFor(() -> "已报名".contentEquals(((TextView) signedUp.findViewById(R.id.tv_buy_preheat)).getText()));
		Intent live = TestBackend.started(signedUp);
		assertEquals(LivingActivity.class.getName(), live.getComponent().getClassName());
	}

	@Test
	public void campPanelsOpenTheirListLetterAwardAndTeacherDialogs() {
		// The study-info reply is served to each panel screen opened below.
		backend.reply("/task/getuserstudyinfo", "{\"rc\":0,\"result\":{\"learnover\":1}}");
		showsDialog(fromEngine(4), R.id.btn_list_preheat, "showlist");
		showsDialog(fromEngine(5), R.id.rl_letter_student_vs_term, "newstudent");
		PreheatActivity replay = fromEngine(6);
		showsDialog(replay, R.id.rl_award_vs_replay, "award");
		showsDialog(replay, R.id.rl_letter_teacher_vs_replay, "teacher");
	}

	private PreheatActivity fromEngine(int type) {
		backend.requests.clear();
		// Clears earlier requests, then lets the engine build the preheat intent from the type and
		// a JSON with a desc, goodsId 56 and starttime 5000.
		engine.startToLive(type, 34, 12, 3, 0, "{\"desc\":\"欢迎\",\"goodsId\":56,\"starttime\":5000}");
		PreheatActivity preheat = Robolectric.buildActivity(PreheatActivity.class, TestBackend.started(engine)).setup().get();
		return preheat;
	}

	private static void showsDialog(PreheatActivity preheat, int button, String tag) {
		// Tapped until the replies it needs have come: before that a tap only shows a toast.
		TestBackend.waitFor(() -> {
			// Succeeds as soon as the fragment with this tag exists; a tap is only made while the
			// button is on screen.
			if (preheat.getSupportFragmentManager().findFragmentByTag(tag) != null) {
				return true;
			}
			if (preheat.findViewById(button).isShown()) {
				preheat.findViewById(button).performClick();
			}
			return false;
		});
		assertTrue(((DialogFragment) preheat.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().isShowing());
	}

	@Test
	public void choosingAnEnglishNameSavesIt() {
		backend.reply("/task/setheadimg", "{\"rc\":0}");
		// Registered before the screen is built so that the event posted when a name is chosen is
		// not missed.
		NameListener listener = new NameListener();
		EventBus.getDefault().register(listener);
		ActivityController<EnglishNameActivity> controller = Robolectric.buildActivity(EnglishNameActivity.class,
				new Intent().putExtra("trainingid", 12)).setup();
		RecyclerView names = controller.get().findViewById(R.id.rcv_english);
		ViewGroup row = TestBackend.row(names, 0).findViewById(R.id.rl_names_item_english);
		View aaron = null;
		// Finds the cell whose text is Aaron among the first row's children.
		for (int i = 0; i < row.getChildCount(); i++) {
			if (row.getChildAt(i) instanceof TextView && "Aaron".contentEquals(((TextView) row.getChildAt(i)).getText())) {
				aaron = row.getChildAt(i);
			}
		}
		aaron.performClick();
		// The request is looked for only after the screen has gone through pause, stop and
		// destroy.
		controller.pause().stop().destroy();
		java.util.Map<String, String> form = TestBackend.form(backend.request("/task/setheadimg"));
		assertEquals("Aaron", form.get("name"));
		assertEquals("12", form.get("trainingid"));
		TestBackend.waitFor(() -> listener.announced != null);
		assertEquals("Aaron", listener.announced);
		EventBus.getDefault().unregister(listener);
	}

	/**
	 * Public and static so that EventBus can reach onEvent; announced keeps the text of the last
	 * EventMessage.
	 */
	public static class NameListener {
		String announced;

		@de.greenrobot.event.Subscribe
		public void onEvent(EventMessage message) {
			announced = message.getMessage();
		}
	}
}
