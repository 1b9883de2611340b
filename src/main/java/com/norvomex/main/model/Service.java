/*
 * Keeps the app's process-wide state in public static fields and turns server JSON into that
 * state. The list resolvers clear and refill one shared list (channels, member prices, channel
 * prices or study lines) while holding that list's monitor. Several of them, when isLocal is
 * false, also hand the raw JSON to BaseApplication and send a LocalBroadcast intent.
 * parseAccountJson, cleanUserInfo and logout move account fields between the statics and the
 * default SharedPreferences. loginSuccess relies on parseAccountJson having set uid, babyName and
 * headimg first, because initLeapSdk reads them. Gift and prize tables are parsed from assets on
 * first request and cached from then on.
 */
package com.norvomex.main.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrora.abctimesdk.impl.LiveRoom;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.live.bean.GifeBean;
import com.norvomex.main.activity.live.bean.Prize;
import com.norvomex.main.task.LogoLoadAsync;
import com.norvomex.main.util.DataInitUtil;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Service {
	/**
	 * Name of a separate SharedPreferences file; initMemberpriceList reads member price JSON from
	 * it, while the account and vip keys below are written to the default preferences instead.
	 */
	public static final String SHARE_SERVICE_DATA = "SHARE_SERVICE_DATA";
	public static final String KEY_INITDATABASE = "initdatabase26";
	public static final String KEY_UID = "KEY_UID";
	public static final String KEY_PHONE = "KEY_PHONE";
	public static final String KEY_HEADIMG = "KEY_HEADIMG";
	public static final String KEY_APPOPENID = "KEY_APPOPENID";
	public static final String KEY_BABYNAME = "KEY_BABYNAME";
	public static final String KEY_BIRTHDAY = "KEY_BIRTHDAY";
	public static final String KEY_CITY = "KEY_CITY";
	public static final String KEY_COUNTRY = "KEY_COUNTRY";
	public static final String KEY_CSSUBSCRIBE = "KEY_CSSUBSCRIBE";
	public static final String KEY_GENDER = "KEY_GENDER";
	public static final String KEY_MTIME = "KEY_MTIME";
	public static final String KEY_NICKNAME = "KEY_NICKNAME";
	public static final String KEY_ENNAME = "KEY_ENNAME";
	public static final String KEY_PINYIN = "KEY_PINYIN";
	public static final String KEY_PROVINCE = "KEY_PROVINCE";
	public static final String KEY_UNIONID = "KEY_UNIONID";
	public static final String KEY_WXOPENID = "KEY_WXOPENID";
	public static final String KEY_WXAPPOPENID = "KEY_WXAPPOPENID";
	public static final String KEY_WXSUBSCRIBE = "KEY_WXSUBSCRIBE";
	public static final String KEY_STAR_COUNT = "KEY_STAR_COUNT";
	public static final String KEY_WXNICKNAME = "KEY_WXNICKNAME";
	public static final String KEY_CHANNEL_ID = "KEY_CHANNEL_ID";

	public static final String KEY_VIP = "KEY_VIP";
	public static final String KEY_LOGIN_TYPE = "KEY_LOGIN_TYPE";
	public static final String KEY_TRAIN_NAME = "KEY_TRAIN_NAME";
	public static final String KEY_TRAIN_ID = "KEY_TRAIN_ID";
	/**
	 * These keys are stored under their literal values, which do not all follow the KEY_ naming,
	 * so changing a value here would orphan data already saved under the old one.
	 */
	public static final String KEY_UDID = "udid";
	public static final String KEY_ULOG = "ulog";
	public static final String KEY_DEVICE = "device";
	public static final String KEY_DEVICE_MANUFACTURER = "KEY_DEVICE_MANUFACTURER";
	public static final String KEY_DEVICE_MODEL = "KEY_DEVICE_MODEL";
	public static final String KEY_DEVICE_OSVERSION = "KEY_DEVICE_OSVERSION";
	public static final String KEY_DEVICE_PRODUCT = "KEY_DEVICE_PRODUCT";
	public static final String KEY_DATETIME = "datetime";
	public static final String KEY_COURSE_REFRESHDATE_CH = "KEY_COURSE_REFRESHDATE_CH";

	public static final String KEY_LEAP_INITID = "KEY_LEAP_INITID";
	public static final String KEY_LEAP_INITTOKEN = "KEY_LEAP_INITTOKEN";
	public static final String KEY_NEED_HEADSET_FLAG = "KEY_NEED_HEADSET_FLAG";// 是否需要上传头像
	public static final String KEY_NEED_SJBIND_FLAG = "KEY_NEED_SJBIND_FLAG";// 是否需要绑定手机
	public static final String KEY_NEED_WXSUBSCRIBE = "KEY_NEED_WXSUBSCRIBE";// 是否需要提醒关注微信公众号

	public static final String KEY_CHANNELPRICE_LIST = "KEY_CHANNELPRICE_LIST";
	public static final String KEY_CHANNELLIST = "KEY_CHANNELLIST";
	public static final String KEY_COURSELIST_CH = "KEY_COURSELIST_CH";
	public static final String KEY_ALLLINELIST_CH = "KEY_ALLLINELIST_CH";
	/**
	 * Keys ending in _CH are used with a channel id appended; initMemberpriceList reads channel
	 * 2's member prices from KEY_MEMBERPRICE_LIST_CH followed by 2.
	 */
	public static final String KEY_MEMBERPRICE_LIST_CH = "KEY_MEMBERPRICE_LIST_CH";

	public static final String KEY_STUDYLINE_CH = "KEY_STUDYLINE_CH";

	public static final String KEY_GRADE_LEVEL = "KEY_GRADE_LEVEL";
	public static final String KEY_CURRENT_LEVELPOINT = "KEY_CURRENT_LEVELPOINT";
	public static final String KEY_NEXT_LEVELPOINT = "KEY_NEXT_LEVELPOINT";
	public static final String KEY_EXPPOINT = "KEY_EXPPOINT";
	public static final String KEY_WISE_COIN = "KEY_WISE_COIN";
	public static final String KEY_STUDY_DAYS = "KEY_STUDY_DAYS";
	public static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";
	public static final String KEY_LAST_CONTENT_TIME = "KEY_LAST_CONTENT_TIME";
	public static final String KEY_MOBILE_HISTORY = "KEY_MOBILE_HISTORY";
	public static final String KEY_HIMAGE_NAME = "KEY_HIMAGE_NAME";
	public static final String KEY_TELEPHONY_SERVICE_DEVICE_ID = "KEY_TELEPHONY_SERVICE_DEVICE_ID";
	public static final String KEY_PAYSUCC_CHANNEL = "KEY_PAYSUCC_CHANNEL";
	public static final String KEY_PRIORITY2_POP_DATE = "KEY_PRIORITY2_POP_DATE";
	public static final String KEY_PRIORITY3_POPNO = "KEY_PRIORITY3_POPNO";

	public static final String KEY_LAST_START_STAT = "KEY_LAST_START_STAT";
	public static final String KEY_LAST_EXIT_STAT = "KEY_LAST_EXIT_STAT";
	public static final String KEY_ENVS = "KEY_ENVS";
	public static final String KEY_ISFIRSTSTART = "isFirstStart";
	public static final String KEY_NAME_STATE = "nameState";
	public static final String KEY_BUYTIP = "KEY_BUYTIP";
	public static final String KEY_WEIXIN_SCENE = "KEY_WEIXIN_SCENE";

	/**
	 * The stored key value differs from the constant's name, and only the value matters to
	 * SharedPreferences.
	 */
	public static final String REPARE_TIP_COUNT = "REPARE_TIP_COUNT2";

	public static final String KEY_NAMEMP3 = "nameMp3";
	public static final String KEY_UPLOAD_STATE = "upload_state";
	public static final String KEY_ISUPLOAD_BABYINFO = "isupload_babyinfo";

	public static final String SHARE_SERVICE_CACHE = "SHARE_SERVICE_CACHE";
	/**
	 * The four startshow keys pair with the four startshow fields declared just below.
	 */
	public static final String KEY_LAST_START_SHOW = "startshow";
	public static final String KEY_LAST_START_SHOW_URL = "startshowUrl";
	public static final String KEY_LAST_START_SHOW_LAST_MODIFIED = "startshowLastModified";
	public static final String KEY_LAST_START_SHOW_LENGTH = "startshowLength";
	/**
	 * Cache of date formatters keyed by pattern string, filled lazily by getFormatter so each
	 * pattern is built once.
	 */
	private static Map<String, SimpleDateFormat> formatEngines = new HashMap();

	public static String startshow;
	public static String startshowUrl;
	public static long startshowLastModified;
	public static long startshowLength;

	/**
	 * Holds IS_HD or NOT_HD and starts at the IS_HD value of 1.
	 */
	public static int isHd = 1;// 是否高清
	public static final int IS_HD = 1;
	public static final int NOT_HD = 2;
	public static String trainingid = "0";
	public static String trainingname;
	public static String hhtip = "";
	public static String htip;
	public static String buytip;
	public static String htitle = "";
	public static String haction = "";
	public static String hvoice = "";
	public static String himage = "";
	public static String himage_name = "";
	public static int watchLive = 0;
	public static boolean isFirstStart = true;

	public static String dateTime = "";
	public static String udid = "";
	public static String device = "1";
	public static String deviceid = "";
	public static boolean isupload_babyinfo;
	public static boolean upload_state;
	public static boolean hasSimCard = false;
	public static boolean needGuideSubscribe = false;

	public static int nameState;

	public static int initLeapId = 0;
	public static String initLeapToken = "";
	public static String initLeapUid = "";

	/**
	 * Every member is static, so the private constructor leaves nothing to instantiate.
	 */
	private Service() {
	}

	public static String deviceManufacturer = "";
	public static String deviceModel = "";
	public static String osVersion = "";
	public static String factory = "";
	public static String BaiduMobAd_CHANNEL;

	/**
	 * These three start empty, and no method in this class assigns them.
	 */
	public static String WEIXIN_APPID = "", SMS_SECRET = "", WEIXIN_TEMPLET_ID = "";

	public static String channellistJson = "";
	/**
	 * Built-in channel list in the shape resolveChannelList reads: a top-level "list" array whose
	 * objects carry channel, channelId, cover, desc, endTime, isbuy, label, lessonId, startTime
	 * and type.
	 */
	public static String channellistJson_offLine = "{\n" + "                   \"rc\": 0,\n"
			+ "                   \"tm\": 1523445769,\n" + "                   \"list\": [\n"
			+ "                        {\n" + "                               \"channel\": \"美国少儿英语浸泡课\",\n"
			+ "                               \"channelId\": 1,\n"
			+ "                               \"cover\": \"http://cdn.example/webimg/i5acd6ca04669f.png\",\n"
			+ "                               \"desc\": \"每天2节&全年浸泡\",\n"
			+ "                               \"endTime\": 1523415000,\n"
			+ "                               \"isbuy\": 1,\n"
			+ "                               \"label\": \"http://cdn.example/webimg/i5acdca79860e5.png\",\n"
			+ "                               \"lessonId\": 1110048,\n"
			+ "                               \"startTime\": 1523412000,\n"
			+ "                               \"type\": 1\n" + "                        },\n" + "                      {\n"
			+ "                               \"channel\": \"英语零基础词汇启蒙80课\",\n"
			+ "                               \"channelId\": 2,\n"
			+ "                               \"cover\": \"http://cdn.example/webimg/i5acd6ca046a0a.png\",\n"
			+ "                               \"desc\": \"80个生活高频单词\",\n"
			+ "                               \"endTime\": 1523415000,\n"
			+ "                               \"isbuy\": 0,\n"
			+ "                               \"label\": \"\",\n"
			+ "                               \"lessonId\": 1110001,\n"
			+ "                               \"startTime\": 1523412000,\n"
			+ "                               \"type\": 1\n" + "                       }\n" + "               ]\n"
			+ "}";

	/**
	 * The GL-thread runnable in resolveChannelList passes this field to
	 * Norvomex.setNewChannelInfo, and resolveChannelList itself never assigns it.
	 */
	public static String courselistJson = "";
	public static String channelpriceJson = "";
	/**
	 * Built-in channel price data with a top-level "list"; resolveChannelPricelist reads channel,
	 * channelId, desc, icon, price, price_end, suitfor and colorname from each entry and does not
	 * read the nested pricelist arrays.
	 */
	public static String channelpriceJson_offLine = "{\n" + "                   \"rc\": 0,\n"
			+ "                   \"tm\": 1521013462,\n" + "                   \"list\": [\n"
			+ "                       {\n" + "                               \"channelId\": 1,\n"
			+ "                               \"choose\": 3,\n" + "                               \"name\": \"美国少儿提升课\",\n"
			+ "                               \"price_end\": \"（此价格折扣优惠至2037年10月1日）\",\n"
			+ "                               \"pricelist\": [\n" + "                                       {\n"
			+ "                                               \"canBuy\": 1,\n"
			+ "                                               \"couponlabel\": \"限时特惠\",\n"
			+ "                                               \"coupontab\": \"\",\n"
			+ "                                               \"goodsprice\": \"168\",\n"
			+ "                                               \"id\": 9,\n"
			+ "                                               \"name\": \"1个月会员\",\n"
			+ "                                               \"originprice\": \"258\",\n"
			+ "                                               \"type\": 2,\n"
			+ "                                               \"urlicon\": \"http://cdn.example/webimg/i5a69a1e4b3d01.png\"\n"
			+ "                                       },\n" + "                                       {\n"
			+ "                                               \"canBuy\": 1,\n"
			+ "                                               \"couponlabel\": \"限时特惠\",\n"
			+ "                                               \"coupontab\": \"\",\n"
			+ "                                               \"goodsprice\": \"348\",\n"
			+ "                                               \"id\": 4,\n"
			+ "                                               \"name\": \"3个月会员\",\n"
			+ "                                               \"originprice\": \"698\",\n"
			+ "                                               \"type\": 2,\n"
			+ "                                               \"urlicon\": \"http://cdn.example/webimg/i5a69a1e4b49e1.png\"\n"
			+ "                                       },\n" + "                                       {\n"
			+ "                                               \"canBuy\": 1,\n"
			+ "                                               \"couponlabel\": \"限时特惠\",\n"
			+ "                                               \"coupontab\": \"\",\n"
			+ "                                               \"goodsprice\": \"618\",\n"
			+ "                                               \"id\": 6,\n"
			+ "                                               \"name\": \"6个月会员\",\n"
			+ "                                               \"originprice\": \"1298\",\n"
			+ "                                               \"type\": 2,\n"
			+ "                                               \"urlicon\": \"http://cdn.example/webimg/i5a69a1e4b453c.png\"\n"
			+ "                                       },\n" + "                                       {\n"
			+ "                                               \"canBuy\": 1,\n"
			+ "                                               \"couponlabel\": \"购买赠送一个月\",\n"
			+ "                                               \"coupontab\": \"\",\n"
			+ "                                               \"goodsprice\": \"898\",\n"
			+ "                                               \"id\": 2,\n"
			+ "                                               \"name\": \"12个月会员\",\n"
			+ "                                               \"originprice\": \"19\",\n"
			+ "                                               \"type\": 2,\n"
			+ "                                               \"urlicon\": \"http://cdn.example/webimg/i5a69a1e4b47a5.png\"\n"
			+ "                                       }\n" + "                               ]\n"
			+ "                       },\n" + "                       {\n"
			+ "                               \"channelId\": 2,\n"
			+ "                               \"choose\": 3,\n" + "                               \"name\": \"美国少儿基础课\",\n"
			+ "                               \"price_end\": \"（此价格折扣优惠至2037年10月1日）\",\n"
			+ "                               \"pricelist\": [\n" + "                                       {\n"
			+ "                                               \"canBuy\": 1,\n"
			+ "                                               \"couponlabel\": \"限时特惠\",\n"
			+ "                                               \"coupontab\": \"\",\n"
			+ "                                               \"goodsprice\": \"168\",\n"
			+ "                                               \"id\": 18,\n"
			+ "                                               \"name\": \"1个月会员\",\n"
			+ "                                               \"originprice\": \"258\",\n"
			+ "                                               \"type\": 2,\n"
			+ "                                               \"urlicon\": \"http://cdn.example/webimg/i5a69a1e4b3d01.png\"\n"
			+ "                                       },\n" + "                                       {\n"
			+ "                                               \"canBuy\": 1,\n"
			+ "                                               \"couponlabel\": \"限时特惠\",\n"
			+ "                                               \"coupontab\": \"\",\n"
			+ "                                               \"goodsprice\": \"348\",\n"
			+ "                                               \"id\": 14,\n"
			+ "                                               \"name\": \"3个月会员\",\n"
			+ "                                               \"originprice\": \"698\",\n"
			+ "                                               \"type\": 2,\n"
			+ "                                               \"urlicon\": \"http://cdn.example/webimg/i5a69a1e4b49e1.png\"\n"
			+ "                                       },\n" + "                                       {\n"
			+ "                                               \"canBuy\": 1,\n"
			+ "                                               \"couponlabel\": \"限时特惠\",\n"
			+ "                                               \"coupontab\": \"\",\n"
			+ "                                               \"goodsprice\": \"618\",\n"
			+ "                                               \"id\": 16,\n"
			+ "                                               \"name\": \"6个月会员\",\n"
			+ "                                               \"originprice\": \"1298\",\n"
			+ "                                               \"type\": 2,\n"
			+ "                                               \"urlicon\": \"http://cdn.example/webimg/i5a69a1e4b453c.png\"\n"
			+ "                                       },\n" + "                                       {\n"
			+ "                                               \"canBuy\": 1,\n"
			+ "                                               \"couponlabel\": \"购买赠送一个月\",\n"
			+ "                                               \"coupontab\": \"\",\n"
			+ "                                               \"goodsprice\": \"898\",\n"
			+ "                                               \"id\": 12,\n"
			+ "                                               \"name\": \"12个月会员\",\n"
			+ "                                               \"originprice\": \"19\",\n"
			+ "                                               \"type\": 2,\n"
			+ "                                               \"urlicon\": \"http://cdn.example/webimg/i5a69a1e4b47a5.png\"\n"
			+ "                                       }\n" + "                               ]\n"
			+ "                       }\n" + "               ]\n" + "}";
	public static String memberpriceJson = "";
	/**
	 * Fallback parsed by initMemberpriceList when nothing is stored for the channel. It holds
	 * "result" with choose 3 and four entries that all have canBuy 1, so parsing it gives
	 * serverChooseIndex 3 and then checkPriceIndex 3.
	 */
	public static String memberpriceJson_offLine = "{\n" + "                   \"rc\": 0,\n"
			+ "                   \"tm\": 1520214972,\n" + "\"result\": {\n" + "\"choose\": 3,\n"
			+ "\"list\": [\n" + "	{\n" + "	\"canBuy\": 1,\n" + "	\"couponlabel\": \"限时特惠\",\n"
			+ "	\"coupontab\": \"\",\n" + "	\"goodsprice\": \"168\",\n" + "	\"id\": 9,\n"
			+ "	\"name\": \"1个月会员\",\n" + "	\"originprice\": \"258\",\n" + "	\"type\": 2,\n"
			+ "	\"urlicon\": \"http://cdn.example/webimg/i5a69a1e4b3d01.png\"\n" + "	},\n" + "	{\n"
			+ "	\"canBuy\": 1,\n" + "	\"couponlabel\": \"限时特惠\",\n" + "	\"coupontab\": \"\",\n"
			+ "	\"goodsprice\": \"348\",\n" + "	\"id\": 4,\n" + "	\"name\": \"3个月会员\",\n"
			+ "	\"originprice\": \"698\",\n" + "	\"type\": 2,\n"
			+ "	\"urlicon\": \"http://cdn.example/webimg/i5a69a1e4b49e1.png\"\n" + "	},\n" + "	{\n"
			+ "	\"canBuy\": 1,\n" + "	\"couponlabel\": \"限时特惠\",\n" + "	\"coupontab\": \"\",\n"
			+ "	\"goodsprice\": \"618\",\n" + "	\"id\": 6,\n" + "	\"name\": \"6个月会员\",\n"
			+ "	\"originprice\": \"1298\",\n" + "	\"type\": 2,\n"
			+ "	\"urlicon\": \"http://cdn.example/webimg/i5a69a1e4b453c.png\"\n" + "	},\n" + "	{\n"
			+ "	\"canBuy\": 1,\n" + "	\"couponlabel\": \"超值优享\",\n" + "	\"coupontab\": \"限时特惠\",\n"
			+ "	\"goodsprice\": \"898\",\n" + "	\"id\": 2,\n" + "	\"name\": \"12个月会员\",\n"
			+ "	\"originprice\": \"1998\",\n" + "	\"type\": 2,\n"
			+ "	\"urlicon\": \"http://cdn.example/webimg/i5a69a1e4b47a5.png\"\n" + "		}\n" + "	],\n"
			+ "\"price_end\": \"（此价格折扣优惠至2018年3月31日）\"\n" + "}\n" + "}";

	public static String studylineJson = "";
	/**
	 * Index into mMemberpriceList chosen by resolveMemberpriceListCH; it is -1 when a parse finds
	 * no entry with canBuy 1.
	 */
	public static int checkPriceIndex = 0;
	public static int serverChooseIndex = 0;// 服务器返回的choose
	public static String limit_tip = "";

	/**
	 * Set by parseAccountJson to uid > 0; logout does not touch it.
	 */
	public static boolean login = false;
	public static long login_last_time = 0;
	public static long currentCourseEndtime = 0;

	public static String lastStartStatJson = "";
	public static String lastExitStatJson = "";

	/**
	 * Stays -1 until parseAccountJson copies the login type passed by its caller.
	 */
	public static int loginType = -1;

	public static int isfirst = 0;

	public static boolean isSubscribeOnce = false;

	public static String baseUrl = "http://live.example/";
	/**
	 * The share URL depends on LogUtil.DEBUG at class load.
	 */
	public static String xblshareUrl = LogUtil.DEBUG ? "https://test-live.example/"
			: "http://live.example/";

	static {
		// Static initializers run in textual order, so this block replaces the value given in
		// baseUrl's own declaration before any code can read it; the result depends only on
		// LogUtil.DEBUG.
		baseUrl = LogUtil.DEBUG ? "https://test-tv.example/" : "https://tv.example/";
	}

	/**
	 * In-memory counterparts of KEY_PRIORITY2_POP_DATE and KEY_PRIORITY3_POPNO.
	 */
	public static String pri2PopDate = "";
	public static int pri3PopNum = 0;

	public static long lastContentTime;

	public static String env_secret = "";
	public static boolean isForBuildIn = false;
	public static boolean isHwchannelAndDev;
	/**
	 * Written as true from the runnable that resolveChannelList posts through
	 * Norvomex.execOnGLThread; volatile makes that write visible to threads other than the one
	 * running it.
	 */
	public static volatile boolean isSetNewChannel = false;
	/**
	 * These list objects double as lock objects for the synchronized blocks below. The resolvers
	 * clear and refill them and replace one only when it is null, so assigning a new list to one
	 * of these fields from elsewhere would mean readers and writers lock different objects.
	 */
	public static List<ChannelEntity> mChannelList = new ArrayList<ChannelEntity>();
	public static List<CourseEntity> mCourseList = new ArrayList<CourseEntity>();
	public static List<MemberpriceEntity> mMemberpriceList = new ArrayList<MemberpriceEntity>();
	public static List<PriceOverviewEntity> mChannelPriceList = new ArrayList<PriceOverviewEntity>();
	public static List<Integer> payChannelIds = new ArrayList<Integer>();
	public static List<LineEntity> mAllLineList = new ArrayList<LineEntity>();

	public static String appOpenId = "";
	public static String babyName = "";
	public static String birthday = "";
	public static String city = "";
	public static String country = "";
	public static String cssubscribe = "";
	public static int gender = 0;
	public static String headimg = "";
	public static int mtime = 0;
	public static String nameMp3 = "";
	public static String nickname = "";
	public static String wxnickname = "";
	public static String phone = "";
	public static String pinyin = "";
	public static String province = "";
	public static int uid = 0;

	public static String unionId = "";
	public static int vip = 0;
	public static String wxOpenId = "";
	public static String wxappOpenId = "";
	public static String wxsubscribe = "";
	public static int star_count = 0;
	public static String courseObtainedDate = "";
	public static String customerUrl = ""; // 客服链接
	public static int unread = 0;
	public static long startLiveTime = 0;

	/**
	 * Defaults to 1, the same value getChannelIdByIndex returns when the index is out of range;
	 * LessonEngine.getLessonDetailById also uses it as its outer map key.
	 */
	public static int channelId = 1;
	public static int courseId;
	public static int lineId;
	public static int colorId;
	public static int lessontype;
	// Break
	public static int breakmsg_id = 0;
	/**
	 * Built by resolveUserExtras from a one-, two- or three-part message array.
	 */
	public static String breakmsg = "";

	// Break Quit
	public static String livequitmsg = "";

	/**
	 * Time in milliseconds of the last initLeapSdk call that went through; later calls within 1000
	 * ms of it return early.
	 */
	public static long init_leap_sdk_tick = 0;
	public static int lessonId = 0;
	public static String common_inform = "";
	public static String cardname = "";

	public static String trainName = "";
	public static int trainId = 0;
	public static int restSeconds = 0;
	public static int wiseCoin = 0;
	public static int expPoint = 0;
	public static int currentLevelPoint = 0;
	public static int nextLevelPoint = 0;
	public static int studyDays = 0;
	/**
	 * 1 is also the level that cleanUserInfo resets to.
	 */
	public static int gradeLevel = 1;
	public static int level = 0;
	public static int customer_num = -1;

	/**
	 * Returns the cached formatter for the pattern or creates and caches one. For example, the
	 * first "yyyy-MM-dd" request from isCourseObtainedToday builds the instance and every later
	 * call returns that same object. The null check rebuilds the map if the field was ever
	 * cleared.
	 */
	public static SimpleDateFormat getFormatter(String dateFormat0) {
		if (null == formatEngines) {
			formatEngines = new HashMap();
		}
		if (formatEngines.containsKey(dateFormat0)) {
			return (SimpleDateFormat) formatEngines.get(dateFormat0);
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormat0);
		formatEngines.put(dateFormat0, dateFormat);
		return dateFormat;
	}

	public static int getPriceOverviewCount() {
		// Taking the list's monitor means the count comes from either the old list or the fully
		// refilled one, because resolveChannelPricelist clears and refills it while holding the
		// same lock.
		synchronized (mChannelPriceList) {
			return mChannelPriceList == null ? 0 : mChannelPriceList.size();
		}
	}

	public static int getMemberPricelistCount() {
		// Same locking as getPriceOverviewCount, so a refill in progress in
		// resolveMemberpriceListCH is never counted halfway.
		synchronized (mMemberpriceList) {
			return mMemberpriceList != null ? mMemberpriceList.size() : 0;
		}
	}

	/**
	 * Replaces the channel list with the "list" array from obj. If any entries result, it hands
	 * remote JSON to BaseApplication and posts a channel refresh to Norvomex. It then queues cover
	 * and label downloads for image files not yet in AppConst.MENU_INFO_DIRECTORY. isLocal true
	 * marks JSON that was already stored locally, so it is not handed back for storage.
	 */
	public static void resolveChannelList(JSONObject obj, boolean isLocal) {
		if (obj == null)
			return;
		synchronized (mChannelList) {
			if (mChannelList == null) {
				mChannelList = new ArrayList<ChannelEntity>();
			}
			JSONArray array = Utils.jsTryJSONArray("list", obj);

			// The list is emptied before the array is checked, so a response with no "list" or an
			// empty one leaves no channels at all, unlike resolveChannelPricelist, which keeps its
			// old entries in that case.
			mChannelList.clear();
			if (array == null)
				return;
			if (array.length() == 0)
				return;
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsObj = Utils.jsTryJSONObject(i, array);
				// Elements that are not JSON objects are skipped rather than aborting the whole
				// list.
				if (jsObj == null)
					continue;
				ChannelEntity channel = new ChannelEntity();
				channel.setChannel(jsObj.optString("channel"));
				channel.setChannelId(jsObj.optInt("channelId"));
				channel.setCover(jsObj.optString("cover"));
				channel.setDesc(jsObj.optString("desc"));
				channel.setEndTime(jsObj.optLong("endTime"));
				channel.setIsbuy(jsObj.optInt("isbuy"));
				channel.setLabel(jsObj.optString("label"));
				channel.setLessonId(jsObj.optLong("lessonId"));
				channel.setName(jsObj.optString("name"));
				channel.setStartTime(jsObj.optLong("startTime"));
				channel.setType(jsObj.optInt("type"));
				mChannelList.add(channel);
			}

			// Only a non-empty result is stored or announced, so an array made entirely of
			// non-object elements changes memory but neither stored data nor Norvomex.
			if (mChannelList != null && mChannelList.size() > 0) {
				if (!isLocal) {
					BaseApplication.INSTANCE.setChannelList(obj.toString());
				}
				if (Norvomex.instance != null) {
					// Only runs when Norvomex.instance exists; the flag is set before
					// setNewChannelInfo is called, inside the same posted runnable.
					Norvomex.execOnGLThread(new Runnable() {
						@Override
						public void run() {
							Service.isSetNewChannel = true;
							Norvomex.setNewChannelInfo(channellistJson);
						}
					});
				}
			}
			if (mChannelList != null && mChannelList.size() > 0) {
				for (ChannelEntity entity : mChannelList) {
					// The label is only examined inside this branch, so a channel with an empty
					// cover gets no label download either, even if it has a label.
					if (!TextUtils.isEmpty(entity.getCover())) {
						String name = entity.getCover_file();
						// A download is queued only when no file with that name exists yet in the
						// menu directory.
						boolean needObtainNew = !new File(AppConst.MENU_INFO_DIRECTORY + name).exists();

						LogUtil.i("XBLTV_MENUINFO", "ctmsg :needObtainNew--->" + needObtainNew
								+ ",courseId:" + entity.getChannelId() + ",cover url:" + entity.getCover());
						if (needObtainNew) {
							LogoLoadAsync.addWaitingLogoUrl(name, entity.getCover(), 100, entity.getChannelId() + "",
									100);
						}

						String label_file = entity.getLabel_file();
						boolean needObtainLabel = !new File(AppConst.MENU_INFO_DIRECTORY + label_file).exists();

						LogUtil.i("XBLTV_MENUINFO", "ctmsg :needObtainNew--->" + needObtainLabel
								+ ",courseId:" + entity.getChannelId() + ",cover url:" + entity.getLabel());
						if (needObtainLabel) {
							LogoLoadAsync.addWaitingLogoUrl(label_file, entity.getLabel(), 100, entity.getChannelId()
									+ "", 101);
						}
					}
				}
			}
			// Reached only after a non-empty "list" array, even if every element was skipped;
			// starts the loader on whatever has been queued.
			new LogoLoadAsync().startLoad();
		}
	}

	/**
	 * Reads only "vip" from the reply, stores it in the field and commits it synchronously to the
	 * default preferences under KEY_VIP. It locks mCourseList, the same monitor resolveUserExtras
	 * holds while it writes vip.
	 */
	public static void resolveBreakReply(JSONObject obj) {

		if (obj == null)
			return;
		synchronized (mCourseList) {

			vip = Utils.jsTryInt("vip", obj);

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(BaseApplication.INSTANCE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(KEY_VIP, vip);
			editor.commit();
		}
	}

	/**
	 * Maps a position in the channel price list to its channel id. A position past the end yields
	 * 1; with two entries, index 2 returns 1. The fallback is returned after the lock is released.
	 */
	public static int getChannelIdByIndex(int index) {
		synchronized (mChannelPriceList) {
			if (mChannelPriceList.size() > index) {
				return mChannelPriceList.get(index).getChannelId();
			}
		}
		return 1;
	}

	/**
	 * Linear search for the first entry whose channelId equals cid; returns "" when the list is
	 * empty or has no match.
	 */
	public static String getSuitforByCid(int cid) {
		synchronized (mChannelPriceList) {
			if (mChannelPriceList.size() > 0) {
				for (PriceOverviewEntity po : mChannelPriceList) {
					if (po.getChannelId() == cid) {
						return po.getSuitfor();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Despite the name, returns the matching entry's price_end text, not its price; "" when
	 * nothing matches.
	 */
	public static String getPricecheapByCid(int cid) {
		synchronized (mChannelPriceList) {
			if (mChannelPriceList.size() > 0) {
				for (PriceOverviewEntity po : mChannelPriceList) {
					if (po.getChannelId() == cid) {
						return po.getPrice_end();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Returns the colorname list of the first matching entry, filled with at most three names by
	 * resolveChannelPricelist, or null when nothing matches.
	 */
	public static List<String> getColornameByCid(int cid) {
		synchronized (mChannelPriceList) {
			if (mChannelPriceList.size() > 0) {
				for (PriceOverviewEntity po : mChannelPriceList) {
					if (po.getChannelId() == cid) {
						return po.getColorname();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Loads the stored member price JSON for one channel, or the built-in fallback when nothing is
	 * stored, and parses it with isLocal true, so nothing is broadcast or stored again. The
	 * fallback is used only for an empty string: stored text that fails to parse, or that is not a
	 * JSON object and makes the cast throw, lands in the empty catch and leaves the lists as they
	 * were. memberpriceJson is left holding whichever text was tried.
	 */
	public static void initMemberpriceList(Context context, int channelId) {
		try {
			memberpriceJson = context.getSharedPreferences(SHARE_SERVICE_DATA, 0).getString(
					KEY_MEMBERPRICE_LIST_CH + channelId, "");
			if (TextUtils.isEmpty(memberpriceJson)) {
				memberpriceJson = memberpriceJson_offLine;
			}
			resolveMemberpriceListCH((JSONObject) new JSONTokener(memberpriceJson).nextValue(), true);
		} catch (Exception e) {
		}

	}

	/**
	 * Parses "result" into mMemberpriceList, records the server's choose index and limit_tip, and
	 * picks the entry to preselect. A missing "result" returns before anything changes. A missing
	 * or empty "list" clears the list but returns before checkPriceIndex is reset, so it keeps its
	 * previous value.
	 */
	public static void resolveMemberpriceListCH(JSONObject obj, boolean isLocal) {
		if (obj == null)
			return;
		if (mMemberpriceList == null) {
			// Replaces the list only when it is null, before locking, so the synchronized block
			// below always has a non-null monitor.
			mMemberpriceList = new ArrayList<MemberpriceEntity>();
		}
		synchronized (mMemberpriceList) {
			JSONObject result = Utils.jsTryJSONObject("result", obj);
			if (result == null)
				return;
			// choose and limit_tip are stored even when the list turns out to be missing.
			serverChooseIndex = Utils.jsTryInt("choose", result);
			limit_tip = Utils.jsTryStr("limit_tip", result);
			JSONArray array = Utils.jsTryJSONArray("list", result);
			mMemberpriceList.clear();
			if (array == null)
				return;
			if (array.length() == 0)
				return;
			for (int i = 0; i < array.length(); i++) {
				JSONObject entry = Utils.jsTryJSONObject(i, array);
				if (entry == null)
					continue;
				MemberpriceEntity member = new MemberpriceEntity();

				member.setCouponlabel(Utils.jsTryStr("couponlabel", entry));
				member.setCoupontab(Utils.jsTryStr("coupontab", entry));
				member.setGoodsprice(Utils.jsTryStr("goodsprice", entry));
				member.setOriginprice(Utils.jsTryStr("originprice", entry));
				member.setId(Utils.jsTryInt("id", entry));
				member.setType(Utils.jsTryInt("type", entry));
				member.setCanBuy(Utils.jsTryInt("canBuy", entry));
				member.setName(Utils.jsTryStr("name", entry));
				member.setUrlicon(Utils.jsTryStr("urlicon", entry));
				mMemberpriceList.add(member);
			}
			// Uses the server's choice when it is in range and purchasable, and otherwise the
			// first entry with canBuy 1. With choose 3 and canBuy values 0,1,1,0, index 3 is not
			// purchasable, so the scan picks 1. With choose 5 and four entries, the choice is out
			// of range and the scan runs. If no entry has canBuy 1, the index stays -1.
			checkPriceIndex = -1;
			if (mMemberpriceList.size() > 0) {
				if (serverChooseIndex >= 0 && serverChooseIndex < mMemberpriceList.size()) {
					if (mMemberpriceList.get(serverChooseIndex).getCanBuy() == 1) {
						checkPriceIndex = serverChooseIndex;
					}
				}
				// fall back to the first purchasable entry
				if (checkPriceIndex == -1) {
					for (int i = 0; i < mMemberpriceList.size(); i++) {
						if (mMemberpriceList.get(i).getCanBuy() == 1) {
							checkPriceIndex = i;
							break;
						}
					}
				}
			}
			// Remote data always triggers RECEIVE_MEMBER_PRICELIST, even when the list came out
			// empty. It is handed to BaseApplication only when at least one entry was parsed, so
			// an empty response does not replace what was stored before. The channel id for
			// storage comes from result.channelId, not from a parameter.
			if (!isLocal) {
				LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_MEMBER_PRICELIST"));
				if (mMemberpriceList.size() > 0) {
					int channel_id = Utils.jsTryInt("channelId", result);
					BaseApplication.INSTANCE.setMemberpriceList(obj.toString(), channel_id);
				}
			}
		}
	}

	/**
	 * Rebuilds the channel price overview from obj's "list". A missing or empty array returns
	 * before the clear, so the old entries stay and no broadcast is sent.
	 * RECEIVE_CHANNEL_PRICELIST goes out for local and remote data alike, and only remote,
	 * non-empty results are handed to BaseApplication.
	 */
	public static void resolveChannelPricelist(JSONObject obj, boolean isLocal) {
		if (obj == null)
			return;
		if (mChannelPriceList == null) {
			mChannelPriceList = new ArrayList<PriceOverviewEntity>();
		}
		synchronized (mChannelPriceList) {
			JSONArray array = Utils.jsTryJSONArray("list", obj);

			if (array == null)
				return;
			if (array.length() == 0)
				return;
			mChannelPriceList.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject entry = Utils.jsTryJSONObject(i, array);
				if (entry == null)
					continue;
				PriceOverviewEntity item = new PriceOverviewEntity();
				item.setChannel(entry.optString("channel"));
				item.setChannelId(entry.optInt("channelId"));
				item.setDesc(entry.optString("desc"));
				item.setIcon(entry.optString("icon"));
				item.setPrice(entry.optString("price"));
				item.setPrice_end(entry.optString("price_end"));
				item.setSuitfor(entry.optString("suitfor"));
				JSONArray colorArr = entry.optJSONArray("colorname");
				if (colorArr != null) {
					// Only the first three colorname values are kept; an array of five gives three
					// names, and a missing array leaves none.
					if (colorArr.length() >= 1)
						item.addColorname(colorArr.optString(0));
					if (colorArr.length() >= 2)
						item.addColorname(colorArr.optString(1));
					if (colorArr.length() >= 3)
						item.addColorname(colorArr.optString(2));
				}
				mChannelPriceList.add(item);
			}
			LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_CHANNEL_PRICELIST"));
			if (!isLocal) {
				if (mChannelPriceList.size() > 0) {
					BaseApplication.INSTANCE.setChannelpriceJson(obj.toString());
				}
			}
		}
	}

	/**
	 * Rebuilds mAllLineList from result.info.line and stamps every line with info.channel_id. A
	 * missing result, info or line array, or an empty one, returns before the clear and keeps the
	 * previous lines. This resolver neither stores nor broadcasts anything.
	 */
	public static void resolveAllLinelist(JSONObject obj, boolean isLocal) {
		if (obj == null)
			return;
		if (mAllLineList == null) {
			mAllLineList = new ArrayList<LineEntity>();
		}
		synchronized (mAllLineList) {
			JSONObject result = obj.optJSONObject("result");
			if (result == null)
				return;
			JSONObject info = result.optJSONObject("info");
			if (info == null)
				return;
			int channelId = info.optInt("channel_id");
			JSONArray array = Utils.jsTryJSONArray("line", info);

			if (array == null)
				return;
			if (array.length() == 0)
				return;

			mAllLineList.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject entry = Utils.jsTryJSONObject(i, array);
				if (entry == null) {
					continue;
				}
				JSONArray courses = Utils.jsTryJSONArray("course", entry);
				// Lines without a non-empty "course" array are left out of the list entirely.
				if (courses == null) {
					continue;
				}
				if (courses.length() == 0)
					continue;
				LineEntity line = new LineEntity();
				line.setChannelId(channelId);
				line.setLine_id(entry.optInt("line_id"));
				line.setLine_trystatus(entry.optInt("line_trystatus"));
				// Each course element becomes one lesson outline added to the line in array order.
				for (int j = 0; j < courses.length(); j++) {
					JSONObject course = Utils.jsTryJSONObject(j, courses);
					LessonOutlineEntity lesson = new LessonOutlineEntity();
					lesson.setHave(course.optInt("have"));
					lesson.setCourseId(course.optInt("course_id"));
					lesson.setEffectlessonid(course.optInt("effectlessonid"));
					lesson.setCourseName(course.optString("course_name"));
					lesson.setStartTime(course.optInt("start_time"));
					lesson.setEndTime(course.optInt("end_time"));

					line.addLesson(lesson);
				}
				mAllLineList.add(line);
			}
		}
	}

	/**
	 * Copies account data into the statics and the default preferences. uid, loginType, phone and
	 * headimg, with the flags derived from them, are updated on every call. The remaining profile
	 * fields change only when forceUpdate is true or the response's mtime is greater than the
	 * cached one. With mtime 5 cached, a response with 7 rewrites the profile and a response with
	 * 5 leaves it alone. The preferences are committed and DataInitUtil.initData runs in both
	 * cases.
	 */
	public static void parseAccountJson(JSONObject accountJson, boolean forceUpdate, int type) {
		if (accountJson == null)
			return;

		boolean needResetInfo = false;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(BaseApplication.INSTANCE);
		SharedPreferences.Editor editor = settings.edit();
		Service.uid = Utils.jsTryInt("uid", accountJson);
		Service.loginType = type;
		phone = Utils.jsTryStr("phone", accountJson);
		// An empty phone marks the account as needing a mobile binding.
		BaseApplication.INSTANCE.setNeedMobilebindFlag(TextUtils.isEmpty(phone));
		headimg = Utils.jsTryStr("headimg", accountJson);
		// An empty avatar, or one whose URL ends in the default image file name, marks the account
		// as needing a head image.
		BaseApplication.INSTANCE.setNeedHeadsetFlag(TextUtils.isEmpty(headimg) || headimg.endsWith("default_headimg.png"));

		editor.putInt(KEY_UID, uid);
		editor.putInt(KEY_LOGIN_TYPE, loginType);
		editor.putString(KEY_PHONE, phone);
		editor.putString(KEY_HEADIMG, headimg);
		// A missing or zero uid, as read by Utils.jsTryInt, leaves login false.
		login = uid > 0;

		if (forceUpdate) {
			needResetInfo = true;
		} else {
			int tempmtime = Utils.jsTryInt("mtime", accountJson);
			if (mtime < tempmtime) {
				needResetInfo = true;
			}
		}

		if (needResetInfo) {
			appOpenId = Utils.jsTryStr("appOpenId", accountJson);
			babyName = Utils.jsTryStr("babyname", accountJson);
			// Only login type 1 substitutes a fixed default baby name for an empty one; other
			// types store it empty.
			if (type == 1 && Utils.isEmpty(babyName)) {
				babyName = "宝宝";
			}
			birthday = Utils.jsTryStr("birthday", accountJson);
			city = Utils.jsTryStr("city", accountJson);
			country = Utils.jsTryStr("country", accountJson);
			wxnickname = Utils.jsTryStr("wxnickname", accountJson);
			cssubscribe = Utils.jsTryStr("cssubscribe", accountJson);
			// A missing gender is read as -1 here, whereas cleanUserInfo and logout reset it to 0.
			gender = Utils.jsTryInt("gender", accountJson, -1);
			mtime = Utils.jsTryInt("mtime", accountJson);
			nameMp3 = Utils.jsTryStr("namemp3", accountJson);
			nickname = Utils.jsTryStr("nickname", accountJson);
			trainingname = Utils.jsTryStr("trainingname", accountJson);
			pinyin = Utils.jsTryStr("pinyin", accountJson);
			province = Utils.jsTryStr("province", accountJson);
			unionId = Utils.jsTryStr("unionId", accountJson);
			wxOpenId = Utils.jsTryStr("wxOpenId", accountJson);
			wxappOpenId = Utils.jsTryStr("wxappOpenId", accountJson);
			wxsubscribe = Utils.jsTryStr("wxsubscribe", accountJson);
			star_count = Utils.jsTryInt("star_count", accountJson);

			editor.putString(KEY_APPOPENID, appOpenId);
			editor.putString(KEY_BABYNAME, babyName);
			editor.putString(KEY_BIRTHDAY, birthday);
			editor.putString(KEY_CITY, city);
			editor.putString(KEY_COUNTRY, country);
			editor.putString(KEY_CSSUBSCRIBE, cssubscribe);
			editor.putInt(KEY_GENDER, gender);
			editor.putInt(KEY_MTIME, mtime);
			editor.putString(KEY_NAMEMP3, nameMp3);
			editor.putString(KEY_NICKNAME, nickname);
			editor.putString(KEY_WXNICKNAME, wxnickname);
			// trainingname is saved under KEY_ENNAME, the same key cleanUserInfo overwrites.
			editor.putString(KEY_ENNAME, trainingname);
			editor.putString(KEY_PINYIN, pinyin);
			editor.putString(KEY_PROVINCE, province);
			editor.putString(KEY_UNIONID, unionId);
			editor.putString(KEY_WXOPENID, wxOpenId);
			editor.putString(KEY_WXAPPOPENID, wxappOpenId);
			editor.putString(KEY_WXSUBSCRIBE, wxsubscribe);
			editor.putInt(KEY_STAR_COUNT, star_count);

			// The broadcast goes out after the fields are updated but before editor.commit below,
			// so a receiver sees the new statics while the preferences may still hold the old
			// values.
			LocalBroadcast.getLocalBroadcast().sendBroadcast(
					new Intent("RECEIVE_ACCOUNTINFO_RESULT"));
		}
		editor.commit();
		DataInitUtil.initData();
	}

	/**
	 * Runs the post-login sequence in order: two Norvomex signals, reset of the token expiry tick,
	 * SDK initialisation from the current account fields, requests for the channel list and the
	 * coin and experience figures, then the RECEIVE_LOGIN_SUCCESS broadcast.
	 */
	public static void loginSuccess() {
		Norvomex.transSignal(1001);
		Norvomex.transSignal(1002);
		AppConst.tokenExpireSectick = 0;

		initLeapSdk();
		RequestUtil.obtainChannelList(AppConst.getActivity());
		RequestUtil.refreshUserCoinExp(AppConst.getActivity());
		LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGIN_SUCCESS"));

	}

	/**
	 * Resets the in-memory profile and study progress and writes the reset values to the default
	 * preferences, then deletes the cached babyhead.jpg. uid and login are not touched, and the
	 * cleared phone is not written back. babyName and wxnickname are written with their current
	 * values. trainId becomes 2 rather than 0. Any exception is swallowed, so a failure partway
	 * through can leave only part of this done.
	 */
	public static void cleanUserInfo() {
		try {
			gender = 0;
			headimg = "";
			mtime = 0;
			nameMp3 = "";
			nickname = "";
			trainingname = "";
			phone = "";
			pinyin = "";
			birthday = "";
			vip = 0;

			// 清除积分宝币
			gradeLevel = 1;
			expPoint = 0;
			wiseCoin = 0;
			needGuideSubscribe = true;
			trainName = "";
			trainId = 2;
			wiseCoin = 0;
			gradeLevel = 1;
			studyDays = 0;
			expPoint = 0;
			currentLevelPoint = 0;
			nextLevelPoint = 0;

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(BaseApplication.INSTANCE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(KEY_HEADIMG, headimg);
			editor.putInt(KEY_MTIME, mtime);
			editor.putInt(KEY_GENDER, gender);
			editor.putString(KEY_NAMEMP3, nameMp3);
			editor.putString(KEY_NICKNAME, nickname);
			editor.putString(KEY_WXNICKNAME, wxnickname);

			editor.putString(KEY_ENNAME, trainingname);
			editor.putString(KEY_PINYIN, pinyin);
			editor.putString(KEY_BIRTHDAY, birthday);
			editor.putString(KEY_BABYNAME, babyName);

			editor.putInt(KEY_VIP, vip);
			editor.putBoolean(KEY_NEED_WXSUBSCRIBE, true);
			editor.putString(KEY_TRAIN_NAME, trainName);
			editor.putInt(KEY_TRAIN_ID, trainId);
			editor.putInt(KEY_WISE_COIN, wiseCoin);
			editor.putInt(KEY_GRADE_LEVEL, gradeLevel);
			editor.putInt(KEY_STUDY_DAYS, studyDays);
			editor.putInt(KEY_EXPPOINT, expPoint);
			editor.putInt(KEY_CURRENT_LEVELPOINT, currentLevelPoint);
			editor.putInt(KEY_NEXT_LEVELPOINT, nextLevelPoint);

			editor.commit();

			File local_mark = new File(AppConst.MENU_INFO_DIRECTORY + "babyhead.jpg");
			if (local_mark.exists()) {
				local_mark.delete();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Blanks the stored account keys and deletes babyhead.jpg, but changes no static field, so
	 * uid, login and the rest keep their in-memory values until something else resets them.
	 * KEY_LOGIN_TYPE, KEY_ENNAME and KEY_WXNICKNAME are left in the preferences.
	 */
	public static void logout() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(BaseApplication.INSTANCE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt(KEY_UID, 0);
		editor.putInt(KEY_VIP, 0);

		editor.putString(KEY_PHONE, "");
		editor.putString(KEY_HEADIMG, "");

		editor.putString(KEY_APPOPENID, "");
		editor.putString(KEY_BABYNAME, "");
		editor.putString(KEY_BIRTHDAY, "");
		editor.putString(KEY_CITY, "");
		editor.putString(KEY_COUNTRY, "");
		editor.putString(KEY_CSSUBSCRIBE, "");
		editor.putInt(KEY_GENDER, 0);
		editor.putInt(KEY_MTIME, 0);
		editor.putString(KEY_NAMEMP3, "");
		editor.putString(KEY_NICKNAME, "");
		editor.putString(KEY_PINYIN, "");
		editor.putString(KEY_PROVINCE, "");
		editor.putString(KEY_UNIONID, "");
		editor.putString(KEY_WXOPENID, "");
		editor.putString(KEY_WXAPPOPENID, "");
		editor.putString(KEY_WXSUBSCRIBE, "");
		editor.putInt(KEY_STAR_COUNT, 0);

		editor.commit();

		File local_mark = new File(AppConst.MENU_INFO_DIRECTORY + "babyhead.jpg");
		if (local_mark.exists()) {
			local_mark.delete();
		}
	}

	/**
	 * sdk初始化
	 */
	public static void initLeapSdk() {
		// Debounces repeated calls. A call 400 ms after the last one returns, and one 1200 ms
		// after goes through. The absolute value also covers a clock that moved backwards. The
		// tick is stored before initSDK runs, so even a call that throws blocks retries for a
		// second.
		if (Math.abs(System.currentTimeMillis() - init_leap_sdk_tick) < 1000) {
			return;
		}
		init_leap_sdk_tick = System.currentTimeMillis();
		// Empty profile values fall back to a fixed default nickname and avatar; the uid is passed
		// as a decimal string, "0" before login.
		String nickName = TextUtils.isEmpty(Service.babyName) ? "宝宝" : Service.babyName;
		String avatar = TextUtils.isEmpty(Service.headimg) ? "https://tvimg.example/default_headimg.png"
				: Service.headimg;

		LogUtil.d("test", "uid=" + uid);
		// appId is the static field declared further down in this class, currently 2.
		LiveRoom.initSDK(BaseApplication.INSTANCE, appId, nickName, avatar, String.valueOf(uid));
		LiveRoom.setDebugEnable(LogUtil.LOG_DEBUG);
	}

	/**
	 * Returns the channel whose id matches, or the first channel when none matches, or null when
	 * the list is empty. With channels 1 and 2, asking for 5 returns channel 1, so a caller that
	 * needs an exact match must compare getChannelId itself.
	 */
	public static ChannelEntity getCourseBychannelId(int channelId) {
		synchronized (mChannelList) {
			if (mChannelList != null && mChannelList.size() != 0) {
				// 默认为第一个课程
				ChannelEntity data = mChannelList.get(0);
				// 如果存在则取出
				for (ChannelEntity course : mChannelList) {
					if (channelId == course.getChannelId()) {
						data = course;
						break;
					}
				}
				return data;
			} else {
				return null;
			}
		}
	}

	/**
	 * Same fallback rule over mCourseList keyed by lesson id: the match, otherwise the first
	 * course, or null for an empty list.
	 */
	public static CourseEntity getCourseBylessonId(int lessonId) {
		synchronized (mCourseList) {
			if (mCourseList != null && mCourseList.size() != 0) {
				// 默认为第一个课程
				CourseEntity data = mCourseList.get(0);
				// 如果存在则取出
				for (CourseEntity course : mCourseList) {
					if (lessonId == course.getLesson_id()) {
						data = course;
						break;
					}
				}
				return data;
			} else {
				return null;
			}
		}
	}

	public static boolean isCourseObtainedToday() {
		boolean isObtained = false;
		// Formats today with the cached "yyyy-MM-dd" formatter in the default time zone, so
		// courseObtainedDate must be stored in that same pattern for the comparison to ever
		// succeed.
		String today = getFormatter("yyyy-MM-dd").format(new Date());
		if (today.equals(courseObtainedDate)) {
			isObtained = true;
		}
		return isObtained;
	}

	/**
	 * Applies the "list" object of the user extras reply: vip, card name, home image, title and
	 * voice. Remote replies also update the tips and the break message. vip is committed to
	 * preferences, Norvomex is signalled if it exists, and the image loader is started. It holds
	 * the mCourseList monitor, as resolveBreakReply does.
	 */
	public static void resolveUserExtras(JSONObject obj, boolean isLocal) {
		if (obj == null)
			return;
		synchronized (mCourseList) {

			JSONObject list = Utils.jsTryJSONObject("list", obj);

			if (list == null)
				return;

			vip = Utils.jsTryInt("vip", list);
			cardname = list.optString("cardname");
			himage = Utils.jsTryStr("himage", list);

			if (!TextUtils.isEmpty(himage)) {
				// The local himage_name shadows the static field of the same name, which is why
				// the field is read through Service. below; BaseApplication is told only when the
				// resolved name differs.
				String himage_name = Utils.resolveWebfileName(himage);
				String _himage_name = Service.himage_name;
				if (!_himage_name.equals(himage_name)) {
					BaseApplication.INSTANCE.setHimageName(himage_name);
				}

				boolean needObtainNew = !new File(AppConst.MENU_INFO_DIRECTORY + himage_name).exists();

				if (needObtainNew) {
					// The home image is queued only when its file is missing from the menu
					// directory; the new LogoLoadAsync().startLoad() further down starts the
					// download.
					LogoLoadAsync.addWaitingLogoUrl(himage_name, himage, 102, "1", 103);
				}
			}

			htitle = Utils.jsTryStr("htitle", list);

			JSONObject jo = list.optJSONObject("hvoice");
			// Without an "hvoice" object, haction and hvoice keep their previous values.
			if (jo != null) {
				haction = jo.optString("action");
				hvoice = jo.optString("voice");
			}
			if (!isLocal) {
				// Tips and the break message are taken only from remote replies, so reparsing
				// stored JSON cannot bring back an old message.
				htip = Utils.jsTryStr("htip", list);
				hhtip = Utils.jsTryStr("hhtip", list);

				JSONObject msgObj = list.optJSONObject("breakmsg");
				if (msgObj != null) {
					breakmsg_id = msgObj.optInt("msgid");
					JSONArray msg = msgObj.optJSONArray("msg");
					if (msg != null && msg.length() > 0) {
						// Three parts become HTML with the middle part in a different font color,
						// one part is used as is, and two parts are joined with no separator. Any
						// other length leaves breakmsg unchanged, while breakmsg_id is still
						// updated.
						if (msg.length() == 3) {
							breakmsg = "<font color='#333333'>" + msg.optString(0) + "</font><font color='#e23106'>"
									+ msg.optString(1) + "</font><font color='#333333'>" + msg.optString(2)
									+ "</font>";
						} else if (msg.length() == 1) {
							breakmsg = msg.optString(0);
						} else if (msg.length() == 2) {
							breakmsg = msg.optString(0) + msg.optString(1);
						}
					}
				}
			}

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(BaseApplication.INSTANCE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(KEY_VIP, vip);
			editor.commit();

			if (Norvomex.instance != null) {
				Norvomex.transSignal(1012);
			}

			new LogoLoadAsync().startLoad();
			// Unlike the signal above, this call does not check Norvomex.instance first; it is
			// skipped once AppConst.isPaySuccessOnce is true.
			if (!AppConst.isPaySuccessOnce) {
				Norvomex.showSeriesDialog();
			}

		}
	}

	/**
	 * Two-level cache of lesson details: an outer int key to a map from lesson id to detail.
	 * resolveLessonInfo fills it while holding LessonEngine.class. The accessors take no lock, so
	 * a read can run alongside that write.
	 */
	public static class LessonEngine {
		private static Map<Integer, Map<Integer, LessonDetailEntity>> mCourseEngine = new HashMap<Integer, Map<Integer, LessonDetailEntity>>();

		public static boolean containsKey(int channelId) {
			return mCourseEngine.containsKey(channelId);
		}

		/**
		 * Returns null when nothing is cached under the key.
		 */
		public static Map<Integer, LessonDetailEntity> getLessonList(int channelId) {
			return mCourseEngine.get(channelId);
		}

		/**
		 * Replaces any map already cached under the same key.
		 */
		public static void addLessonList(int channelId, Map<Integer, LessonDetailEntity> list) {
			mCourseEngine.put(channelId, list);
		}

		public static void clearLessonList() {
			if (mCourseEngine.size() > 0) {
				mCourseEngine.clear();
			}
		}

		/**
		 * Looks up the outer map with the static Service.channelId, not a parameter, then the
		 * inner map with lessonId. It returns null when either level is missing, and any exception
		 * is swallowed into null as well.
		 */
		public static LessonDetailEntity getLessonDetailById(int lessonId) {
			try {
				Map<Integer, LessonDetailEntity> map = mCourseEngine.get(channelId);
				if (map != null) {
					return map.get(lessonId);
				}
			} catch (Exception e) {
			}
			return null;
		}
	}

	/**
	 * Merges one lesson's details into the cache. The outer key is the lessonId argument and the
	 * inner key is lesson_info.id. An existing entity for that id is updated in place, and
	 * otherwise a new one is created. A new outer map is registered only at the end, so the early
	 * returns for a missing list, lesson_info or course leave the cache unchanged.
	 */
	public static void resolveLessonInfo(JSONObject obj, int lessonId, boolean isLocal) {
		if (obj == null)
			return;

		synchronized (LessonEngine.class) {
			Map<Integer, LessonDetailEntity> map;
			boolean has = LessonEngine.containsKey(lessonId);
			if (has) {
				map = LessonEngine.getLessonList(lessonId);
			} else {
				map = new HashMap<Integer, LessonDetailEntity>();
			}

			JSONObject list = Utils.jsTryJSONObject("list", obj);

			if (list == null) {
				return;
			}

			JSONObject lesson_info = Utils.jsTryJSONObject("lesson_info", list);
			if (lesson_info == null) {
				return;
			}

			JSONObject course = Utils.jsTryJSONObject("course", lesson_info);

			if (course == null) {
				return;
			}

			int id = Utils.jsTryInt("id", lesson_info);
			LessonDetailEntity li = null;
			// Reusing the cached object means callers holding a reference to it see the new values
			// without fetching again.
			if (map != null && map.size() > 0) {
				if (map.containsKey(id)) {
					li = map.get(id);
				} else {
					li = new LessonDetailEntity();
				}
			} else {
				li = new LessonDetailEntity();
			}

			li.setCategory(lesson_info.optString("category"));
			li.setName_zh(lesson_info.optString("name_zh"));

			JSONObject joCourse = lesson_info.optJSONObject("course");
			// The course object was already required above, so in practice this branch runs
			// whenever execution gets this far.
			if (joCourse != null) {
				li.setCourse_cover(joCourse.optString("cover"));
				li.setCourse_description(joCourse.optString("description"));
				li.setCourse_name(joCourse.optString("name"));

			}
			li.setEnd(lesson_info.optLong("end"));
			li.setEnd_at(lesson_info.optString("end_at"));
			li.setEnd_page(lesson_info.optString("end_page"));
			li.setLessonId(id);
			li.setSku_id(lesson_info.optInt("sku_id"));
			li.setSlide_url(lesson_info.optString("slide_url"));
			li.setStage(lesson_info.optInt("stage"));
			li.setStart(lesson_info.optLong("start"));
			li.setStart_at(lesson_info.optString("start_at"));
			li.setStatus(lesson_info.optInt("status"));
			li.setSubject(lesson_info.optString("subject"));
			li.setVid(lesson_info.optString("vid"));
			li.setWaiting_page(lesson_info.optString("waiting_page"));
			li.setEvent_url(lesson_info.optString("event_url"));
			map.put(id, li);

			// An existing outer map was changed in place through map.put, so only a newly created
			// one needs adding.
			if (!has) {
				LessonEngine.addLessonList(lessonId, map);
			}
		}
	}

	/**
	 * Builds a fresh lesson detail from result.course without touching the LessonEngine cache. It
	 * reads different key names from the overload above (lesson_id, course_cover, course_name_zh,
	 * video_duration) and returns null when result or course is missing.
	 */
	public static LessonDetailEntity resolveLessonInfo(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		JSONObject result = Utils.jsTryJSONObject("result", obj);

		if (result == null) {
			return null;
		}

		JSONObject course = Utils.jsTryJSONObject("course", result);

		if (course == null) {
			return null;
		}

		int id = Utils.jsTryInt("lesson_id", course);

		LessonDetailEntity li = new LessonDetailEntity();

		li.setCourse_cover(course.optString("course_cover"));
		li.setCourse_name(course.optString("course_name"));
		li.setName_zh(course.optString("course_name_zh"));
		li.setCourse_description(course.optString("description"));
		li.setEnd_page(course.optString("end_page"));
		li.setEvent_url(course.optString("event_url"));
		li.setKnowledge(course.optString("knowledge"));
		li.setLessonId(id);
		li.setSlide_url(course.optString("slide_url"));
		li.setStart_at(course.optString("start_at"));
		li.setSubject(course.optString("subject"));
		li.setVid(course.optString("vid"));
		li.setWaiting_page(course.optString("waiting_page"));
		li.setTrystatus(course.optInt("trystatus"));
		li.setDuration(course.optLong("video_duration"));

		return li;
	}

	public static LessonDetailEntity currentLessonDetail = null;

	/**
	 * Passed as the application id to LiveRoom.initSDK in initLeapSdk.
	 */
	public static int appId = 2;// 云上课app_id

	/**
	 * getGiftMap gives the j-th entry of the gift asset array the j-th icon here, so this order
	 * must follow the order of the entries in live_gift.json.
	 */
	public static int[] gift = new int[] { R.drawable.gift1, R.drawable.gift2, R.drawable.gift3, R.drawable.gift4,
			R.drawable.gift5, R.drawable.gift6, R.drawable.gift7, R.drawable.gift8, R.drawable.gift9, R.drawable.gift10,
			R.drawable.gift11, R.drawable.gift12, R.drawable.gift13, R.drawable.gift14, R.drawable.gift15, };

	/** 礼物数据 key=giftId */
	public static Map<String, GifeBean> gift_map = null;

	/**
	 * Parses live_android/live_gift.json once with Gson into a map keyed by gift id as a string,
	 * attaching an icon by position. The map is created before parsing and is not rebuilt on later
	 * calls, so if reading or parsing throws, the exception is printed and whatever was added so
	 * far is all that is ever returned.
	 */
	public static Map<String, GifeBean> getGiftMap() {
		if (gift_map == null) {
			gift_map = new HashMap<String, GifeBean>();
			try {
				JSONArray array = new JSONArray(Utils.getFromAssets(BaseApplication.INSTANCE,
						"live_android/live_gift.json"));
				for (int j = 0; j < array.length(); j++) {

					GifeBean bean = new Gson().fromJson(array.optJSONObject(j).toString(), GifeBean.class);
					if (bean != null) {
						bean.setGiftIcon(gift[j]);
					}
					gift_map.put(bean.getGiftId() + "", bean);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return gift_map;
	}

	public static String fansPage = null;

	/** 奖品数据 */
	private static Map<String, Prize> prizeMap = null;

	public static int[] prize_img = new int[] { R.drawable.live_zp_1, R.drawable.live_zp_2, R.drawable.live_zp_3, };

	/**
	 * @return 奖品列表
	 */
	public static Map<String, Prize> getPrizeMap() {
		if (prizeMap == null) {
			prizeMap = new HashMap<String, Prize>();
			try {
				JSONArray array = new JSONArray(Utils.getFromAssets(BaseApplication.INSTANCE,
						"live_android/live_prize.json"));
				for (int j = 0; j < array.length(); j++) {

					Prize bean = new Gson().fromJson(array.optJSONObject(j).toString(), Prize.class);
					if (bean != null) {
						if (bean.getType() == 1) {
							bean.setPrizeBeanMap();
						}

						prizeMap.put(bean.getSjId() + "", bean);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return prizeMap;
	}

	public static String startVideo = null, endVideo = null;

}
