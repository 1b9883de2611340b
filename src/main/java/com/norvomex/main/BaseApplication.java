/*
 * Starts the push, crash-reporting, database and live-class libraries when the app launches, and
 * keeps user, channel and device settings in SharedPreferences mirrored into the static fields of
 * Service. Most setters write a value into a Service field and then commit it under a fixed key,
 * and loadSettings reads those same keys back into Service at startup. Cached JSON lists go to a
 * second preferences file, SHARE_SERVICE_DATA, and initStatic parses them, falling back to offline
 * copies when they are empty. initApp depends on INSTANCE, which only onCreate sets in the main
 * process, because readConfigFile reads manifest metadata through it. Two lazily created maps let
 * callers defer writes of last-use and update times, and the matching getters check those maps
 * before reading preferences.
 */
package com.norvomex.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.bumptech.glide.request.target.ViewTarget;
import com.tencent.bugly.crashreport.CrashReport;
import com.norvomex.main.activity.live.LiveLibs;
import com.norvomex.main.model.NickName;
import com.norvomex.main.model.Service;
import com.norvomex.main.net.ImageUploader;
import com.norvomex.main.network.HttpDownLoader;
import com.norvomex.main.util.CrashHandler;
import com.norvomex.main.util.DataInitUtil;
import com.norvomex.main.util.ErrorLogSave;
import com.norvomex.main.util.FileUtils;
import com.norvomex.main.util.LiveClassHelper;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.SDCardOperation;
import com.norvomex.main.util.SharedPreferencesPkg;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.litepal.LitePal;

/**
 * Extends the SDK application class, so super.onCreate runs the parent's setup before anything
 * here.
 */
public class BaseApplication extends com.garrora.abctimesdk.application.BaseApplication {
    /**
     * Set only in onCreate, and only in the main process. In any other process, and before
     * onCreate, it stays null, so getContext, getInstance and readConfigFile's metadata lookups
     * get null.
     */
    public static BaseApplication INSTANCE;
    public List<NickName> nickNames;

    /**
     * Created on the first deferred write in setContentLastUseTime. Its keys carry the same
     * "LAST_USE_TIME" prefix as the preference keys, so the getter can look up one key in both
     * places. Entries exist only in memory for the life of the process.
     */
    private HashMap<String, Long> lastuseMap = null;
    /**
     * Holds values that saveUpdateTime was asked not to commit, keyed exactly as the caller passed
     * them. It is consulted only by getUpdatetimeTime when isCommitNow is false.
     */
    private HashMap<String, Long> updateMap = null;

    public static final String LOAD_URL = "http://api.example/phone/getV56BagData.php";


    /**
     * Total memory in MB as read by getMemoryCap: 0 until getHD runs and -1 when reading fails.
     * getIsUseHdScreen reads it, so it must be filled before that method is called.
     */
    public int memoryCap = 0;

    /**
     * Decides Service.isHd once per install. The stored choice is -1 when absent, and only then is
     * a value computed from the screen and memory and committed. Example: first launch reads -1,
     * computes 1 and stores it; a later launch reads 1 and skips the computation even if memory
     * reads differently.
     */
    public void getHD() {

        // Runs even when a stored HD choice exists, because memoryCap must be set before
        // getIsUseHdScreen reads it.
        memoryCap = getMemoryCap();
        int device_hd = getScreenHDType();
        if (device_hd < 0) {
            device_hd = getIsUseHdScreen();
            setScreenHDType(device_hd);
        }
        Service.isHd = device_hd;

    }

    public void fillFileNumMap() {
    }

    /**
     * Runs once in every process of the app. Push registration happens in all of them, while crash
     * reporting, the database, INSTANCE and the live libraries are set up only in the process
     * named after the package.
     */
    @Override
    public void onCreate() {
        super.onCreate();
         /* 初始化云推送通道 */
        String processName = getProcessName(this, android.os.Process.myPid());
        initCloudChannel(this);
        // The default process has the package name as its process name, so this test selects the
        // main process. Secondary processes fail it.
        if (getApplicationInfo().packageName.equals(processName)) {
            CrashReport.initCrashReport(getApplicationContext(), "", false);
            LitePal.initialize(this);
            // Must come before CrashHandler.getInstance, which receives this object, and before
            // any code that calls getContext.
            INSTANCE = BaseApplication.this;
            // Glide stores its request on views under this resource id instead of the plain view
            // tag, so app code that calls setTag on the same views doesn't collide with Glide.
            ViewTarget.setTagId(R.id.glide_tag);
            // The custom crash handler is installed only when LogUtil.DEBUG is false at this
            // point.
            if (!LogUtil.DEBUG) {
                CrashHandler.getInstance(BaseApplication.this);
            }
            LiveClassHelper.registerActivityLifecycleCallbacks(this);
            // Captures LogUtil.DEBUG as it is now. If initEnvs flips DEBUG later, LiveLibs has
            // already been initialised with this earlier value.
            boolean isDevMode = LogUtil.DEBUG;
            LiveLibs.getInstance().init(this, isDevMode);

        }
    }

    /**
     * Must run after onCreate in the main process. loadSettings comes first so that Service holds
     * the cached channel JSON before initStatic parses it, and the root path is created before the
     * error log and the data init touch files.
     */
    public void initApp() {
        loadSettings();
        FileUtils.makeRootPath();
        ErrorLogSave.init();
        initStatic();
        DataInitUtil.initData();


    }




