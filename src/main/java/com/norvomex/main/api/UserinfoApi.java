package com.norvomex.main.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 用户信息接口
 * 
 */
public interface UserinfoApi {
  
	
	/**
	 * The op values below are sent as the numeric "op" field of update, so renumbering one changes
	 * what goes on the wire. update always sends every field whatever op is. The op says which of
	 * them the call sets.
	 */
	public static  final  int OP_GET_BASEINFO=0;//获取基本信息
	/**
	 * op 1 covers gender, birthday, babyname and name together, so all of them should hold current
	 * values when it is used.
	 */
	public  static  final int OP_SET_ALL=1;//设置性别，生日，昵称，和名字 
	/**
	 * op 2 uses only gender and birthday from the update fields.
	 */
	public  static  final int   OP_SET_SEX_BIRTH=2;//设置性别和生日
	/**
	 * op 3 uses babyname.
	 */
	public  static  final int   OP_SET_NICK=3;//设置昵称(baby name)
	/**
	 * op 4 goes with the pinyin and namemp3 fields.
	 */
	public  static  final int   OP_SET_NAME_PY=4;//设置音频(name pinyin)
	/**
	 * op 5 sets the head image. No field of update is named for it, so the values it needs come
	 * from whatever the caller puts in the shared fields.
	 */
	public  static  final int   OP_SET_HEADIMAGE=5;//设置头像(headimage)
	/**
	 * 修改用户信息
	 * @param uid
	 * @param op
	 * @param gender
	 * @param birthday
	 * @param babyname
	 * @param pinyin
	 * @param namemp3
	 * @param mtime
	 * @param device
	 * @param version
	 * @param udid
	 * @param devid
	 * @param deviceid
	 * @param phoneMaker
	 * @param phoneModel
	 * @param OSVersion
	 * @return
	 */
	@FormUrlEncoded  
	@POST("user/info/update")  
	Observable<ResponseBody> update(
			@Field("uid") long uid, 
			@Field("op") int op, 
			@Field("gender") int gender, 
			@Field("birthday") String birthday, 
			@Field("babyname") String babyname, 
			@Field("pinyin") String pinyin, 
			@Field("namemp3") String namemp3, 
			@Field("mtime") long mtime, 
			@Field("device") String device,
			@Field("version") String version, 
			@Field("udid") String udid,
			@Field("devid") String devid,
			@Field("deviceid") String deviceid,
			@Field("phoneMaker") String phoneMaker,
			@Field("phoneModel") String phoneModel,
			@Field("OSVersion") String OSVersion);
	
	
	/**
	 * 获取用户信息
	 * @param uid
	 * @return
	 */
	@FormUrlEncoded  
	@POST("user/info/getuserinfo")  
	Observable<ResponseBody> getUserinfo(
			@Field("uid") long uid, 
			@Field("device") String device,
			@Field("version") String version,
			@Field("udid") String udid,
			@Field("devid") String devid,
			@Field("deviceid") String deviceid,
			@Field("phoneMaker") String phoneMaker,
			@Field("phoneModel") String phoneModel,
			@Field("OSVersion") String OSVersion);
	
	
	/**
	 * 刷新token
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
	@POST("user/gettoken")  
	Observable<ResponseBody> refreshToken(
			@Field("uid") long uid, 
			@Field("sdktype") int sdktype,
			@Field("device") String device,
			@Field("version") String version,
			@Field("udid") String udid,
			@Field("devid") String devid,
			@Field("deviceid") String deviceid,
			@Field("phoneMaker") String phoneMaker,
			@Field("phoneModel") String phoneModel,
			@Field("OSVersion") String OSVersion);
	
	
	/**
	 * 获取姓名拼音
	 * @param uid
	 * @param babyname
	 * @param device
	 * @param version
	 * @param udid
	 * @param devid
	 * @param deviceid
	 * @param phoneMaker
	 * @param phoneModel
	 * @param OSVersion
	 * @return
	 */
	@FormUrlEncoded
	@POST("user/info/getbbnamepy")
	Observable<ResponseBody> getSpellingInfo(@Field("uid") long uid,
											 @Field("babyname") String babyname, @Field("device") String device,
											 @Field("version") String version, @Field("udid") String udid,
											 @Field("devid") String devid, @Field("deviceid") String deviceid,
											 @Field("phoneMaker") String phoneMaker, @Field("phoneModel") String phoneModel,
											 @Field("OSVersion") String OSVersion);


	/**
	 * 获取金币和经验
	 */
	@FormUrlEncoded
	@POST("user/getuserCoinExp")
	Observable<ResponseBody> getUserCoinExp(@Field("uid") long uid,
									 @Field("device") String device,
									 @Field("version") String version, @Field("udid") String udid,
									 @Field("devid") String devid, @Field("deviceid") String deviceid,
									 @Field("phoneMaker") String phoneMaker, @Field("phoneModel") String phoneModel,
									 @Field("OSVersion") String OSVersion);
	/**
	 * 获取学习教程推荐
	 * @param uid
	 * @param channelId
	 * @param lessonId
	 * @param lineId
	 * @param deviceid
	 * @param udid
	 * @param phoneMaker
	 * @param phoneModel
	 * @param OSVersion
	 * @return
	 */
	@FormUrlEncoded  
	@POST("user/getcourseclass") 
	Observable<ResponseBody> getCourseClass(
			@Field("uid") long uid,
			@Field("channelId") int channelId,
			@Field("lessonId") int lessonId,
			@Field("lineId") int lineId,
			@Field("device") String device,
			@Field("version") String version,
			@Field("udid") String udid,
			@Field("devid") String devid,
			@Field("deviceid") String deviceid,
			@Field("phoneMaker") String phoneMaker,
			@Field("phoneModel") String phoneModel,
			@Field("OSVersion") String OSVersion
			);
	
}
