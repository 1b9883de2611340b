/*
 * Holds process-wide app state as static fields: message codes for the UI handler, broadcast
 * action and preference key strings, statistics event codes, storage paths and screen metrics. On
 * its first call only, initialize binds the main activity, that activity's handler, an audio
 * controller and shared bitmap decode options; sendChangeDate then posts through that handler.
 * initBasePath picks external storage or the app's internal files directory and builds the save
 * folders from that root, so the path fields stay null until it runs. readScreenParams fills the
 * screen size and scale factors against a 1920x1080 reference, and getFormatter caches one date
 * formatter per pattern. Callers must run initialize, initBasePath and readScreenParams before
 * reading the fields each one fills.
 */
package com.norvomex.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.norvomex.main.model.CourseDetail;
import com.norvomex.main.model.NickInfo;
import com.norvomex.main.model.VersionData;
import com.norvomex.main.util.AudioPlayerController;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static and the constructor is private, so the class is never instantiated and
 * every caller reads and writes the same shared fields.
 */
public class AppConst {
    /**
     * Captured once, when AppConst is first loaded, so it keeps whatever BaseApplication.INSTANCE
     * held at that moment and does not follow later changes to INSTANCE.
     */
    public static BaseApplication mBaseApplication = BaseApplication.INSTANCE;
	/**
	 * Assigned only inside initialize and never cleared in this class, so after the first
	 * successful assignment it stays bound to that activity for the life of the process.
	 */
	private static Norvomex mActivity;
	private static Handler mUIHanler;
	private static AudioPlayerController mPlayerController;
    //增加启动模型过渡类
    public final static boolean useTransClass = false;
    
	/**
	 * Returns null until initialize has run, because the controller is created there.
	 */
	public static AudioPlayerController getAudioPlayerController() {
		return mPlayerController;
	}

	/**核心代码：声明区域开始**/
    public static VersionData mVersionData;
	/**
	 * initialize calls Utils.getAppVersionName only while this string is empty, so once it is set
	 * that lookup is skipped.
	 */
	public static String CURRENT_VERSION;
	public static int CURRENT_VERSION_CODE;
	public static final String URL_XBL_PRIVACY = "http://app.vendor.example/privacy.php";
	/**
	 * Built once in initialize and then shared by callers, so a change to one of its flags affects
	 * every decode that uses it.
	 */
	public static BitmapFactory.Options mOptions;
    /**
     * Message codes for Handler.what; the byte codes widen to int when assigned. Within this class
     * the byte values are all distinct and none collide with the int codes 1000 to 1002.
     */
    public static final byte   MSG_REPORT_SUBSCRIBE_RESP   = (byte)0x40;
    public static final byte   MSG_BIND_CODE              = (byte)0x3e;
    public final static int    MSG_LOADING_TIMEOUT        = 1000;
    public final static int    MSG_WATCH_BEAT          = 1002;
    public final static int    MSG_ENTERLIVE_TIMEOUT      = 1001;
    public final static byte   MSG_UNZIP_TIMEOUT          = (byte)0x1b;

    
    public final static byte   MSG_STATISTICS_BACK = (byte) 0x0e;
    public static final byte   MSG_APP_EXIT               = (byte)0x0f;
    public final static byte   MSG_BACK_HOME              = (byte)0x0a;

	public final static byte   MSG_CHANGE_DATE      	  = (byte)0x06;
 
	public static final byte   MSG_DATE_CHANGE            = (byte)0x09;
	public static final byte   MSG_SET_LOGIN              = (byte)0x21;
    public static final byte   MSG_GET_NICKNAME           = (byte)0x0b;
	
	public static final String PREFIX_TG                  = "tg_";
	public static final String STORAGE_FILE_OUTDATE_DAY   = "STORAGE_FILE_OUTDATE_DAY";
	
