/*
 * Tests the user centre and the screens it leads to. openCentre goes through engine.startSetting,
 * checks that the intent targets UserCenterActivity, and builds the activity from it, with the My
 * Course fragment shown first. The other tests switch tabs by clicking their views and wait until
 * the fragment in fl_user_center changes, because that swap may not happen at once. The intro,
 * study report and past-week screens are built from the intents their static startActivity helpers
 * give the engine, or from a plain intent with chanelId. Service.uid 6001 is shown as the study
 * number and becomes 0 after logging out.
 */
package com.norvomex.main.activity.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronex.xbltv.R;
import com.dorronex.xbltv.TestBackend;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.CashierDesk;
import com.norvomex.main.activity.login.LoginChooseActivity;
import com.norvomex.main.activity.user_center.fragment.AccountFragment;
import com.norvomex.main.activity.user_center.fragment.CashierDeskFragment;
import com.norvomex.main.activity.user_center.fragment.MyCourse;
import com.norvomex.main.model.Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The user centre: the tab host and its tabs, course intro, study reports and past weeks. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

	private TestBackend backend;
	private Norvomex engine;

	@Before
	public void setUp() {
		backend = new TestBackend();
		engine = TestBackend.engine();
		Service.uid = 6001;
		// Login type 2 is set here; after logging out, startSetting leads to LoginChooseActivity
		// instead of the centre.
		Service.loginType = 2;
	}

	@After
	public void tearDown() {
		backend.close();
	}

	/**
	 * Fails the test at once if startSetting leads anywhere other than the user centre.
	 */
	private UserCenterActivity openCentre() {
		engine.startSetting();
		Intent intent = TestBackend.started(engine);
		assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
	}

	@Test
	public void myCoursesListsTheReplyAndOpensTheReportOnlyForAMember() {
		// The first course is a member (vip 1) with a report URL on channel 3; the second, on
		// channel 4, has vip 0 and no report.
		backend.reply("/getowncourse", "{\"rc\":0,\"message\":\"\",\"list\":["
				+ "{\"channel\":\"A\",\"channelId\":3,\"vip\":1,\"vipstatus\":3,\"vip_end\":1900000000,\"report\":\"http://report.example/w1\",\"weekTm\":\"w1\",\"cardname\":\"年卡\"},"
				+ "{\"channel\":\"B\",\"channelId\":4,\"vip\":0}]}");
		UserCenterActivity centre = openCentre();
		assertTrue(centre.getSupportFragmentManager().findFragmentById(R.id.fl_user_center) instanceof MyCourse);
		RecyclerView list = centre.findViewById(R.id.recycleview);
		// A member's report button starts a page with the reply's URL and the channel in the
		// chanelId extra.
		TestBackend.row(list, 0).findViewById(R.id.show_study_report).performClick();
		Intent report = shadowOf(centre).getNextStartedActivity();
		assertEquals("http://report.example/w1", report.getStringExtra("url"));
		assertEquals(3, report.getIntExtra("chanelId", 0));
		View guest = TestBackend.row(list, 1);
		assertEquals("您暂时还不是会员~", ((TextView) guest.findViewById(R.id.vip1)).getText().toString());
		// A non-member only gets a toast; nothing is started, which the null check proves.
		guest.findViewById(R.id.show_study_report).performClick();
		assertEquals("上课后才能查看宝宝的学习报告哟!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(centre).getNextStartedActivity());
		// xf1 sends a non-member to CashierDesk for that row's channel, 4.
		guest.findViewById(R.id.xf1).performClick();
		Intent buy = shadowOf(centre).getNextStartedActivity();
		assertEquals(CashierDesk.class.getName(), buy.getComponent().getClassName());
		assertEquals(4, buy.getIntExtra("KEY_CHANNELID", 0));
	}

	@Test
	public void tabsSwitchAndTheAccountTabLinksOrLogsOut() {
		UserCenterActivity centre = openCentre();
		// The fragment swap may happen later than the click, so the test waits for it.
		centre.findViewById(R.id.tv_course_buy).performClick();
		TestBackend.waitFor(() -> centre.getSupportFragmentManager().findFragmentById(R.id.fl_user_center) instanceof CashierDeskFragment);
		assertTrue(centre.findViewById(R.id.tv_course_buy).isSelected());
		centre.findViewById(R.id.user_center_account).performClick();
		TestBackend.waitFor(() -> centre.getSupportFragmentManager().findFragmentById(R.id.fl_user_center) instanceof AccountFragment);
		assertEquals("学号: 6001", ((TextView) centre.findViewById(R.id.tv_studyno_text)).getText().toString());
		centre.findViewById(R.id.ll_phone_num_bg).performClick();
		assertEquals(RelevanceAccountActiviuty.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

		// Logging out resets uid to 0, so a later startSetting goes to the login choice screen.
		centre.findViewById(R.id.rl_exit_bg).performClick();
		assertEquals(0, Service.uid);
		engine.startSetting();
		assertEquals(LoginChooseActivity.class.getName(), TestBackend.started(engine).getComponent().getClassName());
	}

	@Test
	public void timetableDrawsThisWeeksLessonsAndReportTabShowsMembership() {
		// This week has two slots at 19:00 and 20:00; the first slot's lessons list Apple twice,
		// then Cat, and the second slot holds Dog.
		backend.reply("/getCourseTable", "{\"rc\":0,\"curWeek\":[{\"stime\":\"19:00\",\"lessons\":["
				+ "{\"enName\":\"Apple\",\"cnName\":\"苹果\"},{\"enName\":\"Apple\",\"cnName\":\"苹果\"},{\"enName\":\"Cat\",\"cnName\":\"猫\"}]},"
				+ "{\"stime\":\"20:00\",\"lessons\":[{\"enName\":\"Dog\",\"cnName\":\"狗\"}]}],\"nextWeek\":[]}")
				.reply("/getCourseReport", "{\"rc\":0,\"message\":\"\",\"uinfo\":{\"vip_end\":0},\"report\":{}}");
		UserCenterActivity centre = openCentre();
		centre.findViewById(R.id.course_list_fragment).performClick();
		TestBackend.waitFor(() -> centre.findViewById(R.id.one_curweek) != null && ((LinearLayout) centre.findViewById(R.id.one_curweek)).getChildCount() > 0);
		LinearLayout week = centre.findViewById(R.id.one_curweek);
		// The first slot's row is checked for its 4 children and for a first cell that shows Apple
		// with layout weight 2.
		assertEquals(4, week.getChildCount());
		assertEquals("Apple", ((TextView) week.getChildAt(0).findViewById(R.id.o_text)).getText().toString());
		assertEquals(2f, ((LinearLayout.LayoutParams) week.getChildAt(0).getLayoutParams()).weight, 0f);
		assertEquals("19:00", ((TextView) centre.findViewById(R.id.one_time)).getText().toString());
		assertEquals("20:00", ((TextView) centre.findViewById(R.id.two_time)).getText().toString());
		assertEquals("Dog", ((TextView) ((LinearLayout) centre.findViewById(R.id.two_curweek)).getChildAt(0).findViewById(R.id.o_text)).getText().toString());

		// A report with vip_end 0 makes the report tab show the join-membership prompt.
		centre.findViewById(R.id.user_center_study2).performClick();
		TestBackend.waitFor(() -> centre.findViewById(R.id.user_center_study_hydq) != null
				&& "开通会员，让孩子快乐学英语".contentEquals(((TextView) centre.findViewById(R.id.user_center_study_hydq)).getText()));
		assertEquals("开通会员，让孩子快乐学英语", ((TextView) centre.findViewById(R.id.user_center_study_hydq)).getText().toString());
	}

	@Test
	public void courseIntroShowsTheReplyAndBuyOpensTheCashierForItsChannel() {
		// An empty sup_voice1 hides voic_one and a set sup_voice2 shows voic_two; the first parent
		// comment fills the message list.
		backend.reply("/getintroduce", "{\"rc\":0,\"result\":{\"price\":\"\",\"sup_voice1\":\"\",\"sup_voice2\":\"http://media.example/v2.mp3\","
				+ "\"parents_name1\":\"豆豆妈\",\"parents_desc1\":\"孩子很喜欢\"}}");
		// Channel 5 is posted as channelId in the intro request and passed to the cashier as
		// KEY_CHANNELID.
		CourseInfoActivity.startActivity(engine, 5);
		CourseInfoActivity intro = Robolectric.buildActivity(CourseInfoActivity.class, TestBackend.started(engine)).setup().get();
		assertEquals("5", TestBackend.form(backend.request("/getintroduce")).get("channelId"));
		LinearLayout comments = intro.findViewById(R.id.liuyan_layout);
		TestBackend.waitFor(() -> comments.getChildCount() > 0);
		assertEquals("孩子很喜欢", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment2)).getText().toString());
		assertEquals(View.GONE, intro.findViewById(R.id.voic_one).getVisibility());
		assertEquals(View.VISIBLE, intro.findViewById(R.id.voic_two).getVisibility());
		// Called directly with a null view; the method is expected to start the cashier without
		// it.
		intro.buy(null);
		Intent buy = shadowOf(intro).getNextStartedActivity();
		assertEquals(CashierDesk.class.getName(), buy.getComponent().getClassName());
		assertEquals(5, buy.getIntExtra("KEY_CHANNELID", 0));

		// a reply that comes after the screen closed leaves it alone
		backend.replyLate("/getintroduce", "{\"rc\":0,\"result\":{\"sup_voice1\":\"\"}}", 1000);
		ActivityController<CourseInfoActivity> closed = Robolectric.buildActivity(CourseInfoActivity.class, new Intent().putExtra("chanelId", 5)).setup();
		closed.destroy();
		// Waits 1.5 s on the wall clock, past the late reply's 1000 ms delay.
		long end = System.currentTimeMillis() + 1500;
		TestBackend.waitFor(() -> System.currentTimeMillis() > end);
		assertEquals(View.VISIBLE, closed.get().findViewById(R.id.voic_one).getVisibility());
	}

	@Test
	public void studyReportLoadsItsPageAndAPastWeekOpensThatWeek() {
		backend.reply("/getOldReport", "{\"rc\":0,\"list\":[{\"week\":\"12\",\"weekTm\":\"t12\",\"url\":\"http://report.example/w12\"}]}");
		// The URL given here is what the report's web view loads.
		StudyReportActivity.startActivity(engine, 0, "http://report.example/now", false, "t13", 1);
		StudyReportActivity report = Robolectric.buildActivity(StudyReportActivity.class, TestBackend.started(engine)).setup().get();
		assertEquals("http://report.example/now", shadowOf((WebView) report.findViewById(R.id.user_center_study_webview)).getLastLoadedUrl());

		// Built directly with chanelId 1; the week "12" from the reply is shown as 第12周, and a tap
		// opens that week with its url, weekTm and hideOld set to true.
		PreviousStudyReportActivity past = Robolectric.buildActivity(PreviousStudyReportActivity.class, new Intent().putExtra("chanelId", 1)).setup().get();
		View week = TestBackend.row(past.findViewById(R.id.p_s_r_recycleview), 0);
		assertEquals("第12周", ((TextView) week.findViewById(R.id.srs_item_title)).getText().toString());
		week.performClick();
		Intent open = shadowOf(past).getNextStartedActivity();
		assertEquals("http://report.example/w12", open.getStringExtra("url"));
		assertEquals("t12", open.getStringExtra("weekTm"));
		assertTrue(open.getBooleanExtra("hideOld", false));
	}
}
