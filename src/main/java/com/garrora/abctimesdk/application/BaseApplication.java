/*
 * Process-wide static store for the SDK. It holds the Android context, the platform credentials
 * from FLTVImpi.initSDK, and the HTTP and socket base URLs chosen by initFltv. As an Application
 * subclass it can set the context itself in onCreate when the host app declares it; otherwise
 * setContext supplies it. initFltv initialises the live-class SDK, picks test or production hosts,
 * and then runs user verification with the stored credentials, so setContext should come first for
 * those values to be present.
 */
package com.garrora.abctimesdk.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.galvetor.fltv.impl.IBribery;
import cn.galvetor.fltv.logcollect.MyBugBean;
import com.garrora.abctimesdk.utils.LogUtils;
import cn.galvetor.fltv.utils.UserVerifyUtils;

import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.utils.UrlConfig;

/**
 * <p>BaseApplication<P>
 */
public class BaseApplication extends Application{
    public static String USER_AGENT = "myAgent";
    public static MyBugBean sMyBugBean = new MyBugBean();
    /**
     * Set by onCreate or setContext, whichever runs last; initFltv skips SDK setup while this is
     * null.
     */
    public static Application mApplication;
    /**
     * Base URL with a trailing slash, so request paths such as "v1/client/lesson/enter" are
     * appended directly; null until initFltv runs with a context.
     */
    public static String HOST_TEXT;
    /**
     * Has no trailing slash, because connectedSocketIO appends "?token=" straight after it.
     */
    public static String SOCKET_URL;
    private static String baseAppId;
    private static String baseAppSecret;
    private static String baseName;
    private static String baseUid;
    private static String baseAvatar;

    public static String getBaseUid() {
        return baseUid;
    }

    public static void setBaseUid(String baseUid) {
        BaseApplication.baseUid = baseUid;
    }

    public static String getBaseAvatar() {
        return baseAvatar;
    }

    public static void setBaseAvatar(String baseAvatar) {
        BaseApplication.baseAvatar = baseAvatar;
    }

    public BaseApplication() {}
    public static String userId;
    public static String token;
    /**
     * Lesson SDK state read by the playback screen: the courseware page (-1 before the first
     * stamp), the third-party uid and lesson of the current lesson, and the class group.
     */
    public static int page = -1;
    public static String thirdPartyUid;
    public static String lessonId;
    public static String group;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }

    /**
     * Returns null until onCreate or setContext has run.
     */
    public static Context getContext() {
        return mApplication;
    }

    /**
     * 初始化
     * @param mContext
     * @param appId     教育平台AppId
     * @param appSecret 教育平台AppSecret
     * @param name      教育平台空间名
     * @param uid       学生id或老师id
     * @param avatar    学生头像或老师头像 可为空
     */
    public static void setContext(Application mContext, String appId, String appSecret, String name, String uid, String avatar) {
        // Overwrites any context stored earlier by onCreate; the ids arrive already converted to
        // strings by FLTVImpi.initSDK.
        BaseApplication.mApplication = mContext;
        //教育平台信息
        BaseApplication.baseAppId = appId;
        BaseApplication.baseAppSecret = appSecret;
        BaseApplication.baseName = name;
        BaseApplication.setBaseUid(uid);
        BaseApplication.setBaseAvatar(avatar);
    }

    /**
     * 初始化 展示中sdk
     * @param iBribery 返回验证信息
     * @param debug true测试环境   false正式环境
     */
    public static void initFltv(IBribery iBribery, boolean debug) {
        // Only SDK setup and the URL choice depend on the context. The verification call after
        // this block runs either way, using whatever credentials were stored, which are null if
        // setContext never ran.
        if (mApplication != null) {
            // The live-class SDK is initialised before its environment is chosen.
            LiveClassManager.getInstance().initSDK(mApplication);
            if (debug) {
                Log.i("BaseApplication","UrlConfigs.DEVELOP");
                //开发环境
                HOST_TEXT = "https://test-realtime-tv.example/";
                SOCKET_URL = "https://test-realtime-socket.example";
                LiveClassManager.getInstance().setEnvironment(UrlConfig.ENVIRONMENT_VARIABLE.TEST);
            } else {
                Log.i("BaseApplication","UrlConfigs.ONLINE");
                //正式环境
                HOST_TEXT = "https://realtime-tv.example/";
                SOCKET_URL = "https://realtime-socket.example";
                LiveClassManager.getInstance().setEnvironment(UrlConfig.ENVIRONMENT_VARIABLE.ONLINE);
            }
            Log.i("LiveClass: ","versionCode:"+LiveClassManager.getInstance().versionCode()+" versionName:"+ LiveClassManager.getInstance().versionName());// 获取版本信息
        } else {
            LogUtils.i("BaseApplication", "mApplication == NULL");
        }

        //验证信息
        UserVerifyUtils.verifyInfo(baseAppId, baseAppSecret, baseName, BaseApplication.getBaseUid(), BaseApplication.getBaseAvatar(),iBribery);
    }
}
