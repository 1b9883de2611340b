package com.garrora.abctimesdk.js;

import android.webkit.JavascriptInterface;

import com.garrora.abctimesdk.view.VodPlayerActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;

/**
 * 课件页面调用的原生方法（JS 对象 echo），转给播放页在主线程执行。
 */
public class JsVodEchoApi {

	private final VodPlayerActivity activity;

	public JsVodEchoApi(VodPlayerActivity activity) {
		this.activity = activity;
	}

	private void ui(Runnable r) {
		activity.runOnUiThread(r);
	}

	private static JSONObject json(Object msg) {
		if (msg instanceof JSONObject) {
			return (JSONObject) msg;
		}
		try {
			return new JSONObject(String.valueOf(msg));
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/** 课件加载结果，如 {"status":1,"version":2} */
	@JavascriptInterface
	public void courseLoad(final Object msg) {
		ui(new Runnable() {
			@Override
			public void run() {
				activity.courseLoad(String.valueOf(msg));
			}
		});
	}

	/** 课件准备好了，开始按进度触发事件 */
	@JavascriptInterface
	public void setEventBegin(Object msg) {
		ui(new Runnable() {
			@Override
			public void run() {
				activity.setEventBegin();
			}
		});
	}

	/** 提交一题的得分：score 之外的字段原样上报 */
	@JavascriptInterface
	public void postScore(Object msg) {
		JSONObject obj = json(msg);
		final Map<String, Object> map = new HashMap<String, Object>();
		for (Iterator<String> it = obj.keys(); it.hasNext();) {
			String key = it.next();
			map.put(key, obj.opt(key));
		}
		final int score = obj.optInt("score");
		ui(new Runnable() {
			@Override
			public void run() {
				activity.postScore(map, score);
			}
		});
	}

	@JavascriptInterface
	public void setUploadInfo(Object msg) {
		final JSONObject obj = json(msg);
		ui(new Runnable() {
			@Override
			public void run() {
				activity.setUploadInfo(obj.optInt("tnum"), obj.optInt("star"));
			}
		});
	}

	@JavascriptInterface
	public void setTotalStar(Object msg) {
		ui(new Runnable() {
			@Override
			public void run() {
				activity.setTotalStar();
			}
		});
	}

	@JavascriptInterface
	public void hideLoadPage(Object msg) {
		ui(new Runnable() {
			@Override
			public void run() {
				activity.hideLoadPage();
			}
		});
	}

	/** {"show":true} 或直接 true */
	@JavascriptInterface
	public void showRevolutionSetting(Object msg) {
		final boolean show = msg instanceof Boolean ? (Boolean) msg : json(msg).optBoolean("show");
		ui(new Runnable() {
			@Override
			public void run() {
				activity.showRevolutionSetting(show);
			}
		});
	}

	@JavascriptInterface
	public void viewStudyReport(Object msg) {
		ui(new Runnable() {
			@Override
			public void run() {
				activity.viewStudyReport();
			}
		});
	}

	@JavascriptInterface
	public void getRank(Object msg, final CompletionHandler handler) {
		ui(new Runnable() {
			@Override
			public void run() {
				activity.getRank(handler);
			}
		});
	}

	@JavascriptInterface
	public void getRankData(Object msg, final CompletionHandler handler) {
		ui(new Runnable() {
			@Override
			public void run() {
				activity.getRankData(handler);
			}
		});
	}

	@JavascriptInterface
	public void getVoteData(Object msg, final CompletionHandler handler) {
		ui(new Runnable() {
			@Override
			public void run() {
				activity.getVoteData(handler);
			}
		});
	}

	@JavascriptInterface
	public void putVoteData(Object msg, final CompletionHandler handler) {
		ui(new Runnable() {
			@Override
			public void run() {
				activity.putVoteData(handler);
			}
		});
	}
}
