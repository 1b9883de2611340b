/*
 * Gives callers one static entry point for the app's network requests. Each method passes its
 * arguments unchanged to the OkhttpUtil method of the same name and returns nothing, so any result
 * or side effect happens inside OkhttpUtil. Apart from the public, non-final useOkhttpRetrofit
 * flag, the class holds no state and no logic.
 */
package com.norvomex.main.util;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import org.json.JSONObject;

/**
 * All members are static, and there is no explicit constructor.
 */
public class RequestUtil {
    /** Always true, so LiveStation's class list request goes through Retrofit. */
    public static boolean useOkhttpRetrofit = true;

    /**
     * The login calls do no validation or trimming of their own, so empty or null strings reach
     * OkhttpUtil exactly as given.
     */
    public static void loginPhone(Context context, String phone, String sign){
        OkhttpUtil.loginPhone(context,phone,sign);
    }
    public static void loginWeixin(Context context,String code){
        OkhttpUtil.loginWeixin(context,code);
    }
    public static void loginQrchange(Context context, String code){
        OkhttpUtil.loginQrchange(context,code);
    }
    public static void logincode(Context context, String phone, String checkcode){
        OkhttpUtil.logincode(context,phone,checkcode);
    }
    /**
     * The WeChat open SDK subscribe response object is handed over as received, without reading
     * any of its fields here.
     */
    public static void reportSubscribeResp(Context context, SubscribeMessage.Resp resp){
        OkhttpUtil.reportSubscribeResp(context,resp);
    }
    /**
     * The product id and pay type are plain ints passed straight through; no range check happens
     * at this layer.
     */
    public static void obtainPrepayinfo(Context context, int pay_product_id, int pay_type){
        OkhttpUtil.obtainPrepayinfo(context,pay_product_id,pay_type);
    }

    public static void breakReply(Context context){
        OkhttpUtil.breakReply(context);
    }
    public static void getbuytip(Context context, int course_id){
        OkhttpUtil.getbuytip(context,course_id);
    }
    public static void reportPayStatus(Context context, String outTradeId){
        OkhttpUtil.reportPayStatus(context,outTradeId);
    }
    public static void obtainNickSpellList(Context context, String otherNdkJson){
        OkhttpUtil.obtainNickSpellList(context,otherNdkJson);
    }
    /**
     * This method and the others up to getUserExtras share the (Context, JSONObject, String)
     * shape; jsonObject and jsonKey reach OkhttpUtil untouched.
     */
    public static void getNewlineAlldetail(Context context, JSONObject jsonObject,String jsonKey){
        OkhttpUtil.getNewlineAlldetail(context,jsonObject,jsonKey);
    }
    public static void getCourseLastUpdateTime(Context context, JSONObject jsonObject,String jsonKey){
        OkhttpUtil.getCourseLastUpdateTime(context,jsonObject,jsonKey);
    }
    public static void getuserHasWatchInfo(Context context, JSONObject jsonObject,String jsonKey){
        OkhttpUtil.getuserHasWatchInfo(context,jsonObject,jsonKey);
    }
    public static void getOneCourseInfo(Context context, JSONObject jsonObject,String jsonKey){
        OkhttpUtil.getOneCourseInfo(context,jsonObject,jsonKey);
    }
    public static void getuserlucky(Context context, JSONObject jsonObject,String jsonKey){
        OkhttpUtil.getuserlucky(context,jsonObject,jsonKey);
    }
    public static void getowncourse(Context context, JSONObject jsonObject,String jsonKey){
        OkhttpUtil.getowncourse(context,jsonObject,jsonKey);
    }
    public static void isHighLight(Context context, JSONObject jsonObject,String jsonKey){
        OkhttpUtil.isHighLight(context,jsonObject,jsonKey);
    }
    public static void watchTeacherMsg(Context context, JSONObject jsonObject,String jsonKey){
        OkhttpUtil.watchTeacherMsg(context,jsonObject,jsonKey);
    }
    public static void getCourseDivideClasses(Context context, JSONObject jsonObject,String jsonKey){
        OkhttpUtil.getCourseDivideClasses(context,jsonObject,jsonKey);
    }
    public static void getAllcampinfo(Context context, JSONObject jsonObject,String jsonKey){
        OkhttpUtil.getAllcampinfo(context,jsonObject,jsonKey);
    }
    public static void getTrainingCourse (Context context, JSONObject jsonObject,String jsonKey){
        OkhttpUtil.getTrainingCourse (context,jsonObject,jsonKey);
    }
    public static void getTraingingWatch(Context context, JSONObject jsonObject,String jsonKey){
        OkhttpUtil.getTraingingWatch(context,jsonObject,jsonKey);
    }
    public static void getClassinfo(Context context, JSONObject jsonObject,String jsonKey){
        OkhttpUtil.getClassinfo(context,jsonObject,jsonKey);
    }
    public static void refreshUserCoinExp(Context context, JSONObject jsonObject,String jsonKey){
        OkhttpUtil.refreshUserCoinExp(context,jsonObject,jsonKey);
    }
   public static void getUserExtras(Context context, JSONObject jsonObject,String jsonKey){
        OkhttpUtil.getUserExtras(context,jsonObject,jsonKey);
   }
    /**
     * page and flag are forwarded in the same order they are received.
     */
    public static void getLessonInfo(Context context,int page,int flag,String jsonKey){
        OkhttpUtil.getLessonInfo(context,page, flag, jsonKey);
    }


