/*
 * Declares the user-center endpoints as a Retrofit interface: each method is a form-encoded POST
 * whose raw ResponseBody arrives through an rx Observable, so no parsing happens here and the
 * request is made when the Observable is subscribed. Every method sends the same device-identity
 * fields (uid, version, device, udid, devid, deviceid, phoneMaker, phoneModel, OSVersion), and
 * some add channelId, phone and code, scan and code, or weekTm. Paths without a leading slash
 * resolve against the Retrofit base URL's path. The two that start with "/" resolve against the
 * host root instead.
 */
package com.norvomex.main.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 个人中心展示 设置
 * 
 */
public interface UserCenterApi {
	
	/**
	 * 登录android手机号码
	 * @param uid
	 * @param deviceid
	 * @param udid
	 * @param devid
	 * @param device
	 * @param phoneMaker
	 * @param phoneModel
	 * @param OSVersion
	 * @return
	 */
	@FormUrlEncoded  
	@POST("xbltvapp/accounts")  
	Observable<ResponseBody> getBDAccounts(@Field("uid") int uid,
			@Field("version") String version, @Field("device") String device,
			@Field("udid") String udid, @Field("devid") String devid,
			@Field("deviceid") String deviceid,
			@Field("phoneMaker") String phoneMaker,
			@Field("phoneModel") String phoneModel,
			@Field("OSVersion") String OSVersion);
	

	
	/**
	 * Posts to the bind-phone path and is the only method here that sends both phone and code. The
	 * uid is an int, so Retrofit writes it as a plain decimal string in the form body. getJBPhone
	 * below undoes this binding through the unbind path and sends no phone or code.
	 */
	@FormUrlEncoded
	@POST("account/bind/phone")
	Observable<ResponseBody> getBDPhone(@Field("uid") int uid,
			@Field("version") String version, @Field("device") String device,
			@Field("udid") String udid, @Field("devid") String devid,
			@Field("deviceid") String deviceid,
			@Field("phoneMaker") String phoneMaker, 
			@Field("phoneModel") String phoneModel,
			@Field("OSVersion") String OSVersion, 
			@Field("phone") String phone,
			@Field("code") String code);
	
	/**
	 * Counterpart of getBDPhone on account/unbind/phone. It sends only the shared device fields,
	 * so which binding is removed is decided from uid and the device fields alone.
	 */
	@FormUrlEncoded
	@POST("account/unbind/phone")
	Observable<ResponseBody> getJBPhone(@Field("uid") int uid,
			@Field("version") String version, @Field("device") String device,
			@Field("udid") String udid, @Field("devid") String devid,
			@Field("deviceid") String deviceid,
			@Field("phoneMaker") String phoneMaker, 
			@Field("phoneModel") String phoneModel,
			@Field("OSVersion") String OSVersion);
	
	
	
	/**
	 * 登录android微信
	 * @param uid
	 * @param deviceid
	 * @param udid
	 * @param devid
	 * @param device
	 * @param phoneMaker
	 * @param phoneModel
	 * @param OSVersion
	 * @param scan
	 * @param code
	 * @return
	 */
	@FormUrlEncoded  
	@POST("account/bind/wxin")  
	Observable<ResponseBody> getBDWechat(@Field("uid") int uid,
			@Field("version") String version, @Field("device") String device,
			@Field("udid") String udid, @Field("devid") String devid,
			@Field("deviceid") String deviceid,
			@Field("phoneMaker") String phoneMaker,
			@Field("phoneModel") String phoneModel,
			@Field("OSVersion") String OSVersion,
			@Field("scan") int scan, 
			@Field("code") String code);
	
	/**
	 * Counterpart of getBDWechat on account/unbind/wxin. It drops the scan and code fields and
	 * sends only the shared device fields, the same shape as getJBPhone.
	 */
	@FormUrlEncoded  
	@POST("account/unbind/wxin")  
	Observable<ResponseBody> getJBWechat(@Field("uid") int uid,
			@Field("version") String version, @Field("device") String device,
			@Field("udid") String udid, @Field("devid") String devid,
			@Field("deviceid") String deviceid,
			@Field("phoneMaker") String phoneMaker,
			@Field("phoneModel") String phoneModel,
			@Field("OSVersion") String OSVersion);
	
	
	/**
	 * 获取课表
	 * @param uid
	 * @param deviceid
	 * @param udid
	 * @param devid
	 * @param device
	 * @param phoneMaker
	 * @param phoneModel
	 * @param OSVersion
	 * @return
	 */
	@FormUrlEncoded  
	@POST("getCourseTable")  
	Observable<ResponseBody> getCourseTable(@Field("uid") int uid,
			@Field("version") String version, @Field("device") String device,
			@Field("udid") String udid, @Field("devid") String devid,
			@Field("deviceid") String deviceid,
			@Field("phoneMaker") String phoneMaker,
			@Field("phoneModel") String phoneModel,
			@Field("OSVersion") String OSVersion);
	
