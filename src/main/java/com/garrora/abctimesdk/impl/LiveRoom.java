package com.garrora.abctimesdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.garrora.abctimesdk.application.BaseApplication;
import com.garrora.abctimesdk.bean.SerializableMap;
import com.garrora.abctimesdk.utils.LogUtils;
import com.garrora.abctimesdk.utils.UserVerifyUtils;
import com.garrora.abctimesdk.view.VodPlayerActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Lesson SDK entry: init and user check, entering a recorded lesson (opens the player), leaving, and status callbacks.
 */
public class LiveRoom {

	// placeholder: lesson SDK app secret issued with the app id
	private static final String APP_SECRET = "placeholder";
	/** Lesson parameters that must have a value */
	private static final String[] REQUIRED = { "lessonId", "uid", "token", "vid", "event_url", "app_id", "third_party_uid" };

	private static LiveRoom instance;
	private LessonStatus lessonStatus;
	private boolean showExitDialog = true;
	private boolean topThree;

	public static synchronized LiveRoom getInstance() {
		if (instance == null) {
			instance = new LiveRoom();
		}
		return instance;
	}

	/** Inits and checks the user; on success the token goes to BaseApplication.token */
	public static void initSDK(Application application, int appId, String nickName, String avatar, String uid) {
		BaseApplication.mApplication = application;
		UserVerifyUtils.verifyInfo(application, String.valueOf(appId), APP_SECRET, nickName, uid, avatar, null, new ResponseData() {
			@Override
			public void response(int code, String desc) {
				LogUtils.e("LiveRoom", "initSDK " + code + " " + desc);
			}
		});
	}

	public static void setDebugEnable(boolean enable) {
		LogUtils.setDebugEnable(enable);
	}

	/**
	 * Enters a recorded lesson: with all parameters opens the player and reports 200, else 305.
	 * debug picks the test hosts; topThree shows the top three after a right answer.
	 */
	public static void joinLiveList(Activity activity, Map<String, String> params, int type, ResponseData responseData, boolean debug, boolean topThree) {
		for (String key : REQUIRED) {
			if (params == null || TextUtils.isEmpty(params.get(key))) {
				responseData.response(305, "参数不完整：" + key);
				return;
			}
		}
		getInstance().topThree = topThree;
		BaseApplication.page = -1;
		BaseApplication.thirdPartyUid = params.get("third_party_uid");
		BaseApplication.lessonId = params.get("lessonId");
		SerializableMap map = new SerializableMap();
		map.setMap(new HashMap<String, String>(params));
		Intent intent = new Intent(activity, VodPlayerActivity.class);
		intent.putExtra("paramMap", map);
		intent.putExtra("Env", debug);
		activity.startActivity(intent);
		responseData.response(200, "success");
	}

	/** Closes the player */
	public static void destoryClassroom() {
		LiveManager.getInstance().destoryClassRoom();
	}

	public LessonStatus getLessonStatus() {
		return lessonStatus;
	}

	public void setLessonStatus(LessonStatus lessonStatus) {
		this.lessonStatus = lessonStatus;
	}

	public boolean isShowExitDialog() {
		return showExitDialog;
	}

	public void setShowExitDialog(boolean show) {
		showExitDialog = show;
	}

	public boolean getTopThree() {
		return topThree;
	}
}
