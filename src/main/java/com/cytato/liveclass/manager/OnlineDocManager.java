package com.cytato.liveclass.manager;

import com.cytato.liveclass.entity.OnlineDocInfo;
import com.cytato.liveclass.interfaces.webview.OnlineDocExecutor;
import com.cytato.liveclass.widget.CustomWebView;

/**
 * 当前课件和驱动它的执行器。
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

	/** 课堂页面创建时绑定它的网页 */
	public void init(CustomWebView webView) {
		executor = new OnlineDocExecutor(webView);
	}

	public OnlineDocExecutor getExcutor() {
		return executor;
	}

	public OnlineDocInfo getDocInfo() {
		return docInfo;
	}

	/** 打开课件 */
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
