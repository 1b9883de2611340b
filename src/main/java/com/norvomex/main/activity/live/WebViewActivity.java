package com.norvomex.main.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorronex.xbltv.R;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.model.Service;

/**
 * 网页：直播的粉丝页、商城、礼物页等。
 */
public class WebViewActivity extends BaseActivity {

	/** type 由调用方区分来源（1 为直播结束后的粉丝页），页面显示相同 */
	public static void startActivity(Context context, String url, int type) {
		context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url).putExtra("type", type));
	}

	/** 我的礼物页：带上用户和训练营参数 */
	public static void startToGift(Context context, String url, int page, int giftType, int source, int trainingid, int type) {
		String sep = url.contains("?") ? "&" : "?";
		startActivity(context, url + sep + "uid=" + Service.uid + "&trainingid=" + trainingid + "&page=" + page + "&gifttype=" + giftType
				+ "&source=" + source, type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		WebView webView = (WebView) findViewById(R.id.wv_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
		findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
