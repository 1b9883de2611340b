/*
 * Static entry points a host app calls to drive the live-class SDK. initSDK stores the credentials
 * in BaseApplication, and setEnvironment then picks test or production hosts and runs user
 * verification. getSocket and getSocketDestroy open and close the push socket held by the
 * LITVModel singleton. joinLiveList is the way into a lesson: it checks the Activity, then checks
 * that all seventeen map keys hold a non-null, non-empty value, then hands off to
 * LITVModel.getserves. Every failure along that path is reported as text through
 * iBribery.onProgress rather than as an exception.
 */
package cn.galvetor.fltv.configs;

import android.app.Activity;
import android.app.Application;

import com.garrora.abctimesdk.application.BaseApplication;
import cn.galvetor.fltv.impl.IBack;
import cn.galvetor.fltv.impl.IBribery;
import com.garrora.abctimesdk.utils.LogUtils;

import java.util.Map;

/**
 * <p>描述：直播的对外提供方法<p>
 * <p>FLTVImpi<P>
 */
public class FLTVImpi {

    /**
     * Private so that instances come only from getInstance; every other public method here is
     * static, so the instance carries no state.
     */
    private FLTVImpi() {}

    private static FLTVImpi instance = null;

    /**
     * 单例双重验证
     */
    public static FLTVImpi getInstance() {
        // The outer null check avoids locking once the instance exists; the inner check under the
        // lock stops two threads that both saw null from each creating an instance.
        if(instance == null){
            synchronized (FLTVImpi.class){
                if (instance == null) {
                    instance = new FLTVImpi();
                }
            }
        }
        return instance;
    }

    /**
     * <p/>sdk初始化
     * @param appId 展示中学生应用平台id
     * @param appSecret 展示中学生应用平台secret
     * @param name 展示中学生应用平台名字
     * @param uid 用于验证
     * @param avatar 头像
     */
    public static void initSDK(Application mContext, long appId, String appSecret, String name, long uid, String avatar) {
        // Both numeric ids are stored as decimal strings, e.g. uid 1024 becomes "1024"; nothing is
        // validated at this point.
        BaseApplication.setContext(mContext, String.valueOf(appId), appSecret, name, String.valueOf(uid), avatar);
    }

    /**
     * <p/>设置环境
     * @param iBribery 返回提示实体
     * @param debug true 测试环境，false 生产环境
     */
    public static void setEnvironment(IBribery iBribery, boolean debug) {
        // Should follow initSDK: initFltv reads the stored context and credentials, and it also
        // sets HOST_TEXT and SOCKET_URL, which getSocket and the lesson-enter request use to build
        // their URLs.
        BaseApplication.initFltv(iBribery, debug);
    }

    /**
     * <p/>设置调试日志开关
     * @param isOpen 是否开启
     */
    public static void setDebugEnable(boolean isOpen) {
        LogUtils.setDebugEnable(isOpen);
    }

    /**
     * <p/>实例化socket
     * @param userId 学生uid
     * @param iBack 返回socket回调实体
     * @param token 连接socket用的token
     */
    public static void getSocket(long userId, IBack iBack, String token) {
        // A new connection is made only when no socket exists or the current one is not connected;
        // a call while connected does nothing, even with a different userId or token.
        LITVModel.getInstance().connectedSocketIO(userId,iBack,token);
    }
    /**
     * <p/>destroy断开socket
     */
    public static void getSocketDestroy() {
        // Does nothing if no socket was ever created; otherwise it disconnects and removes all
        // listeners, but keeps the socket object so that a later getSocket replaces it.
        LITVModel.getInstance().disconnectedSocketIo();
    }

    /**
     * <p/>销毁直播课堂
     */
    public static void getdestroyLiveClass() {
        LITVModel.getInstance().destoryLiveClass();
    }

