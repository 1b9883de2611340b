/*
 * Receives bridge calls from the courseware page, turns their loosely typed payloads into plain
 * values and hands each one to the matching VodPlayerActivity method on the UI thread through
 * ui(). A payload may arrive as a JSONObject or as text. json() accepts both and yields an empty
 * object when the text does not parse, so missing fields fall back to the optInt and optBoolean
 * defaults. Methods that take a CompletionHandler pass it on unchanged, and the page gets its
 * answer when the activity completes it.
 */
package com.garrora.abctimesdk.js;

import android.webkit.JavascriptInterface;

import com.garrora.abctimesdk.view.VodPlayerActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;

/**
 * Native methods the courseware page calls (JS object echo), run by the player on the main thread.
 */
public class JsVodEchoApi {

	private final VodPlayerActivity activity;

	public JsVodEchoApi(VodPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * JavascriptInterface methods run on a WebView background thread, so every call is posted to
	 * the UI thread before it touches the activity.
	 */
	private void ui(Runnable r) {
		activity.runOnUiThread(r);
	}

	/**
	 * Text that is not a JSON object, such as a plain word or a null msg (which String.valueOf
	 * turns into "null"), falls back to an empty object, so callers never see a parse exception.
	 */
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

	/** Courseware load result, e.g. {"status":1,"version":2} */
	@JavascriptInterface
	public void courseLoad(final Object msg) {
		ui(new Runnable() {
			@Override
			public void run() {
				activity.courseLoad(String.valueOf(msg));
			}
		});
	}

	/** Courseware ready: events start firing with playback */
	@JavascriptInterface
	public void setEventBegin(Object msg) {
		ui(new Runnable() {
			@Override
			public void run() {
				activity.setEventBegin();
			}
		});
	}

	/** Submits a question's score; other fields are reported as given */
	@JavascriptInterface
	public void postScore(Object msg) {
		// All fields are copied into the map before posting, so the runnable works on a fixed
		// snapshot. optInt coerces numeric strings, so {"score":"80"} still gives 80, and a
		// missing or non-numeric score gives 0.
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
				// A missing tnum or star becomes 0.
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

	/** {"show":true} or plain true */
	@JavascriptInterface
	public void showRevolutionSetting(Object msg) {
		// A Boolean payload is used as it is. Anything else is read as JSON, so the text "true"
		// fails to parse as an object and yields false.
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
