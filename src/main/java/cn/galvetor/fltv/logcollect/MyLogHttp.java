/*
 * Sends error-log records as JSON over HTTP POST to a log server, and keeps one record in local
 * storage while the device is offline. uploading fills the shared BaseApplication.sMyBugBean and
 * serializes it with fastjson. It then either posts the record or writes it to a file in the app's
 * files directory, named from LogCollectorUtility.getMid. A 200 reply to a live post starts
 * send2YunSuccess, which reads that saved file back, posts its text and deletes the file after
 * another 200. All posts share one static AsyncHttpClient set up once in the static block.
 */
package cn.galvetor.fltv.logcollect;

import android.text.TextUtils;
import android.util.Log;

import com.garrora.abctimesdk.application.BaseApplication;
import cn.galvetor.fltv.net.HttpUtils;
import com.garrora.abctimesdk.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * 描    述 ：日志收集
 */

public class MyLogHttp {


    private static final String TAG = "MyLogHttp";
    /**
     * Only this status counts as a successful upload, in both the success and the failure
     * callbacks.
     */
    private static final int RESPONS_200 = 200; //http响应成功判断CODE
    private static final String CHARSET = "UTF-8";
    public static final String LOG_SUFFIX = ".log";

    /**
     * Mutable, so the destination can be changed at runtime; each post in this class reads it when
     * it is made.
     */
    public static String url = "http://log.company.example:82"; // error-log server, a setting

    /**
     * One client serves both live and saved-file uploads, so its timeouts and key header apply to
     * both.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // Timeouts are in milliseconds, so 10000 gives ten seconds for connecting and for the
        // response.
        client.setConnectTimeout(10000);
        client.setTimeout(10000);
        client.addHeader("X-API-KEY", "YOUR_LOG_API_KEY");
    }

    /**
     *  通过LogCollector上传日志文件
     */
    public static void uploadLogFile(){
        Log.d(TAG,"error-:");
        boolean flag = true;
        // Delegates to LogCollector and passes true; what that flag controls is decided there.
        LogCollector.upload(flag);
    }

