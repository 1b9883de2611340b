/*
 * Checks live-class init arguments, caches the app and user identity in SharedPreferences, and
 * fetches a user token from the server. verifyInfo validates the arguments and syncs the cached
 * INFO_* keys, then hands off to getBaseParams. getBaseParams signs the request and, on result
 * 1001, stores the returned token, user id and expiry before calling iBribery.goldData. Other
 * results go to iBribery.shitData, while missing arguments or an empty body go to
 * iBribery.onProgress.
 */
package cn.galvetor.fltv.utils;

import android.text.TextUtils;
import android.util.Log;

import com.garrora.abctimesdk.application.BaseApplication;
import cn.galvetor.fltv.bean.TVInfBean;
import com.garrora.abctimesdk.utils.JsonUtils;
import com.garrora.abctimesdk.utils.LogUtils;
import com.garrora.abctimesdk.utils.SharedPreferencesUtils;
import com.garrora.abctimesdk.utils.SignUtils;
import cn.galvetor.fltv.impl.IBribery;
import cn.galvetor.fltv.net.HttpCallBack;
import cn.galvetor.fltv.net.HttpUtils;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class UserVerifyUtils {

    public static void verifyInfo(final String mAppId, final String mAppSecret, final String mUserName, final String mUserID, final String mUserAvatar, final IBribery iBribery) {

        Log.i("直播初始化参数： ", "userId:" + mUserID + "appId:" + mAppId + "userName:" + mUserName + "userAvatar:" + mUserAvatar);

        // Every argument must be non-empty; one null or empty value skips all caching and network
        // work and reports failure through onProgress instead.
        if (!(TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mAppSecret) || TextUtils.isEmpty(mUserName) || TextUtils.isEmpty(mUserID) || TextUtils.isEmpty(mUserAvatar))) {
            //判断用户uid和appSecret和appId是否一致

            final SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();

            String uid = sp.getString("INFO_UID", null);
            String appSecret = sp.getString("INFO_APP_SECRET", null);
            String appId = sp.getString("INFO_APP_ID", null);

            String userName = sp.getString("INFO_NAME", null);
            String userAvatar = sp.getString("INFO_AVATAR", null);


            // The cached uid, secret and app id must all match the arguments, while name and
            // avatar only need to be present; their equality is handled in the else branch, so a
            // rename alone never rewrites the whole identity.
            if (TextUtils.isEmpty(uid) || !uid.equals(mUserID) || TextUtils.isEmpty(appSecret) || !appSecret.equals(mAppSecret)
                    || TextUtils.isEmpty(appId) || !appId.equals(mAppId) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(userAvatar)) {

                // All five keys are rewritten together so the next call sees an identity matching
                // these arguments.
                sp.commit("INFO_APP_ID", String.valueOf(mAppId));
                sp.commit("INFO_APP_SECRET", mAppSecret);
                sp.commit("INFO_UID", String.valueOf(mUserID));

                sp.commit("INFO_NAME", mUserName);
                sp.commit("INFO_AVATAR", mUserAvatar);


                getBaseParams(mAppId, mAppSecret, mUserID, iBribery);


            } else {

                // A changed name or avatar is stored, and then a token is requested as usual.
                if (!userName.equals(mUserName)) {
                    sp.commit("INFO_NAME", mUserName);
                }

                if (!userAvatar.equals(mUserAvatar)) {
                    sp.commit("INFO_AVATAR", mUserAvatar);
                }


                // INFO_TOKEN and INFO_EXPIRE_TIME are written by getBaseParams after a successful
                // response; here they only choose which branch runs, and every branch still ends
                // in getBaseParams.
                String token = sp.getString("INFO_TOKEN", null);
                if (!TextUtils.isEmpty(token)) {
                    String expire_time = sp.getString("INFO_EXPIRE_TIME", null);
                    if (TextUtils.isEmpty(expire_time)) {
                        getBaseParams(mAppId, mAppSecret, mUserID, iBribery);

                    } else {
                        // Seconds since the epoch, the same unit as the timestamp sent in
                        // getBaseParams; it is only logged next to the stored expiry.
                        long timeStamp = System.currentTimeMillis() / 1000;

                        Log.i("直播token失效校对：", "当前时间戳：" + timeStamp + "失效时间戳：" + expire_time);

                        getBaseParams(mAppId, mAppSecret, mUserID, iBribery);

                    }

                } else {

                    getBaseParams(mAppId, mAppSecret, mUserID, iBribery);
                }
            }


        } else {
            iBribery.onProgress("参数不完整，直播课初始化失败！");
        }
    }


    /**
     * Both mAppId and mUserID must be decimal numbers, because Long.parseLong throws
     * NumberFormatException on anything else before any request is sent.
     */
    public static void getBaseParams(String mAppId, String mAppSecret, String mUserID, final IBribery iBribery) {
        long timestamp = System.currentTimeMillis() / 1000;
        String appSign = SignUtils.getSign(Long.parseLong(mUserID), Long.parseLong(mAppId), mAppSecret, timestamp);

        RequestParams mParams = new RequestParams();

        mParams.put("appid", mAppId);
        mParams.put("org_uid", mUserID);
        mParams.put("sign", appSign);
        mParams.put("timestamp", String.valueOf(timestamp));

        String url = BaseApplication.HOST_TEXT + "v1/client/user/token";
        HttpUtils.getInstance().serverHttpCallBack(BaseApplication.getContext(), 1, url, mParams, new HttpCallBack() {
            @Override
            public void onHttpCallBack(int result, JSONObject j) {
                LogUtils.d("lixiang" + j);
                LogUtils.d("lixiang" + result);

                // Only 1001 is treated as success; every other code is passed with the body,
                // unchanged, to shitData.
                if (result == 1001) {
                    TVInfBean infoBean = JsonUtils.parseDataToObject(j.toString(), TVInfBean.class);
                    if (infoBean == null || infoBean.data == null) {
                        iBribery.onProgress("无数据返回");
                        return;
                    }

                    // Token and user id go both to preferences, for later runs, and to
                    // BaseApplication statics, for the current process; the expiry is only
                    // persisted and is read back in verifyInfo.
                    SharedPreferencesUtils.getInstance().commit("INFO_TOKEN", infoBean.data.token);
                    BaseApplication.token = infoBean.data.token;

                    SharedPreferencesUtils.getInstance().commit("INFO_USER_ID", String.valueOf(infoBean.data.id));
                    BaseApplication.userId = String.valueOf(infoBean.data.id);

                    SharedPreferencesUtils.getInstance().commit("INFO_EXPIRE_TIME", String.valueOf(infoBean.data.expire_time));

                    iBribery.goldData(j);

                } else {
                    iBribery.shitData(result, j);
                }
            }
        });

    }

}
