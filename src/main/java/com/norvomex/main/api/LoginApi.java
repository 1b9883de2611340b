/*
 * Declares the login-side calls: a configuration fetch, three code-based logins, a call to
 * sms/logincode taking a phone and a sign, and a subscription report. Each is a form-encoded POST
 * returning the raw ResponseBody, and only reportSubscribeResp sends a uid.
 */
package com.norvomex.main.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginApi {

	/**
	 * Sends only device, deviceid and version, with no uid or udid, so no user identity is needed
	 * to call it.
	 */
	@FormUrlEncoded
	@POST("xbltvapp/loginconf")
	Observable<ResponseBody> loginSlideImg(
										   //header params
											@Field("device") String dev,
											@Field("deviceid") String deviceid,
											@Field("version") String ver
										   );
	

	/**
	 * The parameter named deviceid fills the devid key and the one named device fills deviceid.
	 * Callers must therefore pass values in the order the annotations expect, not by the parameter
	 * names.
	 */
	@FormUrlEncoded
	@POST("session/login/weixin")
	Observable<ResponseBody> loginWeixin(
											//header params
											@Field("code") String code,
											@Field("version") String ver,
											@Field("device") String dev,
											@Field("udid") String udid,
											@Field("devid") String deviceid,
											@Field("deviceid") String device,
											@Field("phoneMaker") String phoneMaker,
											@Field("phoneModel") String phoneModel,
											@Field("OSVersion") String OSVersion
										   );
	
	/**
	 * Same field list and the same devid/deviceid mapping as loginWeixin, posted to
	 * session/login/qrchange with the code string first.
	 */
	@FormUrlEncoded
	@POST("session/login/qrchange")
	Observable<ResponseBody> loginQrchange(
											//header params
											@Field("code") String code,
											@Field("version") String ver,
											@Field("device") String dev,
											@Field("udid") String udid,
											@Field("devid") String deviceid,
											@Field("deviceid") String device,
											@Field("phoneMaker") String phoneMaker,
											@Field("phoneModel") String phoneModel,
											@Field("OSVersion") String OSVersion
										   );
	
	/**
	 * Here devId and deviceid map to the keys of the same names, unlike in the login calls; sign
	 * and phone lead the list.
	 */
	@FormUrlEncoded
	@POST("sms/logincode")
	Observable<ResponseBody> loginCode(    
											//header params
											@Field("sign") String sign,
											@Field("phone") String phone,
											@Field("version") String ver,
											@Field("device") String dev,
											@Field("udid") String udid,
											@Field("devid") String devId,
											@Field("deviceid") String deviceid,
											@Field("phoneMaker") String phoneMaker,
											@Field("phoneModel") String phoneModel,
											@Field("OSVersion") String OSVersion
										   );
	
	/**
	 * phone and code come before the version field, and the devid and deviceid keys again take the
	 * parameters named deviceid and device respectively.
	 */
	@FormUrlEncoded
	@POST("session/login/phone")
	Observable<ResponseBody> loginPhone(    
											//header params
											@Field("phone") String phone,
											@Field("code") String code,
											@Field("version") String ver,
											@Field("device") String dev,
											@Field("udid") String udid,
											@Field("devid") String deviceid,
											@Field("deviceid") String device,
											@Field("phoneMaker") String phoneMaker,
											@Field("phoneModel") String phoneModel,
											@Field("OSVersion") String OSVersion
										   );
	/**
	 * report weixin subscribe response:
	 * @param uid
	 * @param openId
	 * @param template_id
	 * @param action
	 * @param reserved
	 * @param scene
	 * @param type
	 * @param version
	 * @param device
	 * @param udid
	 * @param devid
	 * @param deviceid
	 * @param phoneMaker
	 * @param phoneModel
	 * @param OSVersion
	 * @return
	 */
	@FormUrlEncoded
	@POST("xbltvapp/oncesubscribe")
	Observable<ResponseBody> reportSubscribeResp(    
												//header params
												@Field("uid") int uid,
												@Field("openid") String openId,
												@Field("template_id") String template_id,
												@Field("action") String action,
												@Field("reserved") String reserved,
												@Field("scene") int scene,
												@Field("type") String type,
												@Field("version") String version,
												@Field("device") String device,
												@Field("udid") String udid,
												@Field("devid") String devid,
												@Field("deviceid") String deviceid,
												@Field("phoneMaker") String phoneMaker,
												@Field("phoneModel") String phoneModel,
												@Field("OSVersion") String OSVersion
									  );
}
