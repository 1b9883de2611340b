/*
 * Posts form-field requests to the app's server and turns each reply into shared state, local
 * broadcasts, toasts or callback strings for the game layer. Two builders supply the common
 * fields. createRequestMap feeds the broadcast-style calls and optionally adds the user id.
 * getParams feeds the game-layer calls and merges a caller-supplied JSON object over its base
 * fields. Static flags in this class and in AppConst stop some requests from running twice or make
 * them run only once. The live-class calls depend on order: watch or watchreview stores
 * Service.startLiveTime from the reply, and watchBeat and quitWatch send it back later as
 * startTime.
 */
package com.norvomex.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.model.NickName;
import com.norvomex.main.model.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static wrappers for the app's server endpoints. Each call posts form fields and reports back by
 * local broadcast, by a callback string to the game layer through Norvomex.setUrlCallBackGL, or
 * by updating Service and BaseApplication state. Broadcasts mostly use one convention: RESULT 1
 * success, 2 the server answered but refused or lacked data, 3 the request failed or the reply did
 * not parse. Most replies copy "tm" into AppConst.lastServerTick before rc is checked, so the
 * server tick advances even on a refused reply.
 */
public class OkhttpUtil {
    /**
     * Sent as the "app" field by both map builders, so every request built here carries the same
     * value.
     */
    public static final String APP_FLAG = "1";
    /**
     * In-flight guard for obtainChannelList. It is set before the post and cleared in both
     * callbacks, so a second call made while a request is pending returns without sending
     * anything.
     */
    private static boolean isChannellistObtaining = false;
    private static boolean isChannelpriceObtaining = false;
    /**
     * Becomes true after the first customer reply with rc 0 and is not reset anywhere in this
     * class. From then on refreshCustomerUrl answers from Service.customerUrl instead of the
     * network.
     */
    private static boolean isCustomerUrlObtained = false;
    private static boolean isMemberpriceObtaining = false;
    /**
     * In-flight guard for obtainUserinfo, set before the post and cleared at the start of both
     * callbacks.
     */
    private static boolean isUserinfoObtaining = false;
    /**
     * Wall-clock milliseconds of the last toast shown by getLessonInfo. Its network, refusal and
     * parse error paths all share this one value, so they throttle each other. Because it starts
     * at 0, the first error in a process always shows a toast.
     */
    private static long lastGetLessonTick = 0;
    private static boolean isCouselistObtaining = false;

    /**
     * Builds a new map on each call, so callers can add their own fields without touching other
     * requests. withUid is false for the login and SMS-code calls, which are sent before a uid
     * exists. When it is true, Service.uid is sent as a decimal string, and that string is "0"
     * when no one is logged in.
     */
    private static HashMap<String, String> createRequestMap(final Context context, boolean withUid){
        HashMap<String, String> map = new HashMap<>();
        map.put("app", APP_FLAG);//    appflag
        if (withUid) {
            map.put("uid", String.valueOf(Service.uid));    //uid
        }
        //deviceid = MD5(devid+udid)
        map.put("udid", Utils.getAndroidId(context));   //udid
        map.put("devid", Utils.getDeviceId(context));   //devid
        // Hashes devid followed directly by udid, in that order and with no separator. getParams
        // uses the same order, so both builders send the same deviceid for a given device.
        map.put("deviceid", MD5.md5(Utils.getDeviceId(context) + Utils.getAndroidId(context)));   //deviceid
        map.put("device", Service.device);  //device
        map.put("version", Utils.getAppVersionName(context));   //version
        // Unlike getParams, this builder sends the channel, the version name read from the
        // package, and the SIM and WeChat flags.
        map.put("channel", Service.BaiduMobAd_CHANNEL);    //channel

        //有无sim卡
        boolean hassim = Utils.hasSimCard(context);
        // Booleans are encoded as the strings "1" and "0", the form the server receives for both
        // flags.
        map.put("havesim", hassim ? "1" : "0");
        //是否有微信安装
        boolean havewx = (Utils.isWeixinInstalled());
        map.put("havewx", havewx ? "1" : "0");

        map.put("phoneMaker", Utils.getPhoneManufacturer(context)); //手机生产商
        map.put("phoneModel", Utils.getPhoneModel(context));  //手机型号
        map.put("OSVersion",Utils.getPhoneOsversion(context));   //操作系统版本号

        return map;
    }


