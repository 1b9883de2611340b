/*
 * Robolectric tests for buying: choosing a tier at CashierDesk, paying by QR or WeChat pay and
 * reading back the status, the web shop's pay calls, buying train skins with coins, the card bag
 * and the teacher page. setUp obtains the engine and sets Service.uid to 7001 and channelId to 3,
 * which the requests and urls below are expected to carry. openCashier registers the tier list
 * before the desk opens, so each test that uses it starts from the same two tiers. Pay results are
 * delivered by calling onResp on a newly built WXPayEntryActivity.
 */
package com.norvomex.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorronex.xbltv.EngineShadow;
import com.dorronex.xbltv.R;
import com.dorronex.xbltv.TestBackend;
import com.dorronex.xbltv.wxapi.WXPayEntryActivity;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.cardbag.Cardbag;
import com.norvomex.main.activity.cardbag.ShoppingWebview;
import com.norvomex.main.model.Service;
import com.norvomex.main.network.HttppostRequests;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cashier and its pay results, the web shop, train skins, the card bag and the teacher page. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/**
	 * Two tiers: index 0 costs 30 and can be bought, index 1 has canBuy 0, so clicking it must
	 * show limit_tip and leave the selection at 0; choose 0 is the index expected to be selected
	 * first.
	 */
	private static final String TIERS = "{\"rc\":0,\"result\":{\"choose\":0,\"channelId\":3,\"limit_tip\":\"最多买一年哟\",\"list\":["
			+ "{\"id\":11,\"name\":\"月卡\",\"goodsprice\":\"30\",\"couponlabel\":\"特惠\",\"canBuy\":1},"
			+ "{\"id\":12,\"name\":\"年卡\",\"goodsprice\":\"300\",\"canBuy\":0}]}}";

	private TestBackend backend;
	private Norvomex engine;

	@Before
	public void setUp() {
		backend = new TestBackend();
		engine = TestBackend.engine();
		Service.uid = 7001;
		Service.channelId = 3;
	}

	@After
	public void tearDown() {
		backend.close();
	}

	/**
	 * Registers TIERS, starts the desk through the engine for channel 3 and builds it from the
	 * intent the engine started; the price request must carry that channel.
	 */
	private CashierDesk openCashier() {
		backend.reply("/getmenberprice", TIERS);
		CashierDesk.start(engine, 3);
		CashierDesk desk = Robolectric.buildActivity(CashierDesk.class, TestBackend.started(engine)).setup().get();
		assertEquals("3", TestBackend.form(backend.request("/getmenberprice")).get("channelId"));
		return desk;
	}

	@Test
	public void cashierListsTiersAndRefusesATierThatCannotBeBought() {
		CashierDesk desk = openCashier();
		RecyclerView tiers = desk.findViewById(R.id.rcv_pricetable);
		// The list and the initial selection arrive asynchronously, so the test waits for both
		// before clicking a row.
		TestBackend.waitFor(() -> tiers.getAdapter().getItemCount() == 2 && Service.checkPriceIndex == 0);
		TestBackend.row(tiers, 1).findViewById(R.id.rl_container).performClick();
		assertEquals("最多买一年哟", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Service.checkPriceIndex);
		desk.findViewById(R.id.view_paycourse).performClick();
		// After the pay view is clicked the title shows the selected tier's price; the first pay
		// option is expected, under Robolectric, to show the not-installed toast.
		assertEquals("￥30", ((TextView) desk.findViewById(R.id.tv_paytitle)).getText().toString());
		desk.findViewById(R.id.rl_payoption1).performClick();
		assertEquals("您没有安装微信，请使用扫码支付", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidStatusRefreshesTheMemberAndSignalsTheEngine() {
		backend.reply("/pay/weixin/qrprepare.json", "{\"rc\":0,\"code_url\":\"weixin://qr/1\",\"bid\":\"B1\"}")
				.reply("/pay/weixin/status", "{\"rc\":0,\"status\":1}")
				.reply("/course/getuserextras", "{\"rc\":0}");
		CashierDesk desk = openCashier();
		TestBackend.waitFor(() -> Service.checkPriceIndex == 0);
		desk.findViewById(R.id.view_paycourse).performClick();
		// Registered before the QR option is clicked so the intent sent after qrprepare is caught;
		// qrprepare returns bid B1 and the scan title names the chosen tier.
		java.util.List<Intent> qrInfo = TestBackend.listen("ACTION_RECEIVE_SCANPAYINFO");
		desk.findViewById(R.id.rl_payoption2).performClick();
		assertEquals("11", TestBackend.form(backend.request("/pay/weixin/qrprepare.json")).get("goods_id"));
		TestBackend.waitFor(() -> !qrInfo.isEmpty());
		assertEquals("订单：月卡", ((TextView) desk.findViewById(R.id.tv_scan_title)).getText().toString());

		PayResp paid = new PayResp();
		paid.errCode = BaseResp.ErrCode.ERR_OK;
		// An ERR_OK result must query the status for bid B1; status 1 leads to the member refresh
		// for channel 3, the desk finishing and one signal 1004 3 to the engine.
		Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
		assertEquals("B1", TestBackend.form(backend.request("/pay/weixin/status")).get("bid"));
		assertEquals("3", TestBackend.form(backend.request("/course/getuserextras")).get("channelId"));
		TestBackend.waitFor(() -> desk.isFinishing());
		assertTrue(desk.isFinishing());
		assertEquals(1, EngineShadow.with("signal 1004 3").size());
	}

	@Test
	public void weChatPayShowsThePayingToastAndUnpaidResultsLeaveTheMemberAlone() {
		// status 0 stands for a payment the server has not yet seen, so even an ERR_OK result must
		// leave the desk open, send no signal 1004 and show the wait-for-sync prompt.
		backend.reply("/pay/weixin/status", "{\"rc\":0,\"status\":0}");
		CashierDesk desk = openCashier();
		backend.reply("/pay/weixin/prepare", "{\"rc\":0,\"bid\":\"B2\",\"data\":{\"partnerid\":\"P1\",\"prepayid\":\"W1\"}}");
		// Calls the prepay request directly for goods 11; the reply's bid B2 is what the later
		// status query must send, and the paying toast is expected.
		HttppostRequests.obtainPrepayinfo(desk, 11, 0);
		TestBackend.waitFor(() -> "正在支付中……".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("正在支付中……", ShadowToast.getTextOfLatestToast());
		PayResp cancelled = new PayResp();
		// A cancelled result must show only the unfinished-payment toast.
		cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(cancelled);
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

		PayResp ok = new PayResp();
		ok.errCode = BaseResp.ErrCode.ERR_OK;
		Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(ok);
		assertEquals("B2", TestBackend.form(backend.request("/pay/weixin/status")).get("bid"));
		TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_info) != null);
		assertEquals("如果您已扣款，请稍作等待，数据\n同步后为您自动开通",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_info)).getText().toString());
		assertTrue(!desk.isFinishing());
		assertTrue(EngineShadow.with("signal 1004").isEmpty());
	}

	@Test
	public void shopPageCallStartsItsPayRequest() {
		// The page calls shop.call with JSON: paytype wxpay ends in the not-installed toast, while
		// qrpay sends orderQRprepare with bdata as goods_id and couponId passed through.
		ShoppingWebview.startActivity(engine, 3, 21);
		ShoppingWebview shop = Robolectric.buildActivity(ShoppingWebview.class, TestBackend.started(engine)).setup().get();
		shop.call("{\"paytype\":\"wxpay\",\"channelId\":3,\"bdata\":21}");
		TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您没有安装微信，请使用扫码支付", ShadowToast.getTextOfLatestToast());
		shop.call("{\"paytype\":\"qrpay\",\"channelId\":3,\"bdata\":21,\"couponId\":5}");
		java.util.Map<String, String> form = TestBackend.form(backend.request("/payment/orderQRprepare"));
		assertEquals("21", form.get("goods_id"));
		assertEquals("5", form.get("couponId"));
	}

	@Test
	public void trainSkinNeedsEnoughCoinsAndABuyChangesTheTrain() {
		// The user has 50 coins; locked train 7 costs 100 and train 8 costs 30. view_unpaid
		// switches to the locked list, where the first row must be refused locally with no buy
		// request, and the second is bought, after which Service.trainId becomes 8 and the engine
		// gets one signal 1013.
		backend.reply("/goods/gettrainu", "{\"rc\":0,\"result\":{\"UserWiseCoinCount\":50,"
				+ "\"LockTrainInfo\":[{\"trainID\":7,\"coinPrice\":100},{\"trainID\":8,\"coinPrice\":30}],\"UnlockTrainInfo\":[{\"trainID\":1}]}}")
				.reply("/goods/buytrainu", "{\"rc\":0}");
		TestBackend.advance(1000);
		engine.startChangeTrain();
		Changetrain train = Robolectric.buildActivity(Changetrain.class, TestBackend.started(engine)).setup().get();
		TestBackend.waitFor(() -> "50".contentEquals(((TextView) train.findViewById(R.id.tv_coin_train)).getText()));
		train.findViewById(R.id.view_unpaid).performClick();
		RecyclerView list = train.findViewById(R.id.rcv_trainlist);
		TestBackend.row(list, 0).findViewById(R.id.tv_buy_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button).performClick();
		assertEquals("智慧币不足，无法购买", ShadowToast.getTextOfLatestToast());
		assertTrue(!backend.requested("/goods/buytrainu"));

		TestBackend.row(list, 1).findViewById(R.id.tv_buy_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button).performClick();
		assertEquals("8", TestBackend.form(backend.request("/goods/buytrainu")).get("trainID"));
		TestBackend.waitFor(() -> Service.trainId == 8);
		assertEquals(8, Service.trainId);
		TestBackend.waitFor(() -> !EngineShadow.with("signal 1013").isEmpty());
		assertEquals(1, EngineShadow.with("signal 1013").size());
	}

	@Test
	public void trainSkinScreenSurvivesABrokenList() {
		// A truncated JSON reply must not break the screen: it shows the network toast and keeps
		// rl_default_train visible.
		backend.reply("/goods/gettrainu", "{\"rc\":0,");
		TestBackend.advance(1000);
		engine.startChangeTrain();
		Changetrain train = Robolectric.buildActivity(Changetrain.class, TestBackend.started(engine)).setup().get();
		TestBackend.waitFor(() -> backend.requested("/goods/gettrainu") && ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		assertEquals(android.view.View.VISIBLE, train.findViewById(R.id.rl_default_train).getVisibility());
	}

	@Test
	public void cardBagListsCoursesRemovesOneBuysAnotherAndShowsALatePriceList() {
		// Three owned courses: C has no vip field and vipstatus 0 and is expected to show no
		// delete button. Deleting row 1 sends channelId 4 and leaves two rows, and the buy button
		// of row 0 then opens CashierDesk with KEY_CHANNELID 3.
		backend.reply("/getowncourse", "{\"rc\":0,\"list\":[{\"channel\":\"A\",\"channelId\":3,\"vip\":0,\"vipstatus\":3},{\"channel\":\"B\",\"channelId\":4,\"vip\":0,\"vipstatus\":3},"
				+ "{\"channel\":\"C\",\"channelId\":5,\"vipstatus\":0}]}")
				.reply("/course/remove", "{\"rc\":0}");
		engine.startCardPackage();
		Intent intent = TestBackend.started(engine);
		assertEquals(Cardbag.class.getName(), intent.getComponent().getClassName());
		Cardbag bag = Robolectric.buildActivity(Cardbag.class, intent).setup().get();
		RecyclerView list = bag.findViewById(R.id.rcv_cardbag);
		TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 3);
		assertEquals(android.view.View.GONE, TestBackend.row(list, 2).findViewById(R.id.cart_delete).getVisibility());
		TestBackend.row(list, 1).findViewById(R.id.cart_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.view_next_button).performClick();
		assertEquals("4", TestBackend.form(backend.request("/course/remove")).get("channelId"));
		TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
		assertEquals(2, list.getAdapter().getItemCount());
		TestBackend.row(list, 0).findViewById(R.id.tv_buy_button).performClick();
		Intent buy = shadowOf(bag).getNextStartedActivity();
		assertEquals(CashierDesk.class.getName(), buy.getComponent().getClassName());
		assertEquals(3, buy.getIntExtra("KEY_CHANNELID", 0));

		// With the shared price list emptied, the mall view shows no rows after 300 ms; once
		// /price/list is answered and fetched again, one row is expected.
		Service.mChannelPriceList.clear();
		bag.findViewById(R.id.view_buymall).performClick();
		TestBackend.advance(300);
		assertEquals(0, list.getChildCount());
		backend.reply("/price/list", "{\"rc\":0,\"list\":[{\"channel\":\"A\",\"channelId\":3,\"price\":\"30\"}]}");
		HttppostRequests.obtainChannelPricelist(bag);
		TestBackend.waitFor(() -> list.getChildCount() == 1);
		assertEquals(1, list.getChildCount());
	}

	@Test
	public void teacherPageLoadsForItsChannelAndTitlesItsLinks() {
		engine.startTeacher(3);
		TeacherActivity teacher = Robolectric.buildActivity(TeacherActivity.class, TestBackend.started(engine)).setup().get();
		String url = shadowOf((WebView) teacher.findViewById(R.id.web_teacher)).getLastLoadedUrl();
		// The page url must start with uid 7001 and cid 3, and the rest of its query is not
		// checked. Loading report.html sets the report title, and loading the teacher url again
		// restores the teacher title.
		assertTrue(url, url.startsWith("https://course.example/course/teacherpage.html?uid=7001&cid=3&"));
		WebView page = teacher.findViewById(R.id.web_teacher);
		TextView title = teacher.findViewById(R.id.tv_teacher);
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://course.example/report.html");
		assertEquals("学习报告", title.getText().toString());
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
		assertEquals("班主任", title.getText().toString());
	}
}
