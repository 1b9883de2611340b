/*
 * Validates live-class login parameters, caches the app and user identity through
 * SharedPreferencesUtils, and requests a user token with an asynchronous GET. verifyInfo compares
 * the incoming values with the cached ones to decide which entries to rewrite, then hands off to
 * getBaseParams. getBaseParams signs the appId and userId with a timestamp in seconds and calls
 * the token endpoint. On success the token, the server uid and the expiry are stored both in
 * preferences and in BaseApplication's static fields before 200 is reported through the caller's
 * ResponseData, while failures pass the HTTP error number and message straight through.
 */
package com.garrora.abctimesdk.utils;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.garrora.abctimesdk.application.BaseApplication;
import com.garrora.abctimesdk.bean.TokenInfo;
import com.garrora.abctimesdk.http.HttpCallback;
import com.garrora.abctimesdk.http.OkHttpUtils;
import com.garrora.abctimesdk.impl.ResponseData;

import java.util.HashMap;

/**
 * 通过get方式验证用户信息，并获取token
 */
public class UserVerifyUtils {

    /**
     * Holds the Application from the most recent call that passed the parameter check.
     */
    private static Application context;
    public static void verifyInfo(Application mContext, String appid, String appkey,
                                  String userName, String userId, String userAvatar, String token, ResponseData responseData) {
        Log.i("直播初始化参数： ", "userId:" + userId +"appId:"+appid+"userName:"+ userName + "userAvatar:" + userAvatar);
        // All five values must be non-empty; otherwise the caller gets code 305 and nothing is
        // stored or requested.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)
                || TextUtils.isEmpty(userName) || TextUtils.isEmpty(userId)

                || TextUtils.isEmpty(userAvatar)) {
            responseData.response(305, "参数不完整，直播课初始化失败！");
            return;
        } else {
            context = mContext;
            SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
            // These are values written by earlier calls, and any of them may be null on first run,
            // which sends control to the full rewrite branch below.
            String saveUserId = sharedPreferencesUtils.getString("INFO_UID", null);
            String saveappId = sharedPreferencesUtils.getString("INFO_APP_ID", null);
            String saveappSecret = sharedPreferencesUtils.getString("INFO_APP_SECRET", null);
            String saveUserName = sharedPreferencesUtils.getString("INFO_NAME", null);
            String saveUserAvatar = sharedPreferencesUtils.getString("INFO_AVATAR", null);

            //1.1 比对检查数据
            if (!TextUtils.isEmpty(saveUserId) && saveUserId.equals(userId)
                    && !TextUtils.isEmpty(saveappId) && saveappId.equals(appid)
                    && !TextUtils.isEmpty(saveappSecret) && saveappSecret.equals(appkey)

                    && !TextUtils.isEmpty(saveUserName) && !TextUtils.isEmpty(saveUserAvatar)) {
                // A new name or avatar is stored locally, and then a token is fetched.
                if(!saveUserName.equals(userName)){
                    //存更名本地
                    sharedPreferencesUtils.commit("INFO_NAME", userName);
                    // A name change also rewrites the avatar, so both entries match the latest
                    // call.
                    sharedPreferencesUtils.commit("INFO_AVATAR", userAvatar);
                    getBaseParams(appid,appkey,userId,responseData);
                }else if(!saveUserAvatar.equals(userAvatar)){
                    // Only the avatar differs here, so the stored name is left as it is.
                    sharedPreferencesUtils.commit("INFO_AVATAR", userAvatar);
                    getBaseParams(appid,appkey,userId,responseData);
                }else {
                    //获取token
                    String oldToken = sharedPreferencesUtils.getString("INFO_TOKEN", null);
                    // Each of the three outcomes below calls getBaseParams; the stored expiry is
                    // compared with the current time only in the log line.
                    if(!TextUtils.isEmpty(oldToken)){
                        String oldTokenExpireTime = sharedPreferencesUtils.getString("INFO_EXPIRE_TIME", null);
                        if(!TextUtils.isEmpty(oldTokenExpireTime)){
                            // This is in seconds, the same unit as the timestamp sent in
                            // getBaseParams.
                            long currentTimeStamp = System.currentTimeMillis() / 1000;
                            Log.i("直播token失效校对：", "当前时间戳：" + currentTimeStamp + "失效时间戳：" + oldTokenExpireTime);
                                //需要重新获取token
                                getBaseParams(appid,appkey,userId,responseData);
                        }else {
                            //需要重新获取token
                            getBaseParams(appid,appkey,userId,responseData);
                        }
                    }else {
                        //需要重新获取token
                        getBaseParams(appid,appkey,userId,responseData);
                    }
                }
            } else {
                //存本地
                sharedPreferencesUtils.commit("INFO_APP_ID", String.valueOf(appid));
                // This branch runs on a cache miss or an identity change (a different uid, appid
                // or secret, or an empty saved field), and all five keys are overwritten before
                // the request.
                sharedPreferencesUtils.commit("INFO_APP_SECRET", appkey);
                sharedPreferencesUtils.commit("INFO_UID", String.valueOf(userId));
                sharedPreferencesUtils.commit("INFO_NAME", userName);
                sharedPreferencesUtils.commit("INFO_AVATAR", userAvatar);
                //获取token
                getBaseParams(appid,appkey,userId,responseData);
            }
        }

    }

    /**
     * The secret only feeds the signature and is never sent as a parameter; name and avatar are
     * not part of the request.
     */
    private static void getBaseParams(String appId, String appSecret, String userId, final ResponseData responseData) {
        //1.获取基础参数
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        // Both ids are parsed as long, so a non-numeric appid or userId throws
        // NumberFormatException here, after verifyInfo has already cached them; for example userId
        // "1001" and appId "20" become 1001L and 20L.
        String sign = SignUtils.getSign(Long.parseLong(userId), Long.parseLong(appId), appSecret, currentTimeStamp);
        HashMap<String, String> signParams = new HashMap<>();
        //1.1 拼接固定数据
        signParams.put("appid", String.valueOf(appId));
        // The caller's user id goes out under the parameter name org_uid.
        signParams.put("org_uid", String.valueOf(userId));

        //1.2 加入签名
        signParams.put("sign", sign);

        //1.3 加入时间戳
        signParams.put("timestamp", String.valueOf(currentTimeStamp));

        //2.调取获取用户token接口
        String url = "https://token-service.example/v2/client/user/token";
        // This returns before the response arrives, so responseData is called later from one of
        // the callbacks.
        OkHttpUtils.getAsyn(url, signParams, new HttpCallback() {

            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);
                Gson mGson = new Gson();
                // If parsing yields null or a TokenInfo without a token, nothing is stored and
                // responseData is not called.
                TokenInfo tokenInfo = mGson.fromJson(o.toString(), TokenInfo.class);
                if (tokenInfo != null && tokenInfo.getToken() != null) {
                    //2.1 存token
                    SharedPreferencesUtils.getInstance().commit("INFO_TOKEN", tokenInfo.getToken());
                    // The token is mirrored into a BaseApplication static field alongside the
                    // stored copy.
                    BaseApplication.token = tokenInfo.getToken();

                    //2.2 存用户id
                    SharedPreferencesUtils.getInstance().commit("INFO_USER_ID", String.valueOf(tokenInfo.getUid()));
                    // The server-assigned uid goes to INFO_USER_ID, a separate key from the
                    // caller's INFO_UID.
                    BaseApplication.userId = String.valueOf(tokenInfo.getUid());

                    //2.3 存token失效时间
                    SharedPreferencesUtils.getInstance().commit("INFO_EXPIRE_TIME", String.valueOf(tokenInfo.getExpire()));
                    // Success is reported only after the token, uid and expiry have all been
                    // committed.
                    responseData.response(200, "success");
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // The error number and message are forwarded unchanged.
                responseData.response(errorNo, strMsg);
            }
        });
    }
}