    /**
     * Logs in with a phone number and SMS code. No uid is sent because none exists yet, and
     * resolveAccountinfo decides what is broadcast on RECEIVE_LOGIN_PHONE_RESULT.
     */
    public static void loginPhone(final Context context, String phone, String code){
        HashMap<String, String> map = createRequestMap(context, false);
        map.put("phone", phone);
        map.put("code", code);
        OkhttpRequest.getInstance().post(Service.baseUrl + "session/login/phone", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                // A transport failure reports RESULT 3 on the same action that resolveAccountinfo
                // would use, so the login screen listens on one action only.
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGIN_PHONE_RESULT").putExtra("RESULT", 3));
                ErrorLogSave.logSave("lg ph onError:" + message);
            }
            @Override
            public void onSuccess(String response) {
                resolveAccountinfo(response, "RECEIVE_LOGIN_PHONE_RESULT");
            }
        });
    }

    /**
     * Logs in with a WeChat code. The request is built without a uid, and the reply goes through
     * resolveAccountinfo to RECEIVE_LOGIN_WEIXIN_RESULT.
     */
    public static void loginWeixin(final Context context, String code){
        HashMap<String, String> map = createRequestMap(context,false);
        map.put("code", code);
        OkhttpRequest.getInstance().post(Service.baseUrl + "session/login/weixin", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGIN_WEIXIN_RESULT").putExtra("RESULT", 3));
                ErrorLogSave.logSave("lg wx onError:" + message);
            }
            @Override
            public void onSuccess(String response) {
                resolveAccountinfo(response, "RECEIVE_LOGIN_WEIXIN_RESULT");
            }
        });
    }

    /**
     * Shared reply parser for the phone, WeChat and QR-scan logins. The constant argument is both
     * the broadcast action and the selector for phoneLoginFlag. Each reply produces exactly one
     * broadcast, because the success branches return early and every other path reaches the single
     * send at the end.
     */
    private static void resolveAccountinfo(String source,String constant){
        Intent register = new Intent(constant);
        try {
            // phoneLoginFlag is true only for the phone action. The WeChat and QR-scan actions
            // both carry false.
            if(constant.equals("RECEIVE_LOGIN_PHONE_RESULT")){
                register.putExtra("phoneLoginFlag", true);
            }else{
                register.putExtra("phoneLoginFlag", false);
            }
            JSONObject json = new JSONObject(source);
            // The default of -1 makes a reply without rc count as a refusal rather than a success.
            int rc = Utils.jsTryInt("rc", json, -1);
            AppConst.lastServerTick = Utils.jsTryLong("tm", json);
            // Success needs both rc 0 and a non-null uinfo. If either is missing, or uinfo is not
            // an object, control falls through to the RESULT 2 branch below.
            if(rc == 0 && !json.isNull("uinfo")){
                JSONObject uinfo = Utils.jsTryJSONObject("uinfo", json);
                if(uinfo != null){
                    // isFirst is read from the top level of the reply, not from uinfo, and is
                    // stored in Service before the branch.
                    Service.isfirst = Utils.jsTryInt("isFirst", json, 0);
                    // For a first-time account the broadcast goes out without clearing or parsing
                    // the user fields, so Service keeps whatever account data it held before. The
                    // coupon extra is read from the top level and is sent on both branches.
                    if(Service.isfirst == 1){
                        register.putExtra("RESULT", 1);
                        register.putExtra("isFirst", Service.isfirst==1);
                        register.putExtra("coupon", Utils.jsTryStr("coupon", json));
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(register);
                    }else{
                        // Clearing first means a field that the new uinfo lacks cannot keep a
                        // value from an earlier account. parseAccountJson receives true and the
                        // fixed value 2 for all three login kinds.
                        Service.cleanUserInfo();
                        Service.parseAccountJson(uinfo, true, 2);
                        register.putExtra("RESULT", 1);
                        register.putExtra("isFirst", Service.isfirst == 1);
                        register.putExtra("coupon", Utils.jsTryStr("coupon", json));
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(register);
                    }
                    // Returning here skips the trailing broadcast. Without it the listener would
                    // receive a second intent that still carries RESULT 1.
                    return;
                }
            }
            // Reached when rc is not 0, or when uinfo is absent or not an object. REASON carries
            // the server's msg so the screen can show it.
            register.putExtra("RESULT", 2);
            register.putExtra("REASON", Utils.jsTryStr("msg", json));
        } catch (Exception e) {
            // A malformed body or any other exception during parsing becomes RESULT 3.
            // phoneLoginFlag was already set before parsing, so the failure intent still carries
            // it.
            register.putExtra("RESULT", 3);
            ErrorLogSave.logSave("lg e " + constant + " ", e);
        }
        LocalBroadcast.getLocalBroadcast().sendBroadcast(register);
    }

    /**
     * Logs in with a code from a QR scan. It shares the parser above and reports on
     * RECEIVE_LOGIN_WXSCAN_RESULT.
     */
    public static void loginQrchange(final Context context, String code) {
        HashMap<String, String> map = createRequestMap(context,false);
        map.put("code", code);
        OkhttpRequest.getInstance().post(Service.baseUrl + "session/login/qrchange", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGIN_WXSCAN_RESULT").putExtra("RESULT", 3));
                ErrorLogSave.logSave("lg qr onError:" + message);
            }
            @Override
            public void onSuccess(String response) {
                resolveAccountinfo(response, "RECEIVE_LOGIN_WXSCAN_RESULT");
            }
        });
    }

    /**
     * Asks the server to send an SMS login code to phone, with signAgain sent as the "sign" field.
     * The outcome goes to two actions.
     */
    public static void logincode(final Context context, String signAgain, String phone) {
        HashMap<String, String> map = createRequestMap(context, false);
        map.put("sign", signAgain);
        map.put("phone", phone);
        OkhttpRequest.getInstance().post(Service.baseUrl + "sms/logincode", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("lg cd onError:" + message);
                // On transport failure only the RESULT2 action is broadcast, and with RESULT 2
                // rather than 3, so listeners on RECEIVE_LOGINCODE_RESULT hear nothing in that
                // case.
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGINCODE_RESULT2").putExtra("RESULT", 2));
            }
            @Override
            public void onSuccess(String response) {
                // A reply fills both intents with the same RESULT, 1 for rc 0, 2 for any other rc
                // and 3 for a parse error, and both are sent whatever the outcome.
                Intent logincode = new Intent("RECEIVE_LOGINCODE_RESULT");
                Intent logincode2 = new Intent("RECEIVE_LOGINCODE_RESULT2");
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0) {
                        logincode.putExtra("RESULT", 1);
                        logincode2.putExtra("RESULT", 1);
                    } else {
                        logincode.putExtra("RESULT", 2);
                        logincode2.putExtra("RESULT", 2);
                    }
                } catch (Exception e) {
                    logincode.putExtra("RESULT", 3);
                    logincode2.putExtra("RESULT", 3);
                    ErrorLogSave.logSave("lg cd e ", e);
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(logincode);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(logincode2);
            }
        });
    }
    
    /**
     * Forwards the fields of a WeChat one-time subscribe response to the server. The type field
     * comes from AppConst, not from the response.
     */
    public static void reportSubscribeResp(final Context context, SubscribeMessage.Resp resp) {
        // Without a uid the call only logs and returns, and no RECEIVE_WEIXIN_SUBSCRIBE broadcast
        // is sent for it.
        if (Service.uid == 0) {
            ErrorLogSave.logSave("reportSubscribeResp uid=0");
            return;
        }
        HashMap<String, String> map = createRequestMap(context, true);
        map.put("openid", resp.openId);
        map.put("template_id", resp.templateID);
        map.put("action", resp.action);
        map.put("reserved", resp.reserved);
        // scene is an int in the response and is sent as its decimal string.
        map.put("scene", String.valueOf(resp.scene));
        map.put("type", String.valueOf(AppConst.wx_subscribe_transaction));
        OkhttpRequest.getInstance().post(Service.baseUrl + "xbltvapp/oncesubscribe", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("reportSubscribeResp onError:" + message);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WEIXIN_SUBSCRIBE").putExtra("RESULT", 3));
            }

            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent("RECEIVE_WEIXIN_SUBSCRIBE");
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0) {
                        // The subscription is recorded in BaseApplication before the success
                        // broadcast, so a receiver that reads that state sees it already set.
                        BaseApplication.INSTANCE.setWxsubscribeOnce(true);
                        intent.putExtra("RESULT", 1);
                    } else {
                        intent.putExtra("RESULT", 2);
                    }
                } catch (Exception e) {
                    intent.putExtra("RESULT", 3);
                    ErrorLogSave.logSave("reportSubscribeResp e ", e);
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });
    }

    /**
     * Requests WeChat payment parameters for a goods id and coupon id and broadcasts them on
     * ACTION_RECEIVE_WXPAYINFO. Success is decided by the presence of a bill id, not by rc alone.
     */
    public static void  obtainPrepayinfo(final Context context, int goods_id,int couponId){
        if (Service.uid == 0) {
            ErrorLogSave.logSave("obtainPrepayinfo uid=0");
            return;
        }
        HashMap<String, String> map = createRequestMap(context, true);
        map.put("goods_id", String.valueOf(goods_id));
        map.put("couponId", String.valueOf(couponId));
        // The goods channel is fixed to "live_app" here, as it is in the other two prepare calls.
        map.put("goodschannel","live_app");
        OkhttpRequest.getInstance().post(Service.baseUrl + "pay/weixin/prepare", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("obtainPrepayinfo onError:" + message);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_RECEIVE_WXPAYINFO").putExtra("RESULT", 3));
            }

            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent("ACTION_RECEIVE_WXPAYINFO");
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);

                    //解析数据
                    String appid = "";
                    String partnerid = "";
                    String prepayid = "";
                    String packageValue = "";
                    String noncestr = "";
                    String timestamp = "";
                    String sign = "";
                    String bid = "";
                    String msg = "";

                    // The payment fields are read only when rc is 0 and data is present, and bid
                    // is read from the top level, not from data. msg is read only when rc is not
                    // 0.
                    if (rc == 0) {
                        if (!json.isNull("data")) {
                            // getJSONObject throws when data is present but not an object. The
                            // catch below then turns the reply into RESULT 3.
                            JSONObject dataObj = json.getJSONObject("data");
                            if (dataObj != null) {
                                appid = Utils.jsTryStr("appid", dataObj);
                                partnerid = Utils.jsTryStr("partnerid", dataObj);
                                prepayid = Utils.jsTryStr("prepayid", dataObj);
                                packageValue = Utils.jsTryStr("package", dataObj);
                                noncestr = Utils.jsTryStr("noncestr", dataObj);
                                timestamp = Utils.jsTryStr("timestamp", dataObj);
                                sign = Utils.jsTryStr("sign", dataObj);
                            }
                        }
                        bid = Utils.jsTryStr("bid", json);
                    } else {
                        msg = Utils.jsTryStr("msg", json);
                    }
                    // A non-empty bid alone means success. For example, rc 0 with no data object
                    // but bid "B1" gives RESULT 1 with six empty payment extras. rc 0 without bid
                    // gives RESULT 2 with REASON "", because msg is only read for a non-zero rc.
                    if (!TextUtils.isEmpty(bid)) {
                        intent.putExtra("appid", appid);
                        intent.putExtra("partnerid", partnerid);
                        intent.putExtra("prepayid", prepayid);
                        intent.putExtra("package", packageValue);
                        intent.putExtra("noncestr", noncestr);
                        intent.putExtra("timestamp", timestamp);
                        intent.putExtra("sign", sign);
                        intent.putExtra("bid", bid);
                        intent.putExtra("RESULT", 1);
                    } else{
                        // The msg extra is added only when it is non-empty, while REASON is always
                        // set, possibly to "".
                        if (!TextUtils.isEmpty(msg)) {
                            intent.putExtra("msg", msg);
                        }
                        intent.putExtra("RESULT", 2);
                        intent.putExtra("REASON", msg);
                    }
                } catch (Exception e) {
                    intent.putExtra("RESULT", 3);
                    ErrorLogSave.logSave("obtainPrepayinfo e ", e);
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });
    }

    /**
     * Same request fields, parsing and broadcast action as obtainPrepayinfo, but against
     * payment/orderPrepare. Receivers of ACTION_RECEIVE_WXPAYINFO get the same extras from either
     * call and cannot tell which one produced them.
     */
    public static void  orderPrepare(final Context context, int goods_id,int couponId){
        if (Service.uid == 0) {
            ErrorLogSave.logSave("orderPrepare uid=0");
            return;
        }
        LogUtil.i("XBLTV_BASE","xbltest orderPrepare 1--->");
        HashMap<String, String> map = createRequestMap(context, true);
        map.put("goods_id", String.valueOf(goods_id));
        map.put("couponId", String.valueOf(couponId));
        map.put("goodschannel","live_app");
        OkhttpRequest.getInstance().post(Service.baseUrl + "payment/orderPrepare", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("orderPrepare onError:" + message);
                // A transport failure here reports RESULT 3 on the same action the prepay call
                // uses.
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_RECEIVE_WXPAYINFO").putExtra("RESULT", 3));
            }

            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent("ACTION_RECEIVE_WXPAYINFO");
                try {
                    LogUtil.i("XBLTV_BASE","xbltest orderPrepare 2--->"+response);
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);

                    //解析数据
                    String appid = "";
                    String partnerid = "";
                    String prepayid = "";
                    String packageValue = "";
                    String noncestr = "";
                    String timestamp = "";
                    String sign = "";
                    String bid = "";
                    String msg = "";

                    // As in obtainPrepayinfo, payment data and bid come only from an rc 0 reply,
                    // and bid then decides between RESULT 1 and 2.
                    if (rc == 0) {
                        if (!json.isNull("data")) {
                            JSONObject dataObj = json.getJSONObject("data");
                            if (dataObj != null) {
                                appid = Utils.jsTryStr("appid", dataObj);
                                partnerid = Utils.jsTryStr("partnerid", dataObj);
                                prepayid = Utils.jsTryStr("prepayid", dataObj);
                                packageValue = Utils.jsTryStr("package", dataObj);
                                noncestr = Utils.jsTryStr("noncestr", dataObj);
                                timestamp = Utils.jsTryStr("timestamp", dataObj);
                                sign = Utils.jsTryStr("sign", dataObj);
                            }
                        }
                        bid = Utils.jsTryStr("bid", json);
                    } else {
                        msg = Utils.jsTryStr("msg", json);
                    }
                    if (!TextUtils.isEmpty(bid)) {
                        intent.putExtra("appid", appid);
                        intent.putExtra("partnerid", partnerid);
                        intent.putExtra("prepayid", prepayid);
                        intent.putExtra("package", packageValue);
                        intent.putExtra("noncestr", noncestr);
                        intent.putExtra("timestamp", timestamp);
                        intent.putExtra("sign", sign);
                        intent.putExtra("bid", bid);
                        intent.putExtra("RESULT", 1);
                    } else{
                        if (!TextUtils.isEmpty(msg)) {
                            intent.putExtra("msg", msg);
                        }
                        intent.putExtra("RESULT", 2);
                        intent.putExtra("REASON", msg);
                    }
                } catch (Exception e) {
                    intent.putExtra("RESULT", 3);
                    ErrorLogSave.logSave("orderPrepare e ", e);
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });
    }

    /**
     * Replies to the message whose id is in Service.breakmsg_id. Nothing is broadcast, and the
     * effect shows only in Service.
     */
    public static void breakReply(final Context context) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("breakReply uid=0");
            return;
        }
        HashMap<String, String> map = createRequestMap(context,true);
        map.put("uid", String.valueOf(Service.uid));
        map.put("msgid", String.valueOf(Service.breakmsg_id));
        OkhttpRequest.getInstance().post(Service.baseUrl + "break/reply", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("br re onError:" + message);
            }
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    LogUtil.i( "XBLTV_PAY","breakReply 返回信息========="+json);
                    // rc is checked only when the key is present. A missing or non-zero rc leaves
                    // breakmsg_id unchanged.
                    if(!json.isNull("rc")){
                        int rc = Utils.jsTryInt("rc", json);
                        if(rc==0){
                            // The pending id is reset to 0 before resolveBreakReply parses the
                            // reply.
                            Service.breakmsg_id=0;
                            Service.resolveBreakReply(json);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("breakReply e ", e);
                }
            }
        });
    }

    /**
     * Fetches the purchase tip for a channel. On rc 0 the string is stored in BaseApplication. No
     * broadcast or callback is sent, so callers must read the value later. lastServerTick is not
     * updated by this call.
     */
    public static void getbuytip(final Context context,int channelId) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("getbuytip uid=0");
            return;
        }
        HashMap<String, String> map = createRequestMap(context,true);
        map.put("channelId", String.valueOf(channelId));

        OkhttpRequest.getInstance().post(Service.baseUrl + "getbuytip", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("getbuytip onError:" + message);
            }
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    LogUtil.i( "XBLTV_PAY","breakReply 返回信息========="+json);
                    if(!json.isNull("rc")){
                        int rc = Utils.jsTryInt("rc", json);
                        if(rc==0){
                            BaseApplication.INSTANCE.setBuytip(Utils.jsTryStr("buytip",json));
                        }
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("getbuytip e ", e);
                }
            }
        });
    }

    /**
     * Asks whether order bid has been paid and broadcasts ACTION_PAYPROCESS_RESULT. This call does
     * not update lastServerTick.
     */
    public static void checkOrderStatus(final Context context, String bid){
        if (Service.uid == 0) {
            ErrorLogSave.logSave("checkOrderStatus uid=0");
            return;
        }
        HashMap<String, String> map = createRequestMap(context, true);
        map.put("bid", bid);
        OkhttpRequest.getInstance().post(Service.baseUrl + "payment/checkOrderStatus", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("checkOrderStatus onError:" + message);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_PAYPROCESS_RESULT").putExtra("RESULT", 3));
            }
            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent("ACTION_PAYPROCESS_RESULT");
                try {
                    JSONObject json = new JSONObject(response);
                    LogUtil.i("XBLTV_PAY","checkOrderStatus 返回信息========="+json);
                    boolean success=false;
                    // Payment counts as done only when rc is present and 0 and status is 1. For
                    // example, rc 0 with status 0, or any non-zero rc, gives RESULT 2. A body that
                    // is not valid JSON gives 3.
                    if(!json.isNull("rc")){
                        if(Utils.jsTryInt("rc", json)==0){
                            if(Utils.jsTryInt("status", json)==1){
                                success=true;
                            }
                        }
                    }
                    if (success) {
                        intent.putExtra("RESULT", 1);// 付款成功
                    }else{
                        intent.putExtra("RESULT", 2);// 查询成功，但是失败
                    }
                } catch (Exception e) {
                    intent.putExtra("RESULT", 3);
                    ErrorLogSave.logSave("checkOrderStatus e ", e);
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });
    }

    /**
     * Uses the same decision and the same action as checkOrderStatus, but against
     * pay/weixin/status. A payment screen listening on ACTION_PAYPROCESS_RESULT therefore receives
     * results from both calls in the same form.
     */
    public static void reportPayStatus(final Context context, String bid){
        if (Service.uid == 0) {
            ErrorLogSave.logSave("reportPayStatus uid=0");
            return;
        }
        HashMap<String, String> map = createRequestMap(context, true);
        map.put("bid", bid);
        OkhttpRequest.getInstance().post(Service.baseUrl + "pay/weixin/status", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("reportPayStatus onError:" + message);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_PAYPROCESS_RESULT").putExtra("RESULT", 3));
            }
            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent("ACTION_PAYPROCESS_RESULT");
                try {
                    JSONObject json = new JSONObject(response);
                    LogUtil.i("XBLTV_PAY","parseReportInfo 返回信息========="+json);
                    boolean success=false;
                    if(!json.isNull("rc")){
                        if(Utils.jsTryInt("rc", json)==0){
                            if(Utils.jsTryInt("status", json)==1){
                                success=true;
                            }
                        }
                    }
                    if (success) {
                        intent.putExtra("RESULT", 1);// 付款成功
                    }else{
                        intent.putExtra("RESULT", 2);// 查询成功，但是失败
                    }
                } catch (Exception e) {
                    intent.putExtra("RESULT", 3);
                    ErrorLogSave.logSave("reportPayStatus e ", e);
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });
    }

    /**
     * Prepares a QR-code payment and broadcasts code_url and bid on ACTION_RECEIVE_SCANPAYINFO,
     * with the same RESULT codes as the WeChat prepare calls.
     */
    public static void  orderQRprepare(final Context context, int goods_id,int couponId){
        if (Service.uid == 0) {
            ErrorLogSave.logSave("orderQRprepare uid=0");
            return;
        }
        HashMap<String, String> map = createRequestMap(context, true);
        map.put("goods_id", String.valueOf(goods_id));
        map.put("couponId", String.valueOf(couponId));
        map.put("goodschannel","live_app");
        OkhttpRequest.getInstance().post(Service.baseUrl + "payment/orderQRprepare", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("orderQRprepare onError:" + message);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_RECEIVE_SCANPAYINFO").putExtra("RESULT", 3));
            }

            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent("ACTION_RECEIVE_SCANPAYINFO");
                try {
                    JSONObject json = new JSONObject(response);
                    Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);

                    //解析数据
                    String code_url = "";
                    String bid = "";
                    String msg = "";

                    // rc is guarded by isNull, so a missing rc is treated as a refusal. getInt
                    // throws if rc is not numeric, and the catch then gives RESULT 3.
                    if (!json.isNull("rc") && json.getInt("rc")==0) {
                        code_url = Utils.jsTryStr("code_url", json);
                        bid = Utils.jsTryStr("bid", json);
                    } else {
                        msg = Utils.jsTryStr("msg", json);
                    }
                    // As in the app prepare calls, bid decides the outcome. Here REASON is added
                    // only when msg is non-empty, so a receiver may find no REASON at all.
                    if (!TextUtils.isEmpty(bid)) {
                        intent.putExtra("code_url", code_url);
                        intent.putExtra("bid", bid);
                        intent.putExtra("RESULT", 1);
                    } else{
                        intent.putExtra("RESULT", 2);
                        if (!TextUtils.isEmpty(msg)) {
                            intent.putExtra("REASON", msg);
                        }
                    }
                } catch (Exception e) {
                    intent.putExtra("RESULT", 3);
                    ErrorLogSave.logSave("orderQRprepare e ", e);
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);
            }
        });
    }

    /**
     * Asks the server for pinyin readings of a baby name and publishes them to
     * BaseApplication.nickNames. RESULT 1 means the list was stored, and RESULT 2 covers refusal,
     * bad data and parse errors.
     */
    public static void obtainNickSpellList(final Context context, String nickname){
        if (Service.uid == 0) {
            ErrorLogSave.logSave("obtainNickSpellList uid=0");
            return;
        }
        HashMap<String, String> map = createRequestMap(context, true);
        map.put("babyname", nickname);
        OkhttpRequest.getInstance().post(Service.baseUrl+"user/info/getbbnamepy", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_NICKNAME_PYLIST").putExtra("RESULT", 3));
                ErrorLogSave.logSave("obtainNickSpellList onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0) {
                        JSONObject object = Utils.jsTryJSONObject("result", json);
                        // The result object must exist and its res must equal "OK" exactly.
                        // Anything else falls to RESULT 2.
                        if (object != null && !object.isNull("res")) {
                            String res = object.getString("res");
                            if (res != null && "OK".equals(res)) {
                                JSONArray anotherPinyinArray = Utils .jsTryJSONArray("otherpinyin", object);
                                List<NickName> anotherPinyinList = new ArrayList<>();
                                // An entry is kept only when both namemp3 and pinyin are present.
                                // An entry with namemp3 but no pinyin is dropped without an error.
                                for (int i = 0; i < anotherPinyinArray.length(); i++) {
                                    JSONObject obj = Utils.jsTryJSONObject(i, anotherPinyinArray);
                                    if (obj != null) {
                                        NickName nickName = new NickName();
                                        if (!obj.isNull("namemp3")) {
                                            nickName.setNamemp3(obj.getString("namemp3"));
                                            if (!obj.isNull("pinyin")) {
                                                nickName.setPinyin(obj.getString("pinyin"));
                                                anotherPinyinList.add(nickName);
                                            }
                                        }
                                    }
                                }

                                // getJSONArray throws when pinyin is absent. In this method the
                                // catch does not broadcast; control falls through to the final
                                // RESULT 2, so parse errors report 2, not 3.
                                JSONArray array = object.getJSONArray("pinyin");
                                List<NickName> nickNameList = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    if (obj != null) {
                                        NickName nickName = new NickName();
                                        if (!obj.isNull("namemp3")) {
                                            nickName.setNamemp3(obj.getString("namemp3"));
                                            if (!obj.isNull("pinyin")) {
                                                nickName.setPinyin(obj.getString("pinyin"));
                                                nickNameList.add(nickName);
                                            }
                                        }
                                    }
                                }
                                // The list is published only while AppConst.isAcceptMessage is
                                // true. When it is false, even a valid reply ends in RESULT 2 and
                                // the list is discarded. Both flags are cleared, so later replies
                                // are refused until something sets isAcceptMessage again.
                                if(AppConst.isAcceptMessage){
                                    BaseApplication.INSTANCE.nickNames = nickNameList;
                                    AppConst.isAcceptMessage=false;   //还原请求成功标志
                                    AppConst.isShowSystemBusy=false;
                                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_NICKNAME_PYLIST").putExtra("RESULT", 1));
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("obtainNickSpellList e ", e);
                }
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_NICKNAME_PYLIST").putExtra("RESULT", 2));
            }
        });
    }

    /**
     * Game-layer request: getParams merges the caller's JSON over the device fields, and the
     * outcome goes to the named callback through setUrlCallBackGL instead of a broadcast.
     */
    public static void getNewlineAlldetail(final Context context, JSONObject jsonObject, final String callback) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("getNewlineAlldetail uid=0");
            // With no uid the callback receives "error" at once and no request is made.
            Norvomex.setUrlCallBackGL(callback, "error");
            return;
        }
        OkhttpRequest.getInstance().post(Service.baseUrl + "user/getnewlinealldetail", getParams(context, jsonObject), new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                Norvomex.setUrlCallBackGL(callback, "error");
                ErrorLogSave.logSave("getNewlineAlldetail onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    // On rc 0 the callback receives the whole reply re-serialized by toString.
                    // When callback is empty the else branch runs, so setUrlCallBackGL is still
                    // called with "error".
                    if (rc == 0 && !TextUtils.isEmpty(callback)) {
                        Norvomex.setUrlCallBackGL(callback, json.toString());
                    } else {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                    ErrorLogSave.logSave("getNewlineAlldetail e ", e);
                }
            }
        });
    }

    /**
     * Same game-layer pattern as getNewlineAlldetail, against course/getCourseLastUpdateTime:
     * "error" for no uid, failure, non-zero rc or a bad body, and the full JSON otherwise.
     */
    public static void getCourseLastUpdateTime(final Context context, JSONObject jsonObject, final String callback) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("getCourseLastUpdateTime uid=0");
            Norvomex.setUrlCallBackGL(callback, "error");
            return;
        }
        OkhttpRequest.getInstance().post(Service.baseUrl + "course/getCourseLastUpdateTime", getParams(context, jsonObject), new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                Norvomex.setUrlCallBackGL(callback, "error");
                ErrorLogSave.logSave("getCourseLastUpdateTime onError:" + message);
            }
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0 && !TextUtils.isEmpty(callback)) {
                        Norvomex.setUrlCallBackGL(callback, json.toString());
                    } else {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                    ErrorLogSave.logSave("getCourseLastUpdateTime e ", e);
                }
            }
        });
    }

    /**
     * Game-layer call to user/getuserHasWatchInfo. The caller's jsonObject supplies the query
     * fields, and the callback receives either the reply JSON or "error".
     */
    public static void getuserHasWatchInfo(final Context context, JSONObject jsonObject, final String callback) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("getuserHasWatchInfo uid=0");
            Norvomex.setUrlCallBackGL(callback, "error");
            return;
        }
        OkhttpRequest.getInstance().post(Service.baseUrl + "user/getuserHasWatchInfo", getParams(context, jsonObject), new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                Norvomex.setUrlCallBackGL(callback, "error");
                ErrorLogSave.logSave("getuserHasWatchInfo onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0 && !TextUtils.isEmpty(callback)) {
                        Norvomex.setUrlCallBackGL(callback, json.toString());
                    } else {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                    ErrorLogSave.logSave("getuserHasWatchInfo e ", e);
                }
            }
        });
    }

    /**
     * Fetches one course for the game layer from course/getOneCourseInfo. The reply rules match
     * the other callback calls.
     */
    public static void getOneCourseInfo(final Context context, JSONObject jsonObject, final String callback) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("getOneCourseInfo uid=0");
            Norvomex.setUrlCallBackGL(callback, "error");
            return;
        }
        OkhttpRequest.getInstance().post(Service.baseUrl + "course/getOneCourseInfo", getParams(context, jsonObject), new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                Norvomex.setUrlCallBackGL(callback, "error");
                ErrorLogSave.logSave("getOneCourseInfo onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0 && !TextUtils.isEmpty(callback)) {
                        Norvomex.setUrlCallBackGL(callback, json.toString());
                    } else {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                    ErrorLogSave.logSave("getOneCourseInfo e ", e);
                }
            }
        });
    }

    /**
     * Unlike the other game-layer calls, a successful reply is parsed into Service by
     * resolveUserExtras, and the callback receives the literal "success" rather than the JSON. An
     * empty callback name is not checked here.
     */
    public static void getUserExtras(final Context context, JSONObject jsonObject, final String callback) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("getUserExtras uid=0");
            Norvomex.setUrlCallBackGL(callback, "error");
            return;
        }
        OkhttpRequest.getInstance().post(Service.baseUrl + "course/getuserextras", getParams(context, jsonObject), new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("getUserExtras onError:" + message);
                Norvomex.setUrlCallBackGL(callback, "error");
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0) {
                        Service.resolveUserExtras(json, false);
                        Norvomex.setUrlCallBackGL(callback, "success");
                    } else {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("getUserExtras e ", e);
                    Norvomex.setUrlCallBackGL(callback, "error");
                }
            }
        });
    }

    /**
     * Game-layer call to camp/getallcampinfo. The full reply JSON is passed back on rc 0.
     */
    public static void getAllcampinfo(final Context context, JSONObject jsonObject, final String callback) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("getAllcampinfo uid=0");
            Norvomex.setUrlCallBackGL(callback, "error");
            return;
        }
        OkhttpRequest.getInstance().post(Service.baseUrl + "camp/getallcampinfo", getParams(context, jsonObject), new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                Norvomex.setUrlCallBackGL(callback, "error");
                ErrorLogSave.logSave("getAllcampinfo onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0 && !TextUtils.isEmpty(callback)) {
                        Norvomex.setUrlCallBackGL(callback, json.toString());
                    } else {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                    ErrorLogSave.logSave("getAllcampinfo e ", e);
                }
            }
        });
    }

    /**
     * Game-layer call to user/gettraingingwatch, with the same "error" and JSON reply rules as the
     * calls above.
     */
    public static void getTraingingWatch(final Context context, JSONObject jsonObject, final String callback) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("getTraingingWatch uid=0");
            Norvomex.setUrlCallBackGL(callback, "error");
            return;
        }
        OkhttpRequest.getInstance().post(Service.baseUrl + "user/gettraingingwatch", getParams(context, jsonObject), new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                Norvomex.setUrlCallBackGL(callback, "error");
                ErrorLogSave.logSave("getTraingingWatch onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0 && !TextUtils.isEmpty(callback)) {
                        Norvomex.setUrlCallBackGL(callback, json.toString());
                    } else {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                    ErrorLogSave.logSave("getTraingingWatch e ", e);
                }
            }
        });
    }

    /**
     * Game-layer call to task/getclassinfo. uid 0 is answered with "error" without a request.
     */
    public static void getClassinfo(final Context context, JSONObject jsonObject, final String callback) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("getClassinfo uid=0");
            Norvomex.setUrlCallBackGL(callback, "error");
            return;
        }
        OkhttpRequest.getInstance().post(Service.baseUrl + "task/getclassinfo", getParams(context, jsonObject), new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                Norvomex.setUrlCallBackGL(callback, "error");
                ErrorLogSave.logSave("getClassinfo onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0 && !TextUtils.isEmpty(callback)) {
                        Norvomex.setUrlCallBackGL(callback, json.toString());
                    } else {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                    ErrorLogSave.logSave("getClassinfo e ", e);
                }
            }
        });
    }

    /**
     * url is used as given, not joined to Service.baseUrl, and Norvomex.instance supplies the
     * device fields. On rc 0 the callback receives the raw response string unchanged.
     */
    public static void cocosReqCommand(final String url, JSONObject jsonObject, final String callback) {
        // The uid check runs before the URL check, so with uid 0 an empty URL also gets "error"
        // through this branch.
        if (Service.uid == 0) {
            ErrorLogSave.logSave(url + " uid=0");
            Norvomex.setUrlCallBackGL(callback, "error");
            return;
        }
        // An empty URL gets "error" without a request.
        if (Utils.isEmpty(url)) {
            ErrorLogSave.logSave(url + " uid=0");
            Norvomex.setUrlCallBackGL(callback, "error");
            return;
        }
        // Norvomex.instance stands in for a Context here, because this entry point receives none.
        OkhttpRequest.getInstance().post(url, getParams(Norvomex.instance, jsonObject), new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                LogUtil.d("test", "err=" + message);
                Norvomex.setUrlCallBackGL(callback, "error");
                ErrorLogSave.logSave(url + " onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    LogUtil.d("test", "str=" + response);
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    // Passing the raw response keeps the server's exact formatting and key order.
                    // The other callback calls pass json.toString(), whose key order may differ.
                    if (rc == 0) {
                        Norvomex.setUrlCallBackGL(callback, response);
                    } else {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                    ErrorLogSave.logSave(url + " e ", e);
                }
            }
        });
    }

    /**
     * Game-layer call to user/gettrainingcourse, with the same guard and reply rules.
     */
    public static void getTrainingCourse(final Context context, JSONObject jsonObject, final String callback) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("getTrainingCourse uid=0");
            Norvomex.setUrlCallBackGL(callback, "error");
            return;
        }
        OkhttpRequest.getInstance().post(Service.baseUrl + "user/gettrainingcourse", getParams(context, jsonObject), new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                Norvomex.setUrlCallBackGL(callback, "error");
                ErrorLogSave.logSave("getTrainingCourse onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0 && !TextUtils.isEmpty(callback)) {
                        Norvomex.setUrlCallBackGL(callback, json.toString());
                    } else {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                    ErrorLogSave.logSave("getTrainingCourse e ", e);
                }
            }
        });
    }

    /**
     * Game-layer refresh of coins, experience, level and study days. BaseApplication is updated
     * only when a value changed, and the callback then receives the full reply.
     */
    public static void refreshUserCoinExp(final Context context, JSONObject jsonObject, final String callback) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("refreshUserCoinExp uid=0");
            Norvomex.setUrlCallBackGL(callback, "error");
            return;
        }
        OkhttpRequest.getInstance().post(Service.baseUrl + "user/getuserCoinExp", getParams(context, jsonObject), new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                Norvomex.setUrlCallBackGL(callback, "error");
                ErrorLogSave.logSave("refreshUserCoinExp onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            // optInt gives 0 for a missing key, so an absent field is compared and
                            // stored as 0.
                            int wiseCoin_g = data.optInt("wiseCoin");
                            int expPoint_g = data.optInt("expPoint");
                            int level_g = data.optInt("level");
                            int currentLevelPoint_g = data.optInt("currentLevelPoint");
                            int nextLevelPoint_g = data.optInt("nextLevelPoint");
                            int studyDays_g = data.optInt("studyDays");
                            // If any one of the six values differs, all six are written together.
                            // For example, wiseCoin going from 10 to 12 with everything else equal
                            // still passes all six new values. The setter takes them in the order
                            // coin, level, studyDays, currentLevelPoint, expPoint, nextLevelPoint,
                            // which is not the order they are read in.
                            if ((wiseCoin_g != Service.wiseCoin) || (expPoint_g != Service.expPoint)
                                    || (level_g != Service.gradeLevel) || (currentLevelPoint_g != Service.currentLevelPoint)
                                    || (nextLevelPoint_g != Service.nextLevelPoint) || (studyDays_g != Service.studyDays)) {
                                BaseApplication.INSTANCE.setCoinandMore(wiseCoin_g, level_g, studyDays_g, currentLevelPoint_g, expPoint_g, nextLevelPoint_g);
                            }
                            // Signal 1002 goes out on every rc 0 reply that has a data object,
                            // whether or not anything changed.
                            Norvomex.transSignal(1002);
                            Norvomex.setUrlCallBackGL(callback, json.toString());
                            return;
                        }
                    }
                    // Reached when rc is not 0 or when rc is 0 but data is missing or not an
                    // object.
                    Norvomex.setUrlCallBackGL(callback, "error");
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                    ErrorLogSave.logSave("refreshUserCoinExp e ", e);
                }
            }
        });
    }

    /**
     * @param jsonObject  把其他参数放到这里
     */
    private static HashMap<String, String> getParams(Context context, JSONObject jsonObject) {
        // Base fields for the game-layer calls. uid is always included, the version comes from
        // AppConst.CURRENT_VERSION, and channel, havesim and havewx are not sent.
        HashMap<String, String> param = new HashMap<>();
        param.put("app", APP_FLAG);
        param.put("uid", String.valueOf(Service.uid));
        param.put("device", Service.device);
        param.put("version", AppConst.CURRENT_VERSION);

        param.put("udid", Utils.getAndroidId(context));   //udid
        param.put("devid", Utils.getDeviceId(context));   //devid
        // Same devid-then-udid order as createRequestMap, so deviceid matches between the two
        // builders.
        param.put("deviceid", MD5.md5(Utils.getDeviceId(context) + Utils.getAndroidId(context)));   //deviceid

        param.put("phoneMaker", Utils.getPhoneManufacturer(context)); //手机生产商
        param.put("phoneModel", Utils.getPhoneModel(context));  //手机型号
        param.put("OSVersion",Utils.getPhoneOsversion(context));   //操作系统版本号

        // Caller keys are written after the base fields, so a same-named key replaces them. For
        // example, {"uid":"5"} sends 5 instead of Service.uid. optString turns a number such as 3
        // into "3".
        if(jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.optString(key);
                    param.put(key, value);
                }

            }
        }
        return param;
    }


    /**
     * Game-layer call to interact/getuserlucky, with the shared guard and reply rules.
     */
    public static void getuserlucky(final Context context, JSONObject jsonObject, final String callback) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("getuserlucky uid=0");
            Norvomex.setUrlCallBackGL(callback, "error");
            return;
        }
        OkhttpRequest.getInstance().post(Service.baseUrl + "interact/getuserlucky", getParams(context, jsonObject), new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                Norvomex.setUrlCallBackGL(callback, "error");
                ErrorLogSave.logSave("getuserlucky onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0 && !TextUtils.isEmpty(callback)) {
                        Norvomex.setUrlCallBackGL(callback, json.toString());
                    } else {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                    ErrorLogSave.logSave("getuserlucky e ", e);
                }
            }
        });
    }

    /**
     * Game-layer call to the getowncourse endpoint directly under baseUrl. The reply JSON or
     * "error" goes to the callback.
     */
    public static void getowncourse(final Context context, JSONObject jsonObject, final String callback) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("getowncourse uid=0");
            Norvomex.setUrlCallBackGL(callback, "error");
            return;
        }
        OkhttpRequest.getInstance().post(Service.baseUrl + "getowncourse", getParams(context, jsonObject), new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                Norvomex.setUrlCallBackGL(callback, "error");
                ErrorLogSave.logSave("getowncourse onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0 && !TextUtils.isEmpty(callback)) {
                        Norvomex.setUrlCallBackGL(callback, json.toString());
                    } else {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                    ErrorLogSave.logSave("getowncourse e ", e);
                }
            }
        });
    }

    /**
     * Game-layer call to interact/ishighlight. The reply rules match the other callback calls.
     */
    public static void isHighLight(final Context context, JSONObject jsonObject, final String callback) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("isHighLight uid=0");
            Norvomex.setUrlCallBackGL(callback, "error");
            return;
        }
        OkhttpRequest.getInstance().post(Service.baseUrl + "interact/ishighlight", getParams(context, jsonObject), new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                Norvomex.setUrlCallBackGL(callback, "error");
                ErrorLogSave.logSave("isHighLight onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0 && !TextUtils.isEmpty(callback)) {
                        Norvomex.setUrlCallBackGL(callback, json.toString());
                    } else {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                    ErrorLogSave.logSave("isHighLight e ", e);
                }
            }
        });
    }


    /**
     * Game-layer call to interact/watchteachermsg, with the same guard and reply rules.
     */
    public static void watchTeacherMsg(final Context context, JSONObject jsonObject, final String callback) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("watchTeacherMsg uid=0");
            Norvomex.setUrlCallBackGL(callback, "error");
            return;
        }
        OkhttpRequest.getInstance().post(Service.baseUrl + "interact/watchteachermsg", getParams(context, jsonObject), new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                Norvomex.setUrlCallBackGL(callback, "error");
                ErrorLogSave.logSave("watchTeacherMsg onError:" + message);

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0 && !TextUtils.isEmpty(callback)) {
                        Norvomex.setUrlCallBackGL(callback, json.toString());
                    } else {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                    ErrorLogSave.logSave("watchTeacherMsg e ", e);
                }
            }
        });
    }

    /**
     * Unlike the other game-layer calls, this one has no uid check, so it posts even when
     * Service.uid is 0 and leaves the outcome to the server's rc.
     */
    public static void getCourseDivideClasses(final Context context, JSONObject jsonObject, final String callback) {
        OkhttpRequest.getInstance().post(Service.baseUrl+ "user/getcourseclass", getParams(context, jsonObject), new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                Norvomex.setUrlCallBackGL(callback, "error");
                ErrorLogSave.logSave("getCourseDivideClasses onError:" + message);

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0 && !TextUtils.isEmpty(callback)) {
                        Norvomex.setUrlCallBackGL(callback, json.toString());
                    } else {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                    ErrorLogSave.logSave("getCourseDivideClasses e ", e);
                }
            }
        });
    }


    /**
     * Loads lesson data for a channel and course into Service, optionally notifying a game
     * callback. Errors show a toast, throttled to at most one every 6000 ms.
     */
    public static void getLessonInfo(final Context context, final int channelId, final int couseId, final String callback) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("getLessonInfo uid=0");
            // With no uid it returns without a request and without calling the callback, unlike
            // the game-layer calls above.
            return;
        }
        HashMap<String, String> map = createRequestMap(context,true);
        map.put("channelId", String.valueOf(channelId));
        map.put("courseId", String.valueOf(couseId));

        OkhttpRequest.getInstance().post(Service.baseUrl + "course/getslesson", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                // An empty callback means no callback is wanted, so each path checks it before
                // calling setUrlCallBackGL.
                if(!TextUtils.isEmpty(callback)) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                }
                ErrorLogSave.logSave("getLessonInfo onError:" + message);
                long tick = System.currentTimeMillis();
                // Throttle: with a toast shown at t=10000, an error at 14000 is silent (4000 ms is
                // not more than 6000), and one at 16500 shows a toast and becomes the new
                // reference.
                if (tick - lastGetLessonTick > 6000) {
                    lastGetLessonTick = tick;
                    Norvomex.execOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // checkNet returning 0 shows the no-network text. Any other value
                            // means the network is up, and the 1012 timeout text is shown instead.
                            if(CheckNet.checkNet(AppConst.getActivity())==0){
                                Toast.makeText(Norvomex.instance, "当前网络异常，请检查网络", Toast.LENGTH_LONG).show();
                            }else {
                                Toast.makeText(Norvomex.instance, "1012 网络超时，请点击重试", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0) {
                        // Lesson data is stored in Service before any callback, so the state is
                        // updated even when no callback was given.
                        Service.resolveLessonInfo(json, channelId, false);
                        if(!TextUtils.isEmpty(callback)) {
                            Norvomex.setUrlCallBackGL(callback, json.toString());
                            // With rc 0 and an empty callback this return is skipped, and the
                            // empty check below also skips "error", so nothing is reported.
                            return;
                        }
                    } else {
                        // A non-zero rc shows toast 1013, so a user report can tell a refusal from
                        // a timeout (1012) or a parse error (1014).
                        long tick = System.currentTimeMillis();
                        if (tick - lastGetLessonTick > 6000) {
                            lastGetLessonTick = tick;
                            Norvomex.execOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(Norvomex.instance, "1013 数据异常，请点击重试", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                    if(!TextUtils.isEmpty(callback)) {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                } catch (Exception e) {
                    if(!TextUtils.isEmpty(callback)) {
                        Norvomex.setUrlCallBackGL(callback, "error");
                    }
                    ErrorLogSave.logSave("getLessonInfo e ", e);
                    // A parse error shows toast 1014, with the same 6000 ms throttle as the other
                    // paths.
                    long tick = System.currentTimeMillis();
                    if (tick - lastGetLessonTick > 6000) {
                        lastGetLessonTick = tick;
                        Norvomex.execOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Norvomex.instance, "1014 数据异常，请点击重试", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Refreshes the account from user/info/getuserinfo. ispayprocess controls whether the outcome
     * is broadcast on ACTION_GETMEMBERINFO_RESULT. Without it the call only updates Service.
     */
    public static void obtainUserinfo(final Context context, final boolean ispayprocess){
        if (Service.uid == 0) {
            ErrorLogSave.logSave("obtainUserinfo uid=0");
            return;
        }
        // A call made while another is in flight is dropped. It gets no broadcast, even when
        // ispayprocess is true.
        if (isUserinfoObtaining) {
            return;
        }
        isUserinfoObtaining = true;
        final HashMap<String, String> map = createRequestMap(context, true);
        OkhttpRequest.getInstance().post(Service.baseUrl + "user/info/getuserinfo", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                // The guard is cleared before anything else, so a later call can go out whatever
                // happened to this one.
                isUserinfoObtaining = false;
                ErrorLogSave.logSave("obtainUserinfo onError:" + message);
                if(ispayprocess){
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 3));
                }
            }

            @Override
            public void onSuccess(String response) {
                // Clearing the guard before parsing means an exception in the try block cannot
                // leave it stuck at true.
                isUserinfoObtaining = false;
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0 && !json.isNull("uinfo")) {
                        JSONObject object = Utils.jsTryJSONObject("uinfo", json);
                        if (object != null) {
                            // The stored Service.loginType is passed through, so refreshing the
                            // account does not change how the user logged in.
                            Service.parseAccountJson(object, false, Service.loginType);
                        }
                        // star_count is read on rc 0 with uinfo present, even when uinfo is not an
                        // object and parseAccountJson was skipped.
                        Service.star_count = Utils.jsTryInt("star_count", json);
                        if (ispayprocess) {
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 1));
                        }
                    } else {
                        if (ispayprocess) {
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 2));
                        }
                    }
                } catch (Exception e) {
                    if (ispayprocess) {
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 3));
                    }
                    ErrorLogSave.logSave("obtainUserinfo e ", e);
                }
            }
        });
    }

    /**
     * Uploads the baby's gender, birthday, name, pinyin and name audio with op "2" and the local
     * mtime, then adopts the server's mtime when rc is 0.
     */
    public static void saveBabyInfo2Server(final Context context, boolean directsave) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("saveBabyInfo2Server uid=0");
            return;
        }
        if (directsave) {
            // The bump happens before the map is built, and the map reads Service.mtime
            // afterwards. For example, a local mtime of 100 leads to setMtime(110) before the
            // request is assembled.
            BaseApplication.INSTANCE.setMtime(Service.mtime + 10);
        }
        final HashMap<String, String> map = createRequestMap(context, true);
        map.put("op", String.valueOf(2));
        map.put("gender", String.valueOf(Service.gender));
        map.put("birthday", Service.birthday);
        map.put("babyname", Service.babyName);
        map.put("pinyin", Service.pinyin);
        map.put("namemp3", Service.nameMp3);
        map.put("mtime", String.valueOf(Service.mtime));

        OkhttpRequest.getInstance().post(Service.baseUrl + "user/info/update", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("saveBabyInfo2Server onError:" + message);
            }
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0) {
                        // The server's mtime replaces the local one, so the next upload carries
                        // the value the server returned.
                        BaseApplication.INSTANCE.setMtime(Utils.jsTryInt("mtime",json));
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("saveBabyInfo2Server e ", e);
                }
            }
        });
    }


    /**
     * Fetches the common notice. When the first list entry has a non-empty inform, a dialog is
     * shown.
     */
    public static void messageInform(final Context context) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("messageInform uid=0");
            return;
        }
        final HashMap<String, String> map = createRequestMap(context, true);
        OkhttpRequest.getInstance().post(Service.baseUrl+ "message/inform", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("messageInform onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                isCouselistObtaining = false;
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if (rc == 0 && !json.isNull("list")) {
                        JSONArray jsonArray = json.optJSONArray("list");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Only the first element of list is read. Further entries are ignored.
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (jsonObject != null && !jsonObject.isNull("inform")) {
                                // Service.common_inform is overwritten even with an empty string,
                                // but the dialog is shown only when the string is non-empty.
                                Service.common_inform = jsonObject.optString("inform");

                                if(!TextUtils.isEmpty(Service.common_inform)) {
                                    Norvomex.execOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Type 5 dialog, posted to the UI thread through
                                            // execOnUiThread.
                                            PopwinUtil.showGeneralDialog(Norvomex.instance, 5);
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("messageInform e ", e);
                }
            }
        });
    }


    /**
     * Fetches the channel list into Service. There is no uid check, and the in-flight flag
     * prevents overlapping requests.
     */
    public static void obtainChannelList(final Context context){
        if(isChannellistObtaining){
            return;
        }
        isChannellistObtaining = true;
        HashMap<String, String> map = createRequestMap(context, true);
        OkhttpRequest.getInstance().post(Service.baseUrl + "channel/list", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                isChannellistObtaining = false;
                ErrorLogSave.logSave("ob ch onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                isChannellistObtaining = false;
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if(rc == 0){
                        if(!json.isNull("list")){
                            // resolveChannelList runs only for rc 0 with a list present. Otherwise
                            // the previous channel data stays.
                            Service.resolveChannelList(json, false);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("ob ch e ", e);
                }
            }
        });
    }

    /**
     * Gets the customer-service URL and unread count. After one rc 0 reply the result is cached
     * and later calls only rebroadcast.
     */
    public static void refreshCustomerUrl(final Context context){
        // The cached path sends no request and broadcasts only when the stored URL is non-empty.
        if(isCustomerUrlObtained){
            if(!TextUtils.isEmpty(Service.customerUrl)){
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_XBLTVAPP_CUSTOMER"));
            }
            return;
        }
        HashMap<String, String> map = createRequestMap(context, true);
        OkhttpRequest.getInstance().post("xbltvapp/customer", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("refreshCustomerUrl onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if(rc == 0){
                        Service.unread = json.optInt("unread");
                        Service.customerUrl = json.optString("customer");
                        // The cache flag is set even when customer comes back empty, so an empty
                        // URL also ends further requests.
                        isCustomerUrlObtained = true;
                        if (!TextUtils.isEmpty(Service.customerUrl)){
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_XBLTVAPP_CUSTOMER"));
                        }
                        // The badge count is the unread count capped at 99, or -1 when there is no
                        // URL. For example, unread 150 gives 99, unread 7 gives 7, and an empty
                        // customer gives -1.
                        Service.customer_num=!TextUtils.isEmpty(Service.customerUrl)?(Service.unread>99? 99:Service.unread):-1;
                        // Signal 1012 goes out after customer_num is set, so whatever reacts to it
                        // sees the new count.
                        Norvomex.transSignal(1012);
                     }
                } catch (Exception e) {
                    ErrorLogSave.logSave("refreshCustomerUrl e ", e);
                }
            }

        });
    }

    /**
     * Asks the server to let the user into the current live lesson using the channel, course, line
     * and lesson ids in Service. On success it enters the class, and otherwise it ends with
     * RECEIVE_WATCH_FULLFAIL.
     */
    public static void watch(final Activity cxt){
        if (Service.uid == 0) {
            ErrorLogSave.logSave("watch uid=0");
            // Even the no-uid exit broadcasts RECEIVE_WATCH_FULLFAIL, so the waiting screen always
            // gets an end signal.
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
            return;
        }
        LogUtil.i("XBLTV_LIVE","send watch--->");
        // The start time is captured before the request so both callbacks can store the round-trip
        // time in lastWatchResponse.
        final long entertime = System.currentTimeMillis();
        HashMap<String, String> map = createRequestMap(cxt, true);
        map.put("channelId", String.valueOf(Service.channelId));
        map.put("courseId", String.valueOf(Service.courseId));
        map.put("lineId", String.valueOf(Service.lineId));
        map.put("lessonId", String.valueOf(Service.lessonId));
        map.put("trainingid", Service.trainingid);
        OkhttpRequest.getInstance().post(Service.baseUrl+"xbltvapp/watch", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                AppConst.lastWatchResponse = System.currentTimeMillis() - entertime;
                LogUtil.d("XBLTV_LIVE","watch api response time:"+AppConst.lastWatchResponse);
                ErrorLogSave.logSave("watch onError:" + message);
                // With no network the toast and broadcast run in this callback directly. In the
                // timeout case they are posted through execOnUiThread. Both paths send signal 1000
                // and RECEIVE_WATCH_FULLFAIL.
                if(CheckNet.checkNet(AppConst.getActivity())==0){
                    Norvomex.transSignal(1000);
                    Toast.makeText(Norvomex.instance, "当前网络异常，请检查网络", Toast.LENGTH_LONG).show();
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                }else {
                    Norvomex.execOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Norvomex.transSignal(1000);
                            Toast.makeText(AppConst.getActivity(), "1006 网络超时，请点击重试", Toast.LENGTH_LONG).show();
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                        }
                    });
                }
            }
            @Override
            public void onSuccess(String response) {
                AppConst.lastWatchResponse = System.currentTimeMillis()-entertime;
                LogUtil.d("XBLTV_LIVE","watch api response time:"+AppConst.lastWatchResponse);
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    // startLiveTime takes the server tick from this reply and is later sent as
                    // startTime by watchBeat and quitWatch, so this call must come before them.
                    Service.startLiveTime = Utils.jsTryLong("tm", json); //发beat需要
                    if(rc == 0){
                        // canEnter is only logged. Entering the class depends on rc alone.
                        LogUtil.d("XBLTV_LIVE","LiveClassHelper canEnter--->"+(Utils.jsTryInt("canEnter", json) == 1));
                        // Runs on the given activity's UI thread. isWatchSuccess is cleared before
                        // LiveClassHelper.enter, so quitWatch shows its dialog only if something
                        // sets the flag again during the lesson.
                        cxt.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppConst.isWatchSuccess = false;
                                LiveClassHelper.enter(Norvomex.instance);
                            }
                        });
                    }else{
                        // A non-zero rc shows toast 1007 and ends the attempt with signal 1000 and
                        // RECEIVE_WATCH_FULLFAIL.
                        Norvomex.execOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Norvomex.transSignal(1000);
                                Toast.makeText(AppConst.getActivity(), "1007 数据异常，请点击重试", Toast.LENGTH_LONG).show();
                                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                            }
                        });
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("watch e ", e);
                    // A body that cannot be parsed shows toast 1008, with the same signal and
                    // broadcast as a refusal.
                    Norvomex.execOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Norvomex.transSignal(1000);
                            Toast.makeText(AppConst.getActivity(), "1008 数据异常，请点击重试", Toast.LENGTH_LONG).show();
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                        }
                    });
                }
            }
        });
    }

    /**
     * Tells the server the user left the lesson, sending startLiveTime and lessontype as isreview.
     * It may show a dialog when the server reports that watching has ended.
     */
    public static void quitWatch(final Context cxt){
        if (Service.uid == 0) {
            ErrorLogSave.logSave("quitWatch uid=0");
            return;
        }
        LogUtil.d("XBLTV_LIVE","send quitWatch--->");
        HashMap<String, String> map = createRequestMap(cxt, true);
        map.put("channelId", String.valueOf(Service.channelId));
        map.put("courseId", String.valueOf(Service.courseId));
        map.put("lineId", String.valueOf(Service.lineId));
        map.put("lessonId", String.valueOf(Service.lessonId));
        map.put("startTime", String.valueOf(Service.startLiveTime));
        map.put("trainingid", Service.trainingid);
        map.put("isreview", String.valueOf(Service.lessontype));
        OkhttpRequest.getInstance().post(Service.baseUrl+"xbltvapp/quitwatch", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("quitWatch onError:" + message);
                // Signal 1000 is sent on failure as well as on success, so the caller's state
                // moves on whatever the network does.
                Norvomex.transSignal(1000);
            }
            @Override
            public void onSuccess(String response) {
                try {
                    // The signal goes out before parsing, so even an unparseable reply still sends
                    // it.
                    Norvomex.transSignal(1000);
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    // endwatch defaults to -1, so a reply without it never shows the dialog.
                    if(rc==0 && Utils.jsTryInt("endwatch",json, -1)==1){
                        // The dialog needs rc 0, endwatch 1 and AppConst.isWatchSuccess all true.
                        if(AppConst.isWatchSuccess)
                            Utils.showPriority3Dialog2();
                        return;
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("quitWatch e ", e);
                }
            }
        });
    }

    /**
     * Periodic heartbeat for the current lesson. isfirstSendbeat is sent as firstTime, and the
     * last server tick is sent as startTime.
     */
    public static void watchBeat(final Context context, int isfirstSendbeat){
        if (Service.uid == 0) {
            ErrorLogSave.logSave("watchBeat uid=0");
            return;
        }
        LogUtil.d("XBLTV_LIVE","send watchBeat--->");
        HashMap<String, String> map = createRequestMap(context, true);
        map.put("channelId", String.valueOf(Service.channelId));
        map.put("courseId", String.valueOf(Service.courseId));
        map.put("lineId", String.valueOf(Service.lineId));
        map.put("lessonId", String.valueOf(Service.lessonId));
        map.put("startTime", String.valueOf(Service.startLiveTime));
        map.put("firstTime", String.valueOf(isfirstSendbeat));   //标识首次发送beat
        map.put("isreview", String.valueOf(Service.lessontype));
        map.put("trainingid",Service.trainingid);
        OkhttpRequest.getInstance().post(Service.baseUrl+"xbltvapp/watchbeat", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("watchBeat onError:" + message);
            }
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    // Each reply replaces startLiveTime with the new server tick, whatever rc is,
                    // so the next beat or quitWatch sends the latest tick.
                    Service.startLiveTime = Utils.jsTryLong("tm", json); //发beat需要
                } catch (Exception e) {
                    ErrorLogSave.logSave("watchBeat e ", e);
                }
            }
        });
    }


    /**
     * Loads user extras for a channel. When isfrompay is true it also reports on
     * RECEIVE_VIP_WITH_COURSEINFO. When it is false the call only updates Service.
     */
    public static void getUserExtras(final Context context, final int channelId, final boolean isfrompay){
        if (Service.uid == 0) {
            ErrorLogSave.logSave("getUserExtras uid=0");
            return;
        }
        HashMap<String, String> map = createRequestMap(context, true);
        map.put("channelId", String.valueOf(channelId));
        OkhttpRequest.getInstance().post(Service.baseUrl + "course/getuserextras", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("getUserExtras onError:" + message);
                if (isfrompay) {
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_VIP_WITH_COURSEINFO").putExtra("RESULT", 3));
                }
            }
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if(rc == 0){
                        if(isfrompay){
                            // During a payment flow the reply is stored only if Service.channelId
                            // still equals the requested channel, so a reply for another channel
                            // does not overwrite the current one. RESULT 1 is sent even when the
                            // store was skipped.
                            if(Service.channelId==channelId){
                                Service.resolveUserExtras(json, false);
                            }
                        }else{
                            Service.resolveUserExtras(json, false);
                        }
                        if(rc == 0){
                            if (isfrompay) {
                                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_VIP_WITH_COURSEINFO").putExtra("RESULT", 1));
                            }
                            return;
                        }
                    }
                    // Reached for a non-zero rc. The pay flow gets RESULT 2.
                    if (isfrompay) {
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_VIP_WITH_COURSEINFO").putExtra("RESULT", 2));
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("getUserExtras e ", e);
                    if(isfrompay) {
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_VIP_WITH_COURSEINFO").putExtra("RESULT", 3));
                    }
                }
            }
        });
    }

     /**
      * Broadcast variant of the coin and experience refresh. It updates BaseApplication under the
      * same any-field-changed rule and reports on RECEIVE_WISE_COIN.
      */
     public static void refreshUserCoinExp(final Context context){
        if (Service.uid == 0) {
            ErrorLogSave.logSave("refreshUserCoinExp uid=0");
            return;
        }
        HashMap<String, String> map = createRequestMap(context, true);
        OkhttpRequest.getInstance().post(Service.baseUrl+"user/getuserCoinExp", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("refreshUserCoinExp onError:" + message);
                // A transport failure reports RESULT 2 here, not 3. Only a parse error gives 3.
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WISE_COIN").putExtra("RESULT", 2));
            }
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if(rc == 0){
                        JSONObject data = json.optJSONObject("data");
                        if(data!=null){
                            int wiseCoin_g = data.optInt("wiseCoin");
                            int expPoint_g = data.optInt("expPoint");
                            int level_g = data.optInt("level");
                            int currentLevelPoint_g = data.optInt("currentLevelPoint");
                            int nextLevelPoint_g = data.optInt("nextLevelPoint");
                            int studyDays_g = data.optInt("studyDays");
                            if((wiseCoin_g!=Service.wiseCoin)
                                    ||(expPoint_g!=Service.expPoint)
                                    ||(level_g!=Service.gradeLevel)
                                    ||(currentLevelPoint_g!=Service.currentLevelPoint)
                                    ||(nextLevelPoint_g!=Service.nextLevelPoint)
                                    ||(studyDays_g!=Service.studyDays)) {
                                // Argument order is coin, level, studyDays, currentLevelPoint,
                                // expPoint, nextLevelPoint, which differs from the read order
                                // above.
                                BaseApplication.INSTANCE.setCoinandMore(wiseCoin_g, level_g
                                            , studyDays_g, currentLevelPoint_g, expPoint_g, nextLevelPoint_g);
                            }
                            Norvomex.transSignal(1002);
                        }
                        // rc 0 gives RESULT 1 even when data is missing and nothing was updated.
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WISE_COIN").putExtra("RESULT", 1));
                    }else{
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WISE_COIN").putExtra("RESULT", 2));
                    }
                } catch (Exception e) {
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WISE_COIN").putExtra("RESULT", 3));
                    ErrorLogSave.logSave("refreshUserCoinExp e ", e);
                }
            }
        });


    }

    /**
     * 刷新token
     */
    public static void refreshToken(final Context context){
        // Gets the token pair stored as Service.initLeapToken and initLeapUid. While the stored
        // expiry is in the future it answers RESULT 1 at once without a request.
        if (Service.uid == 0) {
            ErrorLogSave.logSave("refreshToken uid=0");
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 3));
            return;
        }
        // tokenExpireSectick is wall-clock milliseconds, so the cached token is reused until that
        // moment passes.
        if(System.currentTimeMillis() < AppConst.tokenExpireSectick){
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 1));
            return;
        }

        HashMap<String, String> map = createRequestMap(context, true);
        // sdktype is sent as the fixed value "0".
        map.put("sdktype", String.valueOf(0));

        OkhttpRequest.getInstance().post(Service.baseUrl + "user/gettoken", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                // The no-network branch returns before the error log below, so only the timeout
                // branch writes the log entry.
                if (CheckNet.checkNet(AppConst.getActivity()) == 0) {
                    Norvomex.transSignal(1000);
                    Toast.makeText(Norvomex.instance, "当前网络异常，请检查网络", Toast.LENGTH_LONG).show();
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                    return;
                } else {
                    Norvomex.execOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Norvomex.transSignal(1000);
                            Toast.makeText(AppConst.getActivity(), "1009 网络超时，请点击重试", Toast.LENGTH_LONG).show();
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 2));
                        }
                    });
                }
                ErrorLogSave.logSave("refreshToken onError:" + message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    // The reply's tick is kept in a local so the expiry can be computed from the
                    // server's clock.
                    long initLeapTick = AppConst.lastServerTick;
                    if (rc == 0) {
                        JSONObject result = json.optJSONObject("result");
                        if (result != null) {
                            Service.initLeapToken = result.optString("token");
                            Service.initLeapUid = result.optString("uid");
                            // expire minus tm is treated as seconds and added to the local clock.
                            // For example, tm 1000 and expire 8200 set the expiry to now plus
                            // 7,200,000 ms, which keeps it independent of how far the device clock
                            // is from the server's.
                            AppConst.tokenExpireSectick = System.currentTimeMillis() + 1000 * (result.optLong("expire") - initLeapTick);
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 1));
                            return;
                        }
                    }
                    // Reached for a non-zero rc or a missing result object. It shows toast 1010
                    // and sends RESULT 2.
                    Norvomex.execOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Norvomex.transSignal(1000);
                            Toast.makeText(AppConst.getActivity(), "1010 数据异常，请点击重试", Toast.LENGTH_LONG).show();
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 2));
                        }
                    });
                } catch (Exception e) {
                    // A parse error shows toast 1011 and sends RESULT 3, so listeners can tell it
                    // apart from a refusal.
                    Norvomex.execOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Norvomex.transSignal(1000);
                            Toast.makeText(AppConst.getActivity(), "1011 数据异常，请点击重试", Toast.LENGTH_LONG).show();
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 3));
                        }
                    });
                    ErrorLogSave.logSave("refreshToken e ", e);
                }
            }
        });
    }


    /**
     * Fetches lesson tips for a channel and course and passes the reply JSON to the callback. With
     * no uid it returns without calling back.
     */
    public static void getLessonTips(final Context context, final int channelId, int couseId, final String callback) {
        if (Service.uid == 0) {
            ErrorLogSave.logSave("getLessonTips uid=0");
            return;
        }
        HashMap<String, String> map = createRequestMap(context,true);
        map.put("channelId", String.valueOf(channelId));
        map.put("courseId", String.valueOf(couseId));
        OkhttpRequest.getInstance().post(Service.baseUrl + "course/getlessontips", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                Norvomex.setUrlCallBackGL(callback, "error");
                ErrorLogSave.logSave("getLessonTips onError:" + message);
            }
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    // An empty callback counts as failure here, and setUrlCallBackGL is then
                    // called with "error".
                    if (rc == 0&&!TextUtils.isEmpty(callback)) {
                        Norvomex.setUrlCallBackGL(callback,json.toString());
                        return;
                    }
                    Norvomex.setUrlCallBackGL(callback, "error");
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(callback, "error");
                    ErrorLogSave.logSave("getLessonTips e ", e);
                }
            }
        });
    }

    /**
     * Queries class division for a lesson only until one rc 0 reply has arrived. After that
     * AppConst.divideClassFlag makes every later call return at once.
     */
    public static void getCourseDivideClasses(final Context context, int channelId, int lessonId, int lineId){
        if (AppConst.divideClassFlag) {
            return;
        }
        HashMap<String, String> map = createRequestMap(context, true);
        map.put("channelId", String.valueOf(channelId));
        map.put("lessonId", String.valueOf(lessonId));
        map.put("lineId", String.valueOf(lineId));
        OkhttpRequest.getInstance().post(Service.baseUrl+ "user/getcourseclass", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                ErrorLogSave.logSave("getCourseDivideClasses onError:" + message);
            }
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    if(rc==0){
                        // The flag is set on any rc 0 reply, before result is checked, so even a
                        // reply without result stops further requests.
                        AppConst.divideClassFlag = true;
                        JSONObject json2 = json.optJSONObject("result");
                        if(json2==null){
                            return;
                        }
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("getCourseDivideClasses e ", e);
                }
            }
        });
    }

    /**
     * Review-lesson version of watch, posted to xbltvapp/watchreview. It uses the same timing,
     * startLiveTime and entry steps, with toast codes 1015 to 1017.
     */
    public static void watchreview(final Activity cxt){
        if (Service.uid == 0) {
            ErrorLogSave.logSave("watchreview uid=0");
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
            return;
        }
        LogUtil.i("XBLTV_LIVE","send watchreview--->");
        final long entertime = System.currentTimeMillis();
        HashMap<String, String> map = createRequestMap(cxt, true);
        map.put("channelId", String.valueOf(Service.channelId));
        map.put("courseId", String.valueOf(Service.courseId));
        map.put("lineId", String.valueOf(Service.lineId));
        map.put("lessonId", String.valueOf(Service.lessonId));
        map.put("trainingid", Service.trainingid);
        OkhttpRequest.getInstance().post(Service.baseUrl+"xbltvapp/watchreview", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String message) {
                AppConst.lastWatchResponse = System.currentTimeMillis() - entertime;
                LogUtil.d("XBLTV_LIVE","watchreview api response time:"+AppConst.lastWatchResponse);
                ErrorLogSave.logSave("watchreview onError:" + message);
                // Same split as watch: the no-network case runs directly, the timeout is posted to
                // the UI thread, and both end with signal 1000 and RECEIVE_WATCH_FULLFAIL.
                if(CheckNet.checkNet(AppConst.getActivity())==0){
                    Norvomex.transSignal(1000);
                    Toast.makeText(Norvomex.instance, "当前网络异常，请检查网络", Toast.LENGTH_LONG).show();
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                }else {
                    Norvomex.execOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Norvomex.transSignal(1000);
                            Toast.makeText(AppConst.getActivity(), "1015 网络超时，请点击重试", Toast.LENGTH_LONG).show();
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                        }
                    });
                }
            }
            @Override
            public void onSuccess(String response) {
                AppConst.lastWatchResponse = System.currentTimeMillis() - entertime;
                LogUtil.d("XBLTV_LIVE","watchreview api response time:"+AppConst.lastWatchResponse);
                try {
                    JSONObject json = new JSONObject(response);
                    int rc = Utils.jsTryInt("rc", json, -1);
                    AppConst.lastServerTick = Utils.jsTryLong("tm", json);
                    // As in watch, the reply tick becomes the startTime that later heartbeats and
                    // quitWatch send.
                    Service.startLiveTime = Utils.jsTryLong("tm", json); //发beat需要
                    if(rc == 0){
                        LogUtil.d("XBLTV_LIVE","LiveClassHelper canEnter--->"+(Utils.jsTryInt("canEnter", json) == 1));
                        // Entry runs on the given activity's UI thread after isWatchSuccess is
                        // cleared, as in watch.
                        cxt.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppConst.isWatchSuccess = false;
                                LiveClassHelper.enter(Norvomex.instance);
                            }
                        });
                    }else{
                        // A non-zero rc shows toast 1016 and ends the attempt with
                        // RECEIVE_WATCH_FULLFAIL.
                        Norvomex.execOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Norvomex.transSignal(1000);
                                Toast.makeText(AppConst.getActivity(), "1016 数据异常，请点击重试", Toast.LENGTH_LONG).show();
                                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                            }
                        });
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("watchreview e ", e);
                    Norvomex.execOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Norvomex.transSignal(1000);
                            Toast.makeText(AppConst.getActivity(), "1017 数据异常，请点击重试", Toast.LENGTH_LONG).show();
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                        }
                    });
                }
            }
        });
    }
}
