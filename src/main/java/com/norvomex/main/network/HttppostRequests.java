/*
 * Sends the app's login, payment, profile, course and live-lesson requests to the backend and
 * turns each JSON reply into shared state and notifications. Most public methods build a parameter
 * map that carries Service.uid plus a device fingerprint (Android id, device id, their MD5, maker,
 * model and OS version), start an HttpPostConnect, and in onNext parse the reply, write results
 * into Service, AppConst or BaseApplication, and then tell the caller through a local broadcast, a
 * GL-thread callback, a toast or Norvomex.transSignal. Methods fed a JSONObject build their map in
 * getParams, which overlays the caller's keys on the base fields. watch or watchreview store the
 * server time in Service.startLiveTime, and quitWatch and watchBeat later send that value back as
 * startTime, so a lesson session is expected to start with one of the first two. Each in-flight
 * flag is set before the request and cleared in both callbacks, so a failed request frees the next
 * call.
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Static request helpers for the login, payment, course and live-class endpoints under
 * Service.baseUrl. Each call posts a flat string map through HttpPostConnect and reports back in
 * one of two ways. Some send a local broadcast whose int extra RESULT is mostly 1 for an accepted
 * reply, 2 when the server answered but rejected it or sent nothing usable, and 3 when parsing
 * threw or the transport failed. The methods taking a String key call
 * Norvomex.setUrlCallBackGL(key, ...) with the response JSON text, "success" or "error". Every
 * parsed reply copies what jsTryLong returns for "tm" into AppConst.lastServerTick before rc is
 * checked, so rejected replies advance it too. Methods guarded by Service.uid == 0 log and return,
 * and only some of them still answer their caller. The in-flight guards here are plain static
 * booleans and a HashMap with no locking.
 */
@Deprecated
public class HttppostRequests {
	
