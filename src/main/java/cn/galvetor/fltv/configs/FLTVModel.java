/*
 * Singleton helper that owns the lesson-enter request and the flag that blocks repeated entry.
 * LITVModel.clickEnterLive sets liveInIsClick and then calls loadEnterClassRoomToMyServer, which
 * posts the lesson id to the server. The HTTP callback clears the flag whatever the outcome. On
 * state 1001 it continues into LITVModel.enterLive; any other state goes to iBribery.shitData
 * along with the response.
 */
package cn.galvetor.fltv.configs;

import android.app.Activity;

import com.garrora.abctimesdk.application.BaseApplication;
import cn.galvetor.fltv.impl.IBribery;
import cn.galvetor.fltv.net.HttpCallBack;
import cn.galvetor.fltv.net.HttpUtils;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.util.EncodingUtils;

import io.socket.client.Socket;

import java.io.FileInputStream;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>描述：直播工具类<p>
 * <p>FLTVModel<P>
 */
public class FLTVModel {
	/**
	 * Package-private and shared with LITVModel; it stays true while an enter request is pending,
	 * so a second attempt during that time is reported as a repeat.
	 */
	static boolean liveInIsClick;
	private FLTVModel() {
	}

	private Socket socket;

	private static FLTVModel instance = null;

	/**
	 * 单例双重验证
	 */
	public static FLTVModel getInstance() {
		if(instance == null){
			synchronized (FLTVModel.class){
				if (instance == null) {
					instance = new FLTVModel();
				}
			}
		}
		return instance;
	}

	/**
	 * 读取文件内容
	 */
	public String readFileSdcardFile(String fileName){
		String res="";
		FileInputStream fin = null;
		try{
			fin = new FileInputStream(fileName);
			// The buffer is sized from available() and filled with a single read; an empty file
			// and any exception both produce an empty string, and an exception's stack trace is
			// printed.
			int length = fin.available();
			byte [] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (fin != null) {
				try {
					fin.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	public static void loadEnterClassRoomToMyServer(final Activity mActivity, final Map<String, Object> function, final IBribery iBribery) {
		RequestParams params = new RequestParams();
		// The lesson id is the only field sent; joinLiveList has already rejected maps where it is
		// missing or empty.
		params.put("lesson_id", function.get("lessonId"));
		// The URL is built from HOST_TEXT, which stays null until setEnvironment has run.
		HttpUtils.getInstance().serverHttpCallBack(mActivity, 0, BaseApplication.HOST_TEXT + "v1/client/lesson/enter", params, new HttpCallBack() {
			@Override
			public void onHttpCallBack(int state, JSONObject bean) {
				liveInIsClick = false;
				if (state == 1001) {
					LITVModel.enterLive(mActivity, function,iBribery);
				} else {
					iBribery.shitData(state,bean);
				}
			}
		});
	}
}