	/**
	 * These type codes are plain, non-final ints, so any code can reassign them at run time; as
	 * declared they take the distinct values 1 through 9 and 12.
	 */
	public static int    TYPE_FULLQUOTA_BUY         = 9;
	public static int    TYPE_MEMBER_AWARD          = 8;
    public static int    TYPE_NORMALEND_BUY_MEMBER  = 7;
	public static int    TYPE_TRYEND_BUY_MEMBER     = 6;
	public static int    TYPE_TRYVIEWEND_BUY_MEMBER = 5;
	public static int    TYPE_RIGHTRELET_MEMBER     = 4;
	public static int    TYPE_LEFTRELET_MEMBER      = 3;
	public static int    TYPE_RIGHTTRACE_CENTER     = 2;
	public static int    TYPE_LEFTTRACE_CENTER      = 1;
	public static int    TYPE_FOCUSGET_AWARD        = 12;
	
	//url活取超时时间
	public static final int loadurlTimeout = 16;
	
    public static boolean isAppAllReady = false;
    public static boolean isCurverFirstInstall = false;//本次版本是否是第一次安装运行	
	//key
	public static final String CLOCK_TO_KILL_PROCESS = "CLOCK_TO_KILL_PROCESS_XBLLIVE";
    public static String KEY_WXSUBSCRIBE_ONCE = "KEY_WXSUBSCRIBE_ONCE";
    public static String KEY_NEED_POP_PRICE = "needPoppriceTable";
    public static String KEY_NEED_POP_HEADSET = "needPopHeadset";
    public static final String KEY_BABYHEAD_UPLOADTIMES = "KEY_BABYHEAD_UPLOADTIMES";
    /**
     * Cache keyed by the date pattern string, filled lazily by getFormatter so that each pattern
     * gets a single shared SimpleDateFormat.
     */
    private static Map<String, SimpleDateFormat> formatEngines = new HashMap<String, SimpleDateFormat>();//日期格式转化引擎
    /**
     * Reference resolution used by readScreenParams as the divisor for X_DENSITY and Y_DENSITY; a
     * 1920x1080 screen gives scale factors of exactly 1.0.
     */
    public static int DEFAULT_SCREEN_WIDTH = 1920;    
	public static int DEFAULT_SCREEN_HEIGHT = 1080;
	
	/**
	 * Starts at 0, and resetCallType puts it back to 0.
	 */
	public static int m_nToMainViewCallType = 0;
	
	//保存目录
	public static String SDPATH;
	public static String SD;
	public static String BABYINFO;
	public static String FAKE_LOGO;
	public static String CATCH_LOGO;
	public static String HOLIDAY_VOICE;
	public static String CRASH_LOG;
	public static String LOADING_IMAGE_DIRECTORY;
	public static String USER_FILES_FOLDER;
	public static String ENV_FILE_DIRECTORY;
	public static String ENV_FILE_PATH;
	
	public static String SD_DOWNLOAD_PATH;
	
	//名牌相关
	public static String MENU_LOGO;
	public static String MENU_INFO_DIRECTORY;
	public static String WEB_PRIVATE_DIRECTORY;

	//程序最后陪伴宝宝的时间
	public static final String LAST_USE_TIME = "LAST_USE_TIME";

	public static final String NET_CONNECT_FAIL = "NET_CONNECT_FAIL";

	//用于检测此版本是否已经拷贝的key
	public static final String LOCAL_VERSION_NAME_FOR_VALID = "LOCAL_VERSION_NAME_FOR_VALID";
	public static final String LOGO = "logo.png";
	public static final String NORVOMEX = "/.xbllive/";
	public static final String DORRONEX = "/dorronex";
    /**
     * The result is "/dorronex/.xbllive/". The leading slash lets it follow a root path without a
     * trailing slash, and the trailing slash lets folder names be appended directly.
     */
    public static final String SAVE_DIRECTROY = DORRONEX + NORVOMEX;
	public static final String HIDEFILE = ".nomedia";
	public static final String BACKGROUND = "background";
	public static final String CONTENT = "/content/";
    public static final String COMPATIBLE_FOLDER = "compatiblelogo/";
    public static final String ZHUTI_FOLDER = "theme/list";
	public static final String ZHUTI_PATCH_FOLDER = "theme/patch";
	public static final String ZHUTI_PATCHTMP_FOLDER = "theme/patch_tmp";
	
	public static final String FACTORY_XIAOTIANCAI = "xiaotiancai";
	
