/*
 * Handles start-page JavaScript calls for the version, the login token, logout and joining a
 * class, and passes the last three to the StartPageNotifyInterface callback when one is set.
 * setToken stores the token in LiveClassManager's class info. When no class info exists, it
 * creates one that holds only a user with this token and a new ClassInfo.
 */
package com.cytato.liveclass.interfaces.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.utils.FileLoger;

/**
 * 启动页web页面js回调
 */
public class StartPageJsListener extends JsBaseListener {
    StartPageNotifyInterface callBack;

    public StartPageJsListener(Context context, WebView webView,StartPageNotifyInterface callback) {
        super(context, webView);
        this.callBack = callback;
    }

    /**
     * 获取版本号
     */
    @JavascriptInterface
    public String getVersion() {
        // A fixed string is returned, not a value read at run time.
        return "1.1.1.0";
    }

    /**
     * 设置token
     */
    @JavascriptInterface
    public void setToken(String userToken) {
        // A null or empty token is logged and ignored, and the callback is not told.
        if (TextUtils.isEmpty(userToken)) {
            FileLoger.Log("Startpage", "StartPageJsListener setToken token is empty");
            Logger.d("Startpage:StartPageJsListener setToken token is empty");
            return;
        }
        Logger.d("Startpage setToken");
        WCRClassJoinInfo classInfo = LiveClassManager.getInstance().getClassInfo();
        if (classInfo == null){
            WCRClassJoinInfo.User user = new WCRClassJoinInfo.User();
            user.setUserToken(userToken);
            WCRClassJoinInfo.ClassInfo classMsg = new WCRClassJoinInfo.ClassInfo();
            WCRClassJoinInfo classJoinInfo = new WCRClassJoinInfo(user,classMsg);

            LiveClassManager.getInstance().setClassInfo(classJoinInfo);
        } else{
            // If class info exists without a user, the token is not stored, but loginResponse
            // still fires.
            WCRClassJoinInfo.User user = classInfo.getUser();
            if (user == null){
                FileLoger.Log("Startpage", "StartPageJsListener setToken userinfo is null");
                Logger.e("Startpage：StartPageJsListener setToken userinfo is null");
            } else {
                user.setUserToken(userToken);
            }
        }
        if (callBack!= null){
            callBack.loginResponse(userToken);
        }
    }

    @JavascriptInterface
    public void cleanToken() {
        if (callBack != null){
            callBack.logoutResponse();
        }
    }

    @JavascriptInterface
    public void joinClassRoom(String data) {
        if (callBack != null){
            callBack.joinRoom();
        }
    }

}
