/*
 * Runs a membership checkout screen for one channel id. onCreate requests a price list and
 * registers a local broadcast receiver. A click on the pay button opens a panel offering in-app
 * WeChat pay or a QR scan page shown in a WebView. Server replies and payment outcomes arrive as
 * local broadcasts handled by broadcastReceiver, which sends the SDK payment request, loads the QR
 * page, or moves a full-screen waiting popup through confirmation until member data is refreshed
 * and the activity finishes. mHandler holds the shared timers: page-load timeout, simulated
 * progress, progress-bar hiding and popup cancellation.
 */
package com.norvomex.main.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.user_center.UserService;
import com.norvomex.main.adapter.PriceTableAdapter;
import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.model.MemberpriceEntity;
import com.norvomex.main.model.Service;
import com.norvomex.main.network.HttppostRequests;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.util.EncodingUtils;

/**
 * 收银台
 */
public class CashierDesk extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.view_back)
	View view_back;
	@BindView(R.id.tv_title_text1)
	TextView tv_title_text1;
	@BindView(R.id.tv_title_text4)
	TextView tv_title_text4;

	@BindView(R.id.rl_pricetable)
	View rl_pricetable;
	@BindView(R.id.rcv_pricetable)
	RecyclerView rcv_pricetable;
	@BindView(R.id.tv_price_cheap)
	TextView tv_price_cheap;

	@BindView(R.id.view_paycourse)
	View view_paycourse;
	
	@BindView(R.id.iv_buyattention)
	ImageView iv_buyattention;
	@BindView(R.id.iv_customerservice)
	ImageView iv_customerservice;
	@BindView(R.id.tv_customer_rednum)
	TextView tv_customer_rednum;

	/**
	 * Both panels stay null until first needed; a ViewStub can be inflated only once, so later
	 * shows just toggle visibility on these references.
	 */
	View view_payoption;
	View view_wxscan;
	@BindView(R.id.vs_payoption)
	ViewStub vs_payoption;
	@BindView(R.id.vs_wxscan)
	ViewStub vs_wxscan;

	private TextView tv_paytitle;
	private TextView tv_paymemo;

	private TextView tv_scan_title;
	private TextView tv_scan_price;
	private WebView wv_wechat_scan;
	private ProgressBar pb_waiting;

	public BaseApplication mBaseApplication = BaseApplication.INSTANCE;
	/**
	 * Set true only after a pay request is handed to the SDK; every result branch clears it, and
	 * onResume uses it with weixinAppLeaveTick to detect a return from the payment app without any
	 * result.
	 */
	private boolean weixinAppVisited = false;
	private long weixinAppLeaveTick = 0;
	/**
	 * The bid extra from the latest in-app or scan prepay reply; it is later passed to
	 * RequestUtil.reportPayStatus once the SDK reports success.
	 */
	private String bid = "";
	private long enterTick = 0;

	private final static String KEY_CHANNELID = "KEY_CHANNELID";
	
	private final static int MSG_CANCEL_MODEL = 1;
	private final static int MSG_CHECK_TIMEOUT = 2;
	private final static int MSG_REFRESH_PROGRESS = 3;
	private final static int MSG_COUNT_DOWN = 4;
	private final static int MSG_CANCELSYNC_MODEL = 5;
	
	/**
	 * -1 means no queued target; a progress value arriving while an animation runs is parked here
	 * and started when that animation ends.
	 */
	private int nextwishProgress = -1;
	/**
	 * Counts WebChromeClient progress callbacks; from the second one on, the simulated
	 * MSG_REFRESH_PROGRESS ticks stop, and the timeout check treats fewer than two as a failed
	 * load.
	 */
	private int progressChangeTick = 0;
	private int currentProgress = 0;
	private boolean isAnimStart = false;
	private PriceTableAdapter mPriceTableAdapter;
	
	private int nChannelId = -1;
	/**
	 * Set after super.onDestroy so failedEjObtain does not open a dialog on a dead activity.
	 */
	private boolean isDestroyed = false;
	
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.cashierdesk_new);
		ButterKnife.bind(this);
		// Hides any soft keyboard still open from the previous screen.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		
		// Falls back to channel 1 if the extra is missing; start() always supplies it.
		nChannelId = getIntent().getIntExtra(KEY_CHANNELID, 1);
		prepareViews();
		// Every action listed here is handled in broadcastReceiver; the receiver is unregistered
		// first thing in onDestroy.
		LocalBroadcast.getLocalBroadcast().registerReceivers(
				new String[] { 
						"ACTION_RECEIVE_SCANPAYINFO", 
						"RECEIVE_MEMBER_PRICELIST",
		    			"ACTION_PAYPROCESS_RESULT", 
		    			"ACTION_WXPAY_RESULT",
		    			"ACTION_RECEIVE_WXPAYINFO",
		    			"RECEIVE_VIP_WITH_COURSEINFO",
		    			"RECEIVE_XBLTVAPP_CUSTOMER"}, broadcastReceiver);
		enterTick = System.currentTimeMillis();
		// The reply arrives as RECEIVE_MEMBER_PRICELIST; the receiver null-checks
		// mPriceTableAdapter, which is only created on the next line.
		HttppostRequests.obtainMenberpriceList(this, nChannelId);
		setPriceTableList();
		RequestUtil.refreshCustomerUrl(CashierDesk.this);
	}

	/**
	 * Sets up a horizontal price list; both click callbacks are empty, so this activity itself
	 * does nothing when a row is tapped.
	 */
	private void setPriceTableList(){
		LinearLayoutManager mLinearLayoutManager= new LinearLayoutManager(this);
		mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rcv_pricetable.setLayoutManager(mLinearLayoutManager);
		mPriceTableAdapter=new PriceTableAdapter(this, new PriceTableAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(MemberpriceEntity mbe) {
			}

			@Override
			public void onItemClick() {
			}
		});
	    rcv_pricetable.setAdapter(mPriceTableAdapter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// One second after resuming, a still-set weixinAppVisited means no result broadcast
		// arrived. If more than 2000 ms have passed since weixinAppLeaveTick, a RESULT 2 WXPAYINFO
		// is broadcast, producing the "not completed" toast and resetting the flags. Example: on a
		// first payment weixinAppLeaveTick is still 0, so the difference is far above 2000 and the
		// broadcast fires.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				LogUtil.i("XBLTV_PAY",
						"weixinAppVisited:" + weixinAppVisited + ",weixinAppLeaveTick:" + weixinAppLeaveTick
								+ ",currentTick:" + System.currentTimeMillis());
				if (weixinAppVisited) {
					weixinAppVisited = false;
					if ((System.currentTimeMillis() - weixinAppLeaveTick) > 2000) {
						LocalBroadcast.getLocalBroadcast().sendBroadcast(
								new Intent("ACTION_RECEIVE_WXPAYINFO").putExtra("RESULT", 2));
					}
				}
			}
		}, 1000);
		// Immersive mode with a hidden navigation bar only from API 19; any exception is ignored.
		try {
			if (Build.VERSION.SDK_INT >= 19) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
		} catch (Exception e1) {
		}
	}
	
	@Override
	 public void onDestroy() {
	  LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
	  // Drops every pending timer, including the delayed onResume check, so none runs after the
	  // views are gone.
	  mHandler.removeCallbacksAndMessages(null);
	  if (wv_wechat_scan != null) {
		  wv_wechat_scan.stopLoading();
		  wv_wechat_scan.destroy();
	  }
	  super.onDestroy();
	  isDestroyed = true;
	 }
	
	
	private void prepareViews() {
		// All setup runs in one try, so an exception in a Service lookup also skips the
		// click-listener registration that follows.
		try {
			String suitfor = Service.getSuitforByCid(nChannelId);
			// Wraps the text in parentheses unless it already starts with an ASCII or full-width
			// opening parenthesis: "kids" becomes "(kids)", "（kids）" stays as is, and empty or
			// null becomes "".
			tv_title_text4.setText(TextUtils.isEmpty(suitfor) ? "" : (!suitfor.startsWith("(") && !suitfor.startsWith("（") ? ("(" + suitfor + ")") : suitfor));
			List<String> cnames = Service.getColornameByCid(nChannelId);
			// Only the first colour name is shown; a null or empty list leaves the title
			// unchanged.
			if(cnames!=null&&cnames.size()>=1){
				tv_title_text1.setText(cnames.get(0));
			}
			tv_price_cheap.setText(Service.getPricecheapByCid(nChannelId));
			RelativeLayout rl_container = (RelativeLayout) findViewById(R.id.rl_container);
			
			view_back.setOnClickListener(this);
			view_paycourse.setOnClickListener(this);
			iv_buyattention.setOnClickListener(this);
			iv_customerservice.setOnClickListener(this);
			
			Utils.adaptationLayer(rl_container);
		} catch (Exception e) {
		}
	}
	
	private void initPayoptionUi() {
		// The inflated panel is visible by default, which is why showPayoptionUi toggles
		// visibility only on later calls.
		view_payoption = vs_payoption.inflate();
		tv_paytitle = (TextView) view_payoption.findViewById(R.id.tv_paytitle);
		tv_paymemo = (TextView) view_payoption.findViewById(R.id.tv_paymemo);
		
		view_payoption.findViewById(R.id.rl_payoption1).setOnClickListener(this);
		view_payoption.findViewById(R.id.rl_payoption2).setOnClickListener(this);
		view_payoption.findViewById(R.id.view_maskpayoption).setOnClickListener(this);

		Utils.adaptationLayer(view_payoption);
	}

	private void initWxscanUi() {
		view_wxscan = vs_wxscan.inflate();
		// Looked up on the activity rather than on view_wxscan; this works only after the inflate
		// above has attached the stub's content.
		pb_waiting = (ProgressBar) findViewById(R.id.pb_waiting);
		tv_scan_title = (TextView) view_wxscan.findViewById(R.id.tv_scan_title);
		tv_scan_price = (TextView) view_wxscan.findViewById(R.id.tv_scan_price);
		wv_wechat_scan = (WebView) view_wxscan.findViewById(R.id.wv_wechat_scan);
		view_wxscan.findViewById(R.id.view_maskwxscan).setOnClickListener(this);

		Utils.adaptationLayer(view_wxscan);
		setupWebview();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebview() {
		// Configures the WebView only when it exists and carries no tag.
		if (wv_wechat_scan != null && wv_wechat_scan.getTag() == null) {
			WebSettings webSettings = wv_wechat_scan.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setSupportZoom(true);
			webSettings.setUseWideViewPort(true);
			wv_wechat_scan.setInitialScale(100);
			String ua = webSettings.getUserAgentString();
			// Appends the app version and network type to the user agent, each closed by "_END",
			// so pages can pick them out.
			webSettings.setUserAgentString(ua + ";XBLVERSION/" + Utils.getAppVersionName(this) + "_END;XBLNETTYPE/"
					+ CheckNet.GetNetworkType(this) + "_END");
			setWebClient();
		}
	}
	
	/**
	 * Resets all progress state before each load. It starts simulated ticks after 300 ms and a
	 * timer that hides the bar after a random 15 or 20 seconds; onPageFinished cancels that hide
	 * timer.
	 */
	private void setCountDown() {
		isAnimStart = false;
		currentProgress = 0;
		nextwishProgress = -1;
		progressChangeTick = 0;
		pb_waiting.setProgress(0);
		pb_waiting.setVisibility(View.VISIBLE);
		mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 300);
		Random random = new Random();
		mHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, (random.nextBoolean() ? 15 : 20) * 1000);
	}

	@SuppressLint("NewApi")
	private synchronized void startProgressAnimation(final int newProgress) {
		isAnimStart = true;
		nextwishProgress = -1;
		ObjectAnimator animator = ObjectAnimator.ofInt(pb_waiting, "progress", currentProgress,
				newProgress < 100 ? newProgress : 100);
		animator.setDuration(300);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (currentProgress < newProgress) {
					currentProgress = newProgress;
				}
				if (newProgress >= 100) {
					pb_waiting.setVisibility(View.GONE);
					mHandler.removeMessages(MSG_COUNT_DOWN);
				} else {
					synchronized (this) {
						isAnimStart = false;
						if (newProgress < nextwishProgress) {
							LogUtil.i("XBLTV_PAY",
									"self call--->startProgressAnimation:" + nextwishProgress + ",currentProgress:" + currentProgress);
							if(!isAnimStart){
								startProgressAnimation(nextwishProgress);
							}
						}
					}
				}
			}
		});
		animator.start();
	}

	/**
	 * Animation is used only above API 10, since ObjectAnimator needs API 11; older devices set
	 * the value directly. While an animation runs, the newest value replaces any earlier queued
	 * one.
	 */
	private void refreshWebviewProgress(int newProgress) {
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			if (!isAnimStart) {
				startProgressAnimation(newProgress);
			} else {
				synchronized (this) {
					nextwishProgress = newProgress;
				}
			}
		} else {
			pb_waiting.setProgress(newProgress);
		}
	}

	private void loadCustomUrl(String url) {
		// Resets the bar and its timers before every page load started from here.
		setCountDown();
		wv_wechat_scan.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the topmost overlay first, the scan panel before the option panel. The
		// default handling runs only when neither is visible.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (view_wxscan != null && view_wxscan.getVisibility() == View.VISIBLE) {
				view_wxscan.setVisibility(View.GONE);
				return true;
			} else if (view_payoption != null && view_payoption.getVisibility() == View.VISIBLE) {
				view_payoption.setVisibility(View.GONE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * An index of -1 shows a limit toast, using Service.limit_tip or a built-in text. An in-range
	 * index opens the panel with the price, name and coupon label. Any index at or past the list
	 * size does nothing: with 3 prices, index 3 is ignored.
	 */
	private void showPayoptionUi() {
		try {
			if (Service.checkPriceIndex == -1) {
				Toast.makeText(this, TextUtils.isEmpty(Service.limit_tip)? "最多能购买1年的会员期限哟" : Service.limit_tip, Toast.LENGTH_SHORT).show();
			} else if (Service.checkPriceIndex < Service.mMemberpriceList.size()) {
				if (view_payoption == null) {
					initPayoptionUi();
				} else {
					view_payoption.setVisibility(View.VISIBLE);
				}
				MemberpriceEntity mbe = Service.mMemberpriceList.get(Service.checkPriceIndex);
				if (mbe != null) {
					tv_paytitle.setText("￥"+mbe.getGoodsprice());
					tv_paymemo.setText(mbe.getName()+"("+mbe.getCouponlabel()+")");
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			// Same layered close as the back key; the activity finishes only when no overlay is
			// visible.
			if (view_wxscan != null && view_wxscan.getVisibility() == View.VISIBLE) {
				view_wxscan.setVisibility(View.GONE);
			} else if (view_payoption != null && view_payoption.getVisibility() == View.VISIBLE) {
				view_payoption.setVisibility(View.GONE);
			} else {
				finish();
			}
			break;
		case R.id.view_paycourse:
			// A checkNet result of 0 is treated as no network and stops the click before anything
			// is shown or logged.
			if (CheckNet.checkNet(this) == 0) {
				Toast.makeText(this, "当前网络异常，请检查网络", Toast.LENGTH_SHORT).show();
				return;
			}
			showPayoptionUi();
			LogReport.post(2, "c23", 0L);
			StatService.onEvent(CashierDesk.this, "cashier_msgm", "click", 1);
			break;
		case R.id.rl_payoption1:
			if (CheckNet.checkNet(this) == 0) {
				Toast.makeText(this, "当前网络异常，请检查网络", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				if (Utils.isWeixinInstalled()) {
					if(Utils.isWXAppSupportPay()){
						// In-app pay is requested only when WeChat is installed and reports pay
						// support; the reply comes back as ACTION_RECEIVE_WXPAYINFO. An
						// out-of-range index throws here, and the catch swallows it, so nothing is
						// requested.
						HttppostRequests.obtainPrepayinfo(this, Service.mMemberpriceList.get(Service.checkPriceIndex).getId(), 0);
					}else{
						Toast.makeText(this, "当前版本微信不支持支付功能，请使用扫码支付", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "您没有安装微信，请使用扫码支付", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}
			StatService.onEvent(CashierDesk.this, "cashier_wxpay", "click", 1);
			break;
		case R.id.rl_payoption2:
			// The scan path has no network check. It shows the panel with order name and price,
			// then requests QR prepay data, which returns as ACTION_RECEIVE_SCANPAYINFO.
			try {
				if (Service.checkPriceIndex < Service.mMemberpriceList.size()) {
					if(view_wxscan==null){
						initWxscanUi();
					}else{
						view_wxscan.setVisibility(View.VISIBLE);
					}
					MemberpriceEntity mbe = Service.mMemberpriceList.get(Service.checkPriceIndex);
					if (mbe != null) {
						tv_scan_title.setText("订单："+mbe.getName());
						tv_scan_price.setText("价格：￥"+mbe.getGoodsprice());
					}
					HttppostRequests.obtainQrPrepayinfo(this, Service.mMemberpriceList.get(Service.checkPriceIndex).getId(), 0);
				}
			} catch (Exception e) {
			}
			StatService.onEvent(CashierDesk.this, "cashier_scanpay", "click", 1);
			break;
		case R.id.iv_buyattention:
			startActivity(new Intent(this, PurchaseNotes.class));
			LogReport.post(2, "c24", 0L);
			StatService.onEvent(CashierDesk.this, "cashier_gmxz", "click", 1);
			break;
		case R.id.iv_customerservice:
			startActivity(new Intent(this, UserService.class));
			LogReport.post(2, "c25", 0L);
			StatService.onEvent(CashierDesk.this, "cashier_service", "click", 1);
			break;
		default:
			break;
		}
	}

	private void setWebClient() {
		wv_wechat_scan.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Once real progress has arrived twice, the simulated ticks are cancelled so the
				// two sources stop competing.
				progressChangeTick++;
				if (progressChangeTick > 1) {
					mHandler.removeMessages(MSG_REFRESH_PROGRESS);
				}
				// currentProgress is raised to the bar's actual value, which a running animation
				// may have moved, so only forward moves are animated. Example: current 30, bar at
				// 35, new 33: current becomes 35 and 33 is skipped.
				if (pb_waiting.getVisibility() == View.VISIBLE) {
					int progress = pb_waiting.getProgress();
					if (currentProgress < progress) {
						currentProgress = progress;
					}
					LogUtil.i("XBLTV_LOGIN","onProgressChanged --->currentProgress:" + currentProgress + ",newProgress:" + newProgress);
					if (currentProgress < newProgress) {
						refreshWebviewProgress(newProgress);
					}
				}
			}
		});
		wv_wechat_scan.setWebViewClient(new WebViewClient() {
			// Serves the response from Utils.getWebResponse when it returns one; otherwise, or on
			// an exception, which is logged, the default network load proceeds.
			@SuppressLint("NewApi") public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				LogUtil.i("XBLTV_LOGIN", "shouldInterceptRequest --->" + url);
				try {
					WebResourceResponse webResponse = Utils.getWebResponse(CashierDesk.this, url, false);
					if (webResponse != null) {
						return webResponse;
					}
				} catch (Exception e) {
					LogUtil.i("XBLTV_LOGIN", "shouldInterceptRequest Exception--->" + e.getMessage());
				}
				return super.shouldInterceptRequest(view, url);
			}

			// Always returns true, so the WebView never navigates by itself. http, https and file
			// URLs go through interceptUrlRequest, which may reload them with loadCustomUrl; other
			// schemes are dropped.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.i("XBLTV_PAY", "shouldOverrideUrlLoading --->" + url);
				if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
					interceptUrlRequest(false, url);
				}
				return true;
			}

			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling aborts any load that hits a certificate error.
				handler.cancel();
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil.i("XBLTV_LOGIN", "onPageStarted --->" + url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				LogUtil.i("XBLTV_LOGIN", "onLoadResource --->" + url);
				// Resource URLs also pass through interceptUrlRequest, flagged as resources, so
				// they can report a successful payment but never trigger a page reload.
				interceptUrlRequest(true, url);
				super.onLoadResource(view, url);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// A finished page stops the timeout and the hide timer; the bar then hides when an
				// animation reaches 100.
				mHandler.removeMessages(MSG_CHECK_TIMEOUT);
				mHandler.removeMessages(MSG_COUNT_DOWN);
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				LogUtil.i("XBLTV_LOGIN","onReceivedError--->" + errorCode + ",progress:" + view.getProgress() + ",description:" + description);
				super.onReceivedError(view, errorCode, description, failingUrl);
				// An error while progress is still below 16 replaces the page with the bundled
				// nonetwork.html asset.
				if (view.getProgress() < 16) {
					view.loadUrl("file:///android_asset/nonetwork.html");
				}
				mHandler.removeMessages(MSG_CHECK_TIMEOUT);
			}
		});
	}

	// 本地广播接收器
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.d("XBLTV_BASE", "action : " + action);
			if (action.equals("RECEIVE_MEMBER_PRICELIST")) {
				if(mPriceTableAdapter != null) {
					mPriceTableAdapter.refreshData();
				}
			} else if (action.equals("ACTION_RECEIVE_WXPAYINFO")) {// 获取微信订单信息
				// RESULT defaults to 2, the failure branch, when the extra is missing; 3 gives a
				// network-problem toast instead.
				int result = intent.getIntExtra("RESULT", 2);
				if (result == 1) {
					LogUtil.i("XBLTV_PAY", "ACTION_RECEIVE_PAYINFO--->1");
					String partnerid = intent.getStringExtra("partnerid");
					bid = intent.getStringExtra("bid");
					// Both partnerid and bid must be non-empty; otherwise the reply is silently
					// ignored.
					if (!TextUtils.isEmpty(partnerid) && !TextUtils.isEmpty(bid)) {
						LogUtil.i("XBLTV_PAY", "ACTION_RECEIVE_PAYINFO--->bid:" + bid);
						PayReq req = new PayReq();
						req.appId = Service.WEIXIN_APPID;
						req.partnerId = partnerid;
						req.prepayId = intent.getStringExtra("prepayid");
						req.nonceStr = intent.getStringExtra("noncestr");
						req.timeStamp = intent.getStringExtra("timestamp");
						req.packageValue = intent.getStringExtra("package");
						req.sign = intent.getStringExtra("sign");
						req.extData = "app data";
						if (Norvomex.instance != null) {
							Norvomex.cancelKillProcess(true);
						}
						setToast(CashierDesk.this, "正在支付中……");
						IWXAPI api = Utils.getWXApi();
						if (api != null) {
							api.sendReq(req);
							// The flag is set only when an API instance exists and the request was
							// sent, so onResume's check never fires for a request that was never
							// made.
							weixinAppVisited = true;
							LogUtil.i("XBLTV_PAY", "set weixinAppVisited=true");
						}
					}
				} else if (result == 2) {
					String msg = intent.getStringExtra("REASON");
					weixinAppVisited = false;
					weixinAppLeaveTick = System.currentTimeMillis();
					Toast.makeText(CashierDesk.this, "支付未完成", Toast.LENGTH_SHORT).show();
					// Cancels the long "paying" toast created by setToast, if one was shown.
					if (toast != null) {
						toast.cancel();
					}
				} else if (result == 3) {
					Toast.makeText(CashierDesk.this, "网络不给力啊，请稍后再试~", Toast.LENGTH_SHORT).show();
					weixinAppVisited = false;
					weixinAppLeaveTick = System.currentTimeMillis();
					if (toast != null) {
						toast.cancel();
					}
				}
			} else if (action.equals("ACTION_WXPAY_RESULT")) {
				int result = intent.getIntExtra("RESULT", 2);
				LogUtil.i("XBLTV_PAY", "ACTION_WXPAY_RESULT--->set weixinAppVisited=false,result:" + result);
				if (result == 1) {
					weixinAppVisited = false;
					weixinAppLeaveTick = System.currentTimeMillis();
					if (toast != null) {
						toast.cancel();
					}
					// After the SDK reports success, the order's bid is reported and the waiting
					// popup opens; confirmation comes back as ACTION_PAYPROCESS_RESULT.
					RequestUtil.reportPayStatus(CashierDesk.this, bid);
					showWaitingModel("支付完成,正在确认订单……");
				} else if (result == 2 || result == 3) {
					LogUtil.i("XBLTV_PAY", "ACTION_PAY_FAILURE--->set weixinAppVisited=false");
					weixinAppVisited = false;
					weixinAppLeaveTick = System.currentTimeMillis();
					Toast.makeText(CashierDesk.this, "支付未完成", Toast.LENGTH_SHORT).show();
					if (toast != null) {
						toast.cancel();
					}
				}
			} else if (action.equals("ACTION_PAYPROCESS_RESULT")) {
				int result = intent.getIntExtra("RESULT", 2);
				LogUtil.i("XBLTV_PAY", "ACTION_PAYPROCESS_RESULT--->result:" + result);
				if (result == 1) {// 支付成功
					// Reuses the popup if one is showing, else opens one. The 11 s cancel is added
					// beside the popup's own 21 s one, and the first to fire removes the other.
					// Example: popup at t=0, confirmation at t=4, failure prompt at t=15 unless
					// the member data arrives first.
					changeLableText("订单已确认,正在为您刷新会员数据……");
					mHandler.sendEmptyMessageDelayed(MSG_CANCEL_MODEL, 11000L);
					RequestUtil.obtainUserinfo(CashierDesk.this, true);
					AppConst.isPaySuccessOnce = true;
					RequestUtil.getUserExtras(CashierDesk.this, nChannelId, true);
				} else if (result == 2 || result == 3) {
					LogUtil.i("XBLTV_PAY", "ACTION_PAYSTATUS_FAILURE--->");
					// Scan-pay failures close the popup silently; in-app failures also show a
					// prompt saying the purchase will open once data syncs.
					boolean isScan = intent.getBooleanExtra("isScan", false);
					hideWaitingModel();
					if (!isScan) {
						DialogFactory.showSimplePromptDialog(CashierDesk.this,
								new DialogAdapter() {
								}.putParameter("hideOneButton", true).putParameter("leftCommand", "知道了")
										.putParameter("closeEnabled", true)
										.putParameter("prompt", "如果您已扣款，请稍作等待，数据\n同步后为您自动开通"));
					}
				}
			} else if(action.equals("RECEIVE_VIP_WITH_COURSEINFO")){
				int result = intent.getIntExtra("RESULT", 2);
				LogUtil.i("XBLTV_PAY","ACTION_GETMEMBERINFO_RESULT--->result:" + result);
				// On success the popup closes, the channel is marked paid in the application,
				// Norvomex is signalled with the channel id, and the screen finishes.
				if(result == 1){
					hideWaitingModel();
					mBaseApplication.setPayflag(nChannelId, true);
					Norvomex.transSignal(1004, "" + nChannelId);
					finish();
					Norvomex.sendPushRequest(100);
				}else if(result == 2 || result == 3){
					// Failure here still shows the purchase-succeeded prompt telling the user to
					// restart or log in.
					failedEjObtain();
				}
			} else if (action.equals("ACTION_RECEIVE_SCANPAYINFO")) {// 获取微信扫码支付地址信息
				LogUtil.i("XBLTV_PAY", "ACTION_RECEIVE_SCANPAYINFO--->");
				int result = intent.getIntExtra("RESULT", 2);
				LogUtil.i("XBLTV_PAY","ACTION_GETMEMBERINFO_RESULT--->result:" + result);
				if (result == 1) {
					String code_url = intent.getStringExtra("code_url");
					bid = intent.getStringExtra("bid");
					if (!TextUtils.isEmpty(code_url) && !TextUtils.isEmpty(bid)) {
						// The QR page URL is built from Service.baseUrl, with bid and code_url
						// appended as given.
						String url = Service.baseUrl + "app/weixin/qrprepare.html?bid=" + bid + "&code_url="+ code_url; 
						initScanWebview(url);
					}
				}else if(result == 2 || result == 3){
					DialogFactory.showSimplePromptDialog(CashierDesk.this,
							new DialogAdapter() {
							}.putParameter("hideOneButton", true).putParameter("leftCommand", "知道了")
									.putParameter("closeEnabled", true)
									.putParameter("prompt", "因网络原因未能生成二维码"));
				}
			} else if (action.equals("RECEIVE_XBLTVAPP_CUSTOMER")) {
				iv_customerservice.setVisibility(View.VISIBLE);
				// The badge is hidden at 0 or below, and any count above 99 is shown as "99".
				tv_customer_rednum.setVisibility(Service.unread <= 0 ? View.GONE : View.VISIBLE);
				tv_customer_rednum.setText(Service.unread>99?"99":Service.unread+"");
			}
		}
	};

	private List<String> alreadyPayList = new ArrayList<String>();

	/**
	 * Classifies a URL seen by the WebView. Any URL containing "payresult=1" broadcasts success;
	 * URLs with the listed markers, and all resources, are ignored; any other page is reloaded
	 * through loadCustomUrl. Order matters: "goods_payresult=1" contains "payresult=1", so it
	 * reaches the success branch first.
	 */
	private void interceptUrlRequest(boolean isResource, final String url) {
		if (!TextUtils.isEmpty(url)) {
			if (url.indexOf("payresult=1") > -1) {
				LogUtil.i("XBLTV_PAY", "payresult=1--->");
				LocalBroadcast.getLocalBroadcast().sendBroadcast(
						new Intent("ACTION_PAYPROCESS_RESULT").putExtra("RESULT", 1));
			} else if (url.indexOf("goods_payresult=") > -1 || url.indexOf("payresult=0") > -1
					|| url.indexOf("qrcodeback=1") > -1 || url.indexOf("xbl_jump_url=") > -1 || isResource) {
			} else {
				loadCustomUrl(url);
			}
		}
	}

	/**
	 * Builds the form body posted with the QR page: user, device, channel, SIM, WeChat-installed
	 * and version fields joined with "&", with no URL-encoding of the values.
	 */
	private String getQueryStr() {
		StringBuilder querys = new StringBuilder();
		querys.append("uid=").append(String.valueOf(Service.uid));
		querys.append("&").append("udid=").append(Utils.getAndroidId(this));
		querys.append("&").append("deviceid=").append(Utils.getDeviceId(this));
		querys.append("&").append("device=").append(1);
		querys.append("&").append("channel=").append(Service.BaiduMobAd_CHANNEL);
		querys.append("&").append("skid=").append(Utils.getSkid(this));
		querys.append("&").append("havesim=").append(Utils.hasSimCard(this));
		querys.append("&").append("havewx=").append(Utils.isWeixinInstalled() ? "1" : "0");
		querys.append("&").append("version=").append(AppConst.CURRENT_VERSION);
		return querys.toString();
	}

	/**
	 * An empty network type shows a toast and the offline asset page. Otherwise the page is posted
	 * and a 15 s timeout check is scheduled.
	 */
	private void initScanWebview(String url) {
		String nettype = CheckNet.GetNetworkType(this);
		if (TextUtils.isEmpty(nettype)) {
			Toast.makeText(this, "当前无网络,请检查网络设置!", Toast.LENGTH_SHORT).show();
			wv_wechat_scan.loadUrl("file:///android_asset/nonetwork.html");
		} else {
			String postData = getQueryStr();
			LogUtil.i("XBLTV_PAY", "url:" + url + ",postData:" + postData);
			wv_wechat_scan.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
			mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, 15000L);
		}
	}

	/**
	 * Created while the activity is constructed, so it runs on the main thread and may touch views
	 * directly.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			int progress=0;
			switch (msg.what) {
			// Fires after 11 or 21 s and turns into the failure prompt only if the waiting popup
			// is still open.
			case MSG_CANCEL_MODEL:
				LogUtil.i("XBLTV_PAY", "MSG_CANCEL_MODEL--->1");
				mHandler.removeMessages(MSG_CANCEL_MODEL);
				if (commonDialog != null) {
					LogUtil.i("XBLTV_PAY", "MSG_CANCEL_MODEL--->2");
					failedEjObtain();
				}
				break;
			case MSG_CANCELSYNC_MODEL:
				LogUtil.i("XBLTV_PAY", "MSG_CANCELSYNC_MODEL--->1");
				mHandler.removeMessages(MSG_CANCELSYNC_MODEL);
				if (commonDialog != null) {
					LogUtil.i("XBLTV_PAY", "MSG_CANCELSYNC_MODEL--->2");
					failedEjObtain();
				}
				break;
			case MSG_CHECK_TIMEOUT:
				if (wv_wechat_scan != null) {
					progress = wv_wechat_scan.getProgress();
				}
				LogUtil.i("XBLTV_PAY", "MSG_CHECK_TIMEOUT--->progress:" + progress);
				mHandler.removeMessages(MSG_CHECK_TIMEOUT);
				// After 15 s, fewer than two real progress callbacks or progress below 16 counts
				// as a failed load and shows the offline page.
				if (progressChangeTick < 2 || progress < 16) {
					wv_wechat_scan.loadUrl("file:///android_asset/nonetwork.html");
				}
				break;
			case MSG_REFRESH_PROGRESS:
				if (progressChangeTick > 1) {
					break;
				}
				// Simulated progress rises by 5 every 300 ms and stops past 90. Example: at 85 the
				// target 90 is animated and another tick is queued; at 90 the target 95 exceeds 90
				// and ticking stops.
				currentProgress = pb_waiting != null ? pb_waiting.getProgress() : progress;
				int newProgress = currentProgress + 5;
				LogUtil.i("XBLTV_PAY",
						"MSG_REFRESH_PROGRESS --->currentProgress:" + currentProgress + ",newProgress:" + newProgress);
				if (newProgress <= 90) {
					refreshWebviewProgress(newProgress);
					sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 300);
				}
				break;
			case MSG_COUNT_DOWN:
				// Hides the bar on the random 15 or 20 s timer, even if the page has not finished.
				if (pb_waiting != null) {
					pb_waiting.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	private Toast toast = null;

	private PopupWindow commonDialog;
	private TextView tv_prompt_info;

	/**
	 * Nulls both references after dismissing, which is how changeLableText and the cancel timer
	 * know no popup is open.
	 */
	private void hideWaitingModel() {
		try {
			mHandler.removeMessages(MSG_CANCEL_MODEL);
			if (commonDialog != null) {
				commonDialog.dismiss();
				tv_prompt_info = null;
				commonDialog = null;
			}
		} catch (Exception e) {
		}
	}

	private void changeLableText(String text) {
		if (tv_prompt_info == null) {
			showWaitingModel(text);
		} else {
			tv_prompt_info.setText(text);
		}
	}

	/**
	 * Closes any previous popup first, so at most one is shown. The full-screen focusable popup
	 * blocks the screen and cancels itself through MSG_CANCEL_MODEL after 21 s.
	 */
	private void showWaitingModel(String prompttext) {
		try {
			hideWaitingModel();
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_background_process, null);
			commonDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			commonDialog.setContentView(view);
			commonDialog.setFocusable(true);
			commonDialog.setTouchable(true);
			commonDialog.update();
			commonDialog.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

			View contentView = view.findViewById(R.id.rl_dialog_content);
			tv_prompt_info = (TextView) view.findViewById(R.id.tv_prompt_info);
			// This is the popup's own spinner, a local view that shadows the field of the same
			// name.
			View pb_waiting = view.findViewById(R.id.pb_waiting);
			view.findViewById(R.id.view_above_button).setBackgroundColor(0);
			view.findViewById(R.id.view_below_button).setBackgroundColor(0);
			tv_prompt_info.getPaint().setFakeBoldText(true);
			tv_prompt_info.setText(prompttext);
			Utils.scalParamFix(contentView, 63);
			Utils.scalParamFix(pb_waiting, 63);
			Utils.scalParamFix(tv_prompt_info, 63);
			mHandler.sendEmptyMessageDelayed(MSG_CANCEL_MODEL, 21000L);
		} catch (Exception e) {
		}
	}

	private void failedEjObtain() {
		try {
			hideWaitingModel();
			// The prompt is skipped when the activity is destroyed or finishing, since a dialog
			// needs a live window.
			if (!isDestroyed && !isFinishing()) {
				DialogFactory.showSimplePromptDialog(CashierDesk.this,
						new DialogAdapter() {
						}.putParameter("hideOneButton", true).putParameter("leftCommand", "知道了")
								.putParameter("closeEnabled", true)
								.putParameter("prompt", "您已购买成功，重启应用或登录\n帐号即可看到已购内容"));
			}
		} catch (Exception e) {
		}
	}

	private void setToast(Context context, String msg) {
		// Kept in the toast field so later result branches can cancel it. The cast assumes the
		// default toast view is a LinearLayout, and the text size is 50 px scaled by
		// AppConst.X_DENSITY.
		toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		LinearLayout toastView = (LinearLayout) toast.getView();
		toastView.setPadding(50, 30, 50, 30);
		toastView.setBackgroundResource(R.color.transparent);
		TextView tv = (TextView) toastView.findViewById(android.R.id.message);
		if (tv != null) {
			tv.setTextColor(Color.parseColor("#000000"));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50*AppConst.X_DENSITY);
		}
		toast.show();
	}

	public static void start(Context context, int channelId) {
		// Entry point: fills Service's price list for the channel before launching, because the
		// pay panels index into that list.
		Service.initMemberpriceList(context, channelId);
		context.startActivity(new Intent(context, CashierDesk.class).putExtra(KEY_CHANNELID, channelId));
	}
	
	@Override
	protected String getUiName() {
		return "p24";
	}
}