    /**
     * Initialises the push factory, registers asynchronously, and then registers the two vendor
     * channels. Because onCreate calls it before its process check, every process of the app
     * performs this registration.
     */
    private void initCloudChannel(Context applicationContext) {

        LogUtil.e("", "initCloudChannel--->");
        // 在通道创建以后，注册push服务，获取设备唯一标识Device ID。
        PushServiceFactory.init(applicationContext);
        // PushServiceFactory.init above must already have run for this service to be usable.
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The outcome arrives later on the callback. Both branches only log, so startup continues
        // whether registration succeeds or fails.
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e("", "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.e("", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });

        // 小米通道
        MiPushRegister.register(this, "", "");
        // 华为通道
        HuaWeiRegister.register(this);

    }


    /**
     * Reads an optional encrypted environment file and may switch LogUtil.DEBUG and LOG_DEBUG on;
     * it never switches them off. It then compares the stored KEY_ENVS with the current mode and
     * logs out on any mismatch. Example: KEY_ENVS is 0 and the file has envswitch=2, so DEBUG
     * becomes true, 1 ≠ 0 triggers logout and 1 is stored. A later launch with DEBUG false gives 0
     * ≠ 1 and logs out again.
     */
    public void initEnvs() {
        try {
            String envfile = AppConst.ENV_FILE_PATH;
            File file = new File(envfile);
            // An empty or unreadable file sends control to the else branch, which only runs the
            // environment comparison.
            String envstr = SDCardOperation.readSimplelyFile(file);
            if (!TextUtils.isEmpty(envstr)) {
                String udid = Utils.getAndroidId(this);
                String deviceid = Utils.getDeviceId(this);
                String secret = Utils.getMetaValue(this, "ENV_SECRET");
                // The decryption key is the ENV_SECRET manifest value followed by the device id,
                // so a file is readable only with the same secret on the same device. A decrypt or
                // JSON failure throws to the catch below and skips every switch.
                JSONObject jsonobjData = new JSONObject(Utils.decrypt(envstr, secret + "" + deviceid));

                // optInt returns 0 for a missing key, so an absent envswitch leaves DEBUG
                // unchanged.
                if (jsonobjData.optInt("envswitch") == 2) {
                    LogUtil.DEBUG = true;
                }

                if (jsonobjData.optInt("logswitch") == 1) {
                    LogUtil.LOG_DEBUG = true;
                }

                // Converts the current debug flag to 0 or 1 and compares it with what the last run
                // stored. Any change logs the user out, so a session from the other environment is
                // not kept.
                if (getEnvs() != (LogUtil.DEBUG ? 1 : 0)) {
                    Service.logout();
                    setEnvs(LogUtil.DEBUG ? 1 : 0);
                }
                // Only non-empty values replace the Service fields, so an empty lookup keeps
                // whatever was already there.
                if (!TextUtils.isEmpty(udid)) {
                    Service.udid = udid;
                }
                if (!TextUtils.isEmpty(deviceid)) {
                    Service.deviceid = deviceid;
                }
                if (!TextUtils.isEmpty(secret)) {
                    Service.env_secret = secret;
                }
                Log.e("envs", LogUtil.DEBUG + "" + LogUtil.DEBUG);
            } else {
                if (getEnvs() != (LogUtil.DEBUG ? 1 : 0)) {
                    Service.logout();
                    setEnvs(LogUtil.DEBUG ? 1 : 0);
                }
                Log.e("envs", LogUtil.DEBUG + "" + LogUtil.DEBUG);
            }
        } catch (Throwable e) {
            Log.e("envs", "");
            e.printStackTrace();
        }

        // Runs on every path, including after a caught failure. It records the time in whole
        // seconds since the epoch.
        Service.login_last_time = System.currentTimeMillis() / 1000;
    }

    /**
     * Returns null before onCreate has run and in every non-main process.
     */
    public static Context getContext() {

        return INSTANCE;
    }

    /**
     * Scans the running-process list linearly for a matching pid. It returns null when the system
     * gives no list or when no entry matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * -1 is the "never chosen" marker that getHD tests for. Stored values are 1 or 2.
     */
    public int getScreenHDType() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        return settings.getInt("KEY_SP_DEVICE_HD", -1);
    }

