/*
 * Singleton that owns the push socket and the final step that opens a lesson in the live-class
 * SDK. connectedSocketIO connects with Socket.IO to SOCKET_URL using the token, sends a login
 * carrying the user id on connect, and passes each "message" payload to IBack.goldData. The lesson
 * path runs in this order: getserves checks the network, clickEnterLive checks the permission and
 * the FLTVModel.liveInIsClick guard, FLTVModel sends the server enter request, and enterLive runs
 * last. enterLive installs a speech evaluator, builds a WCRClassJoinInfo from the map and calls
 * WCRClassRoom.joinRoom. The evaluator bridges SDK reading events to SpeechManager and posts every
 * SpeechListener callback back to the Activity's UI thread.
 */
package cn.galvetor.fltv.configs;

import android.app.Activity;
import android.text.TextUtils;

import com.garrora.abctimesdk.application.BaseApplication;
import cn.galvetor.fltv.impl.IBack;
import cn.galvetor.fltv.impl.IBribery;
import cn.galvetor.fltv.net.HttpUtils;
import cn.galvetor.fltv.utils.AsyncRunUtils;
import com.garrora.abctimesdk.utils.LogUtils;
import cn.galvetor.fltv.utils.PermissionUtils;
import com.garrora.abctimesdk.SpeechEvaluation.SpeechEngine;
import com.garrora.abctimesdk.SpeechEvaluation.SpeechListener;
import com.garrora.abctimesdk.SpeechEvaluation.SpeechManager;
import com.garrora.abctimesdk.utils.UploadAudioUtils;

import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.iflytek.result.Result;
import com.cytato.liveclass.interfaces.webview.WCRClassRoom;
import com.cytato.liveclass.listener.WCREvaluatorListener;
import com.cytato.liveclass.listener.WCRSpeechEvaluator;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.utils.ClassStatus;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.File;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * <p>描述：直播工具类<p>
 * <p>LITVModel<P>
 */
public class LITVModel {
	private LITVModel() {
	}
	/**
	 * Null until the first connectedSocketIO call; each new connection replaces it.
	 */
	private Socket socket;
	private static LITVModel instance = null;

	/**
	 * 单例双重验证
	 */
	public static LITVModel getInstance() {
		if(instance == null){
			synchronized (LITVModel.class){
				if (instance == null) {
					instance = new LITVModel();
				}
			}
		}
		return instance;
	}

	public void disconnectedSocketIo() {
		// Socket.IO's off() with no arguments removes every listener, so an old socket cannot keep
		// feeding IBack after a reconnect.
		if (socket != null) {
			socket.disconnect();
			socket.off();
		}
	}
	public void destoryLiveClass() {
		LiveClassManager.getInstance().destoryLiveClass();
	}

