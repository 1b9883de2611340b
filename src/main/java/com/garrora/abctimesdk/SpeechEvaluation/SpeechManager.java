/*
 * Wraps one speech-evaluation engine that records the user reading a text and reports an overall
 * score. setContext builds the engine and its stop listeners, either called directly or lazily by
 * the recorded-class overload. startEvaluating then starts a timed recording or stops one in
 * progress, and a CountDownTimer stops recording once the length-based limit elapses. Scores come
 * through the engine's eval-stop listener and are posted on the UI thread to the current
 * SpeechListener and to evaluatorListener, which joinRoom and leaveRoom clear.
 */
package com.garrora.abctimesdk.SpeechEvaluation;

import android.app.Activity;
import android.os.CountDownTimer;

import com.garrora.abctimesdk.utils.LogUtils;
import com.garrora.abctimesdk.utils.SDcardUtils;
import com.garrora.abctimesdk.utils.SpeechCallbackUtil;

import com.garrora.ailab.speech.TALVoiceEvalEngine;
import com.garrora.ailab.speech.entity.SDKParam;
import com.garrora.ailab.speech.entity.VoiceEvalTypeEnum;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechManager {
    private static SpeechManager instance = null;
    private Activity mActivity;
    private TALVoiceEvalEngine talVoiceEvalEngine;
    private String pPath;//清除缓存路径
    private SpeechListener listener;
    /**
     * Credentials handed to the engine constructor each time setContext runs.
     */
    private SDKParam param = new SDKParam("YOUR_APP_KEY", "YOUR_APP_SECRET");
    private String fileName;
    /**
     * Limit timer of the current recording; cancelled when a score arrives or a new recording
     * starts.
     */
    private WeeklyCountDownTimer time;
    /**
     * Recorded-class callback, set only by the WCREvaluatorListener overload of startEvaluating.
     */
    private WCREvaluatorListener evaluatorListener;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * constructing an instance.
     */
    public static SpeechManager getInstance() {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    instance = new SpeechManager();
                }
            }
        }
        return instance;
    }

    private SpeechManager() {
    }

    public void setContext(final Activity activity) {
        this.mActivity = activity;

        // A new engine and new listeners are created on every call, so calling setContext again
        // replaces the engine this manager uses.
        talVoiceEvalEngine = new TALVoiceEvalEngine(activity, param, true);
        talVoiceEvalEngine.setOnRecordStopListener(new TALVoiceEvalEngine.OnRecordListener() {
            @Override
            public void onRecordStop(Throwable throwable) {
                if (throwable != null) {    //录制异常记录
                    LogUtils.i("录音出错: ", throwable.toString());
                }
            }
        });

        talVoiceEvalEngine.setOnVoiceEvalStopListener(new TALVoiceEvalEngine.OnVoiceEvalStopListener() {
            @Override
            public void onVoiceEvalStop(final Throwable throwable, final String path, String msg) {
                LogUtils.i("评测结果: ", msg);
                // On failure the engine's path is reported with code -1, while success reports
                // fileName instead.
                if (throwable != null) { //评测异常
                    LogUtils.i("评测出错:  ", throwable.toString());
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (listener != null) {
                                listener.onError(-1, path);
                            }
                        }
                    });
                } else {    //评测结果回调
                    LogUtils.i("评测结果:  ", msg);
                    try {
                        //取overall字段作为整体分值
                        JSONObject json = new JSONObject(msg);
                        // getInt throws JSONException when overall is missing or not numeric, and
                        // then neither listener is called.
                        final int score = json.getInt("overall");
                        LogUtils.i("分数: ", "" + json.getInt("overall"));

                        if (time != null) {
                            time.cancel();
                            time = null;
                        }

                        // listener, fileName and evaluatorListener are read when this Runnable
                        // runs on the UI thread, so values set by a recording started in between
                        // are the ones reported.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (listener != null) {
                                    listener.onResult(score, fileName);
                                }
                                if (evaluatorListener != null) {
                                    evaluatorListener.onResult(score, fileName, null);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }
            }
        });
    }

    /** Entering a recorded class: earlier scoring no longer calls back */
    public void joinRoom() {
        evaluatorListener = null;
    }

    /** Leaving a recorded class: stops scoring */
    public void leaveRoom() {
        stopEvaluating();
        evaluatorListener = null;
    }

    /**
     * Read-along scoring in a recorded class: the result goes to evaluatorListener, or else to the page set in SpeechCallbackUtil;
     * the page keeps the time limit.
     */
    public void startEvaluating(Activity activity, String content, int readType, int tid, WCREvaluatorListener evaluatorListener) {
        // An explicit listener wins over the page registered in SpeechCallbackUtil; if no Activity
        // is given and that page is an Activity, it serves as the activity, and with neither the
        // call returns silently.
        WCREvaluatorListener callback = evaluatorListener != null ? evaluatorListener : SpeechCallbackUtil.getSpeechCallback();
        if (activity == null && callback instanceof Activity) {
            activity = (Activity) callback;
        }
        if (activity == null) {
            return;
        }
        if (talVoiceEvalEngine == null) {
            setContext(activity);
        }
        this.evaluatorListener = callback;
        // This path always passes limit 119, no SpeechListener and LLS, so the timer cap depends
        // only on text length and volume updates are not forwarded.
        startEvaluating(activity, content, 119, null, SpeechEngine.LLS);
    }

    /**
     * @param activity
     * @param content  评测文本
     * @param limit    时间上限
     */
    public void startEvaluating(Activity activity, String content, int limit, SpeechListener speechEvaluationListen, SpeechEngine engineType) {
        // Needs talVoiceEvalEngine built by setContext first. With non-null text while recording,
        // the call acts as a stop toggle: recording ends and no new session starts.
        if (content != null && talVoiceEvalEngine.isAvailable() && talVoiceEvalEngine.isRecording()) {
            //结束录制
            talVoiceEvalEngine.stopRecord();
            return;
        }
        mActivity = activity;
        this.listener = speechEvaluationListen;
        talVoiceEvalEngine.setVoiceEvalType(VoiceEvalTypeEnum.EVAL_TYPE_LOCAL_SENT);   //离线句子评测

        // Each session gets a new .wav path in the cacheMusic cache folder, named by the current
        // milliseconds.
        fileName = SDcardUtils.getCachePath("/cacheMusic") + "/csops_" + System.currentTimeMillis() + ".wav";

        // A null content only resets listener and fileName; no timer or recording starts.
        if (content != null) {
            if (time != null) {
                time.cancel();
            }

            // The cap follows the space-split word count: limit 119 with "good morning teacher"
            // gives 3 words, so 25 s and a 25000 ms timer ticking every 100 ms. split drops
            // trailing empty strings, so "hello " counts as one word and takes the 119 s cap,
            // while runs of spaces add empty words to the count.
            if (!content.contains(" ")) {
                limit = limit > 10 ? 10 : limit;
                time = new WeeklyCountDownTimer(limit * 1000, 100);
                time.start();
            } else {
                if (content.split(" ").length >= 2 && content.split(" ").length <= 15) {
                    limit = limit > 25 ? 25 : limit;
                    time = new WeeklyCountDownTimer(limit * 1000, 100);
                    time.start();
                } else {
                    limit = limit > 119 ? 119 : limit;
                    time = new WeeklyCountDownTimer(limit * 1000, 100);
                    time.start();
                }
            }

            // The timer was started even if the engine is unavailable, so it still calls
            // stopEvaluating later.
            if (talVoiceEvalEngine.isAvailable()) {
                talVoiceEvalEngine.startRecordEval(content, fileName);  //开始评测录制
            }

            talVoiceEvalEngine.setOnVolumeUpdateListener(new TALVoiceEvalEngine.OnVolumeUpdateListener() {
                @Override
                public void getVolume(final int volume) {
                    LogUtils.i("getVolume: ", "" + volume);
                    if (speechEvaluationListen != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (speechEvaluationListen != null) {
                                    speechEvaluationListen.onVolumeChanged(volume);
                                }
                            }
                        });
                    }
                }
            });

        }

    }

    public void stopEvaluating() {

        if (talVoiceEvalEngine != null) {
            if (talVoiceEvalEngine.isAvailable() && talVoiceEvalEngine.isRecording()) {
                talVoiceEvalEngine.stopRecord();
            }
        }

    }

    //删除指定目录下的文件
    public void deleteDir(String SDcard) {
        pPath = SDcardUtils.getCachePath(SDcard);
        File dir = new File(pPath);
        deleteDirWihtFile(dir);
    }

    /**
     * Deletes every file in the tree below dir but keeps all directories, dir included; a missing
     * or non-directory argument is ignored.
     */
    public void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递归处理子目录
        }
    }

    class WeeklyCountDownTimer extends CountDownTimer {

        public WeeklyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Reaching the limit stops recording the same way a direct stopEvaluating call does.
            stopEvaluating();
        }
    }
}
