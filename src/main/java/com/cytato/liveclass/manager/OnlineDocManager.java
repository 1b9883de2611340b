package com.cytato.liveclass.manager;

import com.cytato.liveclass.entity.OnlineDocInfo;
import com.cytato.liveclass.interfaces.webview.OnlineDocExecutor;
import com.cytato.liveclass.widget.CustomWebView;

/**
 * The current courseware and the executor that drives it.
 */
public class OnlineDocManager {

	public interface OnQuestionListener {
		void onFinalScoreCallBack(int type);
	}

	private static OnlineDocManager instance;
	private OnlineDocExecutor executor;
	private OnlineDocInfo docInfo;

	public static synchronized OnlineDocManager getInstance() {
		if (instance == null) {
			instance = new OnlineDocManager();
		}
		return instance;
	}

	/** Binds the class page's web view when the page is created */
	public void init(CustomWebView webView) {
		executor = new OnlineDocExecutor(webView);
	}

	public OnlineDocExecutor getExcutor() {
		return executor;
	}

	public OnlineDocInfo getDocInfo() {
		return docInfo;
	}

	/** Opens a courseware */
	public void openDoc(OnlineDocInfo info) {
		docInfo = info;
		executor.openDoc(info);
	}

	public void release() {
		if (executor != null) {
			executor.reset();
		}
		executor = null;
		docInfo = null;
	}
}