    /**
     * commit writes synchronously, so the choice is on disk before getHD sets Service.isHd.
     */
    public void setScreenHDType(int device_hd) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("KEY_SP_DEVICE_HD", device_hd)
                .commit();
    }

    /**
     * A deferred value in lastuseMap takes priority over the stored one, and 0 is returned when
     * neither exists. Example: after setContentLastUseTime("7", 500, false), this returns 500 even
     * if preferences hold 300 under LAST_USE_TIME7.
     */
    public long getContentLastUseTime(String id) {
        if (lastuseMap != null && lastuseMap.containsKey("LAST_USE_TIME" + id)) {
            return lastuseMap.get("LAST_USE_TIME" + id);
        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        return settings.getLong("LAST_USE_TIME" + id, 0);
    }

    /**
     * With isCommitRightNow true, the value goes only to preferences and any deferred entry for
     * the same id is left in the map. That entry is still what getContentLastUseTime returns for
     * the rest of the process.
     */
    public void setContentLastUseTime(String id, long time, boolean isCommitRightNow) {
        if (isCommitRightNow) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putLong("LAST_USE_TIME" + id, time)
                    .commit();
        } else {
            if (lastuseMap == null) {
                lastuseMap = new HashMap<String, Long>();
            }
            lastuseMap.put("LAST_USE_TIME" + id, time);
        }

    }

    /**
     * 返回当前使用的本地apk版本号
     *
     * @return 本地apk版本号
     */
    public String getLocalVersionName() {
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getString("LOCAL_VERSION_NAME_FOR_VALID", "");
    }

    /**
     * 设置本地apk版本号
     *
     * @param localVersionName 本地apk版本号
     */
    public void setLocalVersionName(String localVersionName) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("LOCAL_VERSION_NAME_FOR_VALID", localVersionName)
                .commit();
    }

    /**
     * Returns 0 when no version code has been stored yet.
     */
    public int getLocalVersionCode() {
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("LAST_VERSION_CODE", 0);
    }

    public void setLocalVersionCode(int localVersionCode) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("LAST_VERSION_CODE", localVersionCode)
                .commit();
    }

    /**
     * 返回存储文件过期的天数
     *
     * @return 文件过期天数，默认为7天
     */
    public int getStorageOutdateDay() {
        // Returns 7 until setStorageOutdateDay stores another value.
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("STORAGE_FILE_OUTDATE_DAY", 7);
    }

    /**
     * 设置存储的文件过期天数
     *
     * @param outdateDay 存储文件过期的天数
     */
    public void setStorageOutdateDay(int outdateDay) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("STORAGE_FILE_OUTDATE_DAY", outdateDay)
                .commit();
    }

    public boolean getNeedPhoneVerifyCode() {
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("NEED_PHONE_VERIFY_CODE", false);
    }

    /**
     * 设置是否需要手机验证验证码
     *
     * @param needPhoneVerifyCode 是否需要手机验证验证码
     */
    public void setNeedPhoneVerifyCode(boolean needPhoneVerifyCode) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("NEED_PHONE_VERIFY_CODE", needPhoneVerifyCode)
                .commit();
    }

    /**
     * Returns -1 when no minimum has been stored, which callers can tell apart from a real level.
     */
    public int getHistoryMinAmp() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("MIN_DB_TO_LEARN", -1);
    }

    public void setHistoryMinAmp(int min) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("MIN_DB_TO_LEARN", min)
                .commit();
    }

    /**
     * Defaults to true, so binding is required until it is explicitly turned off.
     */
    public boolean isNeedMobilebind() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("KEY_NEED_SJBIND_FLAG", true);
    }

    public void setNeedMobilebindFlag(boolean isNeed) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("KEY_NEED_SJBIND_FLAG", isNeed)
                .commit();
    }

    /**
     * Defaults to true, so a headset is required until the flag is stored as false.
     */
    public boolean isNeedHeadset() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("KEY_NEED_HEADSET_FLAG", true);
    }

    public void setNeedHeadsetFlag(boolean isNeed) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("KEY_NEED_HEADSET_FLAG", isNeed)
                .commit();
    }


    /**
     * Same split as setContentLastUseTime: it either commits the value to preferences now or keeps
     * it only in updateMap, never both.
     */
    public void saveUpdateTime(String key, long value, boolean isCommitNow) {
        if (isCommitNow) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong(key, value)
                    .commit();
        } else {
            if (updateMap == null) {
                updateMap=new HashMap<>();
            }
            updateMap.put(key, value);
        }
    }

    /**
     * With isCommitNow false, a non-zero value from updateMap wins; a missing or zero entry falls
     * back to preferences. Example: updateMap holds key→0 and preferences hold 42, so 42 is
     * returned. With isCommitNow true the map is ignored.
     */
    public long getUpdatetimeTime(String key, boolean isCommitNow) {
        if (!isCommitNow) {
            long value=0;

            if (updateMap!=null&&updateMap.containsKey(key)) {
                value=updateMap.get(key);
            }

            if (value==0) {
                return PreferenceManager.getDefaultSharedPreferences(this).getLong(key, 0);
            }
            return value;
        }
        return PreferenceManager.getDefaultSharedPreferences(this).getLong(key, 0);
    }



    /**
     * Maps the bag type to its preference key, with unknown types falling back to the type-1 key.
     * Example: bagType 9 updates LAST_TOUCH_GEWU_ID.
     */
    public void updateLastTouchBagIdOnNetDataOk(int bagType, String id) {
        // bagType:1-歌舞；2-故事；3-唐诗；4-宝箱.
        String key = "LAST_TOUCH_GEWU_ID";
        switch (bagType) {
            case 1:
                key = "LAST_TOUCH_GEWU_ID";
                break;
            case 2:
                key = "LAST_TOUCH_GUSHI_ID";
                break;
            case 3:
                key = "LAST_TOUCH_TANGSHI_ID";
                break;
            case 4:
                key = "LAST_TOUCH_BAOXIANG_ID";
                break;
            default:
                key = "LAST_TOUCH_GEWU_ID";
                break;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The new id is written only if some id is already stored under the key, so this call
        // never creates the entry. Example: bagType 3 with nothing stored writes nothing.
        String lastId = preferences.getString(key, null);
        if (lastId != null) {
            preferences.edit().putString(key, id).commit();
        }
    }


    /**
     * One key per type, for example type 2 reads MAX_BAG_UPDATE_TIME_2. Returns 0 when that type
     * was never set.
     */
    public long getMaxBagUpdateTime(int type) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        return settings.getLong("MAX_BAG_UPDATE_TIME_" + type, 0);
    }

    public void setMaxBagUpdateTime(int type, long max_bagupdate_time) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putLong("MAX_BAG_UPDATE_TIME_" + type, max_bagupdate_time)
                .commit();
    }

    /**
     * The caller supplies the full key. The value is stored as an int, so it must be read back
     * with getInt.
     */
    public void setMaxPublishTime(String key, int max_publish_time) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(key, max_publish_time)
                .commit();
    }

    public void saveDownLoadTime(String key, long time) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong(key, time)
                .commit();
    }

    public long getSourceDownLoadTime(String key) {
        return PreferenceManager.getDefaultSharedPreferences(this).getLong(key, 0);
    }

    public void saveSourceVipOpenTime(String key, long time) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putLong(key, time)
                .commit();
    }

    /**
     * Defaults to -1 rather than 0, so "never opened" can be told apart from a stored time of 0.
     */
    public long getSourceVipOpenTime(String key) {
        return PreferenceManager.getDefaultSharedPreferences(this).getLong(key, -1);
    }

    /**
     * The key ends in 2, and getRepairTipCount reads the same key with a default of 0.
     */
    public void setRepairTipCount(int size) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("REPARE_TIP_COUNT2", size)
                .commit();
    }

    public int getRepairTipCount() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("REPARE_TIP_COUNT2", 0);
    }

    /* Shared Preference. */

    public void setAppOpenId(String appOpenId) {
        // Like the setters that follow, it updates the in-memory Service field first and then
        // commits under the key that loadSettings reads back at the next startup.
        Service.appOpenId = appOpenId;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_APPOPENID", appOpenId)
                .commit();
    }

    public void setBabyName(String babyName) {
        Service.babyName = babyName;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_BABYNAME", Service.babyName)
                .commit();
    }

    public void setBirthday(String birthday) {
        Service.birthday = birthday;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_BIRTHDAY", Service.birthday)
                .commit();
    }

    public void setCity(String city) {
        Service.city = city;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_CITY", city)
                .commit();
    }

    public void setCountry(String country) {
        Service.country = country;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_COUNTRY", country)
                .commit();
    }

    public void setCssubscribe(String cssubscribe) {
        Service.cssubscribe = cssubscribe;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_CSSUBSCRIBE", cssubscribe)
                .commit();
    }

    public void setGender(int gender) {
        Service.gender = gender;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("KEY_GENDER", gender)
                .commit();
    }

    public void setHeadimg(String headimg) {
        Service.headimg = headimg;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_HEADIMG", headimg)
                .commit();
    }

    public void setMtime(int mtime) {
        Service.mtime = mtime;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("KEY_MTIME", mtime)
                .commit();
    }

    /**
     * After the commit, a non-empty name is also passed to Norvomex.setKeyValue. Any exception
     * from that call is swallowed, and the stored preference keeps the new value.
     */
    public void setNameMp3(String nameMp3) {
        Service.nameMp3 = nameMp3;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("nameMp3", Service.nameMp3)
                .commit();
        try {
            if (Service.nameMp3 != null && !Service.nameMp3.isEmpty()) {
                Norvomex.setKeyValue("nameMp3", Service.nameMp3);
            }

        } catch (Exception e) {

        }
    }

    public void setPinyin(String pinyin) {
        Service.pinyin = pinyin;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_PINYIN", Service.pinyin)
                .commit();
    }

    public void setNickname(String nickname) {
        Service.nickname = nickname;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_NICKNAME", nickname)
                .commit();
    }

    public void setTrainingname(String trainingname) {
        Service.trainingname = trainingname;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_ENNAME", trainingname)
                .commit();
    }

    public void setPhone(String phone) {
        Service.phone = phone;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_PHONE", phone)
                .commit();
    }

    public void setProvince(String province) {
        Service.province = province;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_PROVINCE", province)
                .commit();
    }

    public void setUid(int uid) {
        Service.uid = uid;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("KEY_UID", uid)
                .commit();
    }

    public void setUnionId(String unionId) {
        Service.unionId = unionId;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_UNIONID", unionId)
                .commit();
    }

    public void setVip(int vip) {
        Service.vip = vip;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("KEY_VIP", vip)
                .commit();
    }

    public void setWxOpenId(String wxOpenId) {
        Service.wxOpenId = wxOpenId;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_WXOPENID", wxOpenId)
                .commit();
    }

    public void setWxappOpenId(String wxappOpenId) {
        Service.wxappOpenId = wxappOpenId;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_WXAPPOPENID", wxappOpenId)
                .commit();
    }

    public void setWxsubscribe(String wxsubscribe) {
        Service.wxsubscribe = wxsubscribe;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_WXSUBSCRIBE", wxsubscribe)
                .commit();
    }

    /**
     * Stored in the separate SHARE_SERVICE_DATA file. loadSettings reads it back there and
     * initStatic parses it.
     */
    public void setChannelList(String channellistJson) {
        Service.channellistJson = channellistJson;
        SharedPreferences settings = getSharedPreferences("SHARE_SERVICE_DATA", Context.MODE_PRIVATE);
        settings.edit()
                .putString("KEY_CHANNELLIST", channellistJson)
                .commit();
    }

    /**
     * The course list is keyed by the channelId argument. The refreshed date, however, is keyed by
     * Service.channelId, so both land under the same channel only when the caller passes the
     * current channel.
     */
    public void setCourseList(String courselistJson, int channelId) {
        Service.courselistJson = courselistJson;
        SharedPreferences settings = getSharedPreferences("SHARE_SERVICE_DATA", Context.MODE_PRIVATE);
        settings.edit().putString("KEY_COURSELIST_CH" + channelId, courselistJson).commit();
        refreshCourseObtainedDate();
    }

    public void setMemberpriceList(String memberpriceJson, int channelId) {
        Service.memberpriceJson = memberpriceJson;
        SharedPreferences settings = getSharedPreferences("SHARE_SERVICE_DATA", Context.MODE_PRIVATE);
        settings.edit().putString("KEY_MEMBERPRICE_LIST_CH" + channelId, memberpriceJson).commit();
    }

    /**
     * 设置专项课课程资料.
     *
     * @param channelpriceJson json
     */
    public void setChannelpriceJson(String channelpriceJson) {
        Service.channelpriceJson = channelpriceJson;
        SharedPreferences settings = getSharedPreferences("SHARE_SERVICE_DATA", Context.MODE_PRIVATE);
        settings.edit().putString("KEY_CHANNELPRICE_LIST", channelpriceJson).commit();
    }

    /**
     * Stored per channel under KEY_STUDYLINE_CH plus the id, while Service keeps only the latest
     * JSON passed in.
     */
    public void setStudylineJson(String studylineJson, int channelId) {
        Service.studylineJson = studylineJson;
        SharedPreferences settings = getSharedPreferences("SHARE_SERVICE_DATA", Context.MODE_PRIVATE);
        settings.edit().putString("KEY_STUDYLINE_CH" + channelId, studylineJson).commit();
    }

    /**
     * Holds 0 or 1 for the debug mode of the previous run, which initEnvs compares against to
     * decide on a logout.
     */
    public void setEnvs(int envs) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("KEY_ENVS", envs)
                .commit();
    }

    public int getEnvs() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("KEY_ENVS", 0);
    }

    /**
     * A counter that increments and commits on each call until it reaches 100, then stays there.
     * Example: stored 0 returns 1; stored 99 returns 100 and stores it; every later call returns
     * 100 with no write.
     */
    public int getWeixinScene() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int sceneValue = prefs.getInt("KEY_WEIXIN_SCENE", 0);
        if (sceneValue >= 100) {
            return sceneValue;
        }
        sceneValue++;
        prefs.edit().putInt("KEY_WEIXIN_SCENE", sceneValue).commit();
        return sceneValue;
    }

    /**
     * Formats today's date as yyyy-MM-dd and skips the commit when it equals the in-memory date,
     * so the write happens at most once per day while the process lives.
     */
    public void refreshCourseObtainedDate() {
        SimpleDateFormat format = Service.getFormatter("yyyy-MM-dd");
        String date = format.format(new Date());
        if (date.equals(Service.courseObtainedDate)) return;
        Service.courseObtainedDate = date;
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("KEY_COURSE_REFRESHDATE_CH" + Service.channelId, date)
                .commit();
    }

    /**
     * Only the id is stored. Service.courseObtainedDate still belongs to the previous channel
     * until readCourseObtainedDate reloads it.
     */
    public void setChannelId(int channelId) {
        Service.channelId = channelId;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("KEY_CHANNEL_ID", channelId)
                .commit();
    }

    /**
     * Ignores empty tips and tips equal to the current one. Only a real change is committed and
     * announced with the local RECEIVE_BUY_TIP broadcast, so receivers fire once per change.
     */
    public void setBuytip(String buytip) {
        if (!TextUtils.isEmpty(buytip)
                && !buytip.equals(Service.buytip)) {
            Service.buytip = buytip;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_BUYTIP", Service.buytip)
                    .commit();
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_BUY_TIP"));
        }
    }

    public void setLastStartStat(String lastStartStatJson) {
        Service.lastStartStatJson = lastStartStatJson;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_LAST_START_STAT", lastStartStatJson)
                .commit();
    }

    public void setLastExitStat(String lastExitStatJson) {
        Service.lastExitStatJson = lastExitStatJson;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_LAST_EXIT_STAT", lastExitStatJson)
                .commit();
    }

    /**
     * Reloads the date for Service.channelId, returning an empty string for a channel whose course
     * list was never stored.
     */
    public void readCourseObtainedDate() {
        Service.courseObtainedDate = PreferenceManager.getDefaultSharedPreferences(this).getString("KEY_COURSE_REFRESHDATE_CH" + Service.channelId, "");
    }

    public void setHimageName(String himage_name) {
        Service.himage_name = himage_name;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_HIMAGE_NAME", himage_name)
                .commit();
    }

    public void setNeedGuideSubcribe(boolean needGuideSubscribe) {
        Service.needGuideSubscribe = needGuideSubscribe;
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("KEY_NEED_WXSUBSCRIBE", needGuideSubscribe)
                .commit();
    }

    /**
     * A paid channel is stored as its own id under a per-channel key, and unpaying removes the
     * key. Example: setPayflag(5, true) writes KEY_PAYSUCC_CHANNEL5=5, which the next loadSettings
     * adds to Service.payChannelIds.
     */
    public void setPayflag(int channelId, boolean isPaid) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (isPaid) {
            preferences.edit().putInt("KEY_PAYSUCC_CHANNEL" + channelId, channelId).commit();
        } else {
            preferences.edit().remove("KEY_PAYSUCC_CHANNEL" + channelId).commit();
        }
    }

    public void setTrainimgName(String trainName) {
        Service.trainName = trainName;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_TRAIN_NAME", trainName)
                .commit();
    }

    /**
     * Norvomex.transSignal runs only after the new id is both in Service and committed.
     */
    public void setTrainId(int trainId) {
        Service.trainId = trainId;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("KEY_TRAIN_ID", trainId)
                .commit();
        Norvomex.transSignal(1013);
    }

    /**
     * All six values share one editor and a single commit, so they are written together.
     */
    public void setCoinandMore(int wiseCoin, int gradeLevel, int studyDays,
                               int currentLevelPoint, int expPoint, int nextLevelPoint) {
        Service.wiseCoin = wiseCoin;
        Service.gradeLevel = gradeLevel;
        Service.studyDays = studyDays;
        Service.expPoint = expPoint;
        Service.currentLevelPoint = currentLevelPoint;
        Service.nextLevelPoint = nextLevelPoint;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("KEY_WISE_COIN", wiseCoin);
        editor.putInt("KEY_GRADE_LEVEL", gradeLevel);
        editor.putInt("KEY_STUDY_DAYS", studyDays);
        editor.putInt("KEY_EXPPOINT", expPoint);
        editor.putInt("KEY_CURRENT_LEVELPOINT", currentLevelPoint);
        editor.putInt("KEY_NEXT_LEVELPOINT", nextLevelPoint);
        editor.commit();
    }

    /**
     * Calls readConfigFile first and then fills Service from preferences. Several defaults carry
     * meaning: gender -1, channelId 1, trainId 2, and isFirstStart and needGuideSubscribe true.
     * The order matters because watchLive depends on uid and courseObtainedDate depends on
     * channelId.
     */
    public void loadSettings() {
        readConfigFile();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        Service.pri2PopDate = settings.getString("KEY_PRIORITY2_POP_DATE", "");
        Service.pri3PopNum = settings.getInt("KEY_PRIORITY3_POPNO", 0);

        Service.appOpenId = settings.getString("KEY_APPOPENID", "");

        Service.babyName = settings.getString("KEY_BABYNAME", "");
        Service.birthday = settings.getString("KEY_BIRTHDAY", "");
        Service.city = settings.getString("KEY_CITY", "");
        Service.country = settings.getString("KEY_COUNTRY", "");
        Service.cssubscribe = settings.getString("KEY_CSSUBSCRIBE", "");
        Service.gender = settings.getInt("KEY_GENDER", -1);
        Service.headimg = settings.getString("KEY_HEADIMG", "");
        Service.mtime = settings.getInt("KEY_MTIME", 0);
        Service.nameMp3 = settings.getString("nameMp3", null);
        Service.pinyin = settings.getString("KEY_PINYIN", null);
        Service.nickname = settings.getString("KEY_NICKNAME", "");
        Service.wxnickname = settings.getString("KEY_WXNICKNAME", "");
        Service.trainingname = settings.getString("KEY_ENNAME", "");
        Service.phone = settings.getString("KEY_PHONE", "");
        Service.province = settings.getString("KEY_PROVINCE", "");
        Service.uid = settings.getInt("KEY_UID", 0);
        SharedPreferencesPkg sp_live = SharedPreferencesPkg.getInstance(this, "user_live");
        // Read from a separate store keyed by the uid, which is why it must come after the uid
        // read above.
        Service.watchLive = sp_live.getInt("watchLive" + Service.uid);
        Service.loginType = settings.getInt("KEY_LOGIN_TYPE", -1);
        Service.unionId = settings.getString("KEY_UNIONID", "");
        Service.vip = settings.getInt("KEY_VIP", 0);
        Service.wxOpenId = settings.getString("KEY_WXOPENID", "");
        Service.wxappOpenId = settings.getString("KEY_WXAPPOPENID", "");
        Service.wxsubscribe = settings.getString("KEY_WXSUBSCRIBE", "");

        // Login state is derived, not stored: any uid above the default 0 counts as logged in.
        Service.login = Service.uid > 0;

        Service.star_count = settings.getInt("KEY_STAR_COUNT", 0);

        Service.buytip = settings.getString("KEY_BUYTIP", "");

        Service.himage_name = settings.getString("KEY_HIMAGE_NAME", "");

        Service.channelId = settings.getInt("KEY_CHANNEL_ID", 1);
        Service.courseObtainedDate = settings.getString("KEY_COURSE_REFRESHDATE_CH" + Service.channelId, "");
        Service.isSubscribeOnce = settings.getBoolean(AppConst.KEY_WXSUBSCRIBE_ONCE, false);
        Service.isupload_babyinfo = settings.getBoolean("isupload_babyinfo", false);
        Service.upload_state = settings.getBoolean("upload_state", false);
        Service.isFirstStart = settings.getBoolean("isFirstStart", true);
        Service.dateTime = settings.getString("datetime", null);
        Service.nameState = settings.getInt("nameState", 0);
        Service.needGuideSubscribe = settings.getBoolean("KEY_NEED_WXSUBSCRIBE", true);
        Service.trainName = settings.getString("KEY_TRAIN_NAME", "");
        Service.trainId = settings.getInt("KEY_TRAIN_ID", 2);
        Service.expPoint = settings.getInt("KEY_EXPPOINT", 0);
        Service.currentLevelPoint = settings.getInt("KEY_CURRENT_LEVELPOINT", 0);
        Service.nextLevelPoint = settings.getInt("KEY_NEXT_LEVELPOINT", 0);
        Service.wiseCoin = settings.getInt("KEY_WISE_COIN", 0);
        Service.gradeLevel = settings.getInt("KEY_GRADE_LEVEL", 0);
        Service.studyDays = settings.getInt("KEY_STUDY_DAYS", 0);
        Service.expPoint = settings.getInt("KEY_EXPPOINT", 0);
        Service.currentLevelPoint = settings.getInt("KEY_CURRENT_LEVELPOINT", 0);
        Service.nextLevelPoint = settings.getInt("KEY_NEXT_LEVELPOINT", 0);
        Service.startshow = settings.getString("startshow", "");
        Service.startshowUrl = settings.getString("startshowUrl", "");
        Service.startshowLength = settings.getLong("startshowLength", 0l);
        Service.startshowLastModified = settings.getLong("startshowLastModified", 0);
        Service.lastContentTime = settings.getLong("KEY_LAST_CONTENT_TIME", 0);
        Service.lastStartStatJson = settings.getString("KEY_LAST_START_STAT", "");
        Service.lastExitStatJson = settings.getString("KEY_LAST_EXIT_STAT", "");
        // Every stored key is scanned for the pay-flag prefix. Each value is read with getInt,
        // matching what setPayflag writes.
        Map<String, ?> prefsMap = settings.getAll();
        Set<String> keys = prefsMap.keySet();

        for (String key : keys) {
            if (key.startsWith("KEY_PAYSUCC_CHANNEL")) {
                int channelId = settings.getInt(key, 0);
                // payChannelIds is appended to and never cleared here, so indexOf keeps a second
                // loadSettings from adding the same channel twice.
                if (Service.payChannelIds.indexOf(Integer.valueOf(channelId)) == -1) {
                    Service.payChannelIds.add(Integer.valueOf(channelId));
                }
            }
        }
        // Cached lists come from the second store. The course list is the one for the channel
        // chosen above.
        SharedPreferences dataSettings = getSharedPreferences("SHARE_SERVICE_DATA", Context.MODE_PRIVATE);
        Service.channellistJson = dataSettings.getString("KEY_CHANNELLIST", "");
        Service.courselistJson = dataSettings.getString("KEY_COURSELIST_CH" + Service.channelId, "");

        // 读取专项课.
        Service.channelpriceJson = dataSettings.getString("KEY_CHANNELPRICE_LIST", "");

        // Service.initLeapSdk is called only for a logged-in user, that is, when uid is above 0.
        if (Service.login) {
            Service.initLeapSdk();
        }
    }

    /**
     * Fills each Service or AppConst field only while it is empty, so values set earlier, for
     * example by initEnvs, are kept. Any exception ends the method silently and leaves the
     * remaining fields empty. Metadata is read through INSTANCE, so onCreate must already have set
     * it.
     */
    public void readConfigFile() {
        try {
            if (TextUtils.isEmpty(Service.BaiduMobAd_CHANNEL)) {
                Service.BaiduMobAd_CHANNEL = Utils.getMetaValue(INSTANCE, "BaiduMobAd_CHANNEL");
            }

            if (TextUtils.isEmpty(Service.WEIXIN_APPID)) {
                Service.WEIXIN_APPID = Utils.getMetaValue(INSTANCE, "WEIXIN_APPID");
            }
            if (TextUtils.isEmpty(Service.WEIXIN_TEMPLET_ID)) {
                Service.WEIXIN_TEMPLET_ID = Utils.getMetaValue(INSTANCE, "WEIXIN_TEMPLET_ID");
            }
            if (TextUtils.isEmpty(Service.SMS_SECRET)) {
                Service.SMS_SECRET = Utils.getMetaValue(INSTANCE, "SMS_SECRET");
            }

            if (TextUtils.isEmpty(Service.udid)) {
                Service.udid = Utils.getAndroidId(this);
            }
            if (TextUtils.isEmpty(Service.deviceid)) {
                Utils.getDeviceId(this);
            }


            if (TextUtils.isEmpty(AppConst.CURRENT_VERSION)) {
                AppConst.CURRENT_VERSION = Utils.getAppVersionName(this);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Stores whatever is currently in Service.startshow. The caller sets that field first; the
     * same holds for the two methods below.
     */
    public void setStartShow() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("startshow", Service.startshow)
                .commit();
    }

    public void setStartShowUrl() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("startshowUrl", Service.startshowUrl)
                .commit();
    }

    public void setStartShowLength() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("startshowLength", Service.startshowLength)
                .commit();
    }

    /**
     * Does nothing when loading.info is missing, which leaves both Service.startshowLastModified
     * and the stored value unchanged.
     */
    public void setStartShowLastmodified() {
        File info = new File(AppConst.LOADING_IMAGE_DIRECTORY + "loading.info");

        if (info.exists()) {

            Service.startshowLastModified = info.lastModified();

            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putLong("startshowLastModified", Service.startshowLastModified).commit();
        }

    }

    /**
     * Generic writer into the default preferences. The key is not prefixed, so a caller could
     * overwrite any setting named above.
     */
    public void putString(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(key, value)
                .commit();
    }

    public void putInt(String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(key, value)
                .commit();
    }

    /* Shared Preference end. */

    public void setWxsubscribeOnce(boolean isSubscribeOnce) {
        Service.isSubscribeOnce = isSubscribeOnce;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(AppConst.KEY_WXSUBSCRIBE_ONCE, isSubscribeOnce)
                .commit();
    }

    public void setLastContentTime(long time) {
        Service.lastContentTime = time;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("KEY_LAST_CONTENT_TIME", time)
                .commit();
    }

    public void setNameState(int nameState) {
        Service.nameState = nameState;
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("nameState", nameState)
                .commit();
    }

    public void setIsFirstStart(Boolean isFirstStart) {
        Service.isFirstStart = isFirstStart;
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("isFirstStart", isFirstStart)
                .commit();
    }

    public void setDateTime(String dateTime) {
        Service.dateTime = dateTime;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("datetime", Service.dateTime)
                .commit();
    }



    /**
     * The three requests are sent only for a logged-in user with a non-zero uid; otherwise nothing
     * is requested.
     */
    public void obtainAppBaseinfo() {
        if (Service.login && Service.uid != 0) {
            RequestUtil.obtainUserinfo(this, false);
            RequestUtil.obtainChannelList(this);
            RequestUtil.refreshUserCoinExp(this);

        }
    }


    //上传宝宝头像到服务器
    public void saveBabyHead(boolean isSet) {
        // Builds the form fields from Service and device ids, then has ImageUploader post
        // babyhead.jpg from the menu info directory to the head-image endpoint under
        // Service.baseUrl. isSet is passed straight through to the uploader.
        HashMap<String, String> postMap = new HashMap<String, String>();
        postMap.put("uid", String.valueOf(Service.uid));
        postMap.put("udid", com.norvomex.main.util.Utils.getAndroidId(this));
        postMap.put("devtype", Service.device);
        postMap.put("deviceid", com.norvomex.main.util.Utils.getDeviceId(this));
        postMap.put("", com.norvomex.main.util.Utils.getAppVersionName(this));
        new ImageUploader(isSet).start(this, Service.baseUrl + "user/info/headimg", AppConst.MENU_INFO_DIRECTORY + "babyhead.jpg", postMap);
    }

    // 下载宝宝姓名Mp3文件
    public void requestGetBabyNameMp3Url(final String baobaoMp3Url) {
        // A null URL skips the download. Otherwise a new thread runs it so the caller isn't
        // blocked, and stop is called only when downloadMp3 returns non-null.
        if (baobaoMp3Url != null && baobaoMp3Url.indexOf("") >= 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpDownLoader httpd = new HttpDownLoader();
                    if (httpd.downloadMp3("http://media.example/gsmp3/bnamemp3/" + baobaoMp3Url) == null) {
                        return;
                    }
                    httpd.stop();
                }
            }).start();
        }
    }

    //保存宝宝信息到本地
    public void saveBabyInfoToLocal() {
        // Writes babyName, birthday, gender and nameMp3 joined by commas, for example
        // "Mia,2019-01-02,1,mia.mp3". A null field is appended as the text null. Any exception is
        // swallowed.
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(Service.babyName).append(",").
                    append(Service.birthday).append(",").
                    append(Service.gender).append(",");
            builder.append(Service.nameMp3);
            FileUtils.saveBabyInfo(AppConst.BABYINFO, builder.toString());
        } catch (Exception e) {

        }

    }

    //读取本地宝宝信息
    public void readBabyInfoLocal() {
        // Splits the saved line on commas and restores each field through its setter, each of
        // which commits. Restoring can stop partway: String.split drops trailing empty parts, so
        // "Mia,2019-01-02,1," gives three parts, infos[3] throws, and name, birthday and gender
        // are already saved. A comma inside a name shifts every later field.
        try {
            String babyInfo = FileUtils.getString(AppConst.BABYINFO);
            if (babyInfo != null) {
                String[] infos = babyInfo.split(",");
                setBabyName(infos[0]);
                setBirthday(infos[1]);
                setGender(Integer.valueOf(infos[2]));
                setNameMp3(infos[3]);
            }
        } catch (Exception e) {

        }


    }


    /**
     * 得到宝宝歌曲地址
     *
     * @return 宝宝歌曲地址
     */
    public String getBabyNameMp3Url() {
        // isLocal stays true unless the file is found, and a true value clears the result. The
        // method therefore returns either the full path under AppConst.SDPATH or an empty string.
        String filepath = "";
        boolean isLocal = true;
        if (Service.nameMp3 != null && Service.nameMp3.length() > 0) {
            //先从sd卡拿
            String name = Service.nameMp3;
            if (name != null && name.lastIndexOf("") > 0) {
                File file = FileUtils.getInstance().getFile("/dorronex/.xbllive/13/" + name);
                if (file != null && file.exists()) {
                    filepath = AppConst.SDPATH + "/dorronex/.xbllive/13/" + name;
                    isLocal = false;
                }
            }
        }
        if (isLocal) {
            filepath = "";
        }
        return filepath;
    }

    /**
     * 判断是否有录制的艺术名或者本地下载的艺术名Mp3.
     *
     * @return true：有 false：没有
     */
    public boolean hasBabyName() {
        // Uses the same file lookup as getBabyNameMp3Url but returns only whether the file exists.
        if (Service.nameMp3 != null && Service.nameMp3.length() > 0) {
            //先从sd卡拿
            String name = Service.nameMp3;
            if (name != null && name.lastIndexOf("") > 0) {
                File file = FileUtils.getInstance().getFile("/dorronex/.xbllive/13/" + name);
                if (file != null && file.exists()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * True only when an SD card is present and the theme's folder under theme/list exists and is a
     * directory; a plain file of that name gives false.
     */
    public boolean haveZhutiSdcard(String dirName) {
        if (Utils.hasSdcard()) {
            boolean isExists = false;
            File f = new File(AppConst.SD + "theme/list" + File.separator + dirName);
            isExists = f.exists() && f.isDirectory();
            return isExists;
        } else {
            return false;
        }
    }

    /**
     * Same check as haveZhutiSdcard, but under theme/patch.
     */
    public boolean haveZhutiPatchSdcard(String dirName) {
        if (Utils.hasSdcard()) {
            boolean isExists = false;
            File f = new File(AppConst.SD + "theme/patch" + File.separator + dirName);
            isExists = f.exists() && f.isDirectory();
            return isExists;
        } else {
            return false;
        }
    }

    /**
     * Reuses FileUtils.saveBabyInfo to write the given text to static.txt under AppConst.SD.
     */
    public void saveStatics(String conent) {
        FileUtils.saveBabyInfo(AppConst.SD + File.separator + "static.txt", conent);
    }


    public void clearHistoryStatics() {
    }

    /**
     * Each JSON source falls back to its offline copy when the cached string is empty. Parse
     * failures are swallowed, including a ClassCastException when the top-level value isn't an
     * object. The second block runs whether or not the first one succeeded.
     */
    private void initStatic() {
        if (TextUtils.isEmpty(Service.channellistJson)) {
            Service.channellistJson = Service.channellistJson_offLine;
        }
        JSONTokener jsonParser = new JSONTokener(Service.channellistJson);
        try {
            JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
            Service.resolveChannelList(jsonObj, true);
        } catch (Exception e) {
        }

        /*
         * 加载专项课数据.
          */
        if (TextUtils.isEmpty(Service.channelpriceJson)) {
            Service.channelpriceJson = Service.channelpriceJson_offLine;
        }
        jsonParser = new JSONTokener(Service.channelpriceJson);
        try {
            JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
            Service.resolveChannelPricelist(jsonObj, true);
        } catch (Exception e) {
        }

    }

    /**
     * Returns the same object as getContext, typed as Object, and is null under the same
     * conditions.
     */
    public static Object getInstance() {
        return INSTANCE;
    }

    /**
     * Renames only when the old path exists. The boolean result of renameTo is discarded, so the
     * caller can't tell whether the rename happened.
     */
    public static void changeFileName(String oldname, String newname) {
        // 如果文件存在
        File oldFile = new File(oldname);
        if (oldFile.exists()) {
            // 利用renameTo 重命名
            oldFile.renameTo(new File(newname));
        }
    }

    public static String getSdcardPath() {
        return AppConst.SD;
    }


    /**
     * Returns 1 when density is at least 160 dpi, the pixel count is at least 770,000 and
     * memoryCap is at least 512 or -1; otherwise 2. Example: 1920×1080 = 2,073,600 pixels at 240
     * dpi with 3809 MB gives 1. A 1024×600 screen (614,400 pixels) gives 2, and so does memoryCap
     * 0 when getHD hasn't set it.
     */
    public int getIsUseHdScreen() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        if (displayMetrics.densityDpi >= 160 && displayMetrics.widthPixels * displayMetrics.heightPixels >= 1100 * 700) {

            if (memoryCap >= 512 || memoryCap == -1) {
                return 1;//高清
            }
            return 2;
        } else {
            return 2;//标清
        }
    }

    /**
     * 读取内存大小单位M
     */
    public int getMemoryCap() {
        // Reads the first line of /proc/meminfo, takes element 1 of the split as a kB total and
        // divides by 1024, rounding up. Example: 3,900,000 kB / 1024 = 3808.59, so the result is
        // 3809. Any exception returns -1, which getIsUseHdScreen accepts as enough memory.
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            String memoryLines = br.readLine();
            String[] partsMem = memoryLines.split("");
            for (String s : partsMem) {
                Log.i(memoryLines, s + "\t");
            }

            int totalByte = Integer.valueOf(partsMem[1]).intValue();
            int memory = 0;
            memory = (int) Math.ceil(totalByte / 1024.0);
            br.close();
            return memory;
        } catch (Exception e) {
            return -1;
        }
    }


}
