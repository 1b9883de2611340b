/*
 * Walks a phone-sized build of the app from the splash screen: it opens each screen from the
 * intent the previous one started and touches controls at their middle. open, tap and checkTop all
 * end in check, which adds a line to faults for a clickable view that is 0 px, lies off the window
 * outside a list or scroll view, or is not where a touch at its middle lands. Faults are collected
 * rather than thrown, so the final assertion lists every problem from one run. seenDialog and
 * seenPopup let checkTop tell a newly opened dialog or popup from one it has already checked.
 */
package com.norvomex.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.support.v7.widget.RecyclerView;

import com.dorronex.xbltv.R;
import com.dorronex.xbltv.TestBackend;
import com.norvomex.main.activity.CashierDesk;
import com.norvomex.main.activity.Changetrain;
import com.norvomex.main.activity.PrivacyActivity;
import com.norvomex.main.activity.TeacherActivity;
import com.norvomex.main.activity.UserbaseInfo;
import com.norvomex.main.activity.Usergrade;
import com.norvomex.main.activity.UserheadInfo;
import com.norvomex.main.activity.UsernickInput;
import com.norvomex.main.activity.bunch_planting.BunchPlantingActivity;
import com.norvomex.main.activity.cardbag.ShoppingWebview;
import com.norvomex.main.activity.live.CountDownActivity;
import com.norvomex.main.activity.live.LivePreheatActivity;
import com.norvomex.main.activity.live.LivingActivity;
import com.norvomex.main.activity.live.WebViewActivity;
import com.norvomex.main.activity.preheat.EnglishNameActivity;
import com.norvomex.main.activity.preheat.PreheatActivity;
import com.norvomex.main.activity.user_center.UserService;
import com.norvomex.main.activity.cardbag.Cardbag;
import com.norvomex.main.activity.login.LoginChooseActivity;
import com.norvomex.main.activity.rank.RankRootActivity;
import com.norvomex.main.activity.user_center.PhoneLoginActivity;
import com.norvomex.main.activity.user_center.RelevanceAccountActiviuty;
import com.norvomex.main.activity.user_center.UserCenterActivity;
import com.norvomex.main.activity.user_center.WechatScanLogin;
import com.norvomex.main.model.Service;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * On a 360×740 dp phone, from the start: every control on the screens within three touches has a size, lies on the
 * screen and is the view that a touch on it reaches; the walk goes on by touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class PhoneWalkTest {

	/**
	 * Built as a field, so the mock server and host overrides exist before the test body runs;
	 * tearDown closes it.
	 */
	private final TestBackend backend = new TestBackend();
	private final List<String> faults = new ArrayList<>();
	private Object seenDialog;
	private Object seenPopup;

	@After
	public void tearDown() {
		backend.close();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void controlsWithinThreeTouchesOfTheStartAreOnTheScreenAndTakeATouch() {
		// The splash screen's visitor login is answered so that it can hand over to the engine
		// screen.
		backend.reply("/session/login/visitor", "{\"rc\":0,\"isFirst\":1,\"uinfo\":{\"uid\":1002}}");
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Norvomex engine = (Norvomex) open(TestBackend.started(splash), Norvomex.class);
		engine.setAllReady();
		Activity login = open(TestBackend.started(engine), LoginChooseActivity.class);
		// A null next means the touch should open nothing new, so checkTop checks whatever now
		// lies on top.
		tap(login, R.id.view_read_privacy, null);
		tap(login, R.id.onclick_phone_login, PhoneLoginActivity.class);
		tap(login, R.id.onclick_scan_login, WechatScanLogin.class);
		tap(login, R.id.onclick_openfwtk, PrivacyActivity.class);
		tap(login, R.id.kf, UserService.class);
		tap(login, R.id.hutui, Cardbag.class);

		// Makes the user logged in before the user centre opens, with replies for that user's own
		// course and its membership prices.
		Service.uid = 1002;
		Service.loginType = 2;
		Service.login = true;
		backend.reply("/getowncourse", "{\"rc\":0,\"message\":\"\",\"list\":[{\"channel\":\"A\",\"channelId\":3,\"vip\":0,\"vipstatus\":3}]}")
				.reply("/getmenberprice", "{\"rc\":0,\"result\":{\"choose\":0,\"channelId\":3,\"list\":["
						+ "{\"id\":11,\"name\":\"月卡\",\"goodsprice\":\"30\",\"canBuy\":1},{\"id\":12,\"name\":\"年卡\",\"goodsprice\":\"300\",\"canBuy\":1}]}}");
		engine.startSetting();
		Activity centre = open(TestBackend.started(engine), UserCenterActivity.class);
		tap(centre, R.id.xf1, CashierDesk.class);
		// Each tab is touched in place and the screen rechecked, without a new screen being
		// expected.
		for (int tab : new int[] { R.id.user_center_study, R.id.user_center_study2, R.id.course_list_fragment, R.id.tv_course_introduce,
				R.id.tv_course_buy, R.id.user_center_aboutus, R.id.user_center_account }) {
			tap(centre, tab, null);
		}
		tap(centre, R.id.ll_phone_num_bg, RelevanceAccountActiviuty.class);
		tap(centre, R.id.rl_sex_bg, UserbaseInfo.class);
		tap(centre, R.id.rl_nick_bg, UsernickInput.class);
		tap(centre, R.id.rl_portrait_account, UserheadInfo.class);
		tap(centre, R.id.rl_medal_bg, Usergrade.class);
		tap(centre, R.id.ll_aboutus, null);
		engine.startToWeb(1001, "http://shop.example/x");
		open(TestBackend.started(engine), ShoppingWebview.class);
		engine.startToAwardWeb(44, 9);
		open(TestBackend.started(engine), WebViewActivity.class);
		engine.startBunchPlanting(11, 22, 1, "{\"rc\":0,\"result\":{\"course\":{\"event_url\":\"http://v.example/e.mp4\"}}}");
		open(TestBackend.started(engine), BunchPlantingActivity.class);
		// Each birthdayTime reply leads startLive to its paired screen, with the other two times
		// fixed: 20000 to LivePreheatActivity, 10600 to CountDownActivity, and 10000 to
		// LivingActivity.
		for (Object[] route : new Object[][] { { 20000, LivePreheatActivity.class }, { 10600, CountDownActivity.class }, { 10000, LivingActivity.class } }) {
			backend.reply("/interact/getbirthdaytime", "{\"rc\":0,\"result\":{\"birthdayTime\":" + route[0]
					+ ",\"preBirthdayTime\":10000,\"birthdayEndTime\":30000}}");
			engine.startLive();
			open(TestBackend.started(engine), (Class<? extends Activity>) route[1]);
		}
		backend.reply("/interact/getbirthdaytime", "{\"rc\":0,\"tm\":1000,\"result\":{\"birthdayTime\":1003}}")
				.reply("/task/getuserinfo", "{\"rc\":0,\"result\":{\"name\":\"Lily\",\"trainingname\":\"暑期营\"}}")
				.reply("/task/getuserstudyinfo", "{\"rc\":0,\"result\":{\"learnover\":1}}");
		// Each pair gives startToLive's first argument and the control then touched on the
		// PreheatActivity it opens.
		int[][] panels = { { 4, R.id.btn_list_preheat }, { 5, R.id.rl_letter_student_vs_term }, { 6, R.id.rl_award_vs_replay },
				{ 6, R.id.rl_letter_teacher_vs_replay } };
		for (int[] panel : panels) {
			engine.startToLive(panel[0], 34, 12, 3, 0, "{\"desc\":\"欢迎\",\"goodsId\":56,\"starttime\":5000}");
			tap(open(TestBackend.started(engine), PreheatActivity.class), panel[1], null);
		}
		engine.startToLive(5, 34, 12, 3, 0, "{\"desc\":\"欢迎\",\"goodsId\":56,\"starttime\":5000}");
		tap(open(TestBackend.started(engine), PreheatActivity.class), R.id.ll_edit_vs_term, EnglishNameActivity.class);
		// loginType 1 makes showRegisterDialog show its dialog, which checkTop then finds as the
		// newest dialog.
		Service.loginType = 1;
		engine.showRegisterDialog();
		checkTop(engine);
		engine.startCardPackage();
		tap(open(TestBackend.started(engine), Cardbag.class), R.id.view_problem_logo, null);
		backend.reply("/goods/gettrainu", "{\"rc\":0,\"result\":{\"UserWiseCoinCount\":50,"
				+ "\"LockTrainInfo\":[{\"trainID\":7,\"coinPrice\":100}],\"UnlockTrainInfo\":[{\"trainID\":1}]}}");
		engine.startChangeTrain();
		tap(open(TestBackend.started(engine), Changetrain.class), R.id.view_unpaid, null);
		engine.startTeacher(1);
		tap(open(TestBackend.started(engine), TeacherActivity.class), R.id.rl_tip_teacher, null);
		BaseApplication.INSTANCE.setVip(1);
		engine.startHistory("{\"result\":{\"info\":{\"line\":[{\"line_id\":1,\"course\":[{\"start_time\":1700000000,\"have\":1}]}]}}}", "1");
		open(TestBackend.started(engine), RankRootActivity.class);
		assertEquals(new ArrayList<String>(), faults);
	}

	/** Starts the screen an intent names, as Android does, and checks its controls. */
	private Activity open(Intent intent, Class<? extends Activity> screen) {
		// The intent must name the expected screen before that screen is built from it.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(screen, intent).setup().get();
		// One second of looper time lets replies arrive and layout settle before the views are
		// measured.
		TestBackend.advance(1000);
		check(a, a.getWindow().getDecorView());
		return a;
	}

	/** Scrolls the control into sight and touches it at its middle, as a finger does; a next screen, when one is named, opens and is checked. */
	private void tap(Activity a, int id, Class<? extends Activity> next) {
		View v = a.findViewById(id);
		// With immediate set to true, any scrolling parent jumps to show the whole view; idling
		// then finishes layout before its position is read.
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		ShadowLooper.idleMainLooper();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// For a view at 100,200 in the window that is 80×40 px, the touch lands at 140,220.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// Down and up at the same point 50 ms apart, well inside the long-press time, so the pair
		// counts as a click.
		a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		if (next == null) {
			checkTop(a);
			return;
		}
		// Gives the touched control a second of looper time to start its next screen.
		TestBackend.advance(1000);
		Intent started = shadowOf(a).getNextStartedActivity();
		if (started == null) {
			// Recorded as a fault instead of failing, so the walk goes on to the next control.
			faults.add(a.getClass().getSimpleName() + ": a touch on " + name(v) + " opened nothing");
		} else {
			open(started, next);
		}
	}

	/** A dialog or popup that has just opened on the screen, else the screen. */
	private void checkTop(Activity a) {
		// Advancing first lets a dialog or popup posted by the touch appear before the top window
		// is chosen.
		TestBackend.advance(1000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A popup is checked in preference to a dialog, and either one only when it is new and
		// still showing; otherwise the screen itself is checked.
		if (popup != null && popup != seenPopup && popup.isShowing()) {
			seenPopup = popup;
			check(a, popup.getContentView().getRootView());
		} else if (dialog != null && dialog != seenDialog && dialog.isShowing()) {
			seenDialog = dialog;
			check(a, dialog.getWindow().getDecorView());
		} else {
			check(a, a.getWindow().getDecorView());
		}
	}

	/** Every shown control of the window: not 0 px, on the screen, and the first to take a touch at its middle. */
	private void check(Activity a, View root) {
		// The root's size serves as the screen bounds that each control must lie within.
		int w = root.getWidth(), h = root.getHeight();
		List<View> controls = new ArrayList<>();
		collect(root, controls);
		Rect seen = new Rect();
		for (View v : controls) {
			String where = a.getClass().getSimpleName() + " " + name(v);
			int[] at = new int[2];
			v.getLocationInWindow(at);
			int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
			if (v.getWidth() == 0 || v.getHeight() == 0) {
				faults.add(where + " is 0 px");
			} else if (!scrolls(v, true) && (at[0] < 0 || at[0] + v.getWidth() > w) || !scrolls(v, false) && (at[1] < 0 || at[1] + v.getHeight() > h)) {
				faults.add(where + " is off the screen at " + at[0] + "," + at[1]);
			} else if (v.getGlobalVisibleRect(seen) && seen.contains(x, y) && !within(hit(root, x, y), v)) {
				faults.add(where + " is covered");
			}
		}
	}

	private static void collect(View v, List<View> controls) {
		// An invisible or gone view is skipped with its whole subtree, since none of it can take a
		// touch.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// A clickable view is still descended into, so controls nested inside it are also checked.
		if (v.isClickable()) {
			controls.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), controls);
			}
		}
	}

	/** The view that takes a touch at x, y: the last drawn clickable one, as ViewGroup dispatches. */
	private static View hit(View v, int x, int y) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Bounds are half-open: x equal to left plus width lies outside the view.
		if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
			return null;
		}
		if (v instanceof ViewGroup) {
			// Children are tried from last to first because later children are drawn over earlier
			// ones.
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View child = hit(((ViewGroup) v).getChildAt(i), x, y);
				if (child != null) {
					return child;
				}
			}
		}
		// A non-clickable view with no clickable child under the point returns null, so its parent
		// goes on to test itself.
		return v.isClickable() ? v : null;
	}

	private static boolean within(View v, View ancestor) {
		// Climbs the parent chain until the parent is no longer a View, which happens at the
		// window's root.
		for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
			if (p == ancestor) {
				return true;
			}
		}
		return false;
	}

	/** A view in a list or scroll view is reached by scrolling that way. */
	private static boolean scrolls(View v, boolean across) {
		for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
			// A RecyclerView's direction comes from its layout manager; otherwise across means a
			// HorizontalScrollView, and down means a ScrollView or AbsListView.
			if (p instanceof RecyclerView ? across == ((RecyclerView) p).getLayoutManager().canScrollHorizontally()
					: across ? p instanceof HorizontalScrollView : p instanceof ScrollView || p instanceof AbsListView) {
				return true;
			}
		}
		return false;
	}

	private static String name(View v) {
		// Views without a resource id have NO_ID, which is -1, so they are named by their class
		// instead.
		return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
	}
}
