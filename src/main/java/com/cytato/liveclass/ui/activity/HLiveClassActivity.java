/*
 * Hosts a live class in a web view. onCreate stores the join info and the activity in
 * LiveClassManager, binds the web view to OnlineDocManager, exposes two JavaScript bridges,
 * notifies the speech evaluator and opens the class's first page. onDestroy undoes these steps and
 * also closes the class message socket.
 */
package com.cytato.liveclass.ui.activity;

import android.os.Bundle;

import com.cytato.liveclass.R;
import com.cytato.liveclass.entity.OnlineDocInfo;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.interfaces.webview.OnlineDocListener;
import com.cytato.liveclass.interfaces.webview.StartPageJsListener;
import com.cytato.liveclass.interfaces.webview.StartPageNotifyInterface;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.MsgChannelManager;
import com.cytato.liveclass.manager.OnlineDocManager;
import com.cytato.liveclass.widget.CustomWebView;

/**
 * The class: opens its courseware (docInitPage) in a web view; the page calls native code through WCRDocSDK (courseware) and WCRStartPage (login).
 */
public class HLiveClassActivity extends BaseActivity {

	private CustomWebView webView;
	private OnlineDocListener docListener;
	private StartPageJsListener startPageListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hlive_class);
		webView = (CustomWebView) findViewById(R.id.wv_live_class);
		WCRClassJoinInfo joinInfo = (WCRClassJoinInfo) getIntent().getSerializableExtra("joinInfo");
		LiveClassManager.getInstance().setClassInfo(joinInfo);
		LiveClassManager.getInstance().setClassActivity(this);
		// Must run before openDoc below, because OnlineDocManager.openDoc drives the executor
		// created here.
		OnlineDocManager.getInstance().init(webView);
		docListener = new OnlineDocListener(this, webView, this);
		startPageListener = new StartPageJsListener(this, webView, new StartPageNotifyInterface() {
			@Override
			public void loginResponse(String userToken) {
			}

			@Override
			public void logoutResponse() {
				finish();
			}

			@Override
			public void joinRoom() {
			}
		});
		// The bridges are added before the first page is loaded, because a WebView exposes added
		// interfaces only to pages loaded afterwards.
		webView.addJavascriptInterface(docListener, "WCRDocSDK");
		webView.addJavascriptInterface(startPageListener, "WCRStartPage");
		if (LiveClassManager.getInstance().getSpeechEvaluator() != null) {
			LiveClassManager.getInstance().getSpeechEvaluator().joinRoom();
		}
		if (joinInfo != null && joinInfo.getClassInfo() != null) {
			WCRClassJoinInfo.ClassInfo info = joinInfo.getClassInfo();
			// The class id serves as the document id, and type 0 is used for the initial page.
			// Without join or class info, nothing is loaded.
			OnlineDocManager.getInstance().openDoc(new OnlineDocInfo(info.getClassID(), info.getDocInitPage(), 0));
		}
	}


	@Override
	protected void onDestroy() {
		if (LiveClassManager.getInstance().getSpeechEvaluator() != null) {
			LiveClassManager.getInstance().getSpeechEvaluator().leaveRoom();
		}
		// The listeners are uninitialised before the managers are released. The activity reference
		// is cleared last, so destoryLiveClass no longer finishes this page.
		docListener.uninit();
		startPageListener.uninit();
		OnlineDocManager.getInstance().release();
		MsgChannelManager.getInstance().release();
		LiveClassManager.getInstance().setClassActivity(null);
		super.onDestroy();
	}
}