    //上传一条错误日志，无网络时保存到本地
    public static synchronized void uploading(String module_, String loglevel_, String errorcode_, String content_, String requesturl_, String requestquery_) {

        // Empty or null arguments become the placeholder "无", so each of these six fields in the
        // posted JSON has a value; for example, a null requestquery_ is sent as "无".
        String module = TextUtils.isEmpty(module_) ? "无" : module_;
        String loglevel = TextUtils.isEmpty(loglevel_) ? "无" : loglevel_;
        String errorcode = TextUtils.isEmpty(errorcode_) ? "无" : errorcode_;
        String content = TextUtils.isEmpty(content_) ? "无" : content_;
        String requesturl = TextUtils.isEmpty(requesturl_) ? "无" : requesturl_;
        String requestquery = TextUtils.isEmpty(requestquery_) ? "无" : requestquery_;
        //拼装日志

        BaseApplication.sMyBugBean.loglevel = "error"; //级别
        // The bean is application-wide, so fields not set here, such as uid or version, keep their
        // last stored values and go out with every record. synchronized stops two callers from
        // mixing their fields in it.
        BaseApplication.sMyBugBean.module = module; //发生处模块
        BaseApplication.sMyBugBean.loglevel = loglevel; //错误信息级别
        BaseApplication.sMyBugBean.errorcode = errorcode; //错误码，为0为无错误
        BaseApplication.sMyBugBean.content = content; //内容
        BaseApplication.sMyBugBean.time = LogCollectorUtility.getCurrentTime();
        BaseApplication.sMyBugBean.requesturl = requesturl;
        BaseApplication.sMyBugBean.requestquery = requestquery;

        StringEntity entity = null;
        String logCollect = "";

        //拼装报错的json
        try {
            // Serialization uses the JSONField names, so loglevel goes out as "log-level" and
            // requesturl as "request-url".
            logCollect = JSON.toJSONString(BaseApplication.sMyBugBean);
            Log.d(TAG, "logCollect:" + logCollect);
            //使用StringEntity对post数据进行转码

            entity = new StringEntity(logCollect, CHARSET);
            //设置请求内容类型
            entity.setContentType("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, e.toString());
            // If serialization or entity creation fails, the record is neither posted nor saved.
            return;
        }

        // A network state of 0 is treated as offline, and the record then goes to the local file
        // instead of the server.
        if (HttpUtils.getNetworkState()==0) {//网络断开
            //保存本地
            Log.d(TAG,"uploading-网络异常保存错误日志到文件");
            // The save overwrites the previous file, so only the latest unsent record survives.
            // The return value is ignored.
            saveLogFile2Internal(BaseApplication.sMyBugBean);

        } else {
            //有网络
            client.post(null, url, entity, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // Only a 200 starts resending the saved file, so the backlog is tried just
                    // after the server has shown it is reachable.
                    if (statusCode == RESPONS_200) {
                        //上传成功，再看有无保存的infoLog文件，有则上传
                        Log.d(TAG, "onSuccess-上传kibana成功");
                        send2YunSuccess();
                    } else {
                        Log.d(TAG, "onSuccess-上传kibana失败");
                    }
                    LogUtils.d(TAG, "onSuccess--statusCode:" + statusCode + " headers:" + headers.toString() + " response:" + response.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // The library can deliver a 200 through this callback when the reply could not
                    // be parsed as a JSON object, so a 200 here is still treated as success.
                    super.onFailure(statusCode, headers, responseString, throwable);
                    LogUtils.d(TAG, "onFailure1--statusCode:" + statusCode + " headers:" + headers.toString() + " responseString:" + responseString.toString() + " throwable:" + throwable.toString());
                    //上传失败
                    if (statusCode == RESPONS_200) {
                        //上传成功
                        Log.d(TAG, "onFailure1-上传kibana成功");
                        send2YunSuccess();
                    } else {
                        Log.d(TAG, "onFailure1-上传kibana失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    //上传失败
                    if (statusCode == RESPONS_200) {
                        //上传成功
                        Log.d(TAG, "onFailure2-上传kibana成功");
                        send2YunSuccess();
                    } else {
                        Log.d(TAG, "onFailure2-上传失败");
                    }
                }
            });
        }
    }

    //发送文件
    public static void send2YunSuccess() {
        //有无文件要上传
        File uploadFile = getUploadLogFile();
        // Sends the record saved while offline. Without a saved file nothing is pending, and the
        // method does nothing.
        if (uploadFile != null) {

            String infoLog = "";
            try {
                //读取文件内容
                infoLog = readLogFile2Internal(uploadFile);

                // An empty file, or one that fails to read, is left in place and not sent; the
                // file is removed only after a later read finds content and the post gets a 200.
                if (TextUtils.isEmpty(infoLog)) {
                    //读取文件为空
                    Log.d(TAG, "读取infoLog文件为空");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "读取infoLog文件异常");
                return;
            }


            //拼装日志
            String logCollect_file = "";
            StringEntity entity = null;

            //拼装报错的json
            try {
                // The file already holds serialized JSON, so its text is posted as it is, without
                // going through the bean.
                logCollect_file = infoLog;
                Log.d(TAG, "-文件-infoLog:" + logCollect_file);
                //使用StringEntity对post数据进行转码
                entity = new StringEntity(logCollect_file, CHARSET);
                //设置请求内容类型
                entity.setContentType("utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, e.toString());
                return;
            }


            //上传
            if (HttpUtils.getNetworkState()==0) {//网络断开
                // When offline this only logs; the file stays and is retried after the next
                // successful live upload.
                Log.d(TAG, "send2YunSuccess-文件-网络异常");

            } else {
                //有网络
                client.post(null, url, entity, "application/json", new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // The file is deleted only after a 200, so a failed or rejected post
                        // leaves it for the next attempt.
                        if (statusCode == RESPONS_200) {
                            //上传成功
                            Log.d(TAG, "onSuccess-文件-上传kibana成功");
                            //删文件
                            deleteUploadLogFile();
                        }
                        LogUtils.i(TAG, "onSuccess-文件-statusCode:" + statusCode + " headers:" + headers.toString() + " response:" + response.toString());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        LogUtils.i(TAG, "onFailure1-文件-statusCode:" + statusCode + " headers:" + headers.toString() + " responseString:" + responseString.toString() + " throwable:" + throwable.toString());
                        //上传失败
                        if (statusCode == RESPONS_200) {
                            //上传成功
                            Log.d(TAG, "onFailure1-文件-上传kibana成功");
                            //删文件
                            deleteUploadLogFile();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);

                        //上传失败
                        if (statusCode == RESPONS_200) {
                            //上传成功
                            Log.d(TAG, "onFailure2-文件-上传kibana成功");
                            //删文件
                            deleteUploadLogFile();
                        }
                    }
                });
            }
        }
    }


    //保存文件到内部存储
    private static boolean saveLogFile2Internal(MyBugBean myBugBean) {
        // Returns true only when the file was fully written and closed.
        boolean flag = false;
        //序列化
        String logString = JSON.toJSONString(myBugBean);

        try{
            File logDirectory = BaseApplication.mApplication.getFilesDir();

            if(!logDirectory.exists()){
                logDirectory.mkdirs();
            }

            // The name depends on getMid, and getUploadLogFile and deleteUploadLogFile build the
            // same name, so all three must stay in step.
            File txtFile = new File(logDirectory,LogCollectorUtility.getMid(BaseApplication.mApplication)+"_info.log");
            // false opens the file in overwrite mode: a new offline record replaces any earlier
            // unsent one instead of being appended.
            FileOutputStream os = new FileOutputStream(txtFile,false);//是否追加,false=重写,true=追加
            os.write(logString.getBytes(CHARSET));
            os.close();
            flag = true;
        }catch (Exception ex){
            ex.printStackTrace();
            Log.d(TAG,"saveLogFile2Internal failed!");
        }

        return flag;
    }


    /**
     * Reads the whole file as UTF-8 and joins its lines with the line breaks removed. Errors are
     * passed to the caller after the reader is closed.
     */
    private static String readLogFile2Internal(File txtFile) throws Exception{
        StringBuilder errLog = new StringBuilder();
        BufferedReader bufReader = null;

        try{
            InputStreamReader inputReader = new InputStreamReader(new FileInputStream(txtFile), CHARSET);
            bufReader = new BufferedReader(inputReader);
            String line;
            //分行读取
            while ((line = bufReader.readLine()) != null) {
                // readLine strips line endings, so a record spread over two lines becomes one
                // string with no separator between them.
                errLog.append(line);
            }



        }catch (Exception ex){
            throw  ex;
        }finally {
            if (bufReader != null) {
                bufReader.close();
            }
        }

        return errLog.toString();
    }



    //获取文件
    private static File getUploadLogFile(){
        File logDirectory = BaseApplication.mApplication.getFilesDir();
        File txtFile = new File(logDirectory,LogCollectorUtility.getMid(BaseApplication.mApplication)+"_info.log");
        // Returns null instead of a missing File, and send2YunSuccess treats null as the signal
        // that nothing is pending.
        if(!txtFile.exists()){
            txtFile = null;
        }
        return txtFile;
    }

    //删除文件

    private static boolean deleteUploadLogFile(){
        File logDirectory = BaseApplication.mApplication.getFilesDir();
        File txtFile = new File(logDirectory,LogCollectorUtility.getMid(BaseApplication.mApplication)+"_info.log");

        return txtFile.delete();
    }



}
