/*
 * Sends the app's requests to Service.baseUrl endpoints through HttpPostConnect and turns each
 * JSON reply into shared state, broadcasts or script callbacks. Each public method builds a
 * parameter map, from createRequestMap (device fields plus an optional uid) or from getParams
 * (device fields merged with a caller-supplied JSONObject). It then registers an anonymous
 * OnHttpEnd whose onNext parses the reply and whose onError handles transport failures. Parsed
 * data is written into static fields of Service, AppConst and BaseApplication, which later
 * requests read back: login replies go to Service.parseAccountJson, and watch or watchreview store
 * the server tick that watchBeat and quitWatch send as startTime. Static flags here stop user-info
 * and channel-list fetches from overlapping and cache the customer URL after the first successful
 * fetch.
 */
package com.norvomex.main.network;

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
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.ErrorLogSave;
import com.norvomex.main.util.LiveClassHelper;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.PopwinUtil;
import com.norvomex.main.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Static wrappers around HttpPostConnect for the app's server calls. Results reach callers in one
 * of two ways. The first is a local broadcast whose "RESULT" extra is 1 for success, 2 when the
 * server answered but refused or sent incomplete data, and 3 for a parse exception or transport
 * error. The second is Norvomex.setUrlCallBackGL(cbName, ...), which gets the raw response JSON
 * on success and the literal "error" otherwise. Nearly every method returns early when Service.uid
 * is 0. Each handled response copies its "tm" field into AppConst.lastServerTick, so that value
 * tracks whichever response arrived last.
 */
@Deprecated
public class ApiRequests {
    private static boolean isMemberpriceObtaining;
    /**
     * Set by the first reply with rc 0 from xbltvapp/customer and never cleared in this class;
     * once true, refreshCustomerUrl answers from Service.customerUrl without posting.
     */
    private static boolean isCustomerUrlObtained;
    private static boolean isCouselistObtaining;
    /**
     * True while a channel/list request is in flight. obtainChannelList returns at once while it
     * is set, and both of its callbacks clear it before parsing.
     */
    private static boolean isChannellistObtaining;
    private static boolean isChannelpriceObtaining;
    /**
     * True while a user/info/getuserinfo request is in flight. obtainUserinfo drops overlapping
     * calls without any broadcast, and each callback clears the flag as its first step, so a parse
     * exception cannot leave it set.
     */
    private static boolean isUserinfoObtaining;
    /**
     * Sent as the "app" field by both createRequestMap and getParams.
     */
    public final static String APP_FLAG = "1";
    /**
     * Wall-clock time of the last error toast from getLessonInfo. Its rc, exception and transport
     * paths share it, so at most one such toast appears per 6000 ms window. It starts at 0, so the
     * first failure shows a toast.
     */
    private static long lastGetLessonTick;


