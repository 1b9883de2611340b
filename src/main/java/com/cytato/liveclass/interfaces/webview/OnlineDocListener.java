/*
 * Bridges JavaScript calls from the courseware page to native code. Callback names the page
 * registers are stored in the executor from OnlineDocManager, which later calls them. sendMessage
 * adds the current user ID to the page's JSON body, wraps it in an onlineDoc command and sends it
 * to the teacher. On success, processDocMessage updates stars and broadcasts the score for score
 * reports, and returns the list with the group ID for student-list requests. Speech calls go to
 * the shared Speech instance.
 */
package com.cytato.liveclass.interfaces.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.MsgResultBase;
import com.cytato.liveclass.entity.OnlineDocInfo;
import com.cytato.liveclass.entity.ReportScoreBody;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.MsgChannelManager;
import com.cytato.liveclass.manager.OnlineDocManager;
import com.cytato.liveclass.ui.activity.BaseActivity;
import com.cytato.liveclass.utils.Json;
import com.cytato.liveclass.utils.LogUtils;
import com.cytato.liveclass.utils.Speech;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听课件信息发送至web
 */
public class OnlineDocListener extends JsBaseListener {
    private BaseActivity mActivity;
    private Speech mSpeech;
    /**
     * The Speech instance is obtained once here and reused by every evaluation call.
     */
    public OnlineDocListener(Context context, WebView webView, BaseActivity activity) {
        super(context, webView);
        mSpeech  = Speech.getInstance(activity);
        mActivity = activity;
    }

    /**
     * version is ignored; callback becomes the function that sendMsgToLocalDoc calls.
     */
    @JavascriptInterface
    public void setup(String version, String callback) {
        OnlineDocManager.getInstance().getExcutor().setmOnlineDocCallback(callback);
    }

    /**
     * Has the same effect as setup.
     */
    @JavascriptInterface
    public void setMsgCallback(String callback) {
        OnlineDocManager.getInstance().getExcutor().setmOnlineDocCallback(callback);
    }

    /**
     * 向老师发送课件消息，消息体中附带当前用户ID
     */
    @JavascriptInterface
    public void sendMessage(final String msg, final String body) {
        final OnlineDocInfo docInfo = OnlineDocManager.getInstance().getDocInfo();
        // A missing document, or an empty doc ID, msg or body, ends the call with only a log
        // entry, and nothing is sent.
        if (docInfo != null  &&  !docInfo.getDocId().isEmpty()){
            if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(body)){
                Logger.e("LCSDKLOG", "send onlinedoc message failed, para is empty");
                return;
            }
        }else {
            Logger.e("LCSDKLOG", "send onlinedoc message failed, doc info is empty");
            return;
        }
        JSONObject object = null;
        String tempBody = body;
        // body must parse as a JSON object; the sender's user ID is added under "from", and a
        // parse failure stops the send.
        try {
            object = new JSONObject(body);
            object.put("from", LiveClassManager.getInstance().getClassInfo().getUser().getUserId());
            tempBody = object.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e("LCSDKLOG", "send onlinedoc message failed, body is not a json object");
            return;
        }
        // msg is placed inside quotes without escaping, while tempBody is placed as raw JSON.
        String content = String.format("{\"cmd\": \"docSendMessage\",\"docID\": \"%s\",\"content\":{\"msg\":\"%s\", \"body\":%s}}", docInfo.getDocId(), msg, tempBody);
        String cmd = String.format("{\"api\":\"onlineDoc\", \"command\": %s, \"version\": \"1.0\"}", content);
        WCRClassJoinInfo classInfo = LiveClassManager.getInstance().getClassInfo();