	/**
	 * 获取报告
	 * @param uid
	 * @param deviceid
	 * @param udid
	 * @param devid
	 * @param device
	 * @param phoneMaker
	 * @param phoneModel
	 * @param OSVersion
	 * @return
	 */
	@FormUrlEncoded  
	@POST("getCourseReport")  
	Observable<ResponseBody> getCourseReport(@Field("uid") int uid,
			@Field("version") String version, @Field("device") String device,
			@Field("udid") String udid, @Field("devid") String devid,
			@Field("deviceid") String deviceid,
			@Field("phoneMaker") String phoneMaker,
			@Field("phoneModel") String phoneModel,
			@Field("OSVersion") String OSVersion);
	
	/**
	 * 我的课程
	 */
	
	@FormUrlEncoded  
	@POST("getowncourse")  
	Observable<ResponseBody> getowncourse(@Field("uid") int uid,
			@Field("version") String version, @Field("device") String device,
			@Field("udid") String udid, @Field("devid") String devid,
			@Field("deviceid") String deviceid,
			@Field("phoneMaker") String phoneMaker,
			@Field("phoneModel") String phoneModel,
			@Field("OSVersion") String OSVersion,
			@Field("channelId") int channelId);
	
	/**
	 * 忘记挽留获取课程
	 * 
	 */
	
	@FormUrlEncoded  
	@POST("message/close")  
	Observable<ResponseBody> getCloseMsg(@Field("uid") int uid,
			@Field("version") String version, @Field("device") String device,
			@Field("udid") String udid, @Field("devid") String devid,
			@Field("deviceid") String deviceid,
			@Field("phoneMaker") String phoneMaker,
			@Field("phoneModel") String phoneModel,
			@Field("OSVersion") String OSVersion,
			@Field("channelId") int channelId);
	
	/**
	 * Has the same field list as getowncourse and getCloseMsg, the shared device fields plus an
	 * int channelId. Only the path differs, so a caller that builds one of these requests can
	 * reuse its argument set for the others.
	 */
	@FormUrlEncoded  
	@POST("getOldReport")  
	Observable<ResponseBody> getOldReport(@Field("uid") int uid,
			@Field("version") String version, @Field("device") String device,
			@Field("udid") String udid, @Field("devid") String devid,
			@Field("deviceid") String deviceid,
			@Field("phoneMaker") String phoneMaker,
			@Field("phoneModel") String phoneModel,
			@Field("OSVersion") String OSVersion,
			@Field("channelId") int channelId);
	
	
	/**
	 * 上报报告分享
	 * @param uid
	 * @param deviceid
	 * @param udid
	 * @param devid
	 * @param device
	 * @param phoneMaker
	 * @param phoneModel
	 * @param OSVersion
	 * @param channelId
	 * @param weekTm
	 * @return
	 */
	@FormUrlEncoded  
	@POST("/report/share")  
	Observable<ResponseBody> reportShare(@Field("uid") int uid,
			@Field("version") String version, @Field("device") String device,
			@Field("udid") String udid, @Field("devid") String devid,
			@Field("deviceid") String deviceid,
			@Field("phoneMaker") String phoneMaker,
			@Field("phoneModel") String phoneModel,
			@Field("OSVersion") String OSVersion,
			@Field("channelId") int channelId,
			@Field("weekTm") String weekTm);

	/**
	 * 抽奖记录
	 */
	@FormUrlEncoded
	@POST("gift/getuserlucky")
	Observable<ResponseBody> getuserlucky(@Field("uid") int uid,
											 @Field("version") String version, @Field("device") String device,
											 @Field("udid") String udid, @Field("devid") String devid,
											 @Field("deviceid") String deviceid,
											 @Field("phoneMaker") String phoneMaker,
											 @Field("phoneModel") String phoneModel,
											 @Field("OSVersion") String OSVersion);

	/**
	 * 取消预约课程
	 */
	@FormUrlEncoded  
	@POST("/course/remove")  
	Observable<ResponseBody> removeCourse(@Field("uid") int uid,
			@Field("version") String version, @Field("device") String device,
			@Field("udid") String udid, @Field("devid") String devid,
			@Field("deviceid") String deviceid,
			@Field("phoneMaker") String phoneMaker,
			@Field("phoneModel") String phoneModel,
			@Field("OSVersion") String OSVersion,
			@Field("channelId") int channelId);
}
