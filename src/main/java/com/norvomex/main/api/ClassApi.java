package com.norvomex.main.api;

import com.norvomex.main.activity.classroom.Quession;
import com.norvomex.main.activity.path.WatchedInfo;
import com.norvomex.main.activity.preheat.AwardInfo;
import com.norvomex.main.activity.preheat.BuyCountInfo;
import com.norvomex.main.activity.preheat.EnglishInfo;
import com.norvomex.main.activity.preheat.Preheat;
import com.norvomex.main.activity.preheat.PreheatTime;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Form keys do not always match parameter names, so pass arguments by position and check each
 * annotation. getAwardInfo sends udid as "deviceid" and devId as "device". getQuession sends udid
 * as "device", trainingID as "channelId" and type as "lessonId". getbirthdaytime sends min as
 * "type", and getBuyCount sends countId as "campId".
 */
public interface ClassApi {

    /**
     * 教育学记-获取预热视频
     *
     * @param uid
     * @param ver
     * @param udid
     * @param devId
     * @param model
     * @param trainingID 课程ID
     * @return
     */
    @FormUrlEncoded
    @POST("interact/getvideolist")
    Observable<Preheat> getPreheat(@Field("uid") int uid,
                                   @Field("version") String ver,
                                   @Field("udid") String udid,
                                   @Field("deviceid") String devId,
                                   @Field("device") String model,

                                   // extra params
                                   @Field("trainingid") int trainingID,
                                   @Field("type") int type
    );

    /**
     * 检查该用户是否有权限观看视频
     *
     * @param uid
     * @param ver
     * @param udid
     * @param devId
     * @param model
     * @param course 课程编号
     * @return
     */
    @FormUrlEncoded
    @POST("goods/buytrainu")
    Observable<WatchedInfo> hasWatched(@Field("uid") int uid,
                                       @Field("version") String ver,
                                       @Field("udid") String udid,
                                       @Field("deviceid") String devId,
                                       @Field("device") String model,

                                       // extra params
                                       @Field("channelId") int course
    );

    /**
     * 向服务器提交英文名字
     *
     * @param uid
     * @param ver
     * @param udid
     * @param devId
     * @param model
     * @param name         英文名字
     * @param trainingID   课程ID
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("task/setheadimg")
    Observable<ResponseBody> setEnglishName(@Field("uid") int uid,
                                            @Field("version") String ver,
                                            @Field("udid") String udid,
                                            @Field("deviceid") String devId,
                                            @Field("device") String model,

                                            // extra params
                                            @Field("name") String name,
                                            @Field("trainingid") int trainingID,
                                            @Field("type") int type
    );

    /**
     * 获取英文名字
     *
     * @param uid
     * @param ver
     * @param devId
     * @param model
     * @param trainingID   课程ID
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("task/getuserinfo")
    Observable<EnglishInfo> getEnglishInfo(@Field("uid") int uid,
                                           @Field("version") String ver,
                                           @Field("deviceid") String devId,
                                           @Field("device") String model,

                                           // extra params
                                           @Field("trainingid") int trainingID,
                                           @Field("type") int type
    );

    /**
     * 请求服务器获取奖励列表
     *
     * @param uid
     * @param ver
     * @param udid
     * @param devId
     * @param trainingID 课程ID
     * @return
     */
    @FormUrlEncoded
    @POST("task/getuserstudyinfo")
    Observable<AwardInfo> getAwardInfo(@Field("uid") int uid,
                                       @Field("version") String ver,
                                       @Field("deviceid") String udid,
                                       @Field("device") String devId,

                                       // extra params
                                       @Field("trainingid") int trainingID
    );

    /**
     * 获取服务器生日推荐时间
     *
     * @param uid
     * @param ver
     * @param udid
     * @param devId
     * @param model
     * @param trainingID
     * @param min
     * @return
     */
    @FormUrlEncoded
    @POST("interact/getbirthdaytime")
    Observable<PreheatTime> getbirthdaytime(@Field("uid") int uid,
                                            @Field("version") String ver,
                                            @Field("udid") String udid,
                                            @Field("deviceid") String devId,
                                            @Field("device") String model,

                                            // extra params
                                            @Field("trainingid") int trainingID,
                                            @Field("type") int min
    );

    /**
     * 课程系列-获取服务器购买课程列表
     *
     * @param uid
     * @param ver
     * @param udid
     * @param devId
     * @param model_
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("goods/gettrainu")
    Observable<ResponseBody> getTrain(@Field("uid") int uid,
                                      @Field("version") String ver,
                                      @Field("udid") String udid,
                                      @Field("devid") String devId,
                                      @Field("device") String model_,

                                      // extra params
                                      @Field("op") int type
    );

    /**
     * 课程系列 购买课程，提交到服务器的数据
     *
     * @param uid
     * @param ver
     * @param udid
     * @param devId
     * @param model
     * @param type
     * @param trainCode
     * @return
     */
    @FormUrlEncoded
    @POST("goods/buytrainu")
    Observable<ResponseBody> buyTrain(@Field("uid") int uid,
                                      @Field("version") String ver,
                                      @Field("udid") String udid,
                                      @Field("devid") String devId,
                                      @Field("device") String model,

                                      // extra params
                                      @Field("op") int type,
                                      @Field("trainID") int trainCode
    );

    /**
     * 查询试学天数
     *
     * @param uid
     * @param ver
     * @param countId
     * @return
     */
    @FormUrlEncoded
    @POST("buyinfo/buycount")
    Observable<BuyCountInfo> getBuyCount(@Field("uid") int uid,
                                         @Field("version") String ver,

                                         // extra params
                                         @Field("campId") int countId
    );

    /**
     * 获取问题
     *
     * @param uid
     * @param ver
     * @param udid
     * @param devId
     * @param trainingID 课程ID
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("course/getquestion")
    Observable<Quession> getQuession(@Field("uid") int uid,
                                     @Field("version") String ver,
                                     @Field("device") String udid,
                                     @Field("deviceid") String devId,

                                     // extra params
                                     @Field("channelId") int trainingID,
                                     @Field("lessonId") int type
    );
}