	//用于分享缓存的COUNT
	public static final String SHARE_CACHE_TAG = "MAP_SHARE_CACHE_TAG";
	
	public static final String BABY_HEAD_NAME = "babyhead.jpg";
	public static final String LOADING_INFO_NAME = "loading.info";

	/**
	 * Reset to -1 by initialize.
	 */
	public static int mCurrFreeAnimationIndex; //当前动画播放索引
	public static boolean mIsNeedShowBabyNameTips = false;

	public static final int REQUEST_RWSD_SPLASH = 100;
	
	/**核心代码：声明区域结束**/

	public static boolean isXblRunning = false;
	
	public static final int PLAY_INFINITE = -1;

	public final static String nonetworkUrl = "file:///android_asset/nonetwork.html";
	public static boolean divideClassFlag = false;

	/**
	 * The three guide codes take the distinct values 1, 3 and 2.
	 */
	public final static int GUIDE_SETTING = 1;
	public final static int GUIDE_NICK_SETTING = 3;
	public final static int GUIDE_HAILUOWU = 2;
        
	public final static String IMSI_TELCOM = "IMSI_TELCOM";
	public final static String IMSI_UNICOM = "IMSI_UNICOM";
	public final static String IMSI_MOBILECOM = "IMSI_MOBILECOM";
	public final static String SEND_VERIFICATION_CG = "send_verification_cg";
	public final static String SEND_VERIFICATION_CG_BCZ = "send_verification_bcz";
	public final static String SEND_VERIFICATION_CG_INTERVAL = "send_verification_interval";
	public final static String SEND_VERIFICATION_CG_MORETIMES = "send_verification_more";
	public final static String SEND_VERIFICATION_CG_XTFM = "send_verification_xtfm";
	public final static String SEND_VERIFICATION_CG_SB = "send_verification_sb";//恢复算法标识

	public final static String RESULT = "RESULT";
	public final static String REASON = "REASON";

