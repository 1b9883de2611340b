package com.cytato.liveclass.manager;

import android.app.Activity;
import android.app.Application;

import com.cytato.liveclass.entity.GroupMsg;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.listener.WCRSpeechEvaluator;
import com.cytato.liveclass.utils.UrlConfig;

/**
 * 课堂 SDK 的状态：环境、当前课堂信息、语音评测和正在显示的课堂页面。
 */
public class LiveClassManager {

	private static LiveClassManager instance;
	private Application application;
	private UrlConfig.ENVIRONMENT_VARIABLE environment = UrlConfig.ENVIRONMENT_VARIABLE.ONLINE;
	private WCRClassJoinInfo classInfo;
	private WCRSpeechEvaluator speechEvaluator;
	private final GroupMsg groupMsg = new GroupMsg();
	private Activity classActivity;

	public static synchronized LiveClassManager getInstance() {
		if (instance == null) {
			instance = new LiveClassManager();
		}
		return instance;
	}

	public void initSDK(Application application) {
		this.application = application;
	}

	public void setEnvironment(UrlConfig.ENVIRONMENT_VARIABLE environment) {
		this.environment = environment;
	}

	public UrlConfig.ENVIRONMENT_VARIABLE getEnvironment() {
		return environment;
	}

	public int versionCode() {
		return 1120;
	}

	public String versionName() {
		return "1.1.2";
	}

	public WCRClassJoinInfo getClassInfo() {
		return classInfo;
	}

	public void setClassInfo(WCRClassJoinInfo classInfo) {
		this.classInfo = classInfo;
	}

	public WCRSpeechEvaluator getSpeechEvaluator() {
		return speechEvaluator;
	}

	public void setSpeechEvaluator(WCRSpeechEvaluator speechEvaluator) {
		this.speechEvaluator = speechEvaluator;
	}

	public GroupMsg getGroupMsg() {
		return groupMsg;
	}

	/** 课堂页面打开和关闭时登记 */
	public void setClassActivity(Activity activity) {
		classActivity = activity;
	}

	/** 关闭课堂页面 */
	public void destoryLiveClass() {
		if (classActivity != null) {
			classActivity.finish();
			classActivity = null;
		}
	}
}
