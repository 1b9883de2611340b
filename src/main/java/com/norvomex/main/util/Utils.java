/*
 * Static helpers used across the app. The JSON getters accept a null object or array and return
 * defaults. Device and app details feed getBaseParms, which fills the common request fields, and a
 * lazily created IWXAPI backs the WeChat checks, subscription and sharing. File helpers map web
 * URLs to downloaded files, which getWebResponse serves to web views. adaptationLayer and
 * scalParamFix scale layouts by AppConst.X_DENSITY, and small preference helpers keep push,
 * upload-count and week state.
 */
package com.norvomex.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.Clipimage;
import com.norvomex.main.model.Service;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Utilities: lenient JSON reads, device info, base request fields, WeChat, files and screen scaling.
 */
public class Utils {

    /**
     * Created on first use by getWXApi and reused afterwards.
     */
    private static IWXAPI wxApi;

    public static int jsTryInt(String key, JSONObject json) {
        return jsTryInt(key, json, 0);
    }

    public static int jsTryInt(String key, JSONObject json, int def) {
        // optInt also converts numeric strings and doubles, so "5" and 5.9 both read 5. Any other
        // value, a missing key or a null json gives def.
        return json == null ? def : json.optInt(key, def);
    }

    public static long jsTryLong(String key, JSONObject json) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    /** A missing or null field reads "" */
    public static String jsTryStr(String key, JSONObject json) {
        // isNull is true for a missing key and for JSON null, so both read "" instead of "null".
        // Other values are turned into text, e.g. 12 becomes "12".
        if (json == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static JSONObject jsTryJSONObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONObject jsTryJSONObject(int index, JSONArray array) {
        return array == null ? null : array.optJSONObject(index);
    }

    public static JSONArray jsTryJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static int strTryInt(String s, int def) {
        try {
            // trim lets " 42 " parse as 42. Null, empty, non-numeric and out-of-int-range text all
            // return def, because the catch takes every exception, including the
            // NullPointerException from trim.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean isEmpty(String s) {
        // The literal text "null" also counts as empty.
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    public static boolean isNumeric(String s) {
        // Requires at least one ASCII digit and nothing else, so signs, spaces and decimal points
        // fail.
        return !TextUtils.isEmpty(s) && Pattern.matches("[0-9]+", s);
    }

    public static boolean isContainsChinese(String s) {
        // True when any single character falls in U+4E00 to U+9FA5.
        return s != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(s).find();
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never returns null.
        return id == null ? "" : id;
    }

    /** Device id: the serial when there is no IMEI */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw SecurityException without phone permission. That case, a null
            // manager and an empty id all fall back to Build.SERIAL.
            id = tm == null ? null : tm.getDeviceId();
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(id)) {
            id = Build.SERIAL;
        }
        return id == null ? "" : id;
    }

    public static String getPhoneManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    public static String getPhoneModel(Context context) {
        return Build.MODEL;
    }

    public static String getPhoneOsversion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // When the package lookup fails, the version comes from AppConst.CURRENT_VERSION
            // instead.
            return AppConst.CURRENT_VERSION;
        }
    }

    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Metadata values may be numbers or booleans, so String.valueOf turns an integer 123
            // into "123". A missing key or a failed lookup gives "".
            if (ai.metaData != null && ai.metaData.get(key) != null) {
                return String.valueOf(ai.metaData.get(key));
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // True only in the READY state, so an absent, locked or not-yet-ready card reads false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** SIM operator code, empty without a card */
    public static String getSkid(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        // Never null, even with no telephony service.
        return op == null ? "" : op;
    }

    public static boolean hasSdcard() {
        // Only the MEDIA_MOUNTED state counts, so a read-only mount reads false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The same common fields as OkhttpUtil: device, version, channel...; callers add uid */
    public static void getBaseParms(Map<String, String> map, Context context) {
        // Existing entries with these keys are overwritten.
        map.put("app", OkhttpUtil.APP_FLAG);
        map.put("udid", getAndroidId(context));
        map.put("devid", getDeviceId(context));
        // deviceid hashes the device id followed directly by the Android id, e.g. ids "A1" and
        // "b2" give md5("A1b2").
        map.put("deviceid", MD5.md5(getDeviceId(context) + getAndroidId(context)));
        map.put("device", Service.device);
        map.put("version", getAppVersionName(context));
        map.put("channel", Service.BaiduMobAd_CHANNEL);
        map.put("havesim", hasSimCard(context) ? "1" : "0");
        // This check creates the shared WeChat API object on first use.
        map.put("havewx", isWeixinInstalled() ? "1" : "0");
        map.put("phoneMaker", getPhoneManufacturer(context));
        map.put("phoneModel", getPhoneModel(context));
        map.put("OSVersion", getPhoneOsversion(context));
    }

    /** Signature of the SMS code request */
    public static String getPhoneEncode(String phone) {
        // The digest covers the phone number followed directly by Service.SMS_SECRET, with no
        // separator.
        return MD5.md5(phone + Service.SMS_SECRET);
    }

    /**
     * The environment file is encrypted with the manifest's ENV_SECRET; no decryption here, so callers treat it as unreadable.
     */
    public static String decrypt(String data, String key) {
        throw new UnsupportedOperationException("env file decryption is not available");
    }

    public static synchronized IWXAPI getWXApi() {
        // synchronized so the API object is created and registered only once, even when the first
        // calls race.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(BaseApplication.getContext(), Service.WEIXIN_APPID, true);
            wxApi.registerApp(Service.WEIXIN_APPID);
        }
        return wxApi;
    }

    public static boolean isWeixinInstalled() {
        // The answer comes from the SDK. isWeixinAvailable instead looks up the WeChat package by
        // name in the package manager.
        return getWXApi().isWXAppInstalled();
    }

    public static boolean isWeixinAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isWXAppSupportPay() {
        // Compares the installed app's supported API level against the SDK's minimum level for
        // pay. The subscribe check below does the same with its own minimum.
        return getWXApi().getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    public static boolean isWXAppSupportSubscribe() {
        return getWXApi().getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SUBSCRIBE_MESSAGE_SUPPORTED_SDK_INT;
    }

    public static void startWxonceSubscribe() {
        startWxonceSubscribe(1);
    }

    /** One-time subscription; the page gives scene */
    public static void startWxonceSubscribe(int scene) {
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = scene;
        req.templateID = Service.WEIXIN_TEMPLET_ID;
        // reserved carries Service.uid as a string, e.g. 42 becomes "42".
        req.reserved = String.valueOf(Service.uid);
        getWXApi().sendReq(req);
    }

    /** type 0 shares to a friend, 1 to moments */
    public static void wechatShare(Context context, int type, String title, String desc, String url) {
        if (!isWeixinInstalled()) {
            ToastUtils.show(context, "您没有安装微信，请先安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets a distinct transaction tag: "webpage" followed by the millisecond
        // clock.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any type other than 0 shares to moments.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        getWXApi().sendReq(req);
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** With checkSize an empty file counts as missing */
    public static boolean isFileExist(String path, boolean checkSize) {
        if (!isFileExist(path)) {
            return false;
        }
        // Without checkSize, a zero-length file still counts as existing.
        return !checkSize || new File(path).length() > 0;
    }

    /** Local name of a web file: the URL's last segment without parameters */
    public static String resolveWebfileName(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        // Cuts at the first ?, then keeps the text after the last /, e.g. a/b/c.png?v=2 becomes
        // c.png. A URL ending in / gives an empty name, and one without / keeps all of its text
        // before the ?.
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static String getFromAssets(Context context, String fileName) {
        try {
            // Any failure, including a missing asset, returns "".
            return readAll(context.getAssets().open(fileName));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFromRaw(Context context, int resId) {
        try {
            return readAll(context.getResources().openRawResource(resId));
        } catch (Exception e) {
            return "";
        }
    }

    private static String readAll(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The loop ends when read returns -1 at end of stream. The finally block closes the
            // stream even when reading or decoding throws.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * A page request is served from a downloaded file of that name (WEB_PRIVATE_DIRECTORY) when one exists.
     * withMenuInfo also looks in MENU_INFO_DIRECTORY.
     */
    public static WebResourceResponse getWebResponse(Context context, String url, boolean withMenuInfo) throws Exception {
        String name = resolveWebfileName(url);
        // null means no local file applies. An empty name, e.g. from a URL ending in /, is never
        // looked up.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // The directory is joined to the name with no separator, so the directory value must end
        // with one. WEB_PRIVATE_DIRECTORY wins over MENU_INFO_DIRECTORY when both hold the file.
        File file = AppConst.WEB_PRIVATE_DIRECTORY == null ? null : new File(AppConst.WEB_PRIVATE_DIRECTORY + name);
        if ((file == null || !file.isFile()) && withMenuInfo && AppConst.MENU_INFO_DIRECTORY != null) {
            file = new File(AppConst.MENU_INFO_DIRECTORY + name);
        }
        if (file == null || !file.isFile()) {
            return null;
        }
        // The extension maps to a MIME type, e.g. png gives image/png. An unknown extension falls
        // back to text/html. The opened FileInputStream is handed to the response without being
        // closed here.
        String ext = MimeTypeMap.getFileExtensionFromUrl(name);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return new WebResourceResponse(mime == null ? "text/html" : mime, "UTF-8", new FileInputStream(file));
    }

    /** Head crop: a camera or gallery image goes to Clipimage */
    public static void startClipimgActivity(Activity activity, String path) {
        // Fixes the crop ratio at 1:1.
        Clipimage.prepare().aspectX(1).aspectY(1).inputPath(path).start(activity);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void setAppIntinfo(String key, int value) {
        // Writes to the default preferences of the application context taken from BaseApplication.
        prefs(BaseApplication.getContext()).edit().putInt(key, value).apply();
    }

    /** An upload is due while uploads remain and the head file exists; each ask counts one down */
    public static boolean needUploadBabyhead() {
        SharedPreferences sp = prefs(BaseApplication.getContext());
        // With 2 uploads left, the first call stores 1 and checks the file, and the second stores
        // 0 and checks again. Later calls return false without checking. The count drops even when
        // the file is missing.
        int times = sp.getInt(AppConst.KEY_BABYHEAD_UPLOADTIMES, 0);
        if (times <= 0) {
            return false;
        }
        sp.edit().putInt(AppConst.KEY_BABYHEAD_UPLOADTIMES, times - 1).apply();
        // The file must be non-empty, and MENU_INFO_DIRECTORY is joined with no separator.
        return isFileExist(AppConst.MENU_INFO_DIRECTORY + "babyhead.jpg", true);
    }

    /** Records the week of a lesson; the study report uses it for this week */
    public static void setThisWeek(Context context) {
        Calendar calendar = Calendar.getInstance();
        // With Monday as the first day, a Sunday stays in the week that began on the Monday
        // before, instead of starting a new week.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        new SharedPreferencesPkg(context, "user_center").putInt("WEEK_OF_YEAR", calendar.get(Calendar.WEEK_OF_YEAR));
    }

    public static int getLastOpenedPushMsgId(Context context) {
        // 0 when never set.
        return prefs(context).getInt("LAST_OPENED_PUSH_MSGID", 0);
    }

    public static void setLastOpenedPushMsgId(Context context, int msgId) {
        prefs(context).edit().putInt("LAST_OPENED_PUSH_MSGID", msgId).apply();
    }

    public static String getLastPushJsData(Context context) {
        // "" when never set.
        return prefs(context).getString("LAST_PUSH_JSDATA", "");
    }

    public static void setLastPushJsData(Context context, String data) {
        prefs(context).edit().putString("LAST_PUSH_JSDATA", data).apply();
    }

    public static int getLastPushInfoDay(Context context) {
        return prefs(context).getInt("LAST_PUSH_INFODAY", 0);
    }

    public static void setLastPushInfoDay(Context context, int day) {
        prefs(context).edit().putInt("LAST_PUSH_INFODAY", day).apply();
    }

    public static boolean getNeedLocalPush(Context context) {
        // true when never set.
        return prefs(context).getBoolean("NEED_LOCAL_PUSH", true);
    }

    /** Days since 1970-01-01 in the local time zone */
    public static int getDayFrom1970() {
        long now = System.currentTimeMillis();
        // Adds the zone offset at this moment before dividing by 86400000 ms per day, so the count
        // turns at local midnight. At UTC+8, 20:00 UTC is 04:00 local time and counts toward the
        // next day.
        return (int) ((now + TimeZone.getDefault().getOffset(now)) / 86400000L);
    }

    /** Day of month of a time; with fromMonday the weekday (Monday 1) */
    public static int getDay(long millis, boolean fromMonday) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        if (fromMonday) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting one gives Monday 1
            // through Saturday 6 and Sunday 0, and the 0 is turned into 7.
            int d = c.get(Calendar.DAY_OF_WEEK) - 1;
            return d == 0 ? 7 : d;
        }
        return c.get(Calendar.DAY_OF_MONTH);
    }

    public static String getCurrDateStr() {
        return AppConst.getFormatter("yyyy-MM-dd").format(new java.util.Date());
    }

    /** yyyy-MM-dd, zero-padded; a new builder when sb is null */
    public static StringBuffer comboDate(int year, int month, int day, StringBuffer sb) {
        if (sb == null) {
            sb = new StringBuffer();
        }
        // Month and day below 10 get one leading zero, so 3 and 5 become 03 and 05, while the year
        // is not padded. The month is written as given, so callers pass 1 to 12, not Calendar's 0
        // to 11.
        sb.append(year).append('-').append(month < 10 ? "0" : "").append(month).append('-').append(day < 10 ? "0" : "").append(day);
        return sb;
    }

    /** The age between two times, e.g. "3岁2个月" */
    public static String formatDiffDate(long from, long to) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(from);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(to);
        // Counts whole months as the calendar-month difference, minus one when the end's day of
        // month is before the start's. From the 20th of month 1 to the 10th of month 3 in the same
        // year gives 2 − 1 = 1 month, shown as 0 years and 1 month.
        int months = (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
        if (b.get(Calendar.DAY_OF_MONTH) < a.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        // A to earlier than from is clamped to zero months.
        if (months < 0) {
            months = 0;
        }
        return months / 12 + "岁" + months % 12 + "个月";
    }

    /** Layouts are drawn for 1920 wide: scales a view tree's sizes, margins and text by X_DENSITY */
    public static void adaptationLayer(View view) {
        // Nothing happens when the factor is unset (0 or below) or exactly 1. Every view in the
        // tree is scaled, so calling this twice on the same tree scales it twice.
        if (view == null || AppConst.X_DENSITY <= 0 || AppConst.X_DENSITY == 1f) {
            return;
        }
        scaleView(view, AppConst.X_DENSITY);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                adaptationLayer(group.getChildAt(i));
            }
        }
    }

    /** Scales one view made at run time the same way; minPx is the least size */
    public static void scalParamFix(View view, int minPx) {
        if (view == null || AppConst.X_DENSITY <= 0) {
            return;
        }
        // Unlike adaptationLayer, this also scales at a factor of 1 and does not recurse into
        // children. Afterwards, positive sizes below minPx are raised to minPx, e.g. 10 × 0.5 = 5
        // with minPx 8 becomes 8.
        scaleView(view, AppConst.X_DENSITY);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0 && lp.width < minPx) {
                lp.width = minPx;
            }
            if (lp.height > 0 && lp.height < minPx) {
                lp.height = minPx;
            }
        }
    }

    private static void scaleView(View view, float d) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Only positive sizes scale, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) stay as they
            // are. Each result is truncated, e.g. 101 × 0.5 gives 50.
            if (lp.width > 0) {
                lp.width = (int) (lp.width * d);
            }
            if (lp.height > 0) {
                lp.height = (int) (lp.height * d);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                mp.setMargins((int) (mp.leftMargin * d), (int) (mp.topMargin * d), (int) (mp.rightMargin * d), (int) (mp.bottomMargin * d));
            }
            // Setting the params back makes the view lay out again with the changed values.
            view.setLayoutParams(lp);
        }
        view.setPadding((int) (view.getPaddingLeft() * d), (int) (view.getPaddingTop() * d), (int) (view.getPaddingRight() * d), (int) (view.getPaddingBottom() * d));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // getTextSize is already in pixels, so the new size is set in px to avoid a second
            // density scaling.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * d);
        }
    }

    /** Pixels of one design unit */
    public static float px() {
        // Three pixels per unit, scaled by X_DENSITY when it is set, e.g. X_DENSITY 0.5 gives 1.5.
        return AppConst.X_DENSITY > 0 ? AppConst.X_DENSITY * 3 : 3;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideInputboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void playClickSound() {
        AudioManager am = (AudioManager) BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }

    /** Toast with an icon */
    public static void setToast(Context context, String text, int iconRes) {
        LinearLayout layout = new LinearLayout(context);
        // The icon sits left of the text, and both are centred vertically.
        layout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        layout.addView(icon);
        TextView tv = new TextView(context);
        tv.setText(text);
        layout.addView(tv);
        showView(context, layout);
    }

    /** Toast with a text size (px) */
    public static void setToast(Context context, String text, float textSizePx) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        showView(context, tv);
    }

    private static void showView(Context context, View view) {
        // Custom-view toasts are built on the application context and shown centred on the screen.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /** After-lesson notice (type 3, only with a text) */
    public static void showPriority3Dialog2() {
        // Nothing is shown when there is no main screen instance or no notice text, so the dialog
        // never opens empty. PopwinUtil also checks again that the activity is not finishing.
        if (Norvomex.instance == null || TextUtils.isEmpty(Service.htip)) {
            return;
        }
        Norvomex.execOnUiThread(new Runnable() {
            @Override
            public void run() {
                PopwinUtil.showGeneralDialog(Norvomex.instance, 3);
            }
        });
    }
}
