/*
 * Robolectric tests walk each login and profile screen by typing into fields, clicking views and
 * passing WeChat SDK reply objects, then check the form fields TestBackend recorded and the next
 * activity started. setUp obtains the engine and then clears the recorded requests, so calls made
 * while creating it do not count, and sets Service.uid to 5001, which the unlink test expects in
 * its form. Replies are registered before the screen that calls them is opened or clicked. Service
 * fields are static and shared between tests, so each test sets the ones it depends on.
 */
package com.norvomex.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorronex.xbltv.R;
import com.dorronex.xbltv.TestBackend;
import com.dorronex.xbltv.wxapi.WXEntryActivity;
import com.norvomex.main.AppConst;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.login.LoginChooseActivity;
import com.norvomex.main.activity.user_center.PhoneLoginActivity;
import com.norvomex.main.activity.user_center.RelevanceAccountActiviuty;
import com.norvomex.main.activity.user_center.WechatScanLogin;
import com.norvomex.main.model.Service;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** The login gate, phone login and linking, QR and WeChat replies, linked accounts and the baby profile. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private TestBackend backend;

	@Before
	public void setUp() {
		backend = new TestBackend();
		TestBackend.engine();
		// Cleared after engine() so the invalid-input test can assert that the backend recorded
		// nothing at all.
		backend.requests.clear();
		Service.uid = 5001;
	}

	@After
	public void tearDown() {
		backend.close();
	}

	/**
	 * Builds and fully sets up the activity with the given intent; the screens read their mode
	 * from extras such as intoType and type.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Writes the text straight into the view with the given id; the cast fails if that view is not
	 * a TextView.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Class name of the activity the given one started next, or null when TestBackend.started
	 * returns null.
	 */
	private static String next(Activity a) {
		Intent i = TestBackend.started(a);
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void phoneLoginFromTheGateSendsTheCodeLogsInAndOpensTheEngineScreen() {
		// Clicking phone login before the privacy view has been ticked must show the privacy toast
		// and start nothing; after ticking, the same click opens phone login.
		LoginChooseActivity gate = open(LoginChooseActivity.class, new Intent().putExtra("intoType", 88));
		gate.findViewById(R.id.onclick_phone_login).performClick();
		assertEquals("请阅读并同意隐私政策等协议", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(gate).getNextStartedActivity());
		gate.findViewById(R.id.view_read_privacy).performClick();
		gate.findViewById(R.id.onclick_phone_login).performClick();
		Intent toPhone = shadowOf(gate).getNextStartedActivity();
		// The gate hands phone login intoType 3, the mode in which the button reads as login and
		// skip_phone_rele is hidden.
		assertEquals(3, toPhone.getIntExtra("intoType", 0));

		backend.reply("/sms/logincode", "{\"rc\":0}")
				.reply("/session/login/phone", "{\"rc\":0,\"uinfo\":{\"uid\":5002,\"birthday\":\"2019-03-07\",\"babyname\":\"乐乐\"}}");
		PhoneLoginActivity login = open(PhoneLoginActivity.class, toPhone);
		assertEquals("登录", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
		assertEquals(View.GONE, login.findViewById(R.id.skip_phone_rele).getVisibility());
		type(login, R.id.et_user_text, "13800000000");
		login.findViewById(R.id.tv_verify_button).performClick();
		assertEquals("13800000000", TestBackend.form(backend.request("/sms/logincode")).get("phone"));
		// The code button is expected to turn disabled once the code request has been answered,
		// which happens asynchronously, hence the wait.
		TestBackend.waitFor(() -> !login.findViewById(R.id.tv_verify_button).isEnabled());
		assertFalse(login.findViewById(R.id.tv_verify_button).isEnabled());

		type(login, R.id.et_pwd_text, "1234");
		login.findViewById(R.id.btn_login).performClick();
		// On success the screen is expected to open Norvomex, apply uid 5002 from the reply and
		// finish itself.
		assertEquals("1234", TestBackend.form(backend.request("/session/login/phone")).get("code"));
		assertEquals(Norvomex.class.getName(), next(login));
		assertEquals(5002, Service.uid);
		assertTrue(login.isFinishing());
	}

	@Test
	public void badNumbersAndCodesAreRefusedWithTheirMessage() {
		PhoneLoginActivity login = open(PhoneLoginActivity.class, new Intent().putExtra("intoType", 3));
		// Each bad input must show its own toast and send nothing: 12800000000 has eleven digits
		// but an unaccepted prefix, 138000 is too short, and a five-digit code is refused because
		// codes must be four digits. advance(300) gives any stray request time to be recorded
		// before the empty check.
		type(login, R.id.et_user_text, "12800000000");
		login.findViewById(R.id.tv_verify_button).performClick();
		assertEquals("手机号码格式不对", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_user_text, "138000");
		login.findViewById(R.id.tv_verify_button).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_user_text, "13800000000");
		type(login, R.id.et_pwd_text, "12345");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("验证码长度必须为四位", ShadowToast.getTextOfLatestToast());
		TestBackend.advance(300);
		assertTrue(backend.requests.isEmpty());
	}

	@Test
	public void linkingAPhoneBindsItAndOpensTheProfile() {
		backend.reply("/account/bind/phone", "{\"rc\":0,\"status\":1}");
		List<Intent> linked = TestBackend.listen("RECEIVE_BD_PHONE");
		// intoType 1 is the linking mode with its own title; the bind request must carry phone and
		// code, and one intent is expected on the RECEIVE_BD_PHONE listener before the profile
		// screen opens.
		PhoneLoginActivity link = open(PhoneLoginActivity.class, new Intent().putExtra("intoType", 1));
		assertEquals("关联手机号", ((TextView) link.findViewById(R.id.title)).getText().toString());
		type(link, R.id.et_user_text, "13900000000");
		type(link, R.id.et_pwd_text, "4321");
		link.findViewById(R.id.btn_login).performClick();
		Map<String, String> form = TestBackend.form(backend.request("/account/bind/phone"));
		assertEquals("13900000000", form.get("phone"));
		assertEquals("4321", form.get("code"));
		assertEquals(UserbaseInfo.class.getName(), next(link));
		assertEquals(1, linked.size());
	}

	@Test
	public void qrRedirectHandsItsCodeToTheRecoveryScreenAndOfflineShowsTheNoNetworkPage() {
		backend.reply("/session/login/qrchange", "{\"rc\":0,\"uinfo\":{\"uid\":5003,\"birthday\":\"2019-03-07\",\"babyname\":\"乐乐\"}}");
		// RetrievingAccount is opened first because it is the screen expected to start Norvomex
		// after the qrchange reply; the scan screen only passes the code on and finishes.
		RetrievingAccount recover = open(RetrievingAccount.class, new Intent());
		WechatScanLogin scan = open(WechatScanLogin.class, new Intent().putExtra("type", 1));
		WebView page = scan.findViewById(R.id.wv_wechat_scan);
		assertEquals("https://login.app.example/app/weixin/qrshow.view", shadowOf(page).getLastLoadedUrl());
		// Feeds the web client a redirect with code and state parameters; code qr77 is expected in
		// the qrchange form.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://login.app.example/app/weixin/qrshow.view?code=qr77&state=1");
		assertTrue(scan.isFinishing());
		assertEquals("qr77", TestBackend.form(backend.request("/session/login/qrchange")).get("code"));
		TestBackend.waitFor(() -> Service.uid == 5003);
		assertEquals(Norvomex.class.getName(), next(recover));

		ConnectivityManager net = (ConnectivityManager) recover.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the scan screen must load the bundled nonetwork.html asset
		// instead of the remote QR page.
		shadowOf(net).setActiveNetworkInfo(null);
		WechatScanLogin offline = open(WechatScanLogin.class, new Intent().putExtra("type", 1));
		assertEquals("file:///android_asset/nonetwork.html", shadowOf((WebView) offline.findViewById(R.id.wv_wechat_scan)).getLastLoadedUrl());
	}

	@Test
	public void weChatRepliesLogInOrMarkTheSubscription() {
		WXEntryActivity entry = open(WXEntryActivity.class, new Intent());
		// onResp is called directly with reply objects: a SendAuth.Resp sends its code to the
		// weixin login and finishes the entry screen, while a SubscribeMessage.Resp with action
		// confirm sends its openId as openid.
		SendAuth.Resp auth = new SendAuth.Resp();
		auth.code = "wx55";
		entry.onResp(auth);
		assertEquals("wx55", TestBackend.form(backend.request("/session/login/weixin")).get("code"));
		assertTrue(entry.isFinishing());

		SubscribeMessage.Resp subscribe = new SubscribeMessage.Resp();
		subscribe.action = "confirm";
		subscribe.openId = "open1";
		open(WXEntryActivity.class, new Intent()).onResp(subscribe);
		assertEquals("open1", TestBackend.form(backend.request("/xbltvapp/oncesubscribe")).get("openid"));
	}

	@Test
	public void linkedAccountsShowTheirStateAndUnlinkAfterConfirming() {
		// phone_stas 1 and wxin_stas 2 are expected to show as the account in use and as linked;
		// clicking the linked row asks for confirmation, and its right button sends the unbind
		// with uid 5001, after which the row shows the unlinked text.
		backend.reply("/xbltvapp/accounts", "{\"rc\":0,\"phone_stas\":1,\"wxin_stas\":2,\"bind_desc\":\"可关联一个微信\"}")
				.reply("/account/unbind/wxin", "{\"rc\":0}");
		RelevanceAccountActiviuty accounts = open(RelevanceAccountActiviuty.class, new Intent());
		TextView wechat = accounts.findViewById(R.id.relevance_wechat_bd);
		TestBackend.waitFor(() -> "已关联".contentEquals(wechat.getText()));
		assertEquals("在用账号", ((TextView) accounts.findViewById(R.id.relevance_phone_bd)).getText().toString());
		accounts.findViewById(R.id.relevance_wechat_bd_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button).performClick();
		assertEquals("5001", TestBackend.form(backend.request("/account/unbind/wxin")).get("uid"));
		TestBackend.waitFor(() -> "未关联".contentEquals(wechat.getText()));
		assertEquals("未关联", wechat.getText().toString());
	}

	@Test
	public void babyProfileSavesGenderBirthdayNameAndHeadPhoto() throws Exception {
		backend.reply("/user/info/update", "{\"rc\":0}")
				.reply("/user/info/getbbnamepy", "{\"rc\":0,\"result\":{\"res\":\"OK\",\"pinyin\":[{\"namemp3\":\"le.mp3\",\"pinyin\":\"lè lè\"}],\"otherpinyin\":[]}}")
				.reply("/user/info/headimg", "{\"rc\":0,\"headimg\":\"http://img.example/b.png\"}");
		// Gender 0 and an empty birthday start the profile blank, so the first next-step click
		// must be refused with the empty-birthday toast; the boy button then makes the saved
		// gender "1".
		Service.gender = 0;
		Service.birthday = "";
		UserbaseInfo base = open(UserbaseInfo.class, new Intent());
		base.findViewById(R.id.tv_next_step).performClick();
		assertEquals("宝宝生日不能为空!", ShadowToast.getTextOfLatestToast());
		base.findViewById(R.id.rl_boy_bg).performClick();
		base.findViewById(R.id.tv_birth_memo).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The wait ends once the date dialog's confirm has filled Service.birthday or the memo
		// view is gone; the saved form must then carry that same birthday.
		TestBackend.waitFor(() -> !Service.birthday.isEmpty() || base.findViewById(R.id.tv_birth_memo) == null);
		base.findViewById(R.id.tv_next_step).performClick();
		Map<String, String> saved = TestBackend.form(backend.request("/user/info/update"));
		assertEquals("1", saved.get("gender"));
		assertEquals(Service.birthday, saved.get("birthday"));
		assertEquals(UsernickInput.class.getName(), next(base));

		// Cleared so the /user/info/update read further down is the one sent by the name screen,
		// not the gender and birthday save checked above.
		backend.requests.clear();
		UsernickInput nick = open(UsernickInput.class, new Intent());
		type(nick, R.id.et_nickname, "乐乐");
		nick.findViewById(R.id.tv_nickname_button).performClick();
		assertEquals("乐乐", TestBackend.form(backend.request("/user/info/getbbnamepy")).get("babyname"));
		assertEquals(NickNameActivity.class.getName(), next(nick));
		NickNameActivity choose = open(NickNameActivity.class, new Intent());
		// The name screen is expected to fetch the mp3 named by namemp3 under /gsmp3/bnamemp3/,
		// and saving sends the reply's pinyin along with the name.
		assertTrue(backend.request("/gsmp3/bnamemp3/le.mp3") != null);
		choose.findViewById(R.id.btn_savenickname).performClick();
		Map<String, String> named = TestBackend.form(backend.request("/user/info/update"));
		assertEquals("乐乐", named.get("babyname"));
		assertEquals("lè lè", named.get("pinyin"));
		assertEquals(UserheadInfo.class.getName(), next(choose));

		UserheadInfo head = open(UserheadInfo.class, new Intent());
		// A 300 by 200 JPEG written under AppConst.SD is the input for Clipimage at a 1:1 aspect;
		// confirming the clip must write babyhead.jpg under MENU_INFO_DIRECTORY and upload a body
		// naming it, after which the head screen shows an image and takes headimg from the reply.
		File photo = new File(AppConst.SD, "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Clipimage clip = open(Clipimage.class, new Intent().putExtra("aspectX", 1).putExtra("aspectY", 1).putExtra("inputPath", photo.getPath()));
		clip.findViewById(R.id.tv_clip_ok).performClick();
		assertTrue(new File(AppConst.MENU_INFO_DIRECTORY, "babyhead.jpg").isFile());
		assertTrue(backend.request("/user/info/headimg").getBody().clone().readUtf8().contains("babyhead.jpg"));
		assertTrue(head.findViewById(R.id.iv_babyhead).getBackground() != null);
		TestBackend.waitFor(() -> "http://img.example/b.png".equals(Service.headimg));
		head.findViewById(R.id.tv_next_step).performClick();
		assertEquals(Norvomex.class.getName(), next(head));
	}
}