	public static final String RECEIVE_LOGINPHONE_RESULT = "RECEIVE_LOGINPHONE_RESULT";
	public final static String RECEIVE_LOGINCODE_RESULT2 = "RECEIVE_LOGINCODE_RESULT2";
    
    
	public final static String RECEIVE_BINDCODE_RESULT = "RECEIVE_BINDCODE_RESULT";
	public final static String ACTION_GETMEMBERINFO_RESULT = "ACTION_GETMEMBERINFO_RESULT";
    public final static String RECEIVE_CHANGE_HEAD = "RECEIVE_CHANGE_HEAD";
	public static final String ACTION_PAYPROCESS_RESULT = "ACTION_PAYPROCESS_RESULT";
	public static final String ACTION_RECEIVE_WXPAYINFO = "ACTION_RECEIVE_WXPAYINFO";
	public static final String RECEIVE_MEMBER_PRICELIST = "RECEIVE_MEMBER_PRICELIST";
	public final static String BROADCAST_IMAGE_PATH = "BROADCAST_IMAGE_PATH";
    public static String NET_CONNECT_EXCEPTION = "NET_CONNECT_EXCEPTION";	// 广播
	public static String LOGIN_VERIFICATION_KEY = "LOGIN_VERIFICATION_KEY";	// 广播
    public final static String RECEIVE_UPLOAD_HEADIMG = "RECEIVE_UPLOAD_HEADIMG";
    public final static String RECEIVE_LOGINCODE_RESULT = "RECEIVE_LOGINCODE_RESULT";
    public final static String RECEIVE_BD = "RECEIVE_BD";
    public final static String RECEIVE_BD_PHONE = "RECEIVE_BD_PHONE";
    public static final String RECEIVE_ALLLINE_DETAIL = "RECEIVE_ALLLINE_DETAIL";
    public static final String RECEIVE_STUDYLINE_LIST = "RECEIVE_STUDYLINE_LIST";
    public final static String RECEIVE_CHECK_PHOTO = "RECEIVE_CHECK_PHOTO";
    public final static String RECEIVE_TAKE_PHOTO = "RECEIVE_TAKE_PHOTO";
    public static final String RECEIVE_BIND_PHONE_RESULT = "RECEIVE_BIND_PHONE_RESULT";
    public static final String RECEIVE_BIND_WEIXIN_RESULT = "RECEIVE_BIND_WEIXIN_RESULT";
    public static final String ACTION_RECEIVE_SCANPAYINFO = "ACTION_RECEIVE_SCANPAYINFO";
    public final static String RECEIVE_WECHATBD = "RECEIVE_WECHATBD";
    public static final String RECEIVE_ACCOUNTINFO_RESULT = "RECEIVE_ACCOUNTINFO_RESULT";
    public static final String RECEIVE_LEAP_ENVSET_ERROR = "RECEIVE_LEAP_ENVSET_ERROR";
    public static final String ACTION_WXPAY_RESULT = "ACTION_WXPAY_RESULT";
    public static final String ACTION_RECEIVE_CASHIERDESTINFO = "ACTION_RECEIVE_CASHIERDESTINFO";
    public static final String CONFIG_IS_HIGH_DEFINITION ="CONFIG_IS_HIGH_DEFINITION";
    public static final String RECEIVE_LEAP_TOKEN = "RECEIVE_LEAP_TOKEN";
    public static final String RECEIVE_LOGIN_PHONE_RESULT = "RECEIVE_LOGIN_PHONE_RESULT";
    public final static String RECEIVE_BD_ACCOUNT = "RECEIVE_BD_ACCOUNT";
    public static final String RECEIVE_CLIP_HEADIMG = "RECEIVE_CLIP_HEADIMG";
    public static final String RECEIVE_AWARD_MEMBER = "RECEIVE_AWARD_MEMBER";
    public static final String RECEIVE_LOGIN_WXSCAN_RESULT = "RECEIVE_LOGIN_WXSCAN_RESULT";
    public static final String CONFIG_DEFINITION_RATE_TYPE = "CONFIG_DEFINITION_RATE_TYPE";
    //是否已经对数据库表格创建或者更新的标志
    public static final String CONFIG_IS_DB_CREATE_OR_UPDATE ="CONFIG_IS_DB_CREATE_OR_UPDATE";
    public static final String RECEIVE_BUY_TIP = "RECEIVE_BUY_TIP";
    public static final String RECEIVE_CHANNEL_PRICELIST = "RECEIVE_CHANNEL_PRICELIST";
    public static final String RECEIVE_RELET_FROM_STUDYREPORT = "RECEIVE_RELET_FROM_STUDYREPORT";
    public static final String RECEIVE_NICKNAME_PYLIST = "RECEIVE_NICKNAME_PYLIST";
    public static final String RECEIVE_LOGIN_WEIXIN_RESULT = "RECEIVE_LOGIN_WEIXIN_RESULT";
    public static final String RECEIVE_LOGIN_WEIXIN_RESULT2 = "RECEIVE_LOGIN_WEIXIN_RESULT2";
    public static final String RECEIVE_HEADSET_IMMEDIATELY = "RECEIVE_HEADSET_IMMEDIATELY";
    public static final String RECEIVE_LOGIN_SUCCESS = "RECEIVE_LOGIN_SUCCESS";
    public static final String RECEIVE_CHECKPINY_RESULT = "RECEIVE_CHECKPINY_RESULT";
    public static final int PROCESS = 4;
    public static final String RECEIVE_VIP_WITH_COURSEINFO = "RECEIVE_VIP_WITH_COURSEINFO";
    public static final int TYPE_RECORD_PERMISSION = 2;
    public static final int TYPE_NICKSET_SUCCESS = 3;
    public static final int TYPE_BREAK_DOWN = 4;
    public static final int TYPE_SUBSCRIBE_SUCCESS = 6;
    public static final String RECEIVE_CHECK_SEX = "RECEIVE_CHECK_SEX";
    public static final String RECEIVE_XBLTVAPP_CUSTOMER = "RECEIVE_XBLTVAPP_CUSTOMER";
    public static final String RECEIVE_WEIXIN_SUBSCRIBE = "RECEIVE_WEIXIN_SUBSCRIBE";
    public static final String RECEIVE_WISE_COIN = "RECEIVE_WISE_COIN";
    public static final String RECEIVE_WATCH_FULLFAIL = "RECEIVE_WATCH_FULLFAIL";