	/**
	 * Posts the phone number and the code the user typed together with the device fingerprint. A
	 * parsed reply is handed to resolveAccountinfo under RECEIVE_LOGIN_PHONE_RESULT; a transport
	 * failure sends that action directly with RESULT 3.
	 */
	public static void loginPhone(final Context ctx, String phone, String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("code", code);
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		// The digest is taken over the device id followed by the Android id, in that order;
		// swapping the two would give a different value for the same device, so every request here
		// builds it the same way.
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl + "session/login/phone", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						resolveAccountinfo(tokener, "RECEIVE_LOGIN_PHONE_RESULT");
					}
					@Override
					public void onError(Throwable e) {
						// This path skips resolveAccountinfo, so the intent carries RESULT alone:
						// no phoneLoginFlag, REASON, isFirst or coupon extras, and receivers must
						// not expect them on RESULT 3.
						LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGIN_PHONE_RESULT").putExtra("RESULT", 3));
						ErrorLogSave.logSave("lg ph onError", e);
					}
				});
	}
	
	/**
	 * Trades the weixin sign-in code for an account. Apart from the endpoint, the action name and
	 * the log tag, it follows the same reply path as loginPhone.
	 */
	public static void loginWeixin(Context ctx, String code){
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl + "session/login/weixin", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						resolveAccountinfo(tokener, "RECEIVE_LOGIN_WEIXIN_RESULT");
					}
					@Override
					public void onError(Throwable e) {
						LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGIN_WEIXIN_RESULT").putExtra("RESULT", 3));
						ErrorLogSave.logSave("lg wx onError", e);
					}
				});
	}
	
	/**
	 * Shared reply parser for the three login calls. A login counts only when rc is 0 and uinfo is
	 * a non-null JSON object; then the stored user is replaced and one intent with RESULT 1 goes
	 * out. Any other parsed reply gives RESULT 2 with the server's msg as REASON, and any
	 * exception gives RESULT 3, so each call sends exactly one intent.
	 */
	private static void resolveAccountinfo(JSONTokener tokener, String action){
		Intent msg = new Intent(action);
		try {
			// Set before parsing so the flag is on the intent in all three outcomes; it is true
			// only for the phone action, false for the weixin and QR-scan logins.
			msg.putExtra("phoneLoginFlag", action.equals("RECEIVE_LOGIN_PHONE_RESULT"));
			// A reply that is a JSON array or a bare value makes this cast throw
			// ClassCastException, which the catch below reports as RESULT 3.
			JSONObject jsobj = (JSONObject) tokener.nextValue();
			int rc = -1;
			if (jsobj != null) {
				rc = Utils.jsTryInt("rc", jsobj, -1);
				AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
			}
			// When jsobj is null rc stays -1, so the short-circuit keeps isNull from being called
			// on it.
			if(rc == 0 && !jsobj.isNull("uinfo")){
				JSONObject uinfo = Utils.jsTryJSONObject("uinfo", jsobj);
				if(uinfo != null){
					// The previous user's fields are wiped before the new uinfo is parsed, so
					// values the new account does not send cannot survive from an earlier login.
					Service.cleanUserInfo();
					// The literal 2 is passed for all three login actions; obtainUserinfo calls
					// the same parser with false and Service.loginType instead.
					Service.parseAccountJson(uinfo, true, 2);
					msg.putExtra("RESULT", 1);
					// isFirst is true only when the reply holds exactly 1; a missing value falls
					// back to the default 0 and gives false.
					msg.putExtra("isFirst", Utils.jsTryInt("isFirst", jsobj, 0) == 1);
					msg.putExtra("coupon", Utils.jsTryStr("coupon", jsobj));
					LocalBroadcast.getLocalBroadcast().sendBroadcast(msg);
					// Returning here keeps the shared send at the end from firing a second intent
					// for the same login.
					return;
				}
			}
			// Reached when rc is not 0, uinfo is null, or uinfo is not an object; REASON is the
			// server's msg text for display.
			msg.putExtra("RESULT", 2);
			msg.putExtra("REASON", Utils.jsTryStr("msg", jsobj));
		} catch (Exception e){
			msg.putExtra("RESULT", 3);
			ErrorLogSave.logSave("lg e "+action+" ", e);
		}
		LocalBroadcast.getLocalBroadcast().sendBroadcast(msg);
	}
	
	/**
	 * The scanned token id goes out under the same "code" key the weixin login uses; only the
	 * endpoint and the RECEIVE_LOGIN_WXSCAN_RESULT action differ.
	 */
	public static void loginQrchange(final Context ctx, String tokenid){
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", tokenid);
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl + "session/login/qrchange", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						resolveAccountinfo(tokener, "RECEIVE_LOGIN_WXSCAN_RESULT");
					}
					@Override
					public void onError(Throwable e) {
						LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGIN_WXSCAN_RESULT").putExtra("RESULT", 3));
						ErrorLogSave.logSave("lg qr onError", e);
					}
				});
	}
	
	/**
	 * Asks the server to send a login code to the phone, passing the caller's sign value. The
	 * outcome is sent on two actions with the same RESULT, so two different listeners can follow
	 * one request.
	 */
	public static void logincode(final Context ctx, String sign, String phone) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sign", sign);
		params.put("phone", phone);
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl + "sms/logincode", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						Intent msg = new Intent("RECEIVE_LOGINCODE_RESULT");
						Intent msg2 = new Intent("RECEIVE_LOGINCODE_RESULT2");
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							// Any rc other than 0, including the -1 left by a null reply, counts
							// as a refusal and gives RESULT 2 on both actions.
							if (rc == 0){
								msg.putExtra("RESULT", 1);
								msg2.putExtra("RESULT", 1);
							}else{
								msg.putExtra("RESULT", 2);
								msg2.putExtra("RESULT", 2);
							}
						} catch (Exception e){
							msg.putExtra("RESULT", 3);
							msg2.putExtra("RESULT", 3);
							ErrorLogSave.logSave("lg cd e ", e);
						}
						LocalBroadcast.getLocalBroadcast().sendBroadcast(msg);
						LocalBroadcast.getLocalBroadcast().sendBroadcast(msg2);
					}
					@Override
					public void onError(Throwable e) {
						// A transport failure reaches only RECEIVE_LOGINCODE_RESULT2, and with
						// RESULT 2 rather than 3, so a listener on the first action hears nothing
						// in this case.
						ErrorLogSave.logSave("lg cd onError", e);
						LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LOGINCODE_RESULT2").putExtra("RESULT", 2));
					}
				});
	}
	
	/**
	 * Forwards the fields of a subscribe-message response from the weixin SDK to the backend. With
	 * no logged-in user it only logs and returns, so nothing is broadcast and a waiting screen
	 * gets no RECEIVE_WEIXIN_SUBSCRIBE.
	 */
	public static void reportSubscribeResp(final Context ctx, SubscribeMessage.Resp subscribeMessageResp) {
		if (Service.uid == 0) {
			ErrorLogSave.logSave("reportSubscribeResp uid=0");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("openid", subscribeMessageResp.openId);
		params.put("template_id", subscribeMessageResp.templateID);
		params.put("action", subscribeMessageResp.action);
		params.put("reserved", subscribeMessageResp.reserved);
		params.put("scene", String.valueOf(subscribeMessageResp.scene));
		// The type comes from AppConst.wx_subscribe_transaction, not from the response object, so
		// it must hold the value the subscribe request was made with.
		params.put("type", String.valueOf(AppConst.wx_subscribe_transaction));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));

		new HttpPostConnect(Service.baseUrl + "xbltvapp/oncesubscribe", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						Intent msg = new Intent("RECEIVE_WEIXIN_SUBSCRIBE");
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if(rc == 0){
								// The one-time flag is stored before the broadcast, so a receiver
								// handling RESULT 1 already sees it set.
								BaseApplication.INSTANCE.setWxsubscribeOnce(true);
								msg.putExtra("RESULT", 1);
							}else{
								msg.putExtra("RESULT", 2);
							}
						} catch (Exception e){
							msg.putExtra("RESULT", 3);
							ErrorLogSave.logSave("reportSubscribeResp e ", e);
						}
						LocalBroadcast.getLocalBroadcast().sendBroadcast(msg);
					}
					@Override
					public void onError(Throwable e) {
						ErrorLogSave.logSave("reportSubscribeResp onError", e);
						LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WEIXIN_SUBSCRIBE").putExtra("RESULT", 3));
					}
				});
	}
	
	/**
	 * Fetches the signed fields needed to start an in-app weixin payment for goods itemId with
	 * couponId. Success is judged by a non-empty bid rather than by rc alone, and the intent then
	 * carries all seven payment fields plus bid.
	 */
	public static void obtainPrepayinfo(final Context ctx, final int itemId, int couponId){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("obtainPrepayinfo uid=0");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("goods_id", String.valueOf(itemId));
		params.put("couponId", String.valueOf(couponId));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		
		new HttpPostConnect(Service.baseUrl + "pay/weixin/prepare", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						Intent msg = new Intent("ACTION_RECEIVE_WXPAYINFO");
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							String appid = "";
							String partnerid = "";
							String prepayid = "";
							String packageValue = "";
							String noncestr = "";
							String timestamp = "";
							String sign = "";
							String bid = "";
							String status = "";
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if (rc == 0){
								JSONObject dataobj;
								// getJSONObject throws if "data" is present but not an object,
								// which turns the whole reply into RESULT 3; when data is absent
								// the payment fields stay empty strings.
								if(!jsobj.isNull("data") && (dataobj = jsobj.getJSONObject("data"))!=null){
									appid = Utils.jsTryStr("appid", dataobj);
									partnerid = Utils.jsTryStr("partnerid", dataobj);
									prepayid = Utils.jsTryStr("prepayid", dataobj);
									packageValue = Utils.jsTryStr("package", dataobj);
									noncestr = Utils.jsTryStr("noncestr", dataobj);
									timestamp = Utils.jsTryStr("timestamp", dataobj);
									sign = Utils.jsTryStr("sign", dataobj);
								}
								// bid is read from the top level of the reply, not from data.
								bid = Utils.jsTryStr("bid", jsobj);
							}else{
								status = Utils.jsTryStr("msg", jsobj);
							}
							// For example rc 0 with data but no bid gives RESULT 2 with an empty
							// REASON, while rc 3 and msg "busy" gives RESULT 2 with REASON "busy"
							// and msg "busy".
							if(!TextUtils.isEmpty(bid)){
								msg.putExtra("appid", appid);
								msg.putExtra("partnerid", partnerid);
								msg.putExtra("prepayid", prepayid);
								msg.putExtra("package", packageValue);
								msg.putExtra("noncestr", noncestr);
								msg.putExtra("timestamp", timestamp);
								msg.putExtra("sign", sign);
								msg.putExtra("bid", bid);
								msg.putExtra("RESULT", 1);
							}else{
								// The separate msg extra is added only for non-empty text, whereas
								// REASON is always set, possibly to "".
								if(!TextUtils.isEmpty(status)){
									msg.putExtra("msg", status);
								}
								msg.putExtra("RESULT", 2);
								msg.putExtra("REASON", status);
							}
						} catch (Exception e){
							msg.putExtra("RESULT", 3);
							ErrorLogSave.logSave("obtainPrepayinfo e ", e);
						}
						LocalBroadcast.getLocalBroadcast().sendBroadcast(msg);
					}
					@Override
					public void onError(Throwable e) {
						ErrorLogSave.logSave("obtainPrepayinfo onError", e);
						LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_RECEIVE_WXPAYINFO").putExtra("RESULT", 3));
					}
				});
	}
	
	/**
	 * Reports the reply to the pending break message Service.breakmsg_id. Nothing is broadcast; a
	 * good reply is applied through Service.resolveBreakReply and failures are only logged.
	 */
	public static void breakReply(final Context ctx){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("breakReply uid=0");
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("msgid", String.valueOf(Service.breakmsg_id));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		
		new HttpPostConnect(Service.baseUrl + "break/reply", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						if(tokener!=null){
							try {
								JSONObject jsobj = (JSONObject) tokener.nextValue();
								LogUtil.i("XBLTV_PAY", "breakReply 返回信息========="+jsobj);
								// The reply counts only when it carries a non-null rc equal to 0.
								// This handler, like getbuytip and reportPayStatus, leaves
								// AppConst.lastServerTick unchanged.
								if(jsobj!=null && !jsobj.isNull("rc") && Utils.jsTryInt("rc", jsobj) == 0){
									// The pending id is zeroed before resolveBreakReply runs, so
									// any id that method stores from the reply is kept.
									Service.breakmsg_id = 0;
									Service.resolveBreakReply(jsobj);
								}
							} catch (Exception e){
								ErrorLogSave.logSave("breakReply e ", e);
							}
						}
					}
					@Override
					public void onError(Throwable e) {
						ErrorLogSave.logSave("br re onError", e);
					}
				});
	}
	
	/**
	 * Loads the purchase tip text for channelId into BaseApplication; a refused or failed request
	 * leaves the previously stored tip in place and tells nobody.
	 */
	public static void getbuytip(final Context ctx, int channelId) {
		if (Service.uid == 0) {
			ErrorLogSave.logSave("getbuytip uid=0");
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("channelId", String.valueOf(channelId));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		
		new HttpPostConnect(Service.baseUrl + "getbuytip", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						if(tokener!=null){
							try {
								JSONObject jsobj = (JSONObject) tokener.nextValue();
								LogUtil.i("XBLTV_PAY", "breakReply 返回信息========="+jsobj);
								if(jsobj!=null && !jsobj.isNull("rc") && Utils.jsTryInt("rc", jsobj) == 0){
									BaseApplication.INSTANCE.setBuytip(Utils.jsTryStr("buytip", jsobj));
								}
							} catch (Exception e){
								ErrorLogSave.logSave("getbuytip e ", e);
							}
						}
					}
					@Override
					public void onError(Throwable e) {
						ErrorLogSave.logSave("getbuytip onError", e);
					}
				});
	}
	
	/**
	 * Asks whether order bid has been paid and answers on ACTION_PAYPROCESS_RESULT.
	 */
	public static void reportPayStatus(final Context ctx, String bid){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("reportPayStatus uid=0");
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("bid", bid);
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		
		new HttpPostConnect(Service.baseUrl + "pay/weixin/status", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						Intent msg = new Intent("ACTION_PAYPROCESS_RESULT");
						try {
							int status = 0;
							if(tokener!=null){
								JSONObject jsobj = (JSONObject) tokener.nextValue();
								LogUtil.i("XBLTV_PAY", "parseReportInfo 返回信息========="+jsobj);
								// RESULT 1 needs both rc 0 and status 1; a paid-but-unknown or
								// pending order (status missing or any other value) and a null
								// tokener all give RESULT 2.
								if(jsobj!=null && !jsobj.isNull("rc") && Utils.jsTryInt("rc", jsobj) == 0 && Utils.jsTryInt("status", jsobj) == 1){
									status = 1;
								}
							}
							if(status == 1){
								msg.putExtra("RESULT", 1);
							}else{
								msg.putExtra("RESULT", 2);
							}
						} catch (Exception e){
							msg.putExtra("RESULT", 3);
							ErrorLogSave.logSave("reportPayStatus e ", e);
						}
						LocalBroadcast.getLocalBroadcast().sendBroadcast(msg);
					}
					@Override
					public void onError(Throwable e) {
						ErrorLogSave.logSave("reportPayStatus onError", e);
						LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_PAYPROCESS_RESULT").putExtra("RESULT", 3));
					}
				});		
	}
	
	/**
	 * Like obtainPrepayinfo but for a scan-to-pay order: the reply supplies code_url for a payment
	 * QR image and the order bid.
	 */
	public static void obtainQrPrepayinfo(final Context ctx, int itemId, int couponId){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("obtainQrPrepayinfo uid=0");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("goods_id", String.valueOf(itemId));
		params.put("couponId", String.valueOf(couponId));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl+"pay/weixin/qrprepare.json", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						Intent msg = new Intent("ACTION_RECEIVE_SCANPAYINFO");
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							String codeUrl = "";
							String bid = "";
							String reason = "";
							if (jsobj != null) {
								// The value read here is discarded; the branch below tests rc with
								// getInt, which throws JSONException if rc is present but not
								// numeric, giving RESULT 3.
								Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
								if (!jsobj.isNull("rc") && jsobj.getInt("rc") == 0) {
									codeUrl = Utils.jsTryStr("code_url", jsobj);
									bid = Utils.jsTryStr("bid", jsobj);
								} else {
									reason = Utils.jsTryStr("msg", jsobj);
								}
							}
							
							// Success again depends on a non-empty bid; code_url is passed on even
							// if empty. Unlike obtainPrepayinfo, REASON is added only when there
							// is text.
							if(!TextUtils.isEmpty(bid)){
								msg.putExtra("code_url", codeUrl);
								msg.putExtra("bid", bid);
								msg.putExtra("RESULT", 1);
							}else{
								msg.putExtra("RESULT", 2);
								if (!TextUtils.isEmpty(reason)) {
									msg.putExtra("REASON", reason);
								}
							}
						} catch (Exception e){
							msg.putExtra("RESULT", 3);
							ErrorLogSave.logSave("obtainQrPrepayinfo e ", e);
						}
						LocalBroadcast.getLocalBroadcast().sendBroadcast(msg);
					}
					@Override
					public void onError(Throwable e) {
						ErrorLogSave.logSave("obtainQrPrepayinfo onError", e);
						LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_RECEIVE_SCANPAYINFO").putExtra("RESULT", 3));
					}
				});
	}
	
	/**
	 * Asks the server for the pinyin readings of a baby name and stores the list for the name
	 * picker. The result is published only while AppConst.isAcceptMessage is set, and any outcome
	 * other than that publish ends in RESULT 2.
	 */
	public static void obtainNickSpellList(final Context ctx, String nickname){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("obtainNickSpellList uid=0");
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("babyname", nickname);
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl+"user/info/getbbnamepy", params,
				new HttpPostConnect.OnHttpEnd() {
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
								JSONObject resultobj = Utils.jsTryJSONObject("result", jsobj);
								// The server's inner result must say res "OK" exactly; any other
								// text falls through to RESULT 2.
								if(resultobj!=null && !resultobj.isNull("res") && "OK".equals(resultobj.getString("res"))){
									JSONArray arr = Utils.jsTryJSONArray("otherpinyin", resultobj);
									List<NickName> mNicks2 = new ArrayList<NickName>();
									NickName nick;
									JSONObject linedobj;
									// This loop tolerates a missing "otherpinyin" array (zero
									// passes) and skips entries that are not objects.
									for(int i=0; arr!=null && i<arr.length();i++){
										linedobj = Utils.jsTryJSONObject(i, arr);
										if(linedobj!=null){
											nick = new NickName();
											// An entry is kept only when both namemp3 and pinyin
											// are present and non-null; a reading without audio or
											// without text is dropped.
											if(!linedobj.isNull("namemp3")){
												nick.setNamemp3(linedobj.getString("namemp3"));
												if(!linedobj.isNull("pinyin")){
													nick.setPinyin(linedobj.getString("pinyin"));
													mNicks2.add(nick);
												}
											}
										}
									}
									// Unlike the loop above, getJSONArray and getJSONObject throw
									// when "pinyin" is missing or an entry is not an object; the
									// catch only logs, so such a reply ends in RESULT 2, not 3.
									arr = resultobj.getJSONArray("pinyin");
									List<NickName> mNicks = new ArrayList<NickName>();
									for(int i=0; i<arr.length();i++){
										linedobj = arr.getJSONObject(i);
										if(linedobj!=null){
											nick = new NickName();
											if(!linedobj.isNull("namemp3")){
												nick.setNamemp3(linedobj.getString("namemp3"));
												if(!linedobj.isNull("pinyin")){
													nick.setPinyin(linedobj.getString("pinyin"));
													mNicks.add(nick);
												}
											}
										}
									}
								    // isAcceptMessage acts as a one-shot gate: the first accepted
								    // reply stores the list and clears it together with
								    // isShowSystemBusy, so a reply arriving after it was cleared
								    // sends RESULT 2.
								    if(AppConst.isAcceptMessage){
										BaseApplication.INSTANCE.nickNames = mNicks;
								    	AppConst.isAcceptMessage = false;
								    	AppConst.isShowSystemBusy = false;
								    	LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_NICKNAME_PYLIST").putExtra("RESULT", 1));
								    	return;
								    }
								}
							}
						}catch(Exception e){
							ErrorLogSave.logSave("obtainNickSpellList e ", e);
						}
						// Reached by every path except the published success, including after the
						// catch above.
						LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_NICKNAME_PYLIST").putExtra("RESULT", 2));
					}
					@Override
					public void onError(Throwable e) {
						LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_NICKNAME_PYLIST").putExtra("RESULT", 3));
						ErrorLogSave.logSave("obtainNickSpellList onError", e);
					}
				});
	}
	
	/**
	 * Loads all lesson lines of channelId, pushes the raw JSON to the GL side, stores it in
	 * Service, and answers both through setUrlCallBackGL(key) and RECEIVE_ALLLINE_DETAIL. A second
	 * call for the same channel while one is in flight returns at once with no answer at all.
	 */
	public static void obtainLineallDetail(final Context ctx, final int channelId, final String key){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("obtainLineallDetail uid=0");
			return;
		}
		
		// The Boolean.valueOf call unboxes the stored flag; a missing entry or false lets the
		// request through.
		if(courseObtainingMap.containsKey(channelId) && Boolean.valueOf(courseObtainingMap.get(channelId)) == true){
			return;
		}
		
		courseObtainingMap.put(channelId, true);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("channelId", String.valueOf(channelId));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl+"user/getlinealldetail", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						// The flag is cleared before parsing, so a reply that throws still lets
						// the next call for this channel go out.
						courseObtainingMap.put(channelId, false);
						try {
							// Declared final because the GL runnable below reads it after onNext
							// has returned.
							final JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if (rc == 0) {
								// The GL copy is posted only when Norvomex.instance exists, but
								// Service.resolveAllLinelist always runs, so the Java-side list is
								// stored even without the native view.
								if(Norvomex.instance!=null){
									Norvomex.execOnGLThread(new Runnable() {
										@Override
										public void run() {
											Norvomex.setLineCourseInfo(jsobj.toString());
										}
									});
								}
								
								Service.resolveAllLinelist(jsobj, false);
								Norvomex.setUrlCallBackGL(key, "success");
								LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_ALLLINE_DETAIL").putExtra("RESULT", 1));
							}else{
								Norvomex.setUrlCallBackGL(key, "error");
								LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_ALLLINE_DETAIL").putExtra("RESULT", 2));
								// The toast is shown only when no key was given; callers that
								// passed a key get "error" and handle the message themselves.
								if (key == null) {
									Norvomex.execOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(Norvomex.instance, "1002 数据异常，请点击重试", Toast.LENGTH_LONG).show();
										}
									});
								}
							}
						}catch(Exception e){
							Norvomex.setUrlCallBackGL(key, "error");
							if (key == null) {
								Norvomex.execOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(Norvomex.instance, "1003 数据异常，请点击重试", Toast.LENGTH_LONG).show();
									}
								});
							}
							ErrorLogSave.logSave("obtainLineallDetail e ", e);
							LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_ALLLINE_DETAIL").putExtra("RESULT", 3));
						}
					}
					@Override
					public void onError(Throwable e) {
						// Cleared first so a network failure does not lock this channel until
						// restart.
						courseObtainingMap.put(channelId, false);
						ErrorLogSave.logSave("obtainLineallDetail onError", e);
						Norvomex.setUrlCallBackGL(key, "error");
						Norvomex.execOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (key == null) {
									// With no connection the user sees the network-down text;
									// otherwise the request counts as a timeout with code 1001.
									// Both toasts are skipped when a key was given.
									if(CheckNet.checkNet(AppConst.getActivity()) == 0){
										Toast.makeText(Norvomex.instance, "当前网络异常，请检查网络", Toast.LENGTH_LONG).show();
										return;
									}
									Toast.makeText(Norvomex.instance, "1001 网络超时，请点击重试", Toast.LENGTH_LONG).show();
								}
							}
						});
						LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_ALLLINE_DETAIL").putExtra("RESULT", 3));
					}
				});
	}
	
	/**
	 * Template for the key-based calls that follow: the caller's JSONObject is flattened by
	 * getParams, and the GL side gets the whole reply text on rc 0 or "error" for anything else.
	 * Unlike the older methods, a missing user still answers the key with "error".
	 */
	public static void getNewlineAlldetail(final Context ctx, JSONObject data, final String key){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("getNewlineAlldetail uid=0");
			Norvomex.setUrlCallBackGL(key, "error");
			return;
		}
		
		new HttpPostConnect(Service.baseUrl + "user/getnewlinealldetail", getParams(ctx,data),
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							// An empty or null key makes even an rc 0 reply answer "error", since
							// there is no one to hand the JSON to.
							if(rc == 0 && !TextUtils.isEmpty(key)){
								Norvomex.setUrlCallBackGL(key, jsobj.toString());
								return;
							}
							Norvomex.setUrlCallBackGL(key, "error");
						} catch (Exception e){
							Norvomex.setUrlCallBackGL(key, "error");
							ErrorLogSave.logSave("getNewlineAlldetail e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						Norvomex.setUrlCallBackGL(key, "error");
						ErrorLogSave.logSave("getNewlineAlldetail onError", e);
					}
				});
	}
	
	/**
	 * Fetches the course's last update time; reply handling is the same as getNewlineAlldetail.
	 */
	public static void getCourseLastUpdateTime(final Context ctx, JSONObject data, final String key){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("getCourseLastUpdateTime uid=0");
			Norvomex.setUrlCallBackGL(key, "error");
			return;
		}
		
		new HttpPostConnect(Service.baseUrl + "course/getCourseLastUpdateTime", getParams(ctx,data),
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if(rc == 0 && !TextUtils.isEmpty(key)){
								Norvomex.setUrlCallBackGL(key, jsobj.toString());
								return;
							}
							Norvomex.setUrlCallBackGL(key, "error");
						} catch (Exception e){
							Norvomex.setUrlCallBackGL(key, "error");
							ErrorLogSave.logSave("getCourseLastUpdateTime e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						Norvomex.setUrlCallBackGL(key, "error");
						ErrorLogSave.logSave("getCourseLastUpdateTime onError", e);
					}
				});
	}

	/**
	 * Fetches what the user has already watched; reply handling is the same as
	 * getNewlineAlldetail.
	 */
	public static void getuserHasWatchInfo(final Context ctx, JSONObject data, final String key){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("getuserHasWatchInfo uid=0");
			Norvomex.setUrlCallBackGL(key, "error");
			return;
		}
		
		new HttpPostConnect(Service.baseUrl + "user/getuserHasWatchInfo", getParams(ctx,data),
				new HttpPostConnect.OnHttpEnd() {

					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if(rc == 0 && !TextUtils.isEmpty(key)){
								Norvomex.setUrlCallBackGL(key, jsobj.toString());
								return;
							}
							Norvomex.setUrlCallBackGL(key, "error");
						} catch (Exception e){
							Norvomex.setUrlCallBackGL(key, "error");
							ErrorLogSave.logSave("getuserHasWatchInfo e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						Norvomex.setUrlCallBackGL(key, "error");
						ErrorLogSave.logSave("getuserHasWatchInfo onError", e);
					}
				});
		
	}

	/**
	 * Fetches one course's details; reply handling is the same as getNewlineAlldetail.
	 */
	public static void getOneCourseInfo(final Context ctx, JSONObject data, final String key){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("getOneCourseInfo uid=0");
			Norvomex.setUrlCallBackGL(key, "error");
			return;
		}
		
		new HttpPostConnect(Service.baseUrl + "course/getOneCourseInfo", getParams(ctx,data),
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if(rc == 0 && !TextUtils.isEmpty(key)){
								Norvomex.setUrlCallBackGL(key, jsobj.toString());
								return;
							}
							Norvomex.setUrlCallBackGL(key, "error");
						} catch (Exception e){
							Norvomex.setUrlCallBackGL(key, "error");
							ErrorLogSave.logSave("getOneCourseInfo e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						Norvomex.setUrlCallBackGL(key, "error");
						ErrorLogSave.logSave("getOneCourseInfo onError", e);
					}
				});
	}

	/**
	 * Unlike its neighbours, this key-based call stores the reply through
	 * Service.resolveUserExtras and answers the key with "success", not with the JSON text.
	 */
	public static void getUserExtras(final Context ctx, JSONObject data, final String key){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("getUserExtras uid=0");
			Norvomex.setUrlCallBackGL(key, "error");
			return;
		}
		new HttpPostConnect(Service.baseUrl + "course/getuserextras", getParams(ctx,data),
				new HttpPostConnect.OnHttpEnd() {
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
								Service.resolveUserExtras(jsobj, false);
								if (rc == 0){
									Norvomex.setUrlCallBackGL(key, "success");
									return;
								}
							}
							Norvomex.setUrlCallBackGL(key, "error");
						} catch (Exception e){
							ErrorLogSave.logSave("getUserExtras e ", e);
							Norvomex.setUrlCallBackGL(key, "error");
						}
					}
					@Override
					public void onError(Throwable e) {
						ErrorLogSave.logSave("getUserExtras onError", e);
						Norvomex.setUrlCallBackGL(key, "error");
					}
				});
	}
	
	/**
	 * Fetches all camp information and hands the reply text to the key on rc 0.
	 */
	public static void getAllcampinfo(final Context ctx, JSONObject data, final String key) {
		if (Service.uid == 0) {
			ErrorLogSave.logSave("getAllcampinfo uid=0");
			Norvomex.setUrlCallBackGL(key, "error");
			return;
		}
		new HttpPostConnect(Service.baseUrl + "camp/getallcampinfo", getParams(ctx,data),
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if(rc == 0 && !TextUtils.isEmpty(key)){
								Norvomex.setUrlCallBackGL(key, jsobj.toString());
								return;
							}
							Norvomex.setUrlCallBackGL(key, "error");
						} catch (Exception e){
							Norvomex.setUrlCallBackGL(key, "error");
							ErrorLogSave.logSave("getAllcampinfo e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						Norvomex.setUrlCallBackGL(key, "error");
						ErrorLogSave.logSave("getAllcampinfo onError", e);
					}
				});
	}
	
	/**
	 * Fetches training watch data and hands the reply text to the key on rc 0.
	 */
	public static void getTraingingWatch(final Context ctx, JSONObject data, final String key){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("getTraingingWatch uid=0");
			Norvomex.setUrlCallBackGL(key, "error");
			return;
		}
		new HttpPostConnect(Service.baseUrl + "user/gettraingingwatch", getParams(ctx,data),
				new HttpPostConnect.OnHttpEnd() {

					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if(rc == 0 && !TextUtils.isEmpty(key)){
								Norvomex.setUrlCallBackGL(key, jsobj.toString());
								return;
							}
							Norvomex.setUrlCallBackGL(key, "error");
						} catch (Exception e){
							Norvomex.setUrlCallBackGL(key, "error");
							ErrorLogSave.logSave("getTraingingWatch e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						Norvomex.setUrlCallBackGL(key, "error");
						ErrorLogSave.logSave("getTraingingWatch onError", e);
					}
				});
	}
	
	/**
	 * Fetches class information for a task and hands the reply text to the key on rc 0.
	 */
	public static void getClassinfo(final Context ctx, JSONObject data, final String key){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("getClassinfo uid=0");
			Norvomex.setUrlCallBackGL(key, "error");
			return;
		}
		new HttpPostConnect(Service.baseUrl + "task/getclassinfo", getParams(ctx,data),
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if(rc == 0 && !TextUtils.isEmpty(key)){
								Norvomex.setUrlCallBackGL(key, jsobj.toString());
								return;
							}
							Norvomex.setUrlCallBackGL(key, "error");
						} catch (Exception e){
							Norvomex.setUrlCallBackGL(key, "error");
							ErrorLogSave.logSave("getClassinfo e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						Norvomex.setUrlCallBackGL(key, "error");
						ErrorLogSave.logSave("getClassinfo onError", e);
					}
				});
	}
	
	/**
	 * Fetches the training course list and hands the reply text to the key on rc 0.
	 */
	public static void getTrainingCourse(final Context ctx, JSONObject data, final String key){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("getTrainingCourse uid=0");
			Norvomex.setUrlCallBackGL(key, "error");
			return;
		}
		new HttpPostConnect(Service.baseUrl + "user/gettrainingcourse", getParams(ctx,data),
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if(rc == 0 && !TextUtils.isEmpty(key)){
								Norvomex.setUrlCallBackGL(key, jsobj.toString());
								return;
							}
							Norvomex.setUrlCallBackGL(key, "error");
						} catch (Exception e){
							Norvomex.setUrlCallBackGL(key, "error");
							ErrorLogSave.logSave("getTrainingCourse e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						Norvomex.setUrlCallBackGL(key, "error");
						ErrorLogSave.logSave("getTrainingCourse onError", e);
					}
				});
	}
	
	/**
	 * Key-based variant of the coin and experience refresh: stores the six counters when any
	 * differ, signals 1002, and hands the reply text to the key. The version taking only a Context
	 * answers by broadcast instead.
	 */
	public static void refreshUserCoinExp(final Context ctx, JSONObject data, final String key){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("refreshUserCoinExp uid=0");
			Norvomex.setUrlCallBackGL(key, "error");
			return;
		}
		new HttpPostConnect(Service.baseUrl + "user/getuserCoinExp", getParams(ctx, data),
				new HttpPostConnect.OnHttpEnd() {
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
								JSONObject dataobj = jsobj.optJSONObject("data");
								if (dataobj != null) {
									// optInt yields 0 for a missing or non-numeric field, so an
									// incomplete data object can reset a stored counter to 0.
									int centerCoin = dataobj.optInt("wiseCoin");
									int centerExp = dataobj.optInt("expPoint");
									int centerGrade = dataobj.optInt("level");
									int centerCurrent = dataobj.optInt("currentLevelPoint");
									int centerLevel = dataobj.optInt("nextLevelPoint");
									int centerDays = dataobj.optInt("studyDays");
									// The setter is called only when at least one of the six
									// values differs from what Service already holds.
									if (centerCoin != Service.wiseCoin || centerExp != Service.expPoint || centerGrade != Service.gradeLevel
											|| centerCurrent != Service.currentLevelPoint || centerLevel != Service.nextLevelPoint
											|| centerDays != Service.studyDays) {
										// The argument order is coin, grade, days, current, exp,
										// next, not the order the fields are read above; keep it
										// when editing either side.
										BaseApplication.INSTANCE.setCoinandMore(centerCoin, centerGrade, centerDays, centerCurrent, centerExp, centerLevel);
									}
									// Signal 1002 fires even when nothing changed, and the reply
									// text goes to the key without the empty-key check the other
									// key-based calls make.
									Norvomex.transSignal(1002);
									Norvomex.setUrlCallBackGL(key, jsobj.toString());
									return;
								}
							}
							Norvomex.setUrlCallBackGL(key, "error");
						} catch (Exception e){
							Norvomex.setUrlCallBackGL(key, "error");
							ErrorLogSave.logSave("refreshUserCoinExp e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						Norvomex.setUrlCallBackGL(key, "error");
						ErrorLogSave.logSave("refreshUserCoinExp onError", e);
					}
				});
	}
	
	/**
	 * Builds the base map that the key-based calls send: uid and the device fingerprint, then
	 * every top-level key of jdata. Caller keys are written last, so one named uid or device
	 * replaces the base value; for example {"channelId":5,"uid":7} sends channelId "5" and uid
	 * "7". A null jdata sends only the base fields.
	 */
	private static HashMap<String, String> getParams(Context ctx, JSONObject jdata){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		if (jdata!=null){
			Iterator<String> it = jdata.keys();
			if(it!=null){
				while (it.hasNext()) {
					String key = it.next();
					// optString turns numbers and booleans into their text, so {"page":2} goes out
					// as "2".
					params.put(key, jdata.optString(key));
				}
			}
		}
		return params;
	}
	
	/**
	 * Fetches the user's lucky data and hands the reply text to the key on rc 0.
	 */
	public static void getuserlucky(final Context ctx, JSONObject data, final String key){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("getuserlucky uid=0");
			Norvomex.setUrlCallBackGL(key, "error");
			return;
		}
		new HttpPostConnect(Service.baseUrl + "interact/getuserlucky", getParams(ctx, data),
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if(rc == 0 && !TextUtils.isEmpty(key)){
								Norvomex.setUrlCallBackGL(key, jsobj.toString());
								return;
							}
							Norvomex.setUrlCallBackGL(key, "error");
						} catch (Exception e){
							Norvomex.setUrlCallBackGL(key, "error");
							ErrorLogSave.logSave("getuserlucky e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						Norvomex.setUrlCallBackGL(key, "error");
						ErrorLogSave.logSave("getuserlucky onError", e);
					}
				});
	}
	
	/**
	 * Fetches the courses the user owns and hands the reply text to the key on rc 0.
	 */
	public static void getowncourse(final Context ctx, JSONObject data, final String key){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("getowncourse uid=0");
			Norvomex.setUrlCallBackGL(key, "error");
			return;
		}
		new HttpPostConnect(Service.baseUrl + "getowncourse", getParams(ctx, data),
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if(rc == 0 && !TextUtils.isEmpty(key)){
								Norvomex.setUrlCallBackGL(key, jsobj.toString());
								return;
							}
							Norvomex.setUrlCallBackGL(key, "error");
						} catch (Exception e){
							Norvomex.setUrlCallBackGL(key, "error");
							ErrorLogSave.logSave("getowncourse e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						Norvomex.setUrlCallBackGL(key, "error");
						ErrorLogSave.logSave("getowncourse onError", e);
					}
				});
	}
	
	/**
	 * Asks whether an item should be highlighted and hands the reply text to the key on rc 0.
	 */
	public static void isHighLight(final Context ctx, JSONObject data, final String key){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("isHighLight uid=0");
			Norvomex.setUrlCallBackGL(key, "error");
			return;
		}
		new HttpPostConnect(Service.baseUrl + "interact/ishighlight", getParams(ctx, data),
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if(rc == 0 && !TextUtils.isEmpty(key)){
								Norvomex.setUrlCallBackGL(key, jsobj.toString());
								return;
							}
							Norvomex.setUrlCallBackGL(key, "error");
						} catch (Exception e){
							Norvomex.setUrlCallBackGL(key, "error");
							ErrorLogSave.logSave("isHighLight e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						Norvomex.setUrlCallBackGL(key, "error");
						ErrorLogSave.logSave("isHighLight onError", e);
					}
				});
	}
	
	/**
	 * Fetches the teacher message for watching and hands the reply text to the key on rc 0.
	 */
	public static void watchTeacherMsg(final Context ctx, JSONObject data, final String key){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("watchTeacherMsg uid=0");
			Norvomex.setUrlCallBackGL(key, "error");
			return;
		}
		new HttpPostConnect(Service.baseUrl + "interact/watchteachermsg", getParams(ctx, data),
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if(rc == 0 && !TextUtils.isEmpty(key)){
								Norvomex.setUrlCallBackGL(key, jsobj.toString());
								return;
							}
							Norvomex.setUrlCallBackGL(key, "error");
						} catch (Exception e){
							Norvomex.setUrlCallBackGL(key, "error");
							ErrorLogSave.logSave("watchTeacherMsg e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						Norvomex.setUrlCallBackGL(key, "error");
						ErrorLogSave.logSave("watchTeacherMsg onError", e);
					}
				});
	}
	
	/**
	 * Key-based class-division lookup. It has no uid check, so with no user it still posts,
	 * sending uid "0", and the key gets whatever the server answers.
	 */
	public static void getCourseDivideClasses(final Context ctx, JSONObject data, final String key){
		new HttpPostConnect(Service.baseUrl + "user/getcourseclass", getParams(ctx, data),
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if(rc == 0 && !TextUtils.isEmpty(key)){
								Norvomex.setUrlCallBackGL(key, jsobj.toString());
								return;
							}
							Norvomex.setUrlCallBackGL(key, "error");
						} catch (Exception e){
							Norvomex.setUrlCallBackGL(key, "error");
							ErrorLogSave.logSave("getCourseDivideClasses e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						Norvomex.setUrlCallBackGL(key, "error");
						ErrorLogSave.logSave("getCourseDivideClasses onError", e);
					}
				});
	}
	
	/**
	 * In-flight marker per channel for obtainLineallDetail: true from the request until either
	 * callback runs, absent or false otherwise.
	 */
	private static Map<Integer, Boolean> courseObtainingMap = new HashMap<Integer, Boolean>();
	/**
	 * Wall-clock millis of the last getLessonInfo error toast; starting at 0 lets the first
	 * failure always show one.
	 */
	private static long lastGetLessonTick = 0;
	
	/**
	 * Loads one lesson of a channel into Service and answers the key with the reply text. Error
	 * toasts from its three failure paths share one throttle so repeated failures do not stack
	 * messages. With no user it returns without answering the key.
	 */
	public static void getLessonInfo(final Context ctx, final int channelId, final int lessonId, final String key){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("getLessonInfo uid=0");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("channelId", String.valueOf(channelId));
		params.put("courseId", String.valueOf(lessonId));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl + "course/getslesson", params,
				new HttpPostConnect.OnHttpEnd() {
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
								// The lesson is stored before the key is answered; with an empty
								// key it is stored and nothing else happens, since the check below
								// also skips.
								Service.resolveLessonInfo(jsobj, channelId, false);
								if(!TextUtils.isEmpty(key)){
									Norvomex.setUrlCallBackGL(key, jsobj.toString());
									return;
								}
							}else{
								long seconds = System.currentTimeMillis();
								// At most one toast per 6000 ms: failures at 10000 and 13000 show
								// one toast, and one at 17000 shows again because 17000 - 10000 =
								// 7000.
								if (seconds - lastGetLessonTick > 6000) {
									lastGetLessonTick = seconds;
									Norvomex.execOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(Norvomex.instance, "1013 数据异常，请点击重试", Toast.LENGTH_LONG).show();
										}
									});
								}
							}
							// Reached for any rc other than 0; an rc 0 reply with a key has
							// already returned.
							if(!TextUtils.isEmpty(key)){
								Norvomex.setUrlCallBackGL(key, "error");
							}
						} catch (Exception e){
							if(!TextUtils.isEmpty(key)){
								Norvomex.setUrlCallBackGL(key, "error");
							}
							ErrorLogSave.logSave("getLessonInfo e ", e);
							long seconds = System.currentTimeMillis();
							if (seconds - lastGetLessonTick > 6000) {
								lastGetLessonTick = seconds;
								Norvomex.execOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(Norvomex.instance, "1014 数据异常，请点击重试", Toast.LENGTH_LONG).show();
									}
								});
							}
						}
					}
					@Override
					public void onError(Throwable e) {
						if(!TextUtils.isEmpty(key)){
							Norvomex.setUrlCallBackGL(key, "error");
						}
						ErrorLogSave.logSave("getLessonInfo onError", e);
						long seconds = System.currentTimeMillis();
						if (seconds - lastGetLessonTick > 6000) {
							lastGetLessonTick = seconds;
							Norvomex.execOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(CheckNet.checkNet(AppConst.getActivity()) == 0){
										Toast.makeText(Norvomex.instance, "当前网络异常，请检查网络", Toast.LENGTH_LONG).show();
										return;
									}
									Toast.makeText(Norvomex.instance, "1012 网络超时，请点击重试", Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				});
	}
	
	/**
	 * Loads member prices for channelId into Service, one request at a time. Nothing is broadcast;
	 * a refused reply or one without "result" changes nothing, and failures are only logged.
	 */
	public static void obtainMenberpriceList(final Context ctx, int channelId){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("obtainMenberpriceList uid=0");
			return;
		}

		if(isMemberpriceObtaining){
			return;
		}
		isMemberpriceObtaining = true;
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("channelId", String.valueOf(channelId));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl+"getmenberprice", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						// Cleared before parsing so a throwing reply does not block later calls.
						isMemberpriceObtaining = false;
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if (rc == 0) {
								if(!jsobj.isNull("result")){
									Service.resolveMemberpriceListCH(jsobj, false);
									return;
								}
							}
						} catch(Exception e){
							ErrorLogSave.logSave("obtainMenberpriceList e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						isMemberpriceObtaining = false;
						ErrorLogSave.logSave("obtainMenberpriceList onError", e);
					}
				});
	}
	
	/**
	 * In-flight flag for obtainChannelPricelist, set on request and cleared in both callbacks.
	 */
	private static boolean isChannelpriceObtaining = false;
	/**
	 * In-flight flag for obtainMenberpriceList, set on request and cleared in both callbacks.
	 */
	private static boolean isMemberpriceObtaining = false;

	/**
	 * Loads the channel price list into Service through resolveChannelPricelist when the reply has
	 * rc 0 and a non-null "list"; one request at a time, nothing is broadcast.
	 */
	public static void obtainChannelPricelist(final Context ctx) {
		if (Service.uid == 0) {
			ErrorLogSave.logSave("obtainChannelPricelist uid=0");
			return;
		}
		if(isChannelpriceObtaining){
			return;
		}
		isChannelpriceObtaining = true;

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl+"price/list", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						isChannelpriceObtaining = false;
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if (rc == 0) {
								if(!jsobj.isNull("list")){
									Service.resolveChannelPricelist(jsobj, false);
									return;
								}
							}
						} catch(Exception e){
							ErrorLogSave.logSave("obtainChannelPricelist e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						isChannelpriceObtaining = false;
						ErrorLogSave.logSave("obtainChannelPricelist onError", e);
					}
				});
	}
	
	/**
	 * In-flight flag for obtainUserinfo, cleared in both callbacks.
	 */
	private static boolean isUserinfoObtaining = false;
	
	/**
	 * Refreshes the logged-in user's account data and star count. Only when ispayprocess is set
	 * does the caller hear back, through ACTION_GETMEMBERINFO_RESULT with RESULT 1, 2 or 3; a call
	 * made while another is in flight returns with no reply at all.
	 */
	public static void obtainUserinfo(final Context ctx, boolean ispayprocess){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("obtainUserinfo uid=0");
			return;
		}

		if(isUserinfoObtaining){
			return;
		}
		isUserinfoObtaining = true;

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl+"user/info/getuserinfo", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						isUserinfoObtaining = false;
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if (rc == 0) {
								if(!jsobj.isNull("uinfo")){
									JSONObject linedobj = Utils.jsTryJSONObject("uinfo", jsobj);
									if(linedobj!=null){
										// Unlike a login, this parse passes false and the stored
										// login type, and no user data is cleared first.
										Service.parseAccountJson(linedobj, false, Service.loginType);
									}
									// Written whenever uinfo is non-null in the reply, even if it
									// was not an object and the parse above was skipped.
									Service.star_count = Utils.jsTryInt("star_count", jsobj);
									if(ispayprocess){
										LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 1));
									}
									return;
								}
							}
							if(ispayprocess){
								LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 2));
							}
						} catch(Exception e){
							if(ispayprocess){
								LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 3));
							}
							ErrorLogSave.logSave("obtainUserinfo e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						isUserinfoObtaining = false;
						ErrorLogSave.logSave("obtainUserinfo onError", e);
						if(ispayprocess){
							LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_GETMEMBERINFO_RESULT").putExtra("RESULT", 3));
						}
					}
				});
	}
	
	/**
	 * Sends the stored baby profile (gender, birthday, name, pinyin, name audio) with its mtime.
	 * With isCount the stored mtime is first raised by 10, for example 100 becomes 110; the mtime
	 * parameter is read from Service.mtime after that step.
	 */
	public static void saveBabyInfo2Server(final Context ctx, boolean isCount){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("saveBabyInfo2Server uid=0");
			return;
		}
		
		if(isCount){
			int nowtime = Service.mtime + 10;
			BaseApplication.INSTANCE.setMtime(nowtime);
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("op", String.valueOf(2));
		params.put("gender", String.valueOf(Service.gender));
		params.put("birthday", Service.birthday);
		params.put("babyname", Service.babyName);
		params.put("pinyin", Service.pinyin);
		params.put("namemp3", Service.nameMp3);
		params.put("mtime", String.valueOf(Service.mtime));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl + "user/info/update", params,
				new HttpPostConnect.OnHttpEnd() {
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
								// On rc 0 the server's mtime replaces the local one; a missing
								// field goes through jsTryInt, whose default is not shown here.
								BaseApplication.INSTANCE.setMtime(Utils.jsTryInt("mtime", jsobj));
							}
						} catch(Exception e){
							ErrorLogSave.logSave("saveBabyInfo2Server e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						ErrorLogSave.logSave("saveBabyInfo2Server onError", e);
					}
				});
	}
	
	/**
	 * Fetches the current notice and, when the first list entry holds a non-empty inform text,
	 * stores it in Service.common_inform and shows the general dialog on the UI thread.
	 */
	public static void messageInform(final Context ctx){
		if (Service.uid == 0) {
			ErrorLogSave.logSave("messageInform uid=0");
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl+"message/inform", params,
				new HttpPostConnect.OnHttpEnd() {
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
							if (rc == 0) {
								if(!jsobj.isNull("list")){
									JSONArray arr = jsobj.optJSONArray("list");
									if(arr!=null && arr.length()>0){
										// Only the first entry of the list is used; later entries
										// are ignored.
										JSONObject linedobj = arr.getJSONObject(0);
										if(linedobj!=null){
											if(!linedobj.isNull("inform")){
												Service.common_inform = linedobj.optString("inform");
												if(!TextUtils.isEmpty(Service.common_inform)){
													Norvomex.execOnUiThread(new Runnable() {
														@Override
														public void run() {
															int type = 5;
															PopwinUtil.showGeneralDialog(Norvomex.instance, type);
														}
													});
												}
											}
										}
									}
									return;
								}
							}
						} catch(Exception e){
							ErrorLogSave.logSave("messageInform e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						ErrorLogSave.logSave("messageInform onError", e);
					}
				});
	}
	
	/**
	 * In-flight flag for obtainChannelList, cleared in both callbacks.
	 */
	private static boolean isChannellistObtaining = false;
	private static boolean isCouselistObtaining = false;

	/**
	 * Loads the channel list into Service. It has no uid check and sends uid "0" when nobody is
	 * logged in; one request at a time, and nothing is broadcast.
	 */
	public static void obtainChannelList(final Context ctx){
		if(isChannellistObtaining){
			return;
		}
		isChannellistObtaining = true;
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl+"channel/list", params,
				new HttpPostConnect.OnHttpEnd() {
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
							if (rc == 0) {
								if(!jsobj.isNull("list")){
									Service.resolveChannelList(jsobj, false);
								}
							}
						} catch (Exception e){
							ErrorLogSave.logSave("ob ch e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						isChannellistObtaining = false;
						ErrorLogSave.logSave("ob ch onError", e);
					}
				});
	}

	/**
	 * Fetches the customer-service link and unread count once per process. After the first rc 0
	 * reply, later calls skip the network and only re-send RECEIVE_XBLTVAPP_CUSTOMER when the
	 * stored link is non-empty.
	 */
	public static void refreshCustomerUrl(final Context ctx) {
		if (Service.uid == 0) {
			ErrorLogSave.logSave("refreshCustomerUrl uid=0");
			return;
		}
		
		if(isCustomerUrlObtained){
			if(!TextUtils.isEmpty(Service.customerUrl)){
				LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_XBLTVAPP_CUSTOMER"));
			}
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl + "xbltvapp/customer", params,
				new HttpPostConnect.OnHttpEnd() {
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
								Service.unread = jsobj.optInt("unread");
								Service.customerUrl = jsobj.optString("customer");
								// Set only on rc 0, so a failed or refused request is retried on
								// the next call.
								isCustomerUrlObtained = true;
								if(!TextUtils.isEmpty(Service.customerUrl)){
									LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_XBLTVAPP_CUSTOMER"));
								}
								
								// The badge number is -1 when there is no link, otherwise unread
								// capped at 99: unread 150 gives 99, unread 7 gives 7.
								Service.customer_num = TextUtils.isEmpty(Service.customerUrl) ? -1 : (Service.unread > 99 ? 99 : Service.unread);
								Norvomex.transSignal(1012);
							}
						}catch(Exception e){
							ErrorLogSave.logSave("refreshCustomerUrl e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						ErrorLogSave.logSave("refreshCustomerUrl onError", e);
					}
				});
	}
	
	/**
	 * Becomes true after the first rc 0 customer reply and never resets in the code shown here.
	 */
	private static boolean isCustomerUrlObtained = false;
	
	//成功onNext()，失败onError()，网络失败onError()
	public static void watch(final Activity ctx) {
		// Opens a live lesson: posts the current channel, course, line and lesson ids and, on rc
		// 0, enters the live class. Every failure path, including a missing user, ends in
		// RECEIVE_WATCH_FULLFAIL, and the server failure paths also signal 1000 and show a
		// numbered toast.
		if (Service.uid==0){
			ErrorLogSave.logSave("watch uid=0");
			LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
			return;
		}
		// Captured before the request so both callbacks can store the round-trip time in
		// AppConst.lastWatchResponse.
		final long entertime = System.currentTimeMillis();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("channelId", String.valueOf(Service.channelId));
		params.put("courseId", String.valueOf(Service.courseId));
		params.put("lineId", String.valueOf(Service.lineId));
		params.put("lessonId", String.valueOf(Service.lessonId));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid",
				MD5.md5(Utils.getDeviceId(ctx) + Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		params.put("trainingid", Service.trainingid);
		new HttpPostConnect(Service.baseUrl + "xbltvapp/watch", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						AppConst.lastWatchResponse = System.currentTimeMillis() - entertime;
						LogUtil.d("XBLTV_LIVE", "watch api response time:"+AppConst.lastWatchResponse);
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj!=null){
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
								// The server's time becomes the session start that quitWatch and
								// watchBeat send back as startTime; it is written even when rc is
								// not 0.
								Service.startLiveTime = Utils.jsTryLong("tm", jsobj);
							}
							if (rc == 0) {
								LogUtil.d("XBLTV_LIVE", "LiveClassHelper canEnter--->"+(Utils.jsTryInt("canEnter", jsobj)==1));
								// Runs on the passed Activity's UI thread; isWatchSuccess is reset
								// to false before entering, which quitWatch checks before showing
								// its end dialog.
								ctx.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										AppConst.isWatchSuccess = false;
										LiveClassHelper.enter(Norvomex.instance);
									}
								});
							} else {
								Norvomex.execOnUiThread(new Runnable() {
									@Override
									public void run() {
										Norvomex.transSignal(1000);
										Toast.makeText(AppConst.getActivity(), "1007 数据异常，请点击重试", Toast.LENGTH_LONG).show();
										LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
									}
								});
							}
						} catch (Exception e){
							ErrorLogSave.logSave("watch e ", e);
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
					@Override
					public void onError(Throwable e) {
						AppConst.lastWatchResponse = System.currentTimeMillis() - entertime;
						LogUtil.d("XBLTV_LIVE", "watch api response time:"+AppConst.lastWatchResponse);
						ErrorLogSave.logSave("watch onError", e);
						// The network-down branch signals, toasts and broadcasts on the callback's
						// own thread, while the timeout branch below posts the same steps through
						// execOnUiThread.
						if(CheckNet.checkNet(AppConst.getActivity()) == 0){
							Norvomex.transSignal(1000);
							Toast.makeText(Norvomex.instance, "当前网络异常，请检查网络", Toast.LENGTH_LONG).show();
							LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
							return;
						}
						Norvomex.execOnUiThread(new Runnable() {
							@Override
							public void run() {
								Norvomex.transSignal(1000);
								Toast.makeText(AppConst.getActivity(), "1006 网络超时，请点击重试", Toast.LENGTH_LONG).show();
								LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
							}
						});
					}
				});
	}
	
	//成功onNext()，失败onError()，网络失败onError()
	public static void quitWatch(Context ctx) {
		// Tells the server the viewer left the lesson started by watch, sending that session's
		// startTime. The end dialog appears only when the server says endwatch is 1 and
		// AppConst.isWatchSuccess is true at reply time.
		if (Service.uid == 0) {
			ErrorLogSave.logSave("quitWatch uid=0");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("channelId", String.valueOf(Service.channelId));
		params.put("courseId", String.valueOf(Service.courseId));
		params.put("lineId", String.valueOf(Service.lineId));
		params.put("lessonId", String.valueOf(Service.lessonId));
		params.put("startTime", String.valueOf(Service.startLiveTime));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid",
				MD5.md5(Utils.getDeviceId(ctx) + Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl + "xbltvapp/quitwatch",	params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj!=null){
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							// rc is tested first, so jsTryInt is not reached for a null reply.
							if (rc==0&&Utils.jsTryInt("endwatch", jsobj, -1)==1&&AppConst.isWatchSuccess){
								Utils.showPriority3Dialog2();
							}
						} catch (Exception e){
							ErrorLogSave.logSave("quitWatch e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						ErrorLogSave.logSave("quitWatch onError", e);
					}
				});
	}

	//成功onNext()，失败onError()，网络失败onError()
	public static void watchBeat(Context ctx, int firstTime) {
		// Heartbeat for the open lesson: sends the ids, the current startTime, the caller's
		// firstTime value and the lesson type as isreview. rc is read but not acted on.
		if (Service.uid == 0) {
			ErrorLogSave.logSave("watchBeat uid=0");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("channelId", String.valueOf(Service.channelId));
		params.put("courseId", String.valueOf(Service.courseId));
		params.put("lineId", String.valueOf(Service.lineId));
		params.put("lessonId", String.valueOf(Service.lessonId));
		params.put("startTime", String.valueOf(Service.startLiveTime));
		params.put("firstTime", String.valueOf(firstTime));
		params.put("isreview", String.valueOf(Service.lessontype));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid",
				MD5.md5(Utils.getDeviceId(ctx) + Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		params.put("trainingid", Service.trainingid);

		new HttpPostConnect(Service.baseUrl + "xbltvapp/watchbeat",	params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							if (jsobj!=null){
								Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
								// Each beat's server time replaces startLiveTime, so the next beat
								// and quitWatch send the latest server tick rather than the time
								// watch returned.
								Service.startLiveTime = Utils.jsTryLong("tm", jsobj);
							}
						} catch (Exception e){
							ErrorLogSave.logSave("watchBeat e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						ErrorLogSave.logSave("watchBeat onError", e);
					}
				});
	}
	
	//成功onNext()，失败onError()，网络失败onError()
	public static void getUserExtras(Context ctx, int channelId, boolean isfrompay) {
		// Refreshes the user's course extras for channelId. When isfrompay is set, the caller
		// hears back on RECEIVE_VIP_WITH_COURSEINFO; otherwise the result is only stored.
		if (Service.uid == 0) {
			ErrorLogSave.logSave("getUserExtras uid=0");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("channelId", String.valueOf(channelId));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl + "course/getuserextras", params,
				new HttpPostConnect.OnHttpEnd() {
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
								boolean istodo = true;
								// A pay-flow reply for another channel is not stored but still
								// reported as success; for example channelId 3 while
								// Service.channelId is 5 gives RESULT 1 with nothing resolved.
								if(isfrompay && Service.channelId!=channelId){
									istodo = false;
								}
								if(istodo){
									Service.resolveUserExtras(jsobj, false);
								}
								if (rc == 0){
									if (isfrompay){
										LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_VIP_WITH_COURSEINFO").putExtra("RESULT", 1));
									}
									return;
								}
							}
							if (isfrompay){
								LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_VIP_WITH_COURSEINFO").putExtra("RESULT", 2));
							}
						} catch (Exception e){
							ErrorLogSave.logSave("getUserExtras e ", e);
							if (isfrompay) {
								LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_VIP_WITH_COURSEINFO").putExtra("RESULT", 3));
							}
						}
					}
					@Override
					public void onError(Throwable e) {
						ErrorLogSave.logSave("getUserExtras onError", e);
						if (isfrompay) {
							LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_VIP_WITH_COURSEINFO").putExtra("RESULT", 3));
						}
					}
				});
	}

	//成功onNext()，失败onError()，网络失败onError()
	public static void refreshUserCoinExp(final Context ctx){
		// Refreshes coins, experience, level and study days, and answers on RECEIVE_WISE_COIN.
		// With no user it returns without a broadcast.
		if (Service.uid == 0) {
			ErrorLogSave.logSave("refreshUserCoinExp uid=0");
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl + "user/getuserCoinExp", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if(jsobj!=null){
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if(rc == 0){
								JSONObject dataobj = jsobj.optJSONObject("data");
								if(dataobj!=null){
									int centerCoin = dataobj.optInt("wiseCoin");
									int centerExp = dataobj.optInt("expPoint");
									int centerGrade = dataobj.optInt("level");
									int centerCurrent = dataobj.optInt("currentLevelPoint");
									int centerLevel = dataobj.optInt("nextLevelPoint");
									int centerDays = dataobj.optInt("studyDays");
									if (centerCoin != Service.wiseCoin || centerExp != Service.expPoint || centerGrade != Service.gradeLevel
											|| centerCurrent != Service.currentLevelPoint || centerLevel != Service.nextLevelPoint
											|| centerDays != Service.studyDays) {
										BaseApplication.INSTANCE.setCoinandMore(centerCoin, centerGrade, centerDays, centerCurrent, centerExp, centerLevel);
									}
									Norvomex.transSignal(1002);
								}
								// RESULT 1 is sent for any rc 0 reply, even when data is missing
								// and nothing was updated.
								LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WISE_COIN").putExtra("RESULT", 1));
								return;
							}
							LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WISE_COIN").putExtra("RESULT", 2));
						} catch (Exception e){
							LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WISE_COIN").putExtra("RESULT", 3));
							ErrorLogSave.logSave("refreshUserCoinExp e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						ErrorLogSave.logSave("refreshUserCoinExp onError", e);
						// A transport failure reports RESULT 2 here, while a reply that throws
						// during parsing reports 3.
						LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WISE_COIN").putExtra("RESULT", 2));
					}
				});
	}
		
	//成功onNext()，失败onError()，网络失败onError()
	public static void refreshToken(final Context ctx){
		// Gets the token for the live SDK and answers on RECEIVE_LEAP_TOKEN. A token still inside
		// its expiry window is reused and RESULT 1 is sent without a request; with no user, RESULT
		// 3 is sent at once.
		if (Service.uid == 0) {
			ErrorLogSave.logSave("refreshToken uid=0");
			LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 3));
			return;
		}
		// tokenExpireSectick is in local wall-clock millis, set by the reply handler below; its
		// starting value is not shown here.
		if (System.currentTimeMillis() < AppConst.tokenExpireSectick){
			LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 1));
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("sdktype", String.valueOf(0));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl + "user/gettoken", params,
				new HttpPostConnect.OnHttpEnd() {

					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							long now_tick = 0;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
								// Kept so the expiry can be measured against the server's own
								// clock; stays 0 when the reply is null.
								now_tick = AppConst.lastServerTick;
							}
							if (rc == 0) {
								JSONObject linedobj = jsobj.optJSONObject("result");
								if (linedobj != null) {
									Service.initLeapToken = linedobj.optString("token");
									Service.initLeapUid = linedobj.optString("uid");
									long expire_tick = linedobj.optLong("expire");
									// The lifetime is the server's expire minus its tm, in
									// seconds, added to local time: tm 1000 and expire 8200 give
									// 7200 s, so the token is reused for the next 7,200,000 ms
									// regardless of how far the device clock differs from the
									// server's.
									AppConst.tokenExpireSectick = System.currentTimeMillis() + (expire_tick - now_tick) * 1000;
									
									LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 1));
									return;
								}
							}
							// Reached for a refused reply or one without a result object; the
							// RESULT 2 broadcast goes out from the UI thread together with signal
							// 1000 and toast 1010.
							Norvomex.execOnUiThread(new Runnable() {
								@Override
								public void run() {
									Norvomex.transSignal(1000);
									Toast.makeText(AppConst.getActivity(), "1010 数据异常，请点击重试", Toast.LENGTH_LONG).show();
									LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 2));
								}
							});
						} catch (Exception e) {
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
					@Override
					public void onError(Throwable e) {
						// With no connection the failure is sent as RECEIVE_WATCH_FULLFAIL from
						// the callback's thread; otherwise RECEIVE_LEAP_TOKEN with RESULT 2 is
						// sent from the UI thread.
						if(CheckNet.checkNet(AppConst.getActivity()) == 0){
							Norvomex.transSignal(1000);
							Toast.makeText(Norvomex.instance, "当前网络异常，请检查网络", Toast.LENGTH_LONG).show();
							LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
							return;
						}
						Norvomex.execOnUiThread(new Runnable() {
							@Override
							public void run() {
								Norvomex.transSignal(1000);
								Toast.makeText(AppConst.getActivity(), "1009 网络超时，请点击重试", Toast.LENGTH_LONG).show();
								LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_TOKEN").putExtra("RESULT", 2));
							}
						});
						ErrorLogSave.logSave("refreshToken onError", e);
					}
				});
	}
	
	//成功onNext()，失败onError()，网络失败onError()
	public static void getLessonTips(final Context ctx, int channelId, int lessonId, final String key){
		// Fetches the tips for a lesson and hands the reply text to the key on rc 0. With no user
		// it returns without answering the key, unlike the getParams-based calls.
		if (Service.uid == 0) {
			ErrorLogSave.logSave("getLessonTips uid=0");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("channelId", String.valueOf(channelId));
		params.put("courseId", String.valueOf(lessonId));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl + "course/getlessontips", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj != null) {
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
							}
							if (rc == 0 && !TextUtils.isEmpty(key)) {
								Norvomex.setUrlCallBackGL(key, jsobj.toString());
								return;
							}
							Norvomex.setUrlCallBackGL(key, "error");
						} catch (Exception e) {
							Norvomex.setUrlCallBackGL(key, "error");
							ErrorLogSave.logSave("getLessonTips e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						Norvomex.setUrlCallBackGL(key, "error");
						ErrorLogSave.logSave("getLessonTips onError", e);
					}
				});
	}
	
	//成功onNext()，失败onError()，网络失败onError()
	public static void getCourseDivideClasses(final Context ctx, final int channelId, final int lessonId, final int lineId){
		// Fetches the class division for a lesson only until one rc 0 reply has set
		// AppConst.divideClassFlag; after that every call returns at once. There is no uid check,
		// so uid "0" can be sent.
		if (AppConst.divideClassFlag){
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("channelId", String.valueOf(channelId));
		params.put("lessonId", String.valueOf(lessonId));
		params.put("lineId", String.valueOf(lineId));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid", MD5.md5(Utils.getDeviceId(ctx)+Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		new HttpPostConnect(Service.baseUrl + "user/getcourseclass", params,
				new HttpPostConnect.OnHttpEnd() {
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
								// The flag is the only lasting effect of a good reply; refused
								// replies and failures leave it false, so later calls try again.
								AppConst.divideClassFlag  = true;
								jsobj.optJSONObject("result");
							}
						} catch (Exception e) {
							ErrorLogSave.logSave("getCourseDivideClasses e ", e);
						}
					}
					@Override
					public void onError(Throwable e) {
						ErrorLogSave.logSave("getCourseDivideClasses onError", e);
					}
				});
	}
	
	//成功onNext()，失败onError()，网络失败onError()
	public static void watchreview(final Activity ctx) {
		// Same flow as watch but for a review lesson on the watchreview endpoint, with its own
		// toast codes 1015 to 1017. It also resets startLiveTime from the server time and ends
		// every failure in RECEIVE_WATCH_FULLFAIL.
		if (Service.uid==0){
			ErrorLogSave.logSave("watchreview uid=0");
			LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
			return;
		}
		final long entertime = System.currentTimeMillis();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Service.uid));
		params.put("channelId", String.valueOf(Service.channelId));
		params.put("courseId", String.valueOf(Service.courseId));
		params.put("lineId", String.valueOf(Service.lineId));
		params.put("lessonId", String.valueOf(Service.lessonId));
		params.put("device", Service.device);
		params.put("version", AppConst.CURRENT_VERSION);
		params.put("udid", Utils.getAndroidId(ctx));
		params.put("devid", Utils.getDeviceId(ctx));
		params.put("deviceid",
				MD5.md5(Utils.getDeviceId(ctx) + Utils.getAndroidId(ctx)));
		params.put("phoneMaker", Utils.getPhoneManufacturer(ctx));
		params.put("phoneModel", Utils.getPhoneModel(ctx));
		params.put("OSVersion", Utils.getPhoneOsversion(ctx));
		params.put("trainingid", Service.trainingid);
		new HttpPostConnect(Service.baseUrl + "xbltvapp/watchreview", params,
				new HttpPostConnect.OnHttpEnd() {
					@Override
					public void onNext(JSONTokener tokener) {
						AppConst.lastWatchResponse = System.currentTimeMillis() - entertime;
						LogUtil.d("XBLTV_LIVE", "watchreview api response time:"+AppConst.lastWatchResponse);
						try {
							JSONObject jsobj = (JSONObject) tokener.nextValue();
							int rc = -1;
							if (jsobj!=null){
								rc = Utils.jsTryInt("rc", jsobj, -1);
								AppConst.lastServerTick = Utils.jsTryLong("tm", jsobj);
								// Like watch, this sets the session start that a following
								// watchBeat or quitWatch sends as startTime.
								Service.startLiveTime = Utils.jsTryLong("tm", jsobj);
							}
							if (rc == 0) {
								LogUtil.d("XBLTV_LIVE", "LiveClassHelper canEnter--->"+(Utils.jsTryInt("canEnter", jsobj)==1));
								ctx.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										AppConst.isWatchSuccess = false;
										LiveClassHelper.enter(Norvomex.instance);
									}
								});
							} else {
								Norvomex.execOnUiThread(new Runnable() {
									@Override
									public void run() {
										Norvomex.transSignal(1000);
										Toast.makeText(AppConst.getActivity(), "1016 数据异常，请点击重试", Toast.LENGTH_LONG).show();
										LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
									}
								});
							}
						} catch (Exception e){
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
					@Override
					public void onError(Throwable e) {
						AppConst.lastWatchResponse = System.currentTimeMillis() - entertime;
						LogUtil.d("XBLTV_LIVE", "watchreview api response time:"+AppConst.lastWatchResponse);
						ErrorLogSave.logSave("watchreview onError", e);
						// As in watch, the network-down branch runs on the callback's thread and
						// the timeout branch is posted to the UI thread.
						if(CheckNet.checkNet(AppConst.getActivity()) == 0){
							Norvomex.transSignal(1000);
							Toast.makeText(Norvomex.instance, "当前网络异常，请检查网络", Toast.LENGTH_LONG).show();
							LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_WATCH_FULLFAIL"));
							return;
						}
						Norvomex.execOnUiThread(new Runnable() {
							@Override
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
