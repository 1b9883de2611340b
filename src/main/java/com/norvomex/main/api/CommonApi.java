/*
 * Declares three form-encoded POST calls that each send the same nine device and user fields and
 * return the raw ResponseBody, leaving parsing to the caller.
 */
package com.norvomex.main.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CommonApi {
	
	
	/**
	 * Form keys come from the annotations, not the parameter names; device, udid, devid and
	 * deviceid are four separate keys, so each needs its own value.
	 */
	@FormUrlEncoded
	@POST("xbltvapp/customer")
	Observable<ResponseBody> getCustomerUrl(//header params
											@Field("uid") int uid,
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
	 * Same nine fields as getCustomerUrl, posted to channel/list; Retrofit adds the fields to the
	 * body in parameter order.
	 */
	@FormUrlEncoded
	@POST("channel/list")
	Observable<ResponseBody> getChannelList(
											//header params
											@Field("uid") int uid,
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
	 * Posts the identical field set to message/inform; a null String argument is left out of the
	 * body, while uid, an int, is always sent.
	 */
	@FormUrlEncoded
	@POST("message/inform")
	Observable<ResponseBody> messageInform(
											//header params
											@Field("uid") int uid,
											@Field("version") String ver,
											@Field("device") String dev,
											@Field("udid") String udid,
											@Field("devid") String devId,
											@Field("deviceid") String deviceid,
											@Field("phoneMaker") String phoneMaker,
											@Field("phoneModel") String phoneModel,
											@Field("OSVersion") String OSVersion
										   );
}