	public static boolean canRwSDcard = false;

    /**成功**/
    public static final int SUCCESS = 1;
    /**失败**/
    public static final int FAILED = TYPE_RECORD_PERMISSION;
    /**异常**/
    public static final int EXCEPTION = TYPE_NICKSET_SUCCESS;
	public static boolean isAcceptMessage = false;
	public static boolean isShowSystemBusy = false;
    public static  int sytem_ui_top=0;
	//是否再成功响应了watch
	public static volatile boolean isWatchSuccess = false;

	//名牌相关宏定义
	public final static int NAME_DINGZHI_NO = 0;
	public static final int NAME_DINGZHI_ING = 1;
	public final static String GET_BAOBAONAMEMP3_URL = "http://media.vendor.example/gsmp3/bnamemp3/";
	public final static String GET_PUSH_MSG_URL = "http://tjapi.vendor.example/lpush/getNotifyMsg.php";
	public final static String GET_PUSH_INFO_DAY = "GET_PUSH_INFO_DAY";
	public final static String LAST_PUSH_JSON_DATA = "LAST_PUSH_JSON_DATA";
    public final static String NEED_LOCAL_PUSH_MSG = "NEED_LOCAL_PUSH_MSG";
    public final static String NEED_PHONE_VERIFY_CODE = "NEED_PHONE_VERIFY_CODE";
	public final static String PUSH_MSG_STAT_URL = "http://tjapi.vendor.example/lpush/openMsg.php";
	public static final String LAST_OPENED_PUSH_MSG_ID = "LAST_OPENED_PUSH_MSG_ID";
	public static final String LAST_TOUCH_TANGSHI_ID = "LAST_TOUCH_TANGSHI_ID";
	public static final String LAST_TOUCH_GUSHI_ID = "LAST_TOUCH_GUSHI_ID";
	public static final String LAST_TOUCH_GEWU_ID = "LAST_TOUCH_GEWU_ID";
	public static final String LAST_TOUCH_BAOXIANG_ID = "LAST_TOUCH_BAOXIANG_ID";
	public static final int NAME_DINGZHI_OK = 2;
	public static final byte   MSG_GET_LOGIN_CODE         = (byte)0x2C;
	public static final byte   MSG_LOGIN_CODE             = (byte)0x3B;
	public static final byte   MSG_SESSION_LOGIN_PHONE    = (byte)0x3D;
    public static final byte   MSG_GET_UINFO_BYWXSCAN     = (byte)0x38;
    public static final byte   MSG_SESSION_LOGIN_WEIXIN   = (byte)0x39;

	public final static int BAOBAONAME_MP3_URL_ID = 13;

	public final static int NICKNAMEID = 2;

	public static final String KEY_SP_DEVICE_HD = "KEY_SP_DEVICE_HD";

	public static final String MAX_BAG_UPDATE_TIME = "MAX_BAG_UPDATE_TIME";
	public static final String MIN_DB_TO_LEARN = "MIN_DB_TO_LEARN";

    public static final int TYPE_HOLIDAY_GUIDE = 3;

    /**
     * Holds 100, the same value as REQUEST_RWSD_SPLASH.
     */
    public static final int CODE_FOR_TAKE_PIC = 100;
    public static final int CODE_FOR_PICK_PIC = 101;

	public static boolean needBuyImmediately = false;
	public static long tokenExpireSectick = 0;
	public static int updateListState = 0;
	public static long lastServerTick = 0;

	public static NickInfo mNickInfo = null;
	public static boolean mainsceneItemClicked= false;
	/**
	 * Starts as the string "-1" rather than null.
	 */
	public static String wx_subscribe_transaction = "-1";
	public static CourseDetail mCourseDetail = null;
	public static boolean isFirstLogin = false;
	public static boolean isSubscribeFromMain = false;
	public static boolean isTransferScene = true;
	public static boolean isPaySuccessOnce = false;
	public static long lastWatchResponse = -1;
	public static boolean isFullQuotaPop = false;