	public void connectedSocketIO(final long userId, final IBack iBack,String token) {
		// Nothing happens while the current socket reports connected. An existing but disconnected
		// socket is torn down before a new one is built, so only the newest socket has handlers
		// attached.
		if (socket == null || !socket.connected()) {//如果socket没有连接成功
			disconnectedSocketIo();//先断开socket 再连接
			try {
				IO.Options options = new IO.Options();
				options.reconnectionAttempts = -1;//尝试重连的次数   -1 为无限次重连
				options.reconnectionDelay = 3000;//失败重连的时间间隔  单位millisecond
				// If IO.socket throws URISyntaxException, the exception is printed and the field
				// keeps the old, already disconnected socket.
				socket = IO.socket(BaseApplication.SOCKET_URL + "?token=" + token, options);
				socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
					@Override
					public void call(Object... args) {
						//连接服务器成功后
						try {
							// The login payload is a hand-built JSON string, e.g. userId 42 gives
							// {"sid":"42"}.
							socket.emit("login", "{\"sid\":\"" + userId + "\"}");
							LogUtils.d("socket= " + userId);
						} catch (final Exception e) {
							e.printStackTrace();
						}
					}
				}).on("message", new Emitter.Listener() {
					@Override
					public void call(final Object... args) {
						// Delivery goes through AsyncRunUtils.run rather than straight from the
						// listener; only args[0] is forwarded, as its toString() text.
						AsyncRunUtils.run(new Runnable() {
							@Override
							public void run() {
								// 取得消息后返回给教育平台  调用教育平台接口 通知课程信息
								if (args != null && args.length > 0) {
									iBack.goldData(args[0].toString());
									LogUtils.d("socket1= " + args[0].toString());
								}
							}

						});
					}

				}).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
					@Override
					public void call(Object... args) {
						// 断开服务器连接
					}
				});
				socket.connect();//连接socket
				if (socket != null) {
					socket.connected();//判断是否连接
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
	}

	public void getserves(Activity contest , Map<String, Object> function, IBribery iBribery) {
		// A network state of 0 stops here with a message; any other value goes on to the
		// permission check.
		if (HttpUtils.getNetworkState() == 0) {
			// 网络异常
			iBribery.onProgress("网络异常");
		} else {
			clickEnterLive(contest,function,iBribery);
		}
	}

	private void clickEnterLive(Activity contest, Map<String, Object> function, IBribery iBribery) {
		if (isPermissionDialog()) {
			// The flag is set before the request and cleared only inside the HTTP callback, so
			// while a request is pending every further call reports a repeat instead of sending
			// again.
			if (!FLTVModel.liveInIsClick) {
				FLTVModel.liveInIsClick = true;
				FLTVModel.loadEnterClassRoomToMyServer(contest,function,iBribery);
			}else {
				iBribery.onProgress("重复进入");
			}
		}else {
			// Without the permission reported by PermissionUtils, no request is made and the
			// caller is only told through onProgress.
			iBribery.onProgress("开启麦克风权限");
		}
	}

	private boolean isPermissionDialog() {
		return PermissionUtils.isHasPermission();
	}

	public static void enterLive(final Activity mActivity,Map<String, Object> function,final IBribery iBribery) {
		// String.valueOf would turn an absent key into the text "null", but joinLiveList has
		// already rejected such maps; the trailing toString() returns the same string.
		String userName = String.valueOf(function.get("userName")).toString();
		String userId = String.valueOf(function.get("userId")).toString();
		String userAvatar = String.valueOf(function.get("userAvatar")).toString();
		String token = String.valueOf(function.get("token")).toString();
		String lessonId = String.valueOf(function.get("lessonId")).toString();
		String teacherName = String.valueOf(function.get("teacherName")).toString();
		String teacherId = String.valueOf(function.get("teacherId")).toString();
		String teacherAvatar = String.valueOf(function.get("teacherAvatar")).toString();
		String initPage = String.valueOf(function.get("initPage")).toString();
		String classTitle = String.valueOf(function.get("classTitle")).toString();
		String defaultDocOnClassEnded = String.valueOf(function.get("defaultDocOnClassEnded")).toString();
		String actual_start_times = String.valueOf(function.get("actual_start_time")).toString();
		String actual_end_times = String.valueOf(function.get("actual_end_time")).toString();
		String start_times = String.valueOf(function.get("start_time")).toString();
		String end_times = String.valueOf(function.get("end_time")).toString();
		String durations = String.valueOf(function.get("duration")).toString();
		String statuss = String.valueOf(function.get("status")).toString();
		// duration and status must be plain integer text, e.g. "45" and "1"; text such as "45.0"
		// makes Integer.valueOf throw a NumberFormatException, which is not caught in this method.
		int  duration= Integer.valueOf(durations);
		int  status= Integer.valueOf(statuss);
		// 手动向sdk传入的SpeechEvaluator才能生效。

		SpeechManager.getInstance().setContext(mActivity);
		// Registered before joinRoom; the anonymous evaluator captures mActivity, lessonId, userId
		// and iBribery from this call.
		LiveClassManager.getInstance().setSpeechEvaluator(new WCRSpeechEvaluator() {
			@Override
			public int startEvaluating(Result result, final WCREvaluatorListener wcrEvaluatorListener) {
				//收到sdk点读事件，执行评测相关逻辑

				String sentence = result.getData().getSentence();
				final int evalTid = result.getTid();
				List<String> words = result.getData().getWords();
				String test = "";
				// The text to evaluate is the sentence if it is non-empty; otherwise it is the
				// words joined with no separator, e.g. ["good","morning"] gives "goodmorning".
				// words must be non-null when the sentence is empty.
				if (!TextUtils.isEmpty(sentence)) {
					test = sentence;
				} else {
					for (int i = 0; i < words.size(); i++) {
						test = test + words.get(i);
					}
				}
				int timeOut = result.getTimeout();
				SpeechManager.getInstance().startEvaluating(mActivity, test, timeOut, new SpeechListener() {
					@Override
					public void onVolumeChanged(final int i) {
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								// Only the volume level is passed on; the byte array argument is
								// always empty.
								wcrEvaluatorListener.onVolumeChanged(i, new byte[0]);
							}
						});

					}

					@Override
					public void onBeginOfSpeech() {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								wcrEvaluatorListener.onBeginOfSpeech();
							}
						});

					}

					@Override
					public void onEndOfSpeech() {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								wcrEvaluatorListener.onEndOfSpeech();
							}
						});
					}

					@Override
					public void onResult(int score, String audioFilePath) {
						File file = new File(audioFilePath);
                        // Uploads only when the recorded file exists. The tid used is the one
                        // captured when this evaluation started.
                        if (file.exists()) {
                            UploadAudioUtils.getInstance();
                            UploadAudioUtils.uploadAudio(audioFilePath, String.valueOf(evalTid),lessonId,userId);
                        }
						// The score is scaled by 0.05 before it is reported, e.g. 80 becomes 4.0.
						// The upload above is called first, and the result is delivered whether or
						// not the file exists.
						final int temp = score;
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								wcrEvaluatorListener.onResult(0.05 * temp,true);
							}
						});
					}

					@Override
					public void onError(final int code, final String s) {
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								wcrEvaluatorListener.onError(code);
							}
						});
					}
				}, SpeechEngine.LLS);
				// Returns 0 as soon as evaluation has started; the outcome arrives later through
				// the listener.
				return 0;
			}

			@Override
			public void stopEvaluating() {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SpeechManager.getInstance().stopEvaluating();
					}
				});
			}

			@Override
			public boolean duringSpeachEvaluation() {
				// Always reports that no evaluation is in progress, whatever SpeechManager is
				// doing.
				return false;
			}

			@Override
			public void joinRoom() {
				// Room entry is reported as shitData(1, null) and exit as shitData(0, null), with
				// no response body.
				iBribery.shitData(1,null);
			}

			@Override
			public void leaveRoom() {
				iBribery.shitData(0,null);
				// Leaving also stops any running evaluation and has SpeechManager delete the
				// "/cacheMusic" directory.
				SpeechManager.getInstance().stopEvaluating();
				SpeechManager.getInstance().deleteDir("/cacheMusic");
			}
		});

		//教育平台用户信息数据
		WCRClassJoinInfo.User user = new WCRClassJoinInfo.User();
		user.setUserName(userName);
		user.setUserId(userId);
		user.setAvatar(userAvatar);
		user.setUserToken(token);
		// The role is always student, whatever ids the map holds.
		user.setUserRole("student");

		//课程信息
		WCRClassJoinInfo.ClassInfo classInfo = new WCRClassJoinInfo.ClassInfo();
		classInfo.setClassID(lessonId);
		ClassStatus classStatus = ClassStatus.CLASS_PREPARE;
		// Values 0 to 3 map to prepare, ongoing, over and expired; any other value, e.g. -1 or 7,
		// keeps the CLASS_PREPARE default.
		if (status >= 0 && status <= 3) {
			switch (status) {
				case 0:
					classStatus = ClassStatus.CLASS_PREPARE;
					break;
				case 1:
					classStatus = ClassStatus.CLASS_ONGOING;
					break;
				case 2:
					classStatus = ClassStatus.CLASS_OVER;
					break;
				case 3:
					classStatus = ClassStatus.CLASS_EXPIRE;
					break;
			}
		}
		classInfo.setClassState(classStatus);
		// 老师姓名
		classInfo.setTeacherName(teacherName);
		//老师id
		classInfo.setTeacherID(teacherId);
		// 老师头像
		classInfo.setTeacherAvatar(teacherAvatar);
		// 讲义初始页
		classInfo.setDocInitPage(initPage);
		// 课程标题
		classInfo.setClassTitle(classTitle);
		// 机构id
		classInfo.setInstitutionID("22");
		// 时长
		classInfo.setDuration(duration);
		// 消课后默认加载的界面
		classInfo.setEndClassUrl(defaultDocOnClassEnded);
		// All four times are read as "yyyy-MM-dd HH:mm:ss" in GMT+8 whatever the device time zone
		// is, and each becomes epoch milliseconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
		sdf.setTimeZone(timeZone);//设置时区
		long actual_start_time;
		try {
			// A ParseException turns this value into -1; unlike the three times below, a negative
			// parse result is kept as it is.
			actual_start_time = sdf.parse(actual_start_times).getTime();
		} catch (ParseException e) {
			actual_start_time = -1;
			e.printStackTrace();
		}
		long actual_end_time;
		try {
			actual_end_time = sdf.parse(actual_end_times).getTime();
			// Negative results, i.e. times before the epoch, are stored as -1, the same marker
			// used for a parse failure.
			if (actual_end_time < 0){
				actual_end_time = -1;
			}
		} catch (ParseException e) {
			actual_end_time = -1;
			e.printStackTrace();
		}
		//开课预计时间 UTC时间戳
		long start_time;
		try {
			start_time = sdf.parse(start_times).getTime();
			if (start_time < 0){
				start_time = -1;
			}
		} catch (ParseException e) {
			start_time = -1;
			e.printStackTrace();
		}
		long end_time;
		try {
			end_time = sdf.parse(end_times).getTime();
			if (end_time < 0){
				end_time = -1;
			}
		} catch (ParseException e) {
			end_time = -1;
			e.printStackTrace();
		}
		// 学生实际进入教室时间 UTC时间戳
		classInfo.setActualStartTime(actual_start_time);
		// 学生实际离开教室时间 UTC时间戳
		classInfo.setActualEndTime(actual_end_time);
		classInfo.setSchedualStartTime(start_time);
		classInfo.setSchedualEndTime(end_time);

		WCRClassJoinInfo joinInfo = new WCRClassJoinInfo(user, classInfo);
		// Hands the Activity and the join info to the live-class SDK; the evaluator's joinRoom
		// then reports entry through iBribery.
		WCRClassRoom.joinRoom(mActivity, joinInfo);
	}


}