    public static void obtainUserinfo(Context context,boolean flag){
        OkhttpUtil.obtainUserinfo(context,flag);
    }

    public static void saveBabyInfo2Server(Context context,boolean flag){
        OkhttpUtil.saveBabyInfo2Server(context,flag);
    }

    public static void messageInform(Context context){
        OkhttpUtil.messageInform(context);
    }

    public static void obtainChannelList(Context context){
        OkhttpUtil.obtainChannelList(context);
    }

    public static void refreshCustomerUrl(Context context){
        OkhttpUtil.refreshCustomerUrl(context);
    }

    /**
     * watch and watchreview require an Activity rather than a plain Context, so callers that hold
     * only an application context cannot use them.
     */
    public static void watch(Activity activity){
        OkhttpUtil.watch(activity);
    }

    public static void watchreview(Activity activity){
        OkhttpUtil.watchreview(activity);
    }

    public static void quitWatch(Context context){
        OkhttpUtil.quitWatch(context);
    }

    public static void watchBeat(Context context,int type){
        OkhttpUtil.watchBeat(context,type);
    }

    /**
     * This overload is chosen by argument types: getUserExtras(ctx, 1, true) comes here, while
     * getUserExtras(ctx, json, "k") goes to the JSONObject form above. refreshUserCoinExp and
     * getCourseDivideClasses are overloaded in the same way.
     */
    public static void getUserExtras(Context context,int flag,boolean isShowDialog){
        OkhttpUtil.getUserExtras(context,flag,isShowDialog);
    }


    public static void refreshUserCoinExp(Context context){
        OkhttpUtil.refreshUserCoinExp(context);
    }

   public static void refreshToken(Context context){
        OkhttpUtil.refreshToken(context);
   }

   public static void getLessonTips(Context context,int page,int flag,String jsonKey){
        OkhttpUtil.getLessonTips(context,page, flag, jsonKey);
   }

   /**
    * flag, num and courseId are all ints, so passing them in the wrong order still compiles; the
    * order must match OkhttpUtil's parameters.
    */
   public static void getCourseDivideClasses(Context context,int flag,int num,int courseId){
        OkhttpUtil.getCourseDivideClasses(context,flag,num, courseId);
   }

   /**
    * orderPrepare and orderQRprepare take identical parameters and differ only in which OkhttpUtil
    * method they call.
    */
   public static void orderPrepare(Context context,int payProductId,int channel){
        OkhttpUtil.orderPrepare(context,payProductId,channel);
   }

    public static void orderQRprepare(Context context,int payProductId,int channel){
        OkhttpUtil.orderQRprepare(context,payProductId,channel);
    }
   /**
    * The order id string is forwarded without any check for null or empty.
    */
   public static void checkOrderStatus(Context context,String order_id){
        OkhttpUtil.checkOrderStatus(context,order_id);
   }
}