	public static String tempBabyName;
	public static String CONFIG_APP_INFO = "CONFIG_APP_INFO";
	public static final int TYPE_COMMON_SERVICE = 5;
	/**
	 * initialize adds one entry; since that add sits behind the mActivity null check, it runs at
	 * most once per process.
	 */
	public static List<String> PAOPAO_SOUND_URL = new ArrayList<String>();
	private AppConst(){}

	/**
	 * @return 主界面Activity的context
	 */
	public static Context getContext() {
		// Returns the activity stored by initialize, or null before it has run.
		return mActivity;
	}
	public static Norvomex getActivity() {
		return mActivity;
	}

	public static Handler getUIHandler(){
		return mUIHanler;
	}
	
	/**
	 * The first call wins, and later calls with a different activity change nothing. Any exception
	 * is swallowed. If one is thrown after mActivity is set, the remaining fields stay unset, and
	 * no later call retries them because mActivity is then no longer null.
	 */
	public static void initialize(Norvomex activity) {
	    try {
	    	if (mActivity == null) {
				// mActivity is assigned before the version lookup so that Utils.getAppVersionName
				// receives a non-null activity.
				mActivity = activity;

				//获取当前版本的版本号以及内部标识
				if (TextUtils.isEmpty(AppConst.CURRENT_VERSION))
					Utils.getAppVersionName(mActivity);

				// The activity's mainHandler becomes the target for sendChangeDate, so posted
				// messages run on whatever thread that handler is bound to.
				mUIHanler = activity.mainHandler;
				mPlayerController = new AudioPlayerController(0);
				if (mOptions == null) {
					mOptions = new BitmapFactory.Options();
					mOptions.inJustDecodeBounds = false;
					// With ARGB_8888 each pixel takes 4 bytes, so a decoded 1920x1080 image needs
					// 1920 × 1080 × 4 = 8,294,400 bytes.
					mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
					// 默认是Bitmap.Config.ARGB_8888
					// inPurgeable用于分配内存, 非常重要
					// 因为允许对已经分配了的内存（decode出来的图片）
					// 做一些调整以适应bitmap的decoding
					mOptions.inPurgeable = true;
					// 是否释放默认的的数组
					mOptions.inInputShareable = true;
				}
				mIsNeedShowBabyNameTips = false;
				mCurrFreeAnimationIndex = -1;

                PAOPAO_SOUND_URL.add("infosound.mp3");
                LogUtil.i("XBLTV_PUSH","appconst initialize--->");
			}
	    } catch (Exception e) {
	    }
	}

	/**
	 * Returns m_nToMainViewCallType to its starting value of 0.
	 */
	public static void resetCallType() {
        m_nToMainViewCallType = 0;
        
    }
	

