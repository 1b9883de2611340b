/*
 * Calls the request helpers of RequestUtil and HttppostRequests directly with the application
 * context. TestBackend.listen collects broadcasts by action, and that is how each result reaches
 * its callers. Tests check the RESULT extra, what was posted, and the Service statics and
 * preferences that a reply updates. Service.uid 3001 is set before each test so that a failed
 * login can be shown to leave the account alone.
 */
package com.norvomex.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import com.dorronex.xbltv.TestBackend;
import com.norvomex.main.AppConst;
import com.norvomex.main.Norvomex;
import com.norvomex.main.model.Service;
import com.norvomex.main.network.HttppostRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The request layer: what each family posts and what its callers receive, and the parse rules. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

	private TestBackend backend;
	private Context context;

	@Before
	public void setUp() {
		backend = new TestBackend();
		context = RuntimeEnvironment.getApplication();
		Service.uid = 3001;
	}

	@After
	public void tearDown() {
		backend.close();
	}

	@Test
	public void refusedLoginReportsTheServersReasonAndKeepsTheAccount() {
		// A non-zero rc is reported as RESULT 2, with the server's msg in REASON, and the uid
		// stays 3001.
		backend.reply("/session/login/phone", "{\"rc\":5,\"msg\":\"验证码错误\"}");
		List<Intent> got = TestBackend.listen("RECEIVE_LOGIN_PHONE_RESULT");
		RequestUtil.loginPhone(context, "13800000000", "0000");
		TestBackend.waitFor(() -> !got.isEmpty());
		assertEquals(2, got.get(0).getIntExtra("RESULT", 0));
		assertEquals("验证码错误", got.get(0).getStringExtra("REASON"));
		assertEquals(3001, Service.uid);
	}

	@Test
	public void userInfoRefreshReportsToThePayFlowAndAMissingAccountIsAFailure() {
		// A reply with a uinfo gives RESULT 1 and fills the head image and star count.
		backend.reply("/user/info/getuserinfo", "{\"rc\":0,\"uinfo\":{\"uid\":3001,\"headimg\":\"http://img.example/h.png\"},\"star_count\":9}");
		List<Intent> got = TestBackend.listen("ACTION_GETMEMBERINFO_RESULT");
		RequestUtil.obtainUserinfo(context, true);
		TestBackend.waitFor(() -> !got.isEmpty());
		assertEquals(1, got.get(0).getIntExtra("RESULT", 0));
		assertEquals("http://img.example/h.png", Service.headimg);
		assertEquals(9, Service.star_count);

		// A reply without a uinfo is reported as RESULT 2.
		backend.reply("/user/info/getuserinfo", "{\"rc\":0}");
		RequestUtil.obtainUserinfo(context, true);
		TestBackend.waitFor(() -> got.size() == 2);
		assertEquals(2, got.get(1).getIntExtra("RESULT", 0));
	}

	@Test
	public void priceTiersSkipAServerChoiceThatCannotBeBoughtAndAreCachedForTheirChannel() {
		// The server chooses index 0, but that tier has canBuy 0, so the choice moves to index 1,
		// the one that can be bought.
		backend.reply("/getmenberprice", "{\"rc\":0,\"result\":{\"channelId\":5,\"choose\":0,\"list\":["
				+ "{\"id\":11,\"name\":\"月卡\",\"goodsprice\":\"30\",\"canBuy\":0},"
				+ "{\"id\":12,\"name\":\"年卡\",\"goodsprice\":\"298\",\"canBuy\":1}]}}");
		List<Intent> got = TestBackend.listen("RECEIVE_MEMBER_PRICELIST");
		HttppostRequests.obtainMenberpriceList(context, 5);
		assertEquals("5", TestBackend.form(backend.request("/getmenberprice")).get("channelId"));
		TestBackend.waitFor(() -> !got.isEmpty());
		assertEquals(2, Service.mMemberpriceList.size());
		assertEquals(1, Service.checkPriceIndex);
		// The list is cached in SHARE_SERVICE_DATA under a key ending in the channel, CH5 for
		// channel 5.
		String cached = context.getSharedPreferences("SHARE_SERVICE_DATA", Context.MODE_PRIVATE).getString("KEY_MEMBERPRICE_LIST_CH5", "");
		assertFalse(cached.isEmpty());
	}

	@Test
	public void appPayPrepareHandsTheWeChatOrderToThePayScreen() {
		backend.reply("/pay/weixin/prepare", "{\"rc\":0,\"bid\":\"B7\",\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}}");
		List<Intent> got = TestBackend.listen("ACTION_RECEIVE_WXPAYINFO");
		// Goods 12 is posted as goods_id; the WeChat order fields come back as a RESULT 1
		// broadcast.
		HttppostRequests.obtainPrepayinfo(context, 12, 0);
		assertEquals("12", TestBackend.form(backend.request("/pay/weixin/prepare")).get("goods_id"));
		TestBackend.waitFor(() -> !got.isEmpty());
		assertEquals(1, got.get(0).getIntExtra("RESULT", 0));
	}

	@Test
	public void startingALessonRecordsItAndFetchesTheClassToken() {
		Norvomex engine = TestBackend.engine();
		Service.uid = 3001;
		// Set to 0 before starting the lesson, after which a gettoken request is expected.
		AppConst.tokenExpireSectick = 0;
		backend.reply("/user/gettoken", "{\"rc\":0,\"tm\":1000,\"result\":{\"token\":\"tk\",\"uid\":\"u9\",\"expire\":8200}}");
		List<Intent> got = TestBackend.listen("RECEIVE_LEAP_TOKEN");
		// The lesson's course, lesson and type land in Service; the vid is read from the JSON's
		// course object.
		engine.startIntoStudy(3, 7, 70, 1, "{\"result\":{\"course\":{\"lesson_id\":70,\"vid\":\"v70\",\"course_name\":\"Colors\"}}}");
		assertEquals(7, Service.courseId);
		assertEquals(70, Service.lessonId);
		assertEquals(1, Service.lessontype);
		assertEquals("v70", Service.currentLessonDetail.getVid());
		assertNotNull(backend.request("/user/gettoken"));
		TestBackend.waitFor(() -> !got.isEmpty());
		assertEquals(1, got.get(0).getIntExtra("RESULT", 0));
		assertEquals("tk", Service.initLeapToken);
	}
}
