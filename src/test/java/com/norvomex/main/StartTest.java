/*
 * Robolectric tests that drive the app from its splash screen into the Norvomex screen against a
 * TestBackend that answers request paths with canned JSON. setUp registers the start-up replies
 * and tearDown closes the backend, so each test begins fresh and adds its own replies before
 * calling start(). Tests then check the requests the backend recorded, static fields in Service
 * and AppConst, and the dialogs or activities that appear.
 */
package com.norvomex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.dorronex.xbltv.EngineShadow;
import com.dorronex.xbltv.TestBackend;
import com.norvomex.main.activity.live.view.CommonDialog;
import com.norvomex.main.activity.login.LoginChooseActivity;
import com.norvomex.main.model.Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The launcher opens the engine screen, its start-up requests, the update prompt and the visitor login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private TestBackend backend;

	@Before
	public void setUp() {
		// haveversion "1" with a vinfo block is the reply expected to raise the update prompt, and
		// its desc is the message the first test reads back from the dialog.
		backend = new TestBackend()
				.reply("/user/getcourseurl", "{\"rc\":0,\"result\":{\"result\":[]}}")
				.reply("/user/updateverson", "{\"haveversion\":\"1\",\"vinfo\":{\"version\":\"2.5.0\",\"desc\":\"新课程上线\",\"url\":\"http://apk.example/x.apk\"}}")
				.reply("/log/statapp", "{\"rc\":0}");
	}

	@After
	public void tearDown() {
		backend.close();
	}

	/**
	 * Requires that the splash screen's next started intent targets Norvomex, then builds Norvomex
	 * from that same intent so any extras the splash added reach it; a splash that goes elsewhere
	 * fails the test here.
	 */
	private Norvomex start() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Norvomex.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Norvomex.class, next).setup().get();
	}

	@Test
	public void launcherOpensEngineScreenWhichMakesStartupRequestsAndOffersTheUpdate() {
		start();
		assertNotNull(backend.request("/user/getcourseurl"));
		assertNotNull(backend.request("/log/statapp"));
		assertNotNull(AppConst.SD);
		// The version check must not go out at start-up; it is expected only after 5100 ms have
		// been advanced, with its device field set to "1".
		assertFalse(backend.requested("/user/updateverson"));
		TestBackend.advance(5100);
		assertEquals("1", TestBackend.form(backend.request("/user/updateverson")).get("device"));
		TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新课程上线", shadowOf(prompt).getMessage().toString());
	}

	@Test
	public void visitorLoginAppliesTheAccountAndFetchesChannels() {
		backend.reply("/session/login/visitor", "{\"rc\":0,\"tm\":1700000000,\"uinfo\":{\"uid\":1001,\"phone\":\"\",\"babyName\":\"乐乐\"}}")
				.reply("/channel/list", "{\"rc\":0,\"list\":[]}");
		Norvomex n = start();
		// The visitor login request is asserted only after setAllReady has been called.
		n.setAllReady();
		assertNotNull(backend.request("/session/login/visitor"));
		// uid comes from uinfo.uid of the reply and is applied asynchronously, so the test waits
		// for it before asserting it and the login flag.
		TestBackend.waitFor(() -> Service.uid == 1001);
		assertEquals(1001, Service.uid);
		assertTrue(Service.login);
		assertNotNull(backend.request("/channel/list"));
		TestBackend.waitFor(() -> EngineShadow.with("signal 1002").size() == 1);
		assertEquals(1, EngineShadow.with("signal 1001").size());
	}

	@Test
	public void firstVisitOpensTheLoginChoice() {
		// isFirst 1 in the visitor reply is the case expected to open the login choice screen with
		// intoType 88 instead of staying on the engine screen.
		backend.reply("/session/login/visitor", "{\"rc\":0,\"isFirst\":1,\"uinfo\":{\"uid\":1002}}");
		Norvomex n = start();
		n.setAllReady();
		backend.request("/session/login/visitor");
		Intent login = TestBackend.started(n);
		assertEquals(LoginChooseActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(88, login.getIntExtra("intoType", 0));
	}

	@Test
	public void failedVisitorLoginShowsTheNetworkDialog() {
		backend.fail("/session/login/visitor");
		Norvomex n = start();
		n.setAllReady();
		backend.request("/session/login/visitor");
		TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
		assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