    /**
     * <p/>传过来的所有参数
     * @param context 传递activity，界面展示所有参数
     * @param function Map集合key
     *      userName:用户姓名
     *      userId:用户id
     *      userAvatar:用户头像
     *      token:验证
     *      lessonId:课程id
     *      teacherName:老师姓名
     *      teacherId:老师id
     *      teacherAvatar:老师头像
     *      initPage:页面
     *      classTitle:课程名称
     *      defaultDocOnClassEnded:消课课结束文档
     *      duration:时长
     *      status:状态：未开始，已开始，已结束，已过期
     *      actual_start_time:实际开始时间
     *      actual_end_time:实际结束时间
     *      start_time:预计开始时间
     *      end_time:预计结束时间
     * @param iBribery 返回信息实体类
     */
    public static void joinLiveList(Activity context, Map<String,Object> function, IBribery iBribery) {
        // Checks run in this order: a null Activity first, then the first missing key, and only a
        // fully populated map reaches the network and permission checks in getserves. Every
        // outcome is reported through iBribery, so it must be non-null.
        if (context!=null){
            if (ismap(function)){
                LITVModel.getInstance().getserves(context, function,iBribery);
            }else {
                // Reports only the first empty key in declaration order, e.g. a map missing both
                // token and lessonId yields "token = NULL".
                iBribery.onProgress(getmapkey(function));
            }
        }else{
            iBribery.onProgress("Context = Null");
        }
    }

    /**
     * 验证参数是否为空
     * @param function
     * @return
     */
    private static boolean ismap(Map<String, Object> function) {
        // A key counts as missing when it is absent, mapped to null, or mapped to the empty
        // string; non-string values such as 0 or a Long pass. Evaluation stops at the first
        // missing key, and the map itself must be non-null.
        return !isEmpty(function.get("userName"))
                && !isEmpty(function.get("userId"))
                && !isEmpty(function.get("userAvatar"))
                && !isEmpty(function.get("token"))
                && !isEmpty(function.get("lessonId"))
                && !isEmpty(function.get("teacherName"))
                && !isEmpty(function.get("teacherId"))
                && !isEmpty(function.get("teacherAvatar"))
                && !isEmpty(function.get("initPage"))
                && !isEmpty(function.get("classTitle"))
                && !isEmpty(function.get("defaultDocOnClassEnded"))
                && !isEmpty(function.get("duration"))
                && !isEmpty(function.get("status"))
                && !isEmpty(function.get("actual_start_time"))
                && !isEmpty(function.get("actual_end_time"))
                && !isEmpty(function.get("start_time"))
                && !isEmpty(function.get("end_time"));
    }
    /**
     * Checks the same keys in the same order as ismap. The final fallback text is reached only if
     * every key is present, which cannot happen when this is called from joinLiveList.
     */
    private static String getmapkey(Map<String, Object> function) {
        return isEmpty(function.get("userName"))?"userName = NULL":
                isEmpty(function.get("userId"))?"userId = NULL":
                        isEmpty(function.get("userAvatar"))?"userAvatar = NULL":
                                isEmpty(function.get("token"))?"token = NULL":
                                        isEmpty(function.get("lessonId"))?"lessonId = NULL":
                                                isEmpty(function.get("teacherName"))?"teacherName = NULL":
                                                        isEmpty(function.get("teacherId"))?"teacherId = NULL":
                                                                isEmpty(function.get("teacherAvatar"))?"teacherAvatar = NULL":
                                                                        isEmpty(function.get("initPage"))?"initPage = NULL":
                                                                                isEmpty(function.get("classTitle"))?"classTitle = NULL":
                                                                                        isEmpty(function.get("defaultDocOnClassEnded"))?"defaultDocOnClassEnded = NULL":
                                                                                                isEmpty(function.get("duration"))?"duration = NULL":
                                                                                                        isEmpty(function.get("status"))?"status = NULL":
                                                                                                                isEmpty(function.get("actual_start_time"))?"actual_start_time = NULL":
                                                                                                                        isEmpty(function.get("actual_end_time"))?"actual_end_time = NULL":
                                                                                                                                isEmpty(function.get("start_time"))?"start_time = NULL":
                                                                                                                                        isEmpty(function.get("end_time"))?"end_time = NULL":"数据异常";
    }

    public static boolean isEmpty(Object object){
        // "".equals(object) is true only for an empty String, so whitespace such as " " or an
        // empty StringBuilder counts as a value.
        return object == null || "".equals(object);
    }

    /**
     * SDK版本号
     */
    public static int versionCode() {
        return 20171024;
    }

    /**
     * SDK版本说明
     */
    public static String versionName() {
        // The parts are concatenated with no separator, giving "1.0.1 (Alpha:)20171024"; the
        // numeric part repeats the literal returned by versionCode().
        String appName = "1.0.1";
        String fts = " (Alpha:)";
        int versionCode = 20171024;
        return appName + fts + versionCode;
    }
}