        final String msgBody = tempBody;
        // Sent only to the teacher ID. The response callback logs the returned data and stops on
        // failure; otherwise it passes the original msg and the body with "from" added to
        // processDocMessage.
        MsgChannelManager.getInstance().sendDirectionalMsg(cmd, classInfo.getClassInfo().getTeacherID(),
                new MsgChannelManager.SendListener() {
                    @Override
                    public void OnResponse(MsgResultBase result) {
                        LogUtils.getInstance().e("upstarCount ===>>", result.getCallBackData().toString());
                        if (!result.isSuccess()) {
                            Logger.e("send onlinedoc message failed, channel reason");
                            return;
                        }
                        processDocMessage(msg, msgBody, result);
                    }
                });
    }

    /**
     * 开始语音评测
     */
    @JavascriptInterface
    public void startSpeechEvaluation(final String lang, final String callbackMethodName) {
        // JavaScript interface methods run on a background thread, so starting evaluation with the
        // WebView and callback name is posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSpeech.startEvaluating(lang, webView, callbackMethodName);
            }
        });
    }

    /**
     * Accepted from the page, but it does nothing.
     */
    @JavascriptInterface
    public void duringSpeechEvaluation(final String level, final String callbackMethodName) {
    }

    /**
     * Unlike start, this calls Speech directly on the calling thread.
     */
    @JavascriptInterface
    public void stopSpeechEvaluation() {
        mSpeech.stopEvaluating();
    }

    /**
     * Registers the page callback; the executor delivers any cached final score for the current
     * document after two seconds.
     */
    @JavascriptInterface
    public void getFinalScore(String callbackMethodName) {
        OnlineDocManager.getInstance().getExcutor().setFinalScoreCallback(callbackMethodName);
    }

    @JavascriptInterface
    public void onError(String message, String stack) {//信息+堆栈

    }

    /**
     * Returns an empty string when the class info, user or class detail is missing. Otherwise it
     * builds JSON by formatting: isTeacher is an unquoted true only for the role teacher, and
     * version is the fixed value 1.1.2.
     */
    @JavascriptInterface
    public String getUser() {
        WCRClassJoinInfo classInfo = LiveClassManager.getInstance().getClassInfo();
        if (classInfo == null){
            Logger.e("LCSDKLOG", "getUser: getClassInfo is empty");
            return "";
        }
        WCRClassJoinInfo.User user = classInfo.getUser();
        WCRClassJoinInfo.ClassInfo classDetail = classInfo.getClassInfo();
        if (user == null || classDetail == null){
            Logger.e("LCSDKLOG", "getUser: user is empty");
            return "";
        }
        String role = "teacher".equals(user.getUserRole()) ? "true" : "false";
        String userId = user.getUserId();
        String original = classDetail.getOrginClassID();
        String result = String.format(
                "{\"token\":\"%s\",\"isTeacher\":%s,\"userId\":\"%s\",\"classId\":\"%s\",\"version\":\"%s\"}",
                user.getUserToken(),
                role,
                userId,
                original,
                "1.1.2");
        return result;

    }

    @JavascriptInterface
    public String getDocId() {
        // Returns an empty string when no document is set.
        OnlineDocInfo docInfo = OnlineDocManager.getInstance().getDocInfo();
        if (docInfo == null){
            Logger.e("LCSDKLOG", "getDocId: onlinedoc is empty");
            return "";
        }
        return docInfo.getDocId();
    }

    /**
     * 处理课件消息发送后的回调结果
     */
    private void processDocMessage(String msg, String body,MsgResultBase result) {

        // Handles the channel response by msg name, and other names are ignored; a missing current
        // document stops processing.
        final OnlineDocInfo docInfo = OnlineDocManager.getInstance().getDocInfo();
        if (docInfo == null  || docInfo.getDocId().isEmpty()){
            Logger.e("LCSDKLOG", "send onlinedoc message failed, doc info is empty");
            return;
        }
        if ("report.test.score".equals(msg)) {
            // For score reports, the response's data.starCount updates the page's stars, giving 0
            // when the field is absent; without data, only the score broadcast happens.
            JSONObject data = ((JSONObject)result.getCallBackData()).optJSONObject("data");
            if (data != null) {
                int count = data.optInt("starCount");
                OnlineDocManager.getInstance().getExcutor().updateStarCountInner(count);
            }
            dealScoreResultMsg(body);
        } else if ("requestStudentsList".equals(msg)) {
            // For student lists, the response's data array is sent back as {data, groupid}, using
            // the gid from the current group message; a JSON error drops the update.
            JSONArray studentList = ((JSONObject)result.getCallBackData()).optJSONArray("data");
            if (studentList != null) {
                JSONObject parameter = new JSONObject();
                try {
                    parameter.put("data", studentList);
                    parameter.put("groupid", LiveClassManager.getInstance().getGroupMsg()
                            .getCommand().getGid());
                    OnlineDocManager.getInstance().getExcutor().updateStudentsList(parameter.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


    }



    /**
     * 得分反馈
     * @param body
     */
    private void dealScoreResultMsg(String body) {
        // Parses body into ReportScoreBody and broadcasts the score. Animation values 1 to 4 map
        // to question, read, timeout and wrong, and any other value sends the score without a
        // type.
        ReportScoreBody scoreBody = Json.get().toObject(body, ReportScoreBody.class);
        Intent intent = new Intent("com.cytato.liveclass.score_evaluation_receiver");
        if (scoreBody.getAnimation() == 1){
            intent.putExtra("evaluationtype_extra", "question");
        }else if (scoreBody.getAnimation() == 2){
            intent.putExtra("evaluationtype_extra", "read");
        }else if (scoreBody.getAnimation() == 3){
            intent.putExtra("evaluationtype_extra", "timeout");
        }else if (scoreBody.getAnimation() == 4){
            intent.putExtra("evaluationtype_extra", "wrong");
        }
        intent.putExtra("evaluationscore_extra",scoreBody.getScore());

        context.sendBroadcast(intent);
    }
}
