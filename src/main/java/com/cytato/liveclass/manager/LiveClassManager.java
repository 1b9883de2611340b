/*
 * Holds process-wide state for one class: the join info, the host app's speech evaluator, the
 * current group message and the open class page. The class page fills in the class info and the
 * activity in onCreate and clears the activity in onDestroy. It calls the evaluator's joinRoom and
 * leaveRoom around its own life.
 */
package com.cytato.liveclass.manager;

import android.app.Activity;
import android.app.Application;

import com.cytato.liveclass.entity.GroupMsg;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.listener.WCRSpeechEvaluator;
import com.cytato.liveclass.utils.UrlConfig;

/**
 * Classroom SDK state: current class, speech scoring and the class page on screen.
 */
public class LiveClassManager {

	private static LiveClassManager instance;
	private Application application;
	private WCRClassJoinInfo classInfo;
	private WCRSpeechEvaluator speechEvaluator;
	/**
	 * Starts with an empty gid and is never replaced, so every caller gets the same object.
	 */
	private final GroupMsg groupMsg = new GroupMsg();
	private Activity classActivity;

	/**
	 * Created lazily and synchronized, so two threads cannot create two instances.
	 */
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

	/** Set when the class page opens and closes */
	public void setClassActivity(Activity activity) {
		classActivity = activity;
	}

	/** Closes the class page */
	public void destoryLiveClass() {
		// Clearing the field after finish stops a second call from finishing the page again. The
		// page's onDestroy also clears it.
		if (classActivity != null) {
			classActivity.finish();
			classActivity = null;
		}
	}
}
