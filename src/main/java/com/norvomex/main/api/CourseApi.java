/*
 * Declares the course, viewing and payment calls, each a form-encoded POST whose body is built
 * from its @Field parameters and whose Observable emits the raw ResponseBody. Most methods put
 * their own ids first and then the same nine device fields. Ids are ints converted to decimal
 * text, so a channelId of 12 is sent as "12". A null String argument omits that field, while
 * primitive fields are always present. Nothing is sent until the returned Observable is
 * subscribed.
 */
package com.norvomex.main.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CourseApi {
	
	
	/**
	 * Channel-less variant of getCourseInfo, posting to course/list; Java picks it over the next
	 * overload because it has no int channelId, so a call with uid followed directly by the
	 * version string lands here.
	 */
	@FormUrlEncoded
	@POST("course/list")
	Observable<ResponseBody> getCourseInfo(
											//public header params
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
	 * Overload that adds channelId as the second argument and posts to course/newlist instead;
	 * swapping the two int arguments uid and channelId still compiles but sends each value under
	 * the other's key.
	 */
	@FormUrlEncoded
	@POST("course/newlist")
	Observable<ResponseBody> getCourseInfo(
											//public header params
											@Field("uid") int uid,
											@Field("channelId") int channelId,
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
	 * The path has no directory segment, so it resolves directly against Service.baseUrl rather
	 * than under course/ or user/ like its neighbours.
	 */
	@FormUrlEncoded
	@POST("getbuytip")
	Observable<ResponseBody> getbuytip(
											//public header params
											@Field("uid") int uid,
											@Field("channelId") int channelId,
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
	 * Identifies the request only by uid and channelId beyond the shared device fields; no
	 * courseId is sent.
	 */
	@FormUrlEncoded
	@POST("course/getuserextras")
	Observable<ResponseBody> getUserExtras(
											//public header params
											@Field("uid") int uid,
											@Field("channelId") int channelId,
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
	 * Narrows the request to one course by adding courseId after channelId; all three ids are ints
	 * placed ahead of the string fields.
	 */
	@FormUrlEncoded
	@POST("course/getOneCourseInfo")
	Observable<ResponseBody> getOneCourseInfo(
											//public header params
											@Field("uid") int uid,
											@Field("channelId") int channelId,
											@Field("courseId") int courseId,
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
	 * Sends the same uid and channelId pair as getUserExtras to course/getCourseLastUpdateTime;
	 * the reply arrives as an unparsed body that the caller must read and close.
	 */
	@FormUrlEncoded
	@POST("course/getCourseLastUpdateTime")
	Observable<ResponseBody> getCourseLastUpdateTime(
									//public header params
									@Field("uid") int uid,
									@Field("channelId") int channelId,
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
	 * Posts to a user/ path rather than course/, with the same key set as getCourseLastUpdateTime.
	 */
	@FormUrlEncoded
	@POST("user/getuserHasWatchInfo")
	Observable<ResponseBody> getuserHasWatchInfo(
									//public header params
									@Field("uid") int uid,
									@Field("channelId") int channelId,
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
	 * Has the same parameter list as getNewlineAlldetail below; only the path separates the two,
	 * so a caller chooses between them by the method, not by the arguments.
	 */
	@FormUrlEncoded
	@POST("user/getlinealldetail")
	Observable<ResponseBody> getLineallDetail(
									//public header params
									@Field("uid") int uid,
									@Field("channelId") int channelId,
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
	 * Sends uid, channelId and courseId to course/getslesson; getLessonTips takes the identical
	 * ids, so both can be called with one set of values.
	 */
	@FormUrlEncoded
	@POST("course/getslesson")
	Observable<ResponseBody> getLessonInfo(
										    //public header params
    										@Field("uid") int uid,
    										@Field("channelId") int channelId,
    										@Field("courseId") int courseId,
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
	 * Same three ids and device fields as getLessonInfo, posted to course/getlessontips.
	 */
	@FormUrlEncoded
	@POST("course/getlessontips")
	Observable<ResponseBody> getLessonTips(
										    //public header params
    										@Field("uid") int uid,
    										@Field("channelId") int channelId,
    										@Field("courseId") int courseId,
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
	 * Counterpart of getLineallDetail with an identical field list, targeting
	 * user/getnewlinealldetail.
	 */
	@FormUrlEncoded
	@POST("user/getnewlinealldetail")
	Observable<ResponseBody> getNewlineAlldetail(
											//public header params
											@Field("uid") int uid,
											@Field("channelId") int channelId,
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
	 * Sends the full id chain of channelId, courseId, lineId and lessonId, plus trainingid. Unlike
	 * the other ids, trainingid is a String here, so a null trainId leaves that key out entirely.
	 */
	@FormUrlEncoded
	@POST("xbltvapp/watch")
	Observable<ResponseBody> watch(
										//public header params
										@Field("uid") int uid,
										@Field("channelId") int channelId,
										@Field("courseId") int courseId,
										@Field("lineId") int lineId,
    									@Field("lessonId") int lessonId,
										@Field("version") String ver,
										@Field("device") String dev,
										@Field("udid") String udid,
										@Field("devid") String devId,
										@Field("deviceid") String deviceid,
										@Field("phoneMaker") String phoneMaker,
										@Field("phoneModel") String phoneModel,
										@Field("OSVersion") String OSVersion,
										
										//Field params
										@Field("trainingid") String trainId
										
									  
									   );
	
	/**
	 * Mirrors watch field for field and differs only in posting to xbltvapp/watchreview, so a
	 * field added to one method is not sent by the other unless it is added there too.
	 */
	@FormUrlEncoded
	@POST("xbltvapp/watchreview")
	Observable<ResponseBody> watchreview(
										//public header params
										@Field("uid") int uid,
										@Field("channelId") int channelId,
										@Field("courseId") int courseId,
										@Field("lineId") int lineId,
    									@Field("lessonId") int lessonId,
										@Field("version") String ver,
										@Field("device") String dev,
										@Field("udid") String udid,
										@Field("devid") String devId,
										@Field("deviceid") String deviceid,
										@Field("phoneMaker") String phoneMaker,
										@Field("phoneModel") String phoneModel,
										@Field("OSVersion") String OSVersion,
										
										//Field params
										@Field("trainingid") String trainId
										
									  
									   );
	
	/**
	 * Carries seventeen fields, the most in this interface, with firstTime leading the list ahead
	 * of uid. startTime is a long, so values above 2147483647, the int maximum, are sent whole;
	 * isreview is a plain int.
	 */
	@FormUrlEncoded
	@POST("xbltvapp/watchbeat")
	Observable<ResponseBody> watchBeat( 
										//public header params
    									@Field("firstTime") int firsttime,
										@Field("uid") int uid,
										@Field("channelId") int channelId,
										@Field("courseId") int courseId,
										@Field("lineId") int lineId,
    									@Field("lessonId") int lessonId,
    									@Field("startTime") long startTime,
    									@Field("isreview") int isreview,
										@Field("version") String ver,
										@Field("device") String dev,
										@Field("udid") String udid,
                                        @Field("devid") String devId,
										@Field("deviceid") String deviceid,
										@Field("phoneMaker") String phoneMaker,
										@Field("phoneModel") String phoneModel,
										@Field("OSVersion") String OSVersion,
										
										//Field params
                                        @Field("trainingid") String trainId
									   );
	
	/**
	 * Takes the same ids and long startTime as watchBeat but sends none of firstTime, isreview or
	 * trainingid.
	 */
	@FormUrlEncoded
	@POST("xbltvapp/quitwatch")
	Observable<ResponseBody> quitWatch(
										//public header params
    									@Field("uid") int uid,
										@Field("channelId") int channelId,
										@Field("courseId") int courseId,
										@Field("lineId") int lineId,
    									@Field("lessonId") int lessonId,
    									@Field("startTime") long startTime,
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
	 * op comes first and channelId last, after the device fields; both are ints, so the caller's
	 * argument order, not the names, decides which key each value lands under.
	 */
	@FormUrlEncoded
	@POST("getintroduce")
	Observable<ResponseBody> getIntroduce(
										//public header params
    									@Field("op") int op,
										@Field("uid") int uid,
										@Field("version") String ver,
										@Field("device") String dev,
										@Field("udid") String udid,
										@Field("devid") String devId,
										@Field("deviceid") String deviceid,
										@Field("phoneMaker") String phoneMaker,
										@Field("phoneModel") String phoneModel,
										@Field("OSVersion") String OSVersion,
										
										//Field params
										@Field("channelId") int channelId
										
									   );
	
	/**
	 * Overload with channelId as the second argument; the next method posts to the same
	 * getmenberprice path without it, and Java chooses between them by argument count.
	 */
	@FormUrlEncoded
	@POST("getmenberprice")
	Observable<ResponseBody> getMenberprice(
											//public header params
											@Field("uid") int uid,
											@Field("channelId") int channelId,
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
	 * Channel-less overload of getMenberprice: the request carries only uid and the shared device
	 * fields, so no channelId key appears in the body.
	 */
	@FormUrlEncoded
	@POST("getmenberprice")
	Observable<ResponseBody> getMenberprice   (//public header params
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
	 * Posts to price/list with only uid and the device fields, taking no channel or course id.
	 */
	@FormUrlEncoded
	@POST("price/list")
	Observable<ResponseBody> getChannelPricelist(
											//public header params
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
	 * msgid sits between uid and the device fields; it is an int, so a value of 0 is still sent as
	 * "0".
	 */
	@FormUrlEncoded
	@POST("break/reply")
	Observable<ResponseBody> breakReply(
											//public header params
											@Field("uid") int uid,
											@Field("msgid") int msgid,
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
	 * obtain prepay info :
	 * @param uid
	 * @param courseid
	 * @param ver
	 * @param dev
	 * @param udid
	 * @param devid
	 * @param deviceid
	 * @param phoneMaker
	 * @param phoneModel
	 * @param OSVersion
	 * @return
	 */
	@FormUrlEncoded
	@POST("pay/weixin/prepare")
	Observable<ResponseBody> obtainPrepayinfo(
											 //public header params
											@Field("uid") int uid,
											@Field("goods_id") int courseid,
											@Field("version") String ver,
											@Field("device") String dev,
											@Field("udid") String udid,
											@Field("devid") String devid,
											@Field("deviceid") String deviceid,
											@Field("phoneMaker") String phoneMaker,
											@Field("phoneModel") String phoneModel,
											@Field("OSVersion") String OSVersion
											);
	
	
	/**
	 * Sends the same fields as obtainPrepayinfo, including goods_id filled from the courseid
	 * argument, but to a path under pay/weixin that ends in .json.
	 */
	@FormUrlEncoded
	@POST("pay/weixin/qrprepare.json")
	Observable<ResponseBody> obtainQrPrepayinfo(
												//public header params
												@Field("uid") int uid,
												@Field("goods_id") int courseid,
												@Field("version") String ver,
												@Field("device") String dev,
												@Field("udid") String udid,
												@Field("devid") String devid,
												@Field("deviceid") String deviceid,
												@Field("phoneMaker") String phoneMaker,
												@Field("phoneModel") String phoneModel,
												@Field("OSVersion") String OSVersion
												);
	
	/**
	 * report weixin pay result:
	 * @param uid
	 * @param bid
	 * @param ver
	 * @param dev
	 * @param udid
	 * @param devid
	 * @param deviceid
	 * @param phoneMaker
	 * @param phoneModel
	 * @param OSVersion
	 * @return
	 */
	@FormUrlEncoded
	@POST("pay/weixin/status")
	Observable<ResponseBody> reportPayStatus( 
												//public header params
												@Field("uid") int uid,
												@Field("bid") String bid,
												@Field("version") String ver,
												@Field("device") String dev,
												@Field("udid") String udid,
												@Field("devid") String devid,
												@Field("deviceid") String deviceid,
												@Field("phoneMaker") String phoneMaker,
												@Field("phoneModel") String phoneModel,
												@Field("OSVersion") String OSVersion
												);
}