    /**
     * Builds the device-identity fields shared by most requests. The uid is added only when
     * addUserInfo is true; the login calls pass false.
     */
    private static HashMap<String, String> createRequestMap(Context context, boolean addUserInfo) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("app", APP_FLAG);
        if (addUserInfo) {
            // Sent as the decimal form of Service.uid, so a uid of 0 goes out as "0". Most callers
            // that pass true check uid first; obtainChannelList and the int-argument
            // getCourseDivideClasses do not.
            requestMap.put("uid", String.valueOf(Service.uid));
        }
        requestMap.put("udid", Utils.getAndroidId(context));
        requestMap.put("devid", Utils.getDeviceId(context));
        // deviceid is the MD5 of the device id followed by the Android id, in that order, while
        // the two raw values also go out as devid and udid. Swapping the order would change the
        // hash the server receives.
        requestMap.put("deviceid", MD5.md5(Utils.getDeviceId(context) + Utils.getAndroidId(context)));
        requestMap.put("device", Service.device);
        // version is the installed version name here, while getParams sends
        // AppConst.CURRENT_VERSION. channel, havesim and havewx are sent only by this builder.
        requestMap.put("version", Utils.getAppVersionName(context));
        requestMap.put("channel", Service.BaiduMobAd_CHANNEL);
        // Both flags are sent as "1" or "0".
        requestMap.put("havesim", Utils.hasSimCard(context)?"1":"0");
        requestMap.put("havewx", Utils.isWeixinInstalled()?"1":"0");
        requestMap.put("phoneMaker", Utils.getPhoneManufacturer(context));
        requestMap.put("phoneModel", Utils.getPhoneModel(context));
        requestMap.put("OSVersion", Utils.getPhoneOsversion(context));
        return requestMap;
    }

    /**
     * Posts phone and code to session/login/phone with addUserInfo false, so no uid is sent. Every
     * reply goes through resolveAccountinfo under RECEIVE_LOGIN_PHONE_RESULT, which sends one
     * broadcast. A transport error sends RESULT 3 on the same action, so a receiver hears one
     * outcome per attempt.
     */
    public static void loginPhone(Context cxt, String phone, String code) {
        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, false);
        map.put("phone", phone);
        map.put("code", code);

        // HttpPostConnect takes the full URL, the parameter map and the callbacks. The reply
        // arrives in onNext as a JSONTokener, and transport failures arrive in onError.
        new HttpPostConnect(Service.baseUrl+"session/login/phone", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                // Successful and refused replies both go to resolveAccountinfo, which builds and
                // sends the broadcast.
                resolveAccountinfo(tokener,"RECEIVE_LOGIN_PHONE_RESULT");
            }

            @Override
            public void onError(Throwable t) {
                // This error broadcast carries no phoneLoginFlag extra, unlike the ones built in
                // resolveAccountinfo.
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGIN_PHONE_RESULT").putExtra("RESULT", 3));
                ErrorLogSave.logSave("lg ph onError",t);
            }
        });
    }

    /**
     * Same flow as loginPhone for session/login/weixin, posting only the code plus device fields.
     * Results arrive on RECEIVE_LOGIN_WEIXIN_RESULT with phoneLoginFlag false.
     */
    public static void loginWeixin(Context cxt, String code) {
        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, false);
        map.put("code", code);

        new HttpPostConnect(Service.baseUrl+"session/login/weixin", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                resolveAccountinfo(tokener, "RECEIVE_LOGIN_WEIXIN_RESULT");
            }

            @Override
            public void onError(Throwable t) {
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGIN_WEIXIN_RESULT").putExtra("RESULT", 3));
                ErrorLogSave.logSave("lg wx onError",t);

            }
        });
    }

    /**
     * Parses a login reply and sends one broadcast on action. rc 0 with isFirst 1 gives RESULT 1
     * without touching account data. rc 0 with a uinfo object replaces the account through
     * Service.cleanUserInfo and parseAccountJson, then gives RESULT 1 with isFirst and coupon.
     * Anything else gives RESULT 2 with REASON from msg. A parse failure, such as a top-level
     * array that cannot be cast to JSONObject, gives RESULT 3.
     */
    private static void resolveAccountinfo(JSONTokener tokener,
                                           String action) {
        Intent broadcast = new Intent(action);
        try {
            // Set before parsing, so RESULT 2 and RESULT 3 broadcasts also tell receivers which
            // login path produced them.
            broadcast.putExtra("phoneLoginFlag", action.equals("RECEIVE_LOGIN_PHONE_RESULT"));
            // nextValue returns whatever the top-level JSON value is; the cast throws when it is
            // not an object, and the catch turns that into RESULT 3.
            JSONObject jsobj = (JSONObject) tokener.nextValue();
            // Starts at -1 so a null reply object can never match the rc == 0 checks below.
            int rc = -1;
            if (jsobj != null) {
                rc = Utils.jsTryInt("rc", jsobj, -1);
                AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
            }

            // Checked before uinfo. A first-time reply returns here, so Service keeps its previous
            // account fields. Example: {"rc":0,"isFirst":1,"uinfo":{...}} broadcasts RESULT 1 with
            // isFirst true and never parses uinfo.
            if (rc == 0 && Utils.jsTryInt("isFirst", jsobj, 0) == 1) {
                broadcast.putExtra("RESULT", 1);
                broadcast.putExtra("isFirst", Utils.jsTryInt("isFirst", jsobj, 0) == 1);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(broadcast);
                return;
            }

            // rc is tested first, so isNull is never called on a null jsobj.
            if (rc == 0 && !jsobj.isNull("uinfo")) {
                JSONObject json_userinfo = Utils.jsTryJSONObject("uinfo", jsobj);
                if (json_userinfo != null) {
                    // The account is cleared and then parsed with true and login type 2.
                    // obtainUserinfo instead parses with false and Service.loginType, without
                    // clearing first.
                    Service.cleanUserInfo();
                    Service.parseAccountJson(json_userinfo,true,2);

                    broadcast.putExtra("RESULT", 1);
                    broadcast.putExtra("isFirst", Utils.jsTryInt("isFirst", jsobj, 0) == 1);
                    // coupon is added only on this path; the isFirst path above broadcasts no
                    // coupon extra.
                    broadcast.putExtra("coupon", Utils.jsTryStr("coupon", jsobj));

                    LocalBroadcast.getLocalBroadcast().sendBroadcast(broadcast);
                    return;
                }
            }

            // Reached when rc is not 0, or when rc is 0 but isFirst is not 1 and uinfo is missing
            // or not an object. Example: {"rc":0} ends here with RESULT 2.
            broadcast.putExtra("RESULT", 2);
            broadcast.putExtra("REASON", Utils.jsTryStr("msg", jsobj));
        } catch (Exception e) {
            broadcast.putExtra("RESULT", 3);
            ErrorLogSave.logSave("lg e " + action+" ", e);
        }
        // Shared send for the RESULT 2 and RESULT 3 paths. The success paths send and return
        // earlier.
        LocalBroadcast.getLocalBroadcast().sendBroadcast(broadcast);
    }

    /**
     * Same flow as loginWeixin for session/login/qrchange, reporting on
     * RECEIVE_LOGIN_WXSCAN_RESULT with phoneLoginFlag false.
     */
    public static void loginQrchange(Context cxt, String code) {
        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, false);
        map.put("code", code);
        new HttpPostConnect(Service.baseUrl+"session/login/qrchange", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                resolveAccountinfo(tokener, "RECEIVE_LOGIN_WXSCAN_RESULT");
            }

            @Override
            public void onError(Throwable t) {
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGIN_WXSCAN_RESULT").putExtra("RESULT", 3));

                ErrorLogSave.logSave("lg qr onError",t);
            }
        });
    }

    /**
     * Posts sign and phone to sms/logincode without a uid. The parsed outcome goes out on two
     * actions, RECEIVE_LOGINCODE_RESULT and RECEIVE_LOGINCODE_RESULT2, and both carry the same
     * RESULT value.
     */
    public static void logincode(Context cxt, String sign, String phone) {
        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, false);
        map.put("sign", sign);
        map.put("phone", phone);
        new HttpPostConnect(Service.baseUrl+"sms/logincode", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {

                Intent broadcast = new Intent("RECEIVE_LOGINCODE_RESULT");
                Intent broadcast2 = new Intent("RECEIVE_LOGINCODE_RESULT2");

                try {
                    // A top-level value that is not an object throws ClassCastException, which
                    // reports RESULT 3 on both actions.
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    // Any rc other than 0, including the -1 default for a null reply object, maps
                    // to RESULT 2. No message text is forwarded to receivers.
                    if (rc == 0) {
                        broadcast.putExtra("RESULT", 1);
                        broadcast2.putExtra("RESULT", 1);
                    } else {
                        broadcast.putExtra("RESULT", 2);
                        broadcast2.putExtra("RESULT", 2);
                    }
                } catch (Exception e) {
                    broadcast.putExtra("RESULT", 3);
                    broadcast2.putExtra("RESULT", 3);
                    ErrorLogSave.logSave("lg cd e ", e);
                }

                //1.回传结果
                LocalBroadcast.getLocalBroadcast().sendBroadcast(broadcast);
                //2.回传结果
                LocalBroadcast.getLocalBroadcast().sendBroadcast(broadcast2);

            }

            @Override
            public void onError(Throwable t) {
                ErrorLogSave.logSave("lg cd onError",t);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGINCODE_RESULT2").putExtra("RESULT", 2));

            }
        });
    }

    /**
     * Reports a Weixin one-time subscription response. It returns silently when uid is 0 and
     * otherwise sends the uid. The fields are copied from the SDK response, and scene is sent
     * as its decimal string.
     */
    public static void reportSubscribeResp(Context cxt, SubscribeMessage.Resp subResp) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("reportSubscribeResp uid=0");
            return;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        map.put("openid", subResp.openId);
        map.put("template_id", subResp.templateID);
        map.put("action",subResp.action);
        map.put("reserved",subResp.reserved);
        map.put("scene",String.valueOf(subResp.scene));
        // type comes from AppConst.wx_subscribe_transaction, not from the SDK response object.
        map.put("type", String.valueOf(AppConst.wx_subscribe_transaction));

        new HttpPostConnect(Service.baseUrl + "xbltvapp/oncesubscribe", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                Intent broadcast = new Intent("RECEIVE_WEIXIN_SUBSCRIBE");

                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0) {
                        // The once-subscribed state is stored in BaseApplication before the RESULT
                        // 1 broadcast is sent.
                        BaseApplication.INSTANCE.setWxsubscribeOnce(true);
                        broadcast.putExtra("RESULT", 1);
                    } else {
                        broadcast.putExtra("RESULT", 2);
                    }
                } catch (Exception e) {
                    broadcast.putExtra("RESULT", 3);
                    ErrorLogSave.logSave("reportSubscribeResp e ", e);
                }

                //回传结果
                LocalBroadcast.getLocalBroadcast().sendBroadcast(broadcast);

            }

            @Override
            public void onError(Throwable t) {
                ErrorLogSave.logSave("reportSubscribeResp onError",t);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WEIXIN_SUBSCRIBE").putExtra("RESULT", 3));

            }
        });
    }

    /**
     * Requests Weixin payment parameters for goods_id with couponId from pay/weixin/prepare,
     * tagging goodschannel "live_app". The reply is reported on ACTION_RECEIVE_WXPAYINFO. RESULT 1
     * depends on a non-empty bid, not on rc alone, and carries appid, partnerid, prepayid,
     * package, noncestr, timestamp and sign as extras.
     */
    public static void obtainPrepayinfo(Context cxt, int goods_id, int couponId) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("obtainPrepayinfo uid=0");
            return;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        map.put("goods_id", String.valueOf(goods_id));
        map.put("couponId", String.valueOf(couponId));
        map.put("goodschannel","live_app");

        new HttpPostConnect(Service.baseUrl + "pay/weixin/prepare", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {

                // The intent is created before parsing, so the catch block can fill it with RESULT
                // 3 and the shared send below still delivers it.
                Intent broadcast = new Intent("ACTION_RECEIVE_WXPAYINFO");
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    // Each field starts as "", so a reply with rc 0 and a bid but no "data" object
                    // still broadcasts RESULT 1, with every signing extra empty.
                    String appid="",partnerid="",prepayid="", packageStr="", noncestr="", timestamp="", sign="",bid="";
                    String mesage = "";
                    if (rc == 0) {
                        // getJSONObject throws when data is present but not an object, and the
                        // catch below then reports RESULT 3.
                        if(!jsobj.isNull("data")){
                            JSONObject json_data = jsobj.getJSONObject("data");
                            if(json_data != null) {
                                appid = Utils.jsTryStr("appid", json_data);
                                partnerid = Utils.jsTryStr("partnerid", json_data);
                                prepayid = Utils.jsTryStr("prepayid", json_data);
                                packageStr = Utils.jsTryStr("package", json_data);
                                noncestr = Utils.jsTryStr("noncestr", json_data);
                                timestamp = Utils.jsTryStr("timestamp", json_data);
                                sign = Utils.jsTryStr("sign", json_data);
                            }
                        }
                        // bid is read from the top level of the reply, next to rc, not from data.
                        bid = Utils.jsTryStr("bid", jsobj);

                    }else{
                        // msg is read only when rc is not 0.
                        mesage = Utils.jsTryStr("msg", jsobj);
                    }

                    // Success is decided by bid alone. Example: {"rc":0,"data":{...}} with no bid
                    // gives RESULT 2 with REASON "", because msg was not read on the rc 0 branch.
                    if(!TextUtils.isEmpty(bid)) {
                        broadcast.putExtra("appid", appid);
                        broadcast.putExtra("partnerid", partnerid);
                        broadcast.putExtra("prepayid", prepayid);
                        broadcast.putExtra("package", packageStr);
                        broadcast.putExtra("noncestr", noncestr);
                        broadcast.putExtra("timestamp", timestamp);
                        broadcast.putExtra("sign", sign);
                        broadcast.putExtra("bid", bid);
                        broadcast.putExtra("RESULT", 1);
                    }else{
                        // The msg extra is added only when non-empty, while REASON is always set,
                        // possibly to "".
                        if(!TextUtils.isEmpty(mesage)){
                            broadcast.putExtra("msg", mesage);
                        }
                        broadcast.putExtra("RESULT", 2);

                        broadcast.putExtra("REASON", mesage);
                    }
                } catch (Exception e) {
                    broadcast.putExtra("RESULT", 3);
                    ErrorLogSave.logSave("obtainPrepayinfo e ", e);
                }
                //1.回传结果
                LocalBroadcast.getLocalBroadcast().sendBroadcast(broadcast);

            }

            @Override
            public void onError(Throwable t) {
                ErrorLogSave.logSave("obtainPrepayinfo onError",t);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_RECEIVE_WXPAYINFO").putExtra("RESULT", 3));

            }
        });
    }

    /**
     * Same request fields and reply handling as obtainPrepayinfo, but against
     * payment/orderPrepare. Both methods report on ACTION_RECEIVE_WXPAYINFO, so a receiver cannot
     * tell from the action which of them answered.
     */
    public static void orderPrepare(Context cxt, int goods_id,int couponId) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("orderPrepare uid=0");
            return;
        }

        LogUtil.i("XBLTV_BASE", "xbltest orderPrepare 1--->");
        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        map.put("goods_id", String.valueOf(goods_id));
        map.put("couponId", String.valueOf(couponId));
        map.put("goodschannel","live_app");

        new HttpPostConnect(Service.baseUrl + "payment/orderPrepare", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {

                Intent broadcast = new Intent("ACTION_RECEIVE_WXPAYINFO");
                try {
                    // Logs the tokener's string form before parsing, so the raw reply can be
                    // traced even when the cast below fails.
                    LogUtil.i("XBLTV_BASE", "xbltest orderPrepare 2--->" + tokener.toString());

                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    String appid="",partnerid="",prepayid="", packageStr="", noncestr="", timestamp="", sign="",bid="";
                    String mesage = "";
                    if (rc == 0) {
                        if(!jsobj.isNull("data")){
                            JSONObject json_data = jsobj.getJSONObject("data");
                            if(json_data != null) {
                                appid = Utils.jsTryStr("appid", json_data);
                                partnerid = Utils.jsTryStr("partnerid", json_data);
                                prepayid = Utils.jsTryStr("prepayid", json_data);
                                packageStr = Utils.jsTryStr("package", json_data);
                                noncestr = Utils.jsTryStr("noncestr", json_data);
                                timestamp = Utils.jsTryStr("timestamp", json_data);
                                sign = Utils.jsTryStr("sign", json_data);
                            }
                        }
                        bid = Utils.jsTryStr("bid", jsobj);

                    }else{
                        mesage = Utils.jsTryStr("msg", jsobj);
                    }

                    // As in obtainPrepayinfo, a non-empty bid is the only test for RESULT 1; rc 0
                    // with an empty bid still reports RESULT 2.
                    if(!TextUtils.isEmpty(bid)) {
                        broadcast.putExtra("appid", appid);
                        broadcast.putExtra("partnerid", partnerid);
                        broadcast.putExtra("prepayid", prepayid);
                        broadcast.putExtra("package", packageStr);
                        broadcast.putExtra("noncestr", noncestr);
                        broadcast.putExtra("timestamp", timestamp);
                        broadcast.putExtra("sign", sign);
                        broadcast.putExtra("bid", bid);
                        broadcast.putExtra("RESULT", 1);
                    }else{
                        if(!TextUtils.isEmpty(mesage)){
                            broadcast.putExtra("msg", mesage);
                        }
                        broadcast.putExtra("RESULT", 2);

                        broadcast.putExtra("REASON", mesage);
                    }
                } catch (Exception e) {
                    broadcast.putExtra("RESULT", 3);
                    ErrorLogSave.logSave("orderPrepare e ", e);
                }
                //1.回传结果
                LocalBroadcast.getLocalBroadcast().sendBroadcast(broadcast);

            }

            @Override
            public void onError(Throwable t) {
                LogUtil.i("XBLTV_BASE", "xbltest orderPrepare 3--->" + t.getMessage());
                ErrorLogSave.logSave("orderPrepare onError",t);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_RECEIVE_WXPAYINFO").putExtra("RESULT", 3));

            }
        });
    }

    /**
     * Posts Service.breakmsg_id as msgid to break/reply. Nothing is broadcast. On rc 0 the id is
     * reset to 0 and the whole reply is handed to Service.resolveBreakReply; other outcomes are
     * only logged.
     */
    public static void breakReply(Context cxt) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("breakReply uid=0");
            return;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        map.put("uid", String.valueOf(Service.uid));
        map.put("msgid", String.valueOf(Service.breakmsg_id));

        new HttpPostConnect(Service.baseUrl + "break/reply", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {

                    if (tokener != null) {
                        JSONObject jsobj = (JSONObject) tokener.nextValue();
                        LogUtil.i("XBLTV_PAY", "breakReply 返回信息=========" + jsobj);
                        // A reply without an rc field is ignored rather than treated as a failure.
                        if(jsobj != null && !jsobj.isNull("rc")){
                            int rc = Utils.jsTryInt("rc", jsobj);
                            if(rc == 0){
                                // The id is cleared before resolveBreakReply runs, so that method
                                // sees breakmsg_id as 0.
                                Service.breakmsg_id = 0;
                                Service.resolveBreakReply(jsobj);
                            }
                        }
                    }

                } catch (Exception e) {
                    ErrorLogSave.logSave("breakReply e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                ErrorLogSave.logSave("br re onError",t);
            }
        });
    }

    /**
     * Posts channelId to getbuytip and, on rc 0, stores the buytip string through
     * BaseApplication.setBuytip. No broadcast or callback is sent, and failures are only logged.
     */
    public static void getbuytip(Context cxt, int channelId) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("getbuytip uid=0");
            return;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        map.put("channelId", String.valueOf(channelId));

        new HttpPostConnect(Service.baseUrl + "getbuytip", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {

                    if (tokener != null) {
                        JSONObject jsobj = (JSONObject) tokener.nextValue();
                        LogUtil.i("XBLTV_PAY", "breakReply 返回信息=========" + jsobj);
                        if(jsobj != null && !jsobj.isNull("rc")){
                            int rc = Utils.jsTryInt("rc", jsobj);
                            if(rc == 0){
                                BaseApplication.INSTANCE.setBuytip(Utils.jsTryStr("buytip", jsobj));
                            }
                        }
                    }

                } catch (Exception e) {
                    ErrorLogSave.logSave("getbuytip e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                ErrorLogSave.logSave("getbuytip onError",t);
            }
        });
    }

    /**
     * Asks payment/checkOrderStatus about order bid and reports on ACTION_PAYPROCESS_RESULT.
     * RESULT 1 needs rc 0 and status 1. Any other status, a missing rc or a non-zero rc gives
     * RESULT 2, so {"rc":0,"status":2} reports 2 just like a refusal.
     */
    public static void checkOrderStatus(Context cxt, String bid) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("checkOrderStatus uid=0");
            return;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        map.put("bid", bid);

        new HttpPostConnect(Service.baseUrl + "payment/checkOrderStatus", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                Intent broadcast = new Intent("ACTION_PAYPROCESS_RESULT");
                try {
                    // state stays 0 unless rc is 0, so every non-success reply lands in the RESULT
                    // 2 branch.
                    int state = 0;
                    if (tokener != null) {
                        JSONObject jsobj = (JSONObject) tokener.nextValue();
                        LogUtil.i("XBLTV_PAY", "checkOrderStatus 返回信息=========" + jsobj);
                        if(jsobj != null && !jsobj.isNull("rc")){
                            int rc = Utils.jsTryInt("rc", jsobj);
                            if(rc == 0){
                                state = Utils.jsTryInt("status", jsobj);
                            }
                        }
                    }

                    if(state == 1){
                        broadcast.putExtra("RESULT", 1);
                    }else{
                        broadcast.putExtra("RESULT", 2);
                    }
                } catch (Exception e) {
                    broadcast.putExtra("RESULT", 3);
                    ErrorLogSave.logSave("checkOrderStatus e ", e);
                }

                LocalBroadcast.getLocalBroadcast().sendBroadcast(broadcast);

            }

            @Override
            public void onError(Throwable t) {
                ErrorLogSave.logSave("checkOrderStatus onError",t);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_PAYPROCESS_RESULT").putExtra("RESULT", 3));
            }
        });
    }

    /**
     * Same status logic as checkOrderStatus but against pay/weixin/status. It reports on the same
     * ACTION_PAYPROCESS_RESULT action, so receivers handle either call's outcome identically.
     */
    public static void reportPayStatus(Context cxt, String bid) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("reportPayStatus uid=0");
            return;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        map.put("bid", bid);

        new HttpPostConnect(Service.baseUrl + "pay/weixin/status", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                Intent broadcast = new Intent("ACTION_PAYPROCESS_RESULT");
                try {
                    int state = 0;
                    if (tokener != null) {
                        JSONObject jsobj = (JSONObject) tokener.nextValue();
                        LogUtil.i("XBLTV_PAY", "parseReportInfo 返回信息=========" + jsobj);
                        if(jsobj != null && !jsobj.isNull("rc")){
                            int rc = Utils.jsTryInt("rc", jsobj);
                            if(rc == 0){
                                state = Utils.jsTryInt("status", jsobj);
                            }
                        }
                    }

                    if(state ==1){
                        broadcast.putExtra("RESULT", 1);
                    }else{
                        broadcast.putExtra("RESULT", 2);
                    }
                } catch (Exception e) {
                    broadcast.putExtra("RESULT", 3);
                    ErrorLogSave.logSave("reportPayStatus e ", e);
                }

                LocalBroadcast.getLocalBroadcast().sendBroadcast(broadcast);

            }

            @Override
            public void onError(Throwable t) {
                ErrorLogSave.logSave("reportPayStatus onError",t);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_PAYPROCESS_RESULT").putExtra("RESULT", 3));

            }
        });
    }

    /**
     * Requests a scan-to-pay order from payment/orderQRprepare with the same goods fields as
     * orderPrepare. On ACTION_RECEIVE_SCANPAYINFO it sends code_url and bid with RESULT 1 when bid
     * is non-empty, and RESULT 2 otherwise.
     */
    public static void orderQRprepare(Context cxt, int goods_id, int couponId) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("orderQRprepare uid=0");
            return;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        map.put("goods_id", String.valueOf(goods_id));
        map.put("couponId", String.valueOf(couponId));
        map.put("goodschannel","live_app");

        new HttpPostConnect(Service.baseUrl + "payment/orderQRprepare", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {

                Intent broadcast = new Intent("ACTION_RECEIVE_SCANPAYINFO");
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();

                    String code_url="",bid="";
                    String mesage = "";
                    if (jsobj != null) {
                        Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);

                        // rc is read here with getInt. A non-numeric rc throws and ends in RESULT
                        // 3, and a missing rc goes to the msg branch.
                        if (!jsobj.isNull("rc") && jsobj.getInt("rc") == 0) {
                            code_url = Utils.jsTryStr("code_url", jsobj);
                            bid = Utils.jsTryStr("bid", jsobj);

                        }else{
                            mesage = Utils.jsTryStr("msg", jsobj);
                        }
                    }

                    // Example: {"rc":0,"code_url":"...","bid":""} gives RESULT 2 with no REASON,
                    // since msg is read only on the non-zero branch.
                    if(!TextUtils.isEmpty(bid)) {
                        broadcast.putExtra("code_url", code_url);
                        broadcast.putExtra("bid", bid);
                        broadcast.putExtra("RESULT", 1);
                    }else{
                        broadcast.putExtra("RESULT", 2);
                        // Unlike the prepay methods, REASON is omitted when msg is empty, so
                        // receivers must treat it as optional.
                        if(!TextUtils.isEmpty(mesage)){
                            broadcast.putExtra("REASON", mesage);
                        }
                    }
                } catch (Exception e) {
                    broadcast.putExtra("RESULT", 3);
                    ErrorLogSave.logSave("orderQRprepare e ", e);
                }
                //1.回传结果
                LocalBroadcast.getLocalBroadcast().sendBroadcast(broadcast);

            }

            @Override
            public void onError(Throwable t) {
                ErrorLogSave.logSave("orderQRprepare onError",t);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_RECEIVE_SCANPAYINFO").putExtra("RESULT", 3));

            }
        });
    }

    /**
     * Posts babyname to user/info/getbbnamepy. When result.res is "OK", it turns the pinyin array
     * into NickName items stored in BaseApplication.INSTANCE.nickNames. RECEIVE_NICKNAME_PYLIST
     * gets RESULT 1 only on that path, RESULT 3 on transport errors, and RESULT 2 in every other
     * case.
     */
    public static void obtainNickSpellList(Context cxt, String babyName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("obtainNickSpellList uid=0");
            return;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        map.put("babyname", babyName);

        new HttpPostConnect(Service.baseUrl + "user/info/getbbnamepy", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0) {
                        // Any missing piece here, such as rc, result or res, or a res other than
                        // "OK", falls through to the RESULT 2 broadcast after the try block.
                        JSONObject result = Utils.jsTryJSONObject("result", jsobj);
                        if (result != null && !result.isNull("res")) {
                            String res = result.getString("res");
                            if ("OK".equals(res)) {

                                //otherpinyin数组
                                JSONArray otherpinyinarray = Utils.jsTryJSONArray("otherpinyin", result);

                                List<NickName> others = new ArrayList<>();
                                for(int i = 0;i < otherpinyinarray.length();i++){
                                    JSONObject curNickObj = Utils.jsTryJSONObject(i, otherpinyinarray);
                                    if(curNickObj != null){
                                        NickName item = new NickName();
                                        // An entry is kept only if both namemp3 and pinyin are
                                        // non-null. An entry with namemp3 but no pinyin is dropped
                                        // rather than added half-filled.
                                        if(!curNickObj.isNull("namemp3")){
                                            String namemp3 = curNickObj.getString("namemp3");
                                            item.setNamemp3(namemp3);
                                            if(!curNickObj.isNull("pinyin")){
                                                String brandpinyin = curNickObj.getString("pinyin");
                                                item.setPinyin(brandpinyin);
                                                others.add(item);
                                            }
                                        }
                                    }
                                }

                                //pinyin数组
                                JSONArray pinyinarray = result.getJSONArray("pinyin");

                                List<NickName> nickparents = new ArrayList<>();
                                for(int i = 0;i < pinyinarray.length();i++){
                                    JSONObject curNickObj = pinyinarray.getJSONObject(i);
                                    if(curNickObj != null){
                                        NickName item = new NickName();
                                        if(!curNickObj.isNull("namemp3")){
                                            String namemp3 = curNickObj.getString("namemp3");
                                            item.setNamemp3(namemp3);
                                            if(!curNickObj.isNull("pinyin")){
                                                String brandpinyin = curNickObj.getString("pinyin");
                                                item.setPinyin(brandpinyin);
                                                nickparents.add(item);
                                            }
                                        }
                                    }
                                }

                                // The list is applied only while AppConst.isAcceptMessage is true,
                                // and applying it clears that flag and AppConst.isShowSystemBusy.
                                // If the flag is already false, a valid reply still ends in RESULT
                                // 2 and nickNames stays unchanged.
                                if(AppConst.isAcceptMessage){
                                    BaseApplication.INSTANCE.nickNames = nickparents;

                                    AppConst.isAcceptMessage = false;
                                    AppConst.isShowSystemBusy = false;

                                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_NICKNAME_PYLIST").putExtra("RESULT", 1));
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("obtainNickSpellList e ", e);
                }

                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_NICKNAME_PYLIST")
                        .putExtra("RESULT", 2));
            }

            @Override
            public void onError(Throwable t) {
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_NICKNAME_PYLIST")
                        .putExtra("RESULT", 3));
                ErrorLogSave.logSave("obtainNickSpellList onError",t);
            }
        });
    }

    /**
     * Forwards the caller's JSON fields through getParams to user/getnewlinealldetail and answers
     * the named script callback. It gets the full reply text when rc is 0 and cbName is non-empty,
     * and "error" otherwise. With uid 0 it answers "error" at once without posting. An empty
     * cbName still reaches setUrlCallBackGL, but only with "error".
     */
    public static void getNewlineAlldetail(Context cxt, JSONObject jsobj, final String cbName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("getNewlineAlldetail uid=0");
            Norvomex.setUrlCallBackGL(cbName, "error");
            return;
        }
        //访问服务器
        new HttpPostConnect(Service.baseUrl + "user/getnewlinealldetail", getParams(cxt, jsobj), new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    // This local jsobj hides the request parameter of the same name; from here on
                    // it is the reply.
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0 && !TextUtils.isEmpty(cbName)) {
                        Norvomex.setUrlCallBackGL(cbName, jsobj.toString());
                    }else{
                        Norvomex.setUrlCallBackGL(cbName, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(cbName, "error");
                    ErrorLogSave.logSave("getNewlineAlldetail e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                Norvomex.setUrlCallBackGL(cbName, "error");
                ErrorLogSave.logSave("getNewlineAlldetail onError",t);
            }
        });
    }

    /**
     * Same pass-through as getNewlineAlldetail for course/getCourseLastUpdateTime. Caller fields
     * go through getParams, and the reply text or "error" goes to cbName.
     */
    public static void getCourseLastUpdateTime(Context cxt, JSONObject jsobj, final String cbName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("getCourseLastUpdateTime uid=0");
            Norvomex.setUrlCallBackGL(cbName, "error");
            return;
        }

        //访问服务器
        new HttpPostConnect(Service.baseUrl + "course/getCourseLastUpdateTime", getParams(cxt, jsobj), new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0 && !TextUtils.isEmpty(cbName)) {
                        Norvomex.setUrlCallBackGL(cbName, jsobj.toString());
                    }else{
                        Norvomex.setUrlCallBackGL(cbName, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(cbName, "error");
                    ErrorLogSave.logSave("getCourseLastUpdateTime e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                Norvomex.setUrlCallBackGL(cbName, "error");
                ErrorLogSave.logSave("getCourseLastUpdateTime onError",t);
            }
        });
    }

    /**
     * Pass-through for user/getuserHasWatchInfo with the same rules as getNewlineAlldetail,
     * including the immediate "error" when uid is 0.
     */
    public static void getuserHasWatchInfo(Context cxt, JSONObject jsobj, final String cbName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("getuserHasWatchInfo uid=0");
            Norvomex.setUrlCallBackGL(cbName, "error");
            return;
        }

        //访问服务器
        new HttpPostConnect(Service.baseUrl + "user/getuserHasWatchInfo", getParams(cxt, jsobj), new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0 && !TextUtils.isEmpty(cbName)) {
                        Norvomex.setUrlCallBackGL(cbName, jsobj.toString());
                    }else{
                        Norvomex.setUrlCallBackGL(cbName, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(cbName, "error");
                    ErrorLogSave.logSave("getuserHasWatchInfo e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                Norvomex.setUrlCallBackGL(cbName, "error");
                ErrorLogSave.logSave("getuserHasWatchInfo onError",t);
            }
        });
    }

    /**
     * Pass-through for course/getOneCourseInfo. Nothing from the reply is stored; the script side
     * receives the raw JSON text.
     */
    public static void getOneCourseInfo(Context cxt, JSONObject jsobj, final String cbName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("getOneCourseInfo uid=0");
            Norvomex.setUrlCallBackGL(cbName, "error");
            return;
        }

        //访问服务器
        new HttpPostConnect(Service.baseUrl + "course/getOneCourseInfo", getParams(cxt, jsobj), new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0 && !TextUtils.isEmpty(cbName)) {
                        Norvomex.setUrlCallBackGL(cbName, jsobj.toString());
                    }else{
                        Norvomex.setUrlCallBackGL(cbName, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(cbName, "error");
                    ErrorLogSave.logSave("getOneCourseInfo e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                Norvomex.setUrlCallBackGL(cbName, "error");
                ErrorLogSave.logSave("getOneCourseInfo onError",t);
            }
        });
    }

    /**
     * Script-facing variant of getUserExtras. It posts the caller's fields to course/getuserextras
     * and, on rc 0, stores the reply through Service.resolveUserExtras before answering cbName
     * with the literal "success" instead of the reply text. If resolveUserExtras throws, the catch
     * answers "error", so "success" means the reply was both accepted and stored.
     */
    public static void getUserExtras(Context cxt, JSONObject jsobj, final String cbName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("getUserExtras uid=0");
            Norvomex.setUrlCallBackGL(cbName, "error");
            return;
        }

        //访问服务器
        new HttpPostConnect(Service.baseUrl + "course/getuserextras", getParams(cxt, jsobj), new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0) {
                        Service.resolveUserExtras(jsobj,false);
                        if (rc == 0) {
                            Norvomex.setUrlCallBackGL(cbName, "success");
                            return;
                        }
                    }
                    Norvomex.setUrlCallBackGL(cbName, "error");
                } catch (Exception e) {
                    ErrorLogSave.logSave("getUserExtras e ", e);
                    Norvomex.setUrlCallBackGL(cbName, "error");
                }

            }

            @Override
            public void onError(Throwable t) {
                ErrorLogSave.logSave("getUserExtras onError",t);
                Norvomex.setUrlCallBackGL(cbName, "error");
            }
        });
    }

    /**
     * Pass-through for camp/getallcampinfo, following getNewlineAlldetail's callback rules.
     */
    public static void getAllcampinfo(Context cxt, JSONObject jsobj, final String cbName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("getAllcampinfo uid=0");
            Norvomex.setUrlCallBackGL(cbName, "error");
            return;
        }

        //访问服务器
        new HttpPostConnect(Service.baseUrl + "camp/getallcampinfo", getParams(cxt, jsobj), new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0 && !TextUtils.isEmpty(cbName)) {
                        Norvomex.setUrlCallBackGL(cbName, jsobj.toString());
                    }else{
                        Norvomex.setUrlCallBackGL(cbName, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(cbName, "error");
                    ErrorLogSave.logSave("getAllcampinfo e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                Norvomex.setUrlCallBackGL(cbName, "error");
                ErrorLogSave.logSave("getAllcampinfo onError",t);
            }
        });
    }

    /**
     * Pass-through for user/gettraingingwatch with the same uid check and callback rules.
     */
    public static void getTraingingWatch(Context cxt, JSONObject jsobj, final String cbName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("getTraingingWatch uid=0");
            Norvomex.setUrlCallBackGL(cbName, "error");
            return;
        }

        //访问服务器
        new HttpPostConnect(Service.baseUrl + "user/gettraingingwatch", getParams(cxt, jsobj), new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0 && !TextUtils.isEmpty(cbName)) {
                        Norvomex.setUrlCallBackGL(cbName, jsobj.toString());
                    }else{
                        Norvomex.setUrlCallBackGL(cbName, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(cbName, "error");
                    ErrorLogSave.logSave("getTraingingWatch e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                Norvomex.setUrlCallBackGL(cbName, "error");
                ErrorLogSave.logSave("getTraingingWatch onError",t);
            }
        });
    }

    /**
     * Pass-through for task/getclassinfo; the reply text reaches cbName unchanged on rc 0.
     */
    public static void getClassinfo(Context cxt, JSONObject jsobj, final String cbName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("getClassinfo uid=0");
            Norvomex.setUrlCallBackGL(cbName, "error");
            return;
        }

        //访问服务器
        new HttpPostConnect(Service.baseUrl + "task/getclassinfo", getParams(cxt, jsobj), new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0 && !TextUtils.isEmpty(cbName)) {
                        Norvomex.setUrlCallBackGL(cbName, jsobj.toString());
                    }else{
                        Norvomex.setUrlCallBackGL(cbName, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(cbName, "error");
                    ErrorLogSave.logSave("getClassinfo e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                Norvomex.setUrlCallBackGL(cbName, "error");
                ErrorLogSave.logSave("getClassinfo onError",t);
            }
        });
    }

    /**
     * Pass-through for user/gettrainingcourse, answering "error" for uid 0, a non-zero rc, a parse
     * failure or a transport error.
     */
    public static void getTrainingCourse(Context cxt, JSONObject jsobj, final String cbName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("getTrainingCourse uid=0");
            Norvomex.setUrlCallBackGL(cbName, "error");
            return;
        }

        //访问服务器
        new HttpPostConnect(Service.baseUrl + "user/gettrainingcourse", getParams(cxt, jsobj), new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0 && !TextUtils.isEmpty(cbName)) {
                        Norvomex.setUrlCallBackGL(cbName, jsobj.toString());
                    }else{
                        Norvomex.setUrlCallBackGL(cbName, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(cbName, "error");
                    ErrorLogSave.logSave("getTrainingCourse e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                Norvomex.setUrlCallBackGL(cbName, "error");
                ErrorLogSave.logSave("getTrainingCourse onError",t);
            }
        });
    }

    /**
     * Script-facing variant of refreshUserCoinExp(Context). On rc 0 with a data object it syncs
     * six counters into shared state, raises transSignal(1002) and returns the reply text to
     * cbName. rc 0 without data, or any other rc, answers "error".
     */
    public static void refreshUserCoinExp(Context cxt, JSONObject jsobj, final String cbName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("refreshUserCoinExp uid=0");
            Norvomex.setUrlCallBackGL(cbName, "error");
            return;
        }

        //访问服务器
        new HttpPostConnect(Service.baseUrl + "user/getuserCoinExp", getParams(cxt, jsobj), new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0) {

                        // optJSONObject returns null when data is missing or not an object, so the
                        // flow reaches the "error" callback below instead of throwing.
                        JSONObject json_data = jsobj.optJSONObject("data");
                        if(json_data != null) {
                            // optInt gives 0 for a missing field, so an absent counter is compared
                            // and stored as 0.
                            int wiseCoin = json_data.optInt("wiseCoin");
                            int expPoint = json_data.optInt("expPoint");
                            int level = json_data.optInt("level");
                            int currentLevelPoint = json_data.optInt("currentLevelPoint");
                            int nextLevelPoint = json_data.optInt("nextLevelPoint");
                            int studyDays = json_data.optInt("studyDays");

                            // setCoinandMore runs only if at least one of the six values differs
                            // from Service. Example: if all six are equal, nothing is stored, but
                            // the signal and callback below still fire.
                            if(wiseCoin != Service.wiseCoin || expPoint != Service.expPoint ||
                                    level != Service.gradeLevel || currentLevelPoint != Service.currentLevelPoint
                                    || nextLevelPoint != Service.nextLevelPoint || studyDays != Service.studyDays) {

                                // The argument order is wiseCoin, level, studyDays,
                                // currentLevelPoint, expPoint, nextLevelPoint, which is not the
                                // order the values were read; keep it when editing.
                                BaseApplication.INSTANCE.setCoinandMore(wiseCoin, level, studyDays, currentLevelPoint
                                        , expPoint, nextLevelPoint);
                            }

                            // The signal fires on every rc 0 reply that has data, whether or not
                            // any counter changed.
                            Norvomex.transSignal(1002);
                            Norvomex.setUrlCallBackGL(cbName, jsobj.toString());
                            return;
                        }



                    }

                    Norvomex.setUrlCallBackGL(cbName, "error");
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(cbName, "error");
                    ErrorLogSave.logSave("refreshUserCoinExp e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                Norvomex.setUrlCallBackGL(cbName, "error");
                ErrorLogSave.logSave("refreshUserCoinExp onError",t);
            }
        });
    }

    /**
     * Builds parameters for the script-facing calls: app, uid, device, version and the
     * device-identity fields, then every top-level key of jsobj as a string. Caller keys are
     * written last, so they replace base fields of the same name. Example: {"channelId":3,"uid":7}
     * adds channelId "3" and replaces the session uid with "7". channel, havesim and havewx are
     * not sent, and version is AppConst.CURRENT_VERSION.
     */
    private static HashMap<String, String> getParams(Context cxt, JSONObject jsobj){
        HashMap<String,String> params = new HashMap<>();
        params.put("app", APP_FLAG);
        params.put("uid", String.valueOf(Service.uid));
        params.put("device", Service.device);
        params.put("version", AppConst.CURRENT_VERSION);

        params.put("udid", Utils.getAndroidId(cxt));
        params.put("devid", Utils.getDeviceId(cxt));
        params.put("deviceid", MD5.md5(Utils.getDeviceId(cxt) + Utils.getAndroidId(cxt)));
        params.put("phoneMaker", Utils.getPhoneManufacturer(cxt));
        params.put("phoneModel", Utils.getPhoneModel(cxt));
        params.put("OSVersion", Utils.getPhoneOsversion(cxt));

        if(jsobj != null) {
            Iterator<String> iter = jsobj.keys();
            if (iter != null) {
                String key;
                String value;
                while (iter.hasNext()) {
                    key = iter.next();
                    // optString renders numbers and booleans as their text and a nested object or
                    // array as its JSON text. Example: {"x":true} is sent as "true".
                    value = jsobj.optString(key);
                    params.put(key, value);
                }
            }
        }
        return params;
    }

    /**
     * Pass-through for interact/getuserlucky, with the same uid check and callback rules as
     * getNewlineAlldetail.
     */
    public static void getuserlucky(Context cxt, JSONObject jsobj, final String cbName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("getuserlucky uid=0");
            Norvomex.setUrlCallBackGL(cbName, "error");
            return;
        }

        //访问服务器
        new HttpPostConnect(Service.baseUrl + "interact/getuserlucky", getParams(cxt,jsobj), new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0 && !TextUtils.isEmpty(cbName)) {
                        Norvomex.setUrlCallBackGL(cbName, jsobj.toString());
                    }else{
                        Norvomex.setUrlCallBackGL(cbName, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(cbName, "error");
                    ErrorLogSave.logSave("getuserlucky e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                Norvomex.setUrlCallBackGL(cbName, "error");
                ErrorLogSave.logSave("getuserlucky onError",t);
            }
        });
    };

    /**
     * Pass-through for getowncourse, posted directly under Service.baseUrl with no path prefix.
     */
    public static void getowncourse(Context cxt, JSONObject jsobj, final String cbName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("getowncourse uid=0");
            Norvomex.setUrlCallBackGL(cbName, "error");
            return;
        }

        //访问服务器
        new HttpPostConnect(Service.baseUrl + "getowncourse", getParams(cxt,jsobj), new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0 && !TextUtils.isEmpty(cbName)) {
                        Norvomex.setUrlCallBackGL(cbName, jsobj.toString());
                    }else{
                        Norvomex.setUrlCallBackGL(cbName, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(cbName, "error");
                    ErrorLogSave.logSave("getowncourse e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                Norvomex.setUrlCallBackGL(cbName, "error");
                ErrorLogSave.logSave("getowncourse onError",t);
            }
        });
    };

    /**
     * Pass-through for interact/ishighlight; the callback receives the reply text or "error".
     */
    public static void isHighLight(Context cxt, JSONObject jsobj, final String cbName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("isHighLight uid=0");
            Norvomex.setUrlCallBackGL(cbName, "error");
            return;
        }

        //访问服务器
        new HttpPostConnect(Service.baseUrl + "interact/ishighlight", getParams(cxt,jsobj), new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0 && !TextUtils.isEmpty(cbName)) {
                        Norvomex.setUrlCallBackGL(cbName, jsobj.toString());
                    }else{
                        Norvomex.setUrlCallBackGL(cbName, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(cbName, "error");
                    ErrorLogSave.logSave("isHighLight e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                Norvomex.setUrlCallBackGL(cbName, "error");
                ErrorLogSave.logSave("isHighLight onError",t);
            }
        });
    };

    /**
     * Pass-through for interact/watchteachermsg, with the usual immediate "error" when uid is 0.
     */
    public static void watchTeacherMsg(Context cxt, JSONObject jsobj, final String cbName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("watchTeacherMsg uid=0");
            Norvomex.setUrlCallBackGL(cbName, "error");
            return;
        }

        //访问服务器
        new HttpPostConnect(Service.baseUrl + "interact/watchteachermsg", getParams(cxt,jsobj), new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0 && !TextUtils.isEmpty(cbName)) {
                        Norvomex.setUrlCallBackGL(cbName, jsobj.toString());
                    }else{
                        Norvomex.setUrlCallBackGL(cbName, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(cbName, "error");
                    ErrorLogSave.logSave("watchTeacherMsg e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                Norvomex.setUrlCallBackGL(cbName, "error");
                ErrorLogSave.logSave("watchTeacherMsg onError",t);
            }
        });
    };

    /**
     * Pass-through for user/getcourseclass. Unlike the other script-facing wrappers, it posts
     * without checking Service.uid, so with uid 0 the request carries uid "0" unless the caller's
     * fields replace it.
     */
    public static void getCourseDivideClasses(Context cxt, JSONObject jsobj, final String cbName) {

        //访问服务器
        new HttpPostConnect(Service.baseUrl + "user/getcourseclass", getParams(cxt,jsobj), new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0 && !TextUtils.isEmpty(cbName)) {
                        Norvomex.setUrlCallBackGL(cbName, jsobj.toString());
                    }else{
                        Norvomex.setUrlCallBackGL(cbName, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(cbName, "error");
                    ErrorLogSave.logSave("getCourseDivideClasses e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                Norvomex.setUrlCallBackGL(cbName, "error");
                ErrorLogSave.logSave("getCourseDivideClasses onError",t);
            }
        });
    };

    /**
     * Fetches lesson data for chanelId and courseId from course/getslesson and stores it through
     * Service.resolveLessonInfo before handing the reply text to cbName. Failures answer "error"
     * when cbName is non-empty and show a throttled toast. With uid 0 it returns without any
     * callback, unlike the pass-through wrappers.
     */
    public static void getLessonInfo(Context cxt, int chanelId, int courseId, final String cbName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("getLessonInfo uid=0");
            return;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);

        map.put("channelId", String.valueOf(chanelId));
        map.put("courseId", String.valueOf(courseId));

        new HttpPostConnect(Service.baseUrl + "course/getslesson", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0) {
                        // The reply is stored even when cbName is empty; only the callback depends
                        // on cbName.
                        Service.resolveLessonInfo(jsobj,chanelId, false);
                        if (!TextUtils.isEmpty(cbName)) {
                            Norvomex.setUrlCallBackGL(cbName, jsobj.toString());
                            return;
                        }
                    }else{

                        // On a non-zero rc the reply is not stored; this branch only decides
                        // whether to toast, and the "error" callback follows after the if.
                        long currentTime = System.currentTimeMillis();
                        // Allows at most one toast per 6000 ms. Example: with the last toast at
                        // t=10 s, failures at 14 s and 17 s show a toast only at 17 s, since 4000
                        // is not above 6000 but 7000 is.
                        if((currentTime - lastGetLessonTick) > 6000L ) {
                            lastGetLessonTick = currentTime;
                            Norvomex.execOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(Norvomex.instance, "1013 数据异常，请点击重试", Toast.LENGTH_LONG).show();
                                }
                            });
                        }


                    }
                    // Reached after a non-zero rc, or after rc 0 with an empty cbName, where this
                    // check skips the callback.
                    if (!TextUtils.isEmpty(cbName)) {
                        Norvomex.setUrlCallBackGL(cbName, "error");
                    }
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(cbName)) {
                        Norvomex.setUrlCallBackGL(cbName, "error");
                    }
                    ErrorLogSave.logSave("getLessonInfo e ", e);

                    // The exception path shares the same throttle tick as the rc and transport
                    // paths but shows its own code.
                    long currentTime = System.currentTimeMillis();
                    if((currentTime - lastGetLessonTick) > 6000L ) {
                        lastGetLessonTick = currentTime;
                        Norvomex.execOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(Norvomex.instance, "1014 数据异常，请点击重试", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                if (!TextUtils.isEmpty(cbName)) {
                    Norvomex.setUrlCallBackGL(cbName, "error");
                }
                ErrorLogSave.logSave("getLessonInfo onError",t);

                long currentTime = System.currentTimeMillis();
                if((currentTime - lastGetLessonTick) > 6000L ) {
                    lastGetLessonTick = currentTime;
                    Norvomex.execOnUiThread(new Runnable() {
                        public void run() {
                            // CheckNet.checkNet returning 0 selects the network-unavailable
                            // message; any other value selects the timeout message.
                            if(CheckNet.checkNet(AppConst.getActivity()) == 0) {
                                Toast.makeText(Norvomex.instance, "当前网络异常，请检查网络", Toast.LENGTH_LONG).show();
                            }else{
                                Toast.makeText(Norvomex.instance, "1012 网络超时，请点击重试", Toast.LENGTH_LONG).show();

                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Refreshes the logged-in account from user/info/getuserinfo into Service, including
     * star_count. ACTION_GETMEMBERINFO_RESULT is broadcast only when ispayprocess is true; other
     * callers get no notification and read Service afterwards.
     */
    public static void obtainUserinfo(Context cxt, final boolean ispayprocess) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("obtainUserinfo uid=0");
            return;
        }

        // A call made while a request is in flight is dropped, even with ispayprocess true, so
        // that caller gets no broadcast for its own call.
        if(isUserinfoObtaining){
            return;
        }else{
            isUserinfoObtaining = true;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        new HttpPostConnect(Service.baseUrl + "user/info/getuserinfo", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                // Cleared before parsing, so an exception below cannot leave later calls blocked.
                isUserinfoObtaining = false;
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    // rc is tested first, so a null reply never reaches isNull. rc 0 without uinfo
                    // goes to the RESULT 2 branch.
                    if (rc == 0 && !jsobj.isNull("uinfo")) {
                        JSONObject json_userinfo = Utils.jsTryJSONObject("uinfo", jsobj);
                        if (json_userinfo != null) {
                            Service.parseAccountJson(json_userinfo, false,Service.loginType);
                        }

                        Service.star_count = Utils.jsTryInt("star_count", jsobj);

                    if(ispayprocess){
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 1));
                        }
                    }else{
                        if(ispayprocess){
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 2));
                        }
                    }
                } catch (Exception e) {
                    if(ispayprocess){
                        // Parse failures report RESULT 3 only when ispayprocess is true; otherwise
                        // they are only logged.
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 3));
                    }
                    ErrorLogSave.logSave("obtainUserinfo e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                isUserinfoObtaining = false;
                ErrorLogSave.logSave("obtainUserinfo onError",t);
                if(ispayprocess){
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 3));
                }
            }
        });
    }

    /**
     * Uploads baby details from Service to user/info/update with op "2". When bumpMtime is true,
     * setMtime is called with Service.mtime + 10 before the map is built, so the posted mtime is
     * read after that call; for example, 100 leads to setMtime(110). On rc 0 the server's mtime is
     * stored through setMtime, and failures are only logged.
     */
    public static void saveBabyInfo2Server(Context cxt, boolean bumpMtime) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("saveBabyInfo2Server uid=0");
            return;
        }

        if(bumpMtime){
            BaseApplication.INSTANCE.setMtime(Service.mtime + 10);
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        map.put("op", String.valueOf(2));
        map.put("gender", String.valueOf(Service.gender));
        map.put("birthday", Service.birthday);
        map.put("babyname", Service.babyName);
        map.put("pinyin", Service.pinyin);
        map.put("namemp3", Service.nameMp3);
        map.put("mtime", String.valueOf(Service.mtime));

        new HttpPostConnect(Service.baseUrl + "user/info/update", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0) {
                        // The server's mtime replaces the bumped local value, so the next upload
                        // starts from what the server returned.
                        BaseApplication.INSTANCE.setMtime(Utils.jsTryInt("mtime", jsobj));
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("saveBabyInfo2Server e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                ErrorLogSave.logSave("saveBabyInfo2Server onError",t);
            }
        });
    }

    /**
     * Fetches notices from message/inform. When the first list entry has a non-empty inform text,
     * it stores the text in Service.common_inform and shows general dialog 5 on the UI thread.
     * Only list[0] is examined.
     */
    public static void messageInform(Context cxt) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("messageInform uid=0");
            return;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        new HttpPostConnect(Service.baseUrl + "message/inform", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                isCouselistObtaining = false;
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0 && !jsobj.isNull("list")) {
                        // optJSONArray yields null for a non-array list, and an empty array is
                        // also skipped; in both cases no dialog is shown.
                        JSONArray list = jsobj.optJSONArray("list");
                        if (list != null && list.length() > 0) {
                            JSONObject first = list.getJSONObject(0);
                            if (first != null && !first.isNull("inform")) {
                                // Assigned before the emptiness check, so an empty inform replaces
                                // any earlier text without showing a dialog.
                                Service.common_inform = first.optString("inform");
                                if (!TextUtils.isEmpty(Service.common_inform)) {
                                    Norvomex.execOnUiThread(new Runnable() {
                                        public void run() {
                                            PopwinUtil.showGeneralDialog(Norvomex.instance, 5);
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("messageInform e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                ErrorLogSave.logSave("messageInform onError",t);
            }
        });
    }

    /**
     * Loads the channel list from channel/list into Service through resolveChannelList. There is
     * no uid check, and the isChannellistObtaining guard drops overlapping calls until a callback
     * clears the flag. Nothing is broadcast.
     */
    public static void obtainChannelList(Context cxt) {

        if(isChannellistObtaining){
            return;
        }else{
            isChannellistObtaining = true;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        new HttpPostConnect(Service.baseUrl + "channel/list", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                isChannellistObtaining = false;
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    // A reply with rc 0 but no list leaves Service's channel data untouched.
                    if (rc == 0 && !jsobj.isNull("list")) {
                        Service.resolveChannelList(jsobj,false);
                    }

                } catch (Exception e) {
                    ErrorLogSave.logSave("ob ch e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                isChannellistObtaining = false;
                ErrorLogSave.logSave("ob ch onError",t);

            }
        });
    }

    /**
     * Fetches the customer-service URL and unread count from xbltvapp/customer. After the first rc
     * 0 reply, later calls skip the request and only re-broadcast RECEIVE_XBLTVAPP_CUSTOMER when a
     * URL is held, so Service.unread is not refreshed by them.
     */
    public static void refreshCustomerUrl(Context cxt) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("refreshCustomerUrl uid=0");
            return;
        }

        //已获取过则直接通知
        if(isCustomerUrlObtained){
            if(!TextUtils.isEmpty(Service.customerUrl)){
                // Cached path: no request is made and the unread count is not touched; only the
                // broadcast is sent, and only when a URL is held.
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_XBLTVAPP_CUSTOMER"));
            }
            return;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        new HttpPostConnect(Service.baseUrl + "xbltvapp/customer", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0) {
                        // optInt and optString default to 0 and "" for absent fields, so a reply
                        // without customer clears the stored URL.
                        Service.unread = jsobj.optInt("unread");
                        Service.customerUrl = jsobj.optString("customer");
                        // Set on any rc 0 reply, even with an empty URL, so an empty answer is
                        // cached too and is not requested again by this method.
                        isCustomerUrlObtained = true;
                        if(!TextUtils.isEmpty(Service.customerUrl)){
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_XBLTVAPP_CUSTOMER"));
                        }
                        //未读数最多显示99，无客服地址时为-1
                        Service.customer_num = !TextUtils.isEmpty(Service.customerUrl)
                                ? (Service.unread > 99 ? 99 : Service.unread) : -1;
                        // The signal is raised after customer_num is set. Examples: unread 150
                        // gives 99, unread 5 gives 5, and an empty URL gives -1.
                        Norvomex.transSignal(1012);
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("refreshCustomerUrl e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                ErrorLogSave.logSave("refreshCustomerUrl onError",t);
            }
        });
    }

    /**
     * Asks xbltvapp/watch to start the current live lesson. On rc 0 it enters the live class on
     * the activity's UI thread. Every failure, including uid 0, ends with RECEIVE_WATCH_FULLFAIL;
     * the reply and error paths also raise transSignal(1000) and show a coded toast.
     */
    public static void watch(final Activity cxt) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("watch uid=0");
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
            return;
        }

        LogUtil.i("XBLTV_LIVE", "send watch--->");
        // Start time for measuring the round trip; both callbacks store the elapsed milliseconds
        // in AppConst.lastWatchResponse.
        final long entertime = System.currentTimeMillis();

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        // All five ids are read from shared Service fields, so they must already describe the
        // lesson being entered when this is called.
        map.put("channelId", String.valueOf(Service.channelId));
        map.put("courseId", String.valueOf(Service.courseId));
        map.put("lineId", String.valueOf(Service.lineId));
        map.put("lessonId", String.valueOf(Service.lessonId));
        map.put("trainingid", Service.trainingid);

        new HttpPostConnect(Service.baseUrl + "xbltvapp/watch", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                // Measured on replies as well as on errors, so lastWatchResponse holds the latest
                // answered attempt's round trip.
                AppConst.lastWatchResponse = System.currentTimeMillis() - entertime;
                LogUtil.d("XBLTV_LIVE", "watch api response time:" + AppConst.lastWatchResponse);
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                        // The server tick becomes the session start that watchBeat and quitWatch
                        // send as startTime. It is stored whenever a reply object exists, even if
                        // rc is not 0.
                        Service.startLiveTime = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0) {
                        LogUtil.d("XBLTV_LIVE", "LiveClassHelper canEnter--->" + (Utils.jsTryInt("canEnter", jsobj) == 1));
                        // Success runs on the passed activity's UI thread, while the failure paths
                        // use Norvomex.execOnUiThread.
                        cxt.runOnUiThread(new Runnable() {
                            public void run() {
                                // isWatchSuccess is reset to false before entering. quitWatch
                                // shows its end-of-watch dialog only when this flag is true.
                                AppConst.isWatchSuccess = false;
                                LiveClassHelper.enter(Norvomex.instance);
                            }
                        });
                    }else{
                        Norvomex.execOnUiThread(new Runnable() {
                            public void run() {
                                Norvomex.transSignal(1000);
                                Toast.makeText(AppConst.getActivity(), "1007 数据异常，请点击重试", Toast.LENGTH_LONG).show();
                                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                            }
                        });
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("watch e ", e);
                    Norvomex.execOnUiThread(new Runnable() {
                        public void run() {
                            Norvomex.transSignal(1000);
                            Toast.makeText(AppConst.getActivity(), "1008 数据异常，请点击重试", Toast.LENGTH_LONG).show();
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                        }
                    });
                }

            }

            @Override
            public void onError(Throwable t) {
                AppConst.lastWatchResponse = System.currentTimeMillis() - entertime;
                LogUtil.d("XBLTV_LIVE", "watch api response time:" + AppConst.lastWatchResponse);
                ErrorLogSave.logSave("watch onError",t);
                // checkNet returning 0 takes the network-unavailable branch; otherwise the timeout
                // toast and failure broadcast are posted to the UI thread.
                if(CheckNet.checkNet(AppConst.getActivity()) == 0) {
                    Norvomex.transSignal(1000);
                    Toast.makeText(Norvomex.instance, "当前网络异常，请检查网络", Toast.LENGTH_LONG).show();
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                    return;
                }
                Norvomex.execOnUiThread(new Runnable() {
                    public void run() {
                        Norvomex.transSignal(1000);
                        Toast.makeText(AppConst.getActivity(), "1006 网络超时，请点击重试", Toast.LENGTH_LONG).show();
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                    }
                });
            }
        });
    }

    /**
     * Reports leaving the current lesson to xbltvapp/quitwatch. Both callbacks raise
     * transSignal(1000) before anything else, so the signal fires whatever the reply. The
     * end-of-watch dialog appears only for rc 0, endwatch 1 and AppConst.isWatchSuccess true.
     */
    public static void quitWatch(Context cxt) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("quitWatch uid=0");
            return;
        }

        LogUtil.d("XBLTV_LIVE", "send quitWatch--->");

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        // Same ids as watch plus startTime from Service.startLiveTime and isreview from
        // Service.lessontype. The session fields must still describe the lesson being left.
        map.put("channelId", String.valueOf(Service.channelId));
        map.put("courseId", String.valueOf(Service.courseId));
        map.put("lineId", String.valueOf(Service.lineId));
        map.put("lessonId", String.valueOf(Service.lessonId));
        map.put("startTime", String.valueOf(Service.startLiveTime));
        map.put("trainingid", Service.trainingid);
        map.put("isreview", String.valueOf(Service.lessontype));

        new HttpPostConnect(Service.baseUrl + "xbltvapp/quitwatch", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    Norvomex.transSignal(1000);
                    // A non-object reply throws here after the signal has already fired; the
                    // exception is only logged.
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    // endwatch defaults to -1 when absent, so a reply without it never shows the
                    // dialog.
                    if (rc == 0 && Utils.jsTryInt("endwatch", jsobj, -1) == 1 && AppConst.isWatchSuccess) {
                        Utils.showPriority3Dialog2();
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("quitWatch e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                Norvomex.transSignal(1000);
                ErrorLogSave.logSave("quitWatch onError",t);
            }
        });
    }

    /**
     * Sends a heartbeat for the current lesson to xbltvapp/watchbeat with the caller's firstTime
     * and the stored session fields. The reply's tm replaces Service.startLiveTime whatever the
     * rc, so the next beat and quitWatch send the latest server tick. Nothing is broadcast.
     */
    public static void watchBeat(Context cxt, int firstTime) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("watchBeat uid=0");
            return;
        }

        LogUtil.d("XBLTV_LIVE", "send watchBeat--->");

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        map.put("channelId", String.valueOf(Service.channelId));
        map.put("courseId", String.valueOf(Service.courseId));
        map.put("lineId", String.valueOf(Service.lineId));
        map.put("lessonId", String.valueOf(Service.lessonId));
        map.put("startTime", String.valueOf(Service.startLiveTime));
        map.put("firstTime", String.valueOf(firstTime));
        map.put("isreview", String.valueOf(Service.lessontype));
        map.put("trainingid", Service.trainingid);

        new HttpPostConnect(Service.baseUrl + "xbltvapp/watchbeat", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    // Only tm is used from the reply; the rc value does not gate the update.
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    if (jsobj != null) {
                        Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                        Service.startLiveTime = Utils.jsTryLong("tm", jsobj);
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("watchBeat e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                ErrorLogSave.logSave("watchBeat onError",t);
            }
        });
    }

    /**
     * Fetches per-channel extras from course/getuserextras for channelId and stores them through
     * Service.resolveUserExtras. RECEIVE_VIP_WITH_COURSEINFO is broadcast only when isfrompay is
     * true.
     */
    public static void getUserExtras(Context cxt, final int channelId, final boolean isfrompay) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("getUserExtras uid=0");
            return;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        map.put("channelId", String.valueOf(channelId));

        new HttpPostConnect(Service.baseUrl + "course/getuserextras", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0) {
                        //支付流程中仅在频道未切换时更新
                        if (!isfrompay || Service.channelId == channelId) {
                            Service.resolveUserExtras(jsobj, false);
                        }
                        // RESULT 1 is sent even when the channel check skipped the update.
                        // Example: isfrompay true with channelId 5 while Service.channelId is now
                        // 7 stores nothing but still reports 1.
                        if (isfrompay) {
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_VIP_WITH_COURSEINFO").putExtra("RESULT", 1));
                        }
                        return;
                    }
                    // A non-zero rc reaches here and, for a pay-flow caller, reports RESULT 2.
                    if (isfrompay) {
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_VIP_WITH_COURSEINFO").putExtra("RESULT", 2));
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("getUserExtras e ", e);
                    if (isfrompay) {
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_VIP_WITH_COURSEINFO").putExtra("RESULT", 3));
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                ErrorLogSave.logSave("getUserExtras onError",t);
                if (isfrompay) {
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_VIP_WITH_COURSEINFO").putExtra("RESULT", 3));
                }
            }
        });
    }

    /**
     * Broadcast variant of the coin and experience refresh. It uses the same comparison and store
     * as the script-facing overload but reports on RECEIVE_WISE_COIN. Here rc 0 alone gives RESULT
     * 1, even when the reply has no data object and nothing is stored.
     */
    public static void refreshUserCoinExp(Context cxt) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("refreshUserCoinExp uid=0");
            return;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        new HttpPostConnect(Service.baseUrl + "user/getuserCoinExp", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0) {
                        JSONObject json_data = jsobj.optJSONObject("data");
                        if(json_data != null) {
                            int wiseCoin = json_data.optInt("wiseCoin");
                            int expPoint = json_data.optInt("expPoint");
                            int level = json_data.optInt("level");
                            int currentLevelPoint = json_data.optInt("currentLevelPoint");
                            int nextLevelPoint = json_data.optInt("nextLevelPoint");
                            int studyDays = json_data.optInt("studyDays");

                            if(wiseCoin != Service.wiseCoin || expPoint != Service.expPoint ||
                                    level != Service.gradeLevel || currentLevelPoint != Service.currentLevelPoint
                                    || nextLevelPoint != Service.nextLevelPoint || studyDays != Service.studyDays) {

                                BaseApplication.INSTANCE.setCoinandMore(wiseCoin, level, studyDays, currentLevelPoint
                                        , expPoint, nextLevelPoint);
                            }

                            // transSignal(1002) fires only when a data object was present, whether
                            // or not any counter changed.
                            Norvomex.transSignal(1002);
                        }
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WISE_COIN").putExtra("RESULT", 1));
                    }else{
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WISE_COIN").putExtra("RESULT", 2));
                    }
                } catch (Exception e) {
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WISE_COIN").putExtra("RESULT", 3));
                    ErrorLogSave.logSave("refreshUserCoinExp e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                ErrorLogSave.logSave("refreshUserCoinExp onError",t);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WISE_COIN").putExtra("RESULT", 2));
            }
        });
    }

    /**
     * Supplies an SDK token in Service.initLeapToken and initLeapUid. While the cached token's
     * expiry lies ahead, it reports RESULT 1 on RECEIVE_LEAP_TOKEN without posting. Otherwise it
     * asks user/gettoken with sdktype "0". uid 0 reports RESULT 3 at once.
     */
    public static void refreshToken(Context cxt) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("refreshToken uid=0");
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 3));
            return;
        }

        //token未过期则直接使用
        if(System.currentTimeMillis() < AppConst.tokenExpireSectick){
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 1));
            return;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        map.put("sdktype", String.valueOf(0));

        new HttpPostConnect(Service.baseUrl + "user/gettoken", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    long serverTick = 0L;
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                        // The reply's tm is kept as serverTick, so the expiry below is measured
                        // against the server's own clock.
                        serverTick = AppConst.lastServerTick;
                    }

                    if (rc == 0) {
                        JSONObject result = jsobj.optJSONObject("result");
                        if (result != null) {
                            Service.initLeapToken = result.optString("token");
                            Service.initLeapUid = result.optString("uid");
                            // expire and tm are both server values, treated as seconds by the
                            // ×1000, so their difference is the token's remaining life, added to
                            // the local clock. Example: tm 1000 and expire 8200 give 7200 s, so
                            // the token counts as valid for 7,200,000 ms from now, whatever the
                            // offset between device and server clocks.
                            AppConst.tokenExpireSectick = System.currentTimeMillis()
                                    + (result.optLong("expire") - serverTick) * 1000L;
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 1));
                            return;
                        }
                    }
                    // An rc other than 0, or rc 0 without a result object, ends here with RESULT 2
                    // after a toast and transSignal(1000).
                    Norvomex.execOnUiThread(new Runnable() {
                        public void run() {
                            Norvomex.transSignal(1000);
                            Toast.makeText(AppConst.getActivity(), "1010 数据异常，请点击重试", Toast.LENGTH_LONG).show();
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 2));
                        }
                    });
                } catch (Exception e) {
                    Norvomex.execOnUiThread(new Runnable() {
                        public void run() {
                            Norvomex.transSignal(1000);
                            Toast.makeText(AppConst.getActivity(), "1011 数据异常，请点击重试", Toast.LENGTH_LONG).show();
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 3));
                        }
                    });
                    ErrorLogSave.logSave("refreshToken e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                if(CheckNet.checkNet(AppConst.getActivity()) == 0) {
                    Norvomex.transSignal(1000);
                    Toast.makeText(Norvomex.instance, "当前网络异常，请检查网络", Toast.LENGTH_LONG).show();
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                    return;
                }
                // Timeout branch: the toast, signal and RESULT 2 broadcast are posted to the UI
                // thread together.
                Norvomex.execOnUiThread(new Runnable() {
                    public void run() {
                        Norvomex.transSignal(1000);
                        Toast.makeText(AppConst.getActivity(), "1009 网络超时，请点击重试", Toast.LENGTH_LONG).show();
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 2));
                    }
                });
                ErrorLogSave.logSave("refreshToken onError",t);
            }
        });
    }

    /**
     * Fetches lesson tips for chanelId and courseId from course/getlessontips and answers cbName
     * with the reply text or "error". It builds its map with createRequestMap instead of
     * getParams, and with uid 0 it returns without calling back.
     */
    public static void getLessonTips(Context cxt, int chanelId, int courseId, final String cbName) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("getLessonTips uid=0");
            return;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        map.put("channelId", String.valueOf(chanelId));
        map.put("courseId", String.valueOf(courseId));

        new HttpPostConnect(Service.baseUrl + "course/getlessontips", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0 && !TextUtils.isEmpty(cbName)) {
                        Norvomex.setUrlCallBackGL(cbName, jsobj.toString());
                    }else{
                        Norvomex.setUrlCallBackGL(cbName, "error");
                    }
                } catch (Exception e) {
                    Norvomex.setUrlCallBackGL(cbName, "error");
                    ErrorLogSave.logSave("getLessonTips e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                Norvomex.setUrlCallBackGL(cbName, "error");
                ErrorLogSave.logSave("getLessonTips onError",t);
            }
        });
    }

    /**
     * Posts the channel, lesson and line ids to user/getcourseclass until one reply succeeds.
     * AppConst.divideClassFlag is set on the first rc 0 reply and makes every later call return at
     * once. Failed replies leave the flag false, so the next call tries again. Calls made before
     * the first success all post, and no uid check is made.
     */
    public static void getCourseDivideClasses(Context cxt, int chanelId, int lessonId, int lineId) {
        if(AppConst.divideClassFlag){
            return;
        }

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        map.put("channelId", String.valueOf(chanelId));
        map.put("lessonId", String.valueOf(lessonId));
        map.put("lineId", String.valueOf(lineId));

        new HttpPostConnect(Service.baseUrl + "user/getcourseclass", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0) {
                        AppConst.divideClassFlag = true;
                        jsobj.optJSONObject("result");
                    }
                } catch (Exception e) {
                    ErrorLogSave.logSave("getCourseDivideClasses e ", e);
                }

            }

            @Override
            public void onError(Throwable t) {
                ErrorLogSave.logSave("getCourseDivideClasses onError",t);
            }
        });
    }

    /**
     * Same flow as watch against xbltvapp/watchreview, with its own toast codes. It records the
     * round-trip time, startLiveTime and isWatchSuccess the same way, and every failure ends with
     * RECEIVE_WATCH_FULLFAIL.
     */
    public static void watchreview(final Activity cxt) {
        if(Service.uid == 0){
            ErrorLogSave.logSave("watchreview uid=0");
            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
            return;
        }

        LogUtil.i("XBLTV_LIVE", "send watchreview--->");
        final long entertime = System.currentTimeMillis();

        //访问服务器
        HashMap<String,String> map = createRequestMap(cxt, true);
        map.put("channelId", String.valueOf(Service.channelId));
        map.put("courseId", String.valueOf(Service.courseId));
        map.put("lineId", String.valueOf(Service.lineId));
        map.put("lessonId", String.valueOf(Service.lessonId));
        map.put("trainingid", Service.trainingid);

        new HttpPostConnect(Service.baseUrl + "xbltvapp/watchreview", map, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener tokener) {
                AppConst.lastWatchResponse = System.currentTimeMillis() - entertime;
                LogUtil.d("XBLTV_LIVE", "watchreview api response time:" + AppConst.lastWatchResponse);
                try {
                    JSONObject jsobj = (JSONObject) tokener.nextValue();
                    int rc = -1;
                    if (jsobj != null) {
                        rc = Utils.jsTryInt("rc", jsobj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
                        // As in watch, tm becomes Service.startLiveTime for later heartbeats and
                        // quitWatch, even when rc is not 0.
                        Service.startLiveTime = Utils.jsTryLong("tm", jsobj);
                    }

                    if (rc == 0) {
                        LogUtil.d("XBLTV_LIVE", "LiveClassHelper canEnter--->" + (Utils.jsTryInt("canEnter", jsobj) == 1));
                        cxt.runOnUiThread(new Runnable() {
                            public void run() {
                                AppConst.isWatchSuccess = false;
                                LiveClassHelper.enter(Norvomex.instance);
                            }
                        });
                    }else{
                        Norvomex.execOnUiThread(new Runnable() {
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
                        public void run() {
                            Norvomex.transSignal(1000);
                            Toast.makeText(AppConst.getActivity(), "1017 数据异常，请点击重试", Toast.LENGTH_LONG).show();
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                        }
                    });
                }

            }

            @Override
            public void onError(Throwable t) {
                AppConst.lastWatchResponse = System.currentTimeMillis() - entertime;
                LogUtil.d("XBLTV_LIVE", "watchreview api response time:" + AppConst.lastWatchResponse);
                ErrorLogSave.logSave("watchreview onError",t);
                if(CheckNet.checkNet(AppConst.getActivity()) == 0) {
                    Norvomex.transSignal(1000);
                    Toast.makeText(Norvomex.instance, "当前网络异常，请检查网络", Toast.LENGTH_LONG).show();
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                    return;
                }
                Norvomex.execOnUiThread(new Runnable() {
                    public void run() {
                        Norvomex.transSignal(1000);
                        Toast.makeText(AppConst.getActivity(), "1015 网络超时，请点击重试", Toast.LENGTH_LONG).show();
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
                    }
                });
            }
        });
    }
}