	/**
	 * 发送时间改变
	 * @param year
	 * @param month
	 * @param day
	 */
	public static void sendChangeDate(int year, int month, int day)
	{
		// Formats the date through Utils.comboDate and posts it as a MSG_CHANGE_DATE message whose
		// obj is the resulting StringBuffer. If initialize has not yet set mUIHanler, the send
		// throws, the catch swallows it, and the date change is dropped silently.
		try{
			StringBuffer date = Utils.comboDate(year, month,day, null);
			
			Message msg = new Message();
			msg.what = AppConst.MSG_CHANGE_DATE;
			msg.obj = date;
			
			mUIHanler.sendMessage(msg);
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * 根据日期获取日期转化引擎：保证格式和顺序一直
	 * @param pEngineKey
	 */
	public static SimpleDateFormat getFormatter(String pEngineKey){
		// Returns the same instance for the same pattern string. The instance is shared, so
		// callers on different threads must not use it at once, because SimpleDateFormat keeps
		// parse state between calls. An invalid pattern makes the constructor throw
		// IllegalArgumentException, and nothing is cached.
		SimpleDateFormat format = null;
		if(formatEngines == null){
			formatEngines = new HashMap<String,SimpleDateFormat>();
		}
		// A null key is allowed by HashMap, but with no entry cached the constructor is called
		// with null and throws NullPointerException.
		if(formatEngines.containsKey(pEngineKey)){
			format = formatEngines.get(pEngineKey);
		} else {
			format = new SimpleDateFormat(pEngineKey);
			formatEngines.put(pEngineKey, format);
		}
		return format;
	}

	/**
	 * 获取倾斜后屏幕真实长宽
	 */
	public static void readScreenParams(Activity activity) {
		// getRealMetrics reports the full physical size, including system bars. Example: on a
		// 1280x720 display, X_DENSITY = 1280/1920 ≈ 0.667 and Y_DENSITY = 720/1080 ≈ 0.667.
		try{
			// Cleared first so that a value left by an earlier call cannot hide a failed read and
			// skip the fallback below.
			SCREEN_WIDTH = 0;
			Context context = activity.getApplicationContext();
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getRealMetrics(metrics);
			SCREEN_WIDTH = metrics.widthPixels;
			SCREEN_HEIGHT = metrics.heightPixels;
			// The float cast comes before the division; without it, integer division would give 0
			// for any width below 1920.
			X_DENSITY = (float)SCREEN_WIDTH/DEFAULT_SCREEN_WIDTH;
			Y_DENSITY = (float)SCREEN_HEIGHT/DEFAULT_SCREEN_HEIGHT;

			// Fallback used when the real metrics report zero width; it reads the default
			// display's size through the older getWidth and getHeight calls.
			if (0 == SCREEN_WIDTH) {
				Display disp = activity.getWindowManager().getDefaultDisplay();
				int curWidth = disp.getWidth();
				int curHeight = disp.getHeight();
				SCREEN_WIDTH = curWidth;
				SCREEN_HEIGHT = curHeight;
				X_DENSITY = (float)SCREEN_WIDTH/DEFAULT_SCREEN_WIDTH;
				Y_DENSITY = (float)SCREEN_HEIGHT/DEFAULT_SCREEN_HEIGHT;
			}
		}catch(Exception se){}
	}

	/**
	 * Static fields hold 0 until readScreenParams fills them, and they stay 0 if that call throws
	 * before assigning them.
	 */
	public static int SCREEN_WIDTH;

	public static int SCREEN_HEIGHT;

	public static float X_DENSITY;
	public static float Y_DENSITY;
	
	public static void initBasePath(boolean checkCard){
		// When checkCard is true, external storage is assumed writable with no probe; when it is
		// false, canRwSdcard performs a write test.
		canRwSDcard = checkCard? true:canRwSdcard();

        // Always the inverse of canRwSDcard, so it is true exactly when the internal files
        // directory is chosen.
        needStatNosd = !canRwSDcard;
		
		// When external storage is not usable, the root becomes the app's internal files
		// directory, which requires BaseApplication.INSTANCE to be non-null at this point.
		SDPATH = canRwSDcard ? Environment.getExternalStorageDirectory().getAbsolutePath()
				:BaseApplication.INSTANCE.getFilesDir().getAbsolutePath();
		
		// Example: with an SDPATH of /sdcard, SD becomes /sdcard/dorronex/.xbllive/ and CRASH_LOG
		// becomes /sdcard/dorronex/.xbllive/crash/.
		SD = SDPATH + SAVE_DIRECTROY;
		
		// Produces the same string as SD + "babyinfo", with no trailing slash.
		BABYINFO = SDPATH + AppConst.SAVE_DIRECTROY + "babyinfo";
		
		//寻址换肤时的LOGO
		FAKE_LOGO = AppConst.SD + "fakelogoes/";
		
		//各个度量市场名牌对应的LOGO
		MENU_LOGO = AppConst.SD + "menulogo/";
		
		// Every folder below is appended to SD, so SD must be assigned before these lines run.
		CATCH_LOGO = SD + "catch/";
		HOLIDAY_VOICE = SD + "holiday/";
		 CRASH_LOG  = SD + "crash/";
		
		//开机画面目录
		LOADING_IMAGE_DIRECTORY =SD + "loading/";
		
		//用于存放菜单信息
		MENU_INFO_DIRECTORY = SD + "menuinfo/";
		
		//用于私信存储的web页面
    	WEB_PRIVATE_DIRECTORY = SD + "webprivate/";
    	
    	// Built on SDPATH rather than SD, so downloads sit directly under the storage root and not
    	// inside the hidden save folder.
    	SD_DOWNLOAD_PATH = SDPATH + "/Downloads/";
    	
    	USER_FILES_FOLDER = SD + "userfiles/";

		// This directory name has no trailing slash, which is why ENV_FILE_PATH adds a leading "/"
		// before config.data.
		ENV_FILE_DIRECTORY = AppConst.SD +".envsswitch";
		ENV_FILE_PATH =ENV_FILE_DIRECTORY + "/config.data";
	}
	
	/**
	 * Returns true only if storage reports "mounted", the root directory exists, and a scratch
	 * file can be created, written and deleted there. Any IOException yields false. Other
	 * exceptions, such as SecurityException, are not caught and reach the caller.
	 */
	private static boolean canRwSdcard(){
        try {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();

                if (new File(path).exists()) {
                    File tmpFile = new File(path + "/kcehc.txt");
                    if(tmpFile.exists())
                        tmpFile.delete();
                    // Any older copy is deleted first, so the append-mode stream below always
                    // starts writing to an empty file.
                    tmpFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(path + "/kcehc.txt", true);
                    try {
                        OutputStreamWriter osr = new OutputStreamWriter(fos, "UTF-8");
                        osr.write("kcehc");
                        osr.flush();
                        // Closing the writer also closes fos; the second close in finally has no
                        // further effect, but it still releases the stream if write or flush
                        // throws.
                        osr.close();
                    } finally {
                        fos.close();
                    }

                    // If the write fails, control jumps to the IOException handler, and the
                    // scratch file can be left in place.
                    if(tmpFile.exists())
                        tmpFile.delete();
                    return true;
                }
            }
        }
        catch (IOException e) {
        }

        return false;
    }

	public static final String DES_KEY = "CHANGEME";

    public static Map<String,String> ejpInfoMap = new HashMap<String,String>();
    public static String CONFIG_EJPACKAGE_INFO = "CONFIG_EJPACKAGE_INFO";

	public static boolean needStatNosd = false;


    /**
     * The statistics event codes from here to tips_onclick are strings, and each value from "2"
     * through "39" appears exactly once.
     */
    public static final String indecx_view_click = "12";
    public static final String index_img_click = "11";
    public static final String index_time_click = "10";
    public static final String index_continue_view = "13";
    public static final String index_person = "14";
    public static final String into_sdk = "15";
    public static final String into_sdk_out = "16";
    public static final String w_db = "17";
    public static final String m_db = "18";
    public static final String person_account = "19";
    public static final String person_about = "20";
    public static final String study_report = "21";
    public static final String study_report_detail = "22";
    public static final String study_report_old = "23";
    public static final String study_report_old_detail = "24";
    public static final String study_report_detail_time = "25";
    public static final String study_report_wechat_click = "26";
    public static final String init_leap_sdk_params = "27";
    public static final String init_leap_sdk_errdetail = "28";
    public static final String init_leap_sdk_again = "29";
    public static final String join_live_errdetail = "30";
    public static final String use_seconds_this_time = "31";
    public static final String person_cousebuy = "32";
    public static final String person_couselist = "33";

    public static final String live_view_click_again = "34";
    public static final String rank_popwin_2cashierdest = "35";
    public static final String lessonend_popwin_2cashierdest = "36";
    public static final String live_view_click_2cashierdestn = "37";
    public static final String reddot_2usercenter_2cashierdestn = "38";
    public static final String live_view_click_2cashierdestn2 = "39";

    public static final String close_dialog_user = "2";
    public static final String persion_to_pay_user = "3";
    public static final String pay_page_noany_action = "4";
    public static final String user_click_pay_time = "5";
    public static final String cancel_pay = "6";
    public static final String wechat_pay = "7";
    public static final String wechat_pay_sm = "8";

    public static final String tips_onclick = "9";


    public static final String key_startUrl = "startUrl";


	/**
	 * Starts at 0.
	 */
	public static int lastVersionCode = 0;
    public static boolean needHeadsetImmediately = false;
}
