/*
 * Turns the raw callbacks of AsyncHttpUtils into one HttpCallBack carrying a status code and the
 * JSON body, and reports connectivity. serverHttpCallBack picks GET or POST for form parameters,
 * BaseHttpCallBack serialises a map into a JSON body for AsyncHttpUtils.postBaseByEntity, and
 * downGetRequest forwards a file download. Apart from an HTTP 200 on the JSON-body path, the code
 * handed on for a parsed reply comes from the body's responseStatus, or from status when that is
 * 0. Some of those values make the callback fire more than once. getNetworkState is the check
 * AsyncHttpUtils makes before each JSON request.
 */
package cn.galvetor.fltv.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.garrora.abctimesdk.application.BaseApplication;
import cn.galvetor.fltv.utils.EncryptUtil;
import com.garrora.abctimesdk.utils.LogUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

	private static HttpUtils mHttpUtils = new HttpUtils();

	public static HttpUtils getInstance() {
		return mHttpUtils;
	}

	private static final String TAG = "HttpUtils";

	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * These are the return values of getNetworkState; AsyncHttpUtils treats any non-zero value as
	 * connected.
	 */
	public static final int NETWORN_NONE = 0;
	public static final int NETWORN_WIFI = 1;
	public static final int NETWORN_MOBILE = 2;


	/**
	 * 远程服务器请求方法
	 * 
	 * @param mContext
	 *            上下文
	 * @param requestType
	 *            请求类型 requestType =1 get请求 requestType =0 post请求
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param httpCallBack
	 *            回调接口
	 */
	public void serverHttpCallBack(Context mContext, int requestType, String url, RequestParams params, HttpCallBack httpCallBack) {
		// Only 1 and 0 are accepted. Any other value is just logged, and the callback is never
		// called.
		if (requestType == 1) {
			serverGetRequest(mContext, url, params, httpCallBack);
		} else if (requestType == 0) {
			serverPostRequest(mContext, url, params, httpCallBack);
		} else {
			LogUtils.i(TAG, "Wrong-requestType:" + requestType);
		}
	}
	/**
	 * Builds the JSON body with EncryptUtil.Objson when isHMACSHA is true, otherwise with
	 * EncryptUtil.getJson, then posts it as UTF-8 bytes tagged application/json.
	 */
	public void BaseHttpCallBack(Context mContext, boolean isHMACSHA, String url, HashMap<String, Object> params, HttpCallBack httpCallBack) {
		JSONObject jsonObject = new JSONObject();
		if (isHMACSHA) {
			jsonObject = EncryptUtil.Objson(params);
		} else {
			jsonObject = EncryptUtil.getJson(params);
		}
		ByteArrayEntity entity = null;
		try {
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		BasePostRequest(mContext, url, entity, httpCallBack);
	}
	/**
	 * POST请求
	 * 
	 * @param mContext
	 * @param url
	 *            请求ur
	 * @param entity
	 *            请求参数
	 * @param httpCallBack
	 *            回调接口
	 */
	private void BasePostRequest(Context mContext, final String url, ByteArrayEntity entity, final HttpCallBack httpCallBack) {

		AsyncHttpUtils.postBaseByEntity(mContext, url, entity, new AsyncGoHttpCallBack() {
			public void asyncHttpCallBack(int statuCode, boolean isNetError, boolean isParametrError, boolean isOnFailureError, JSONObject response) {

				// Any error flag or a null body gives the callback AsyncHttpUtils' code and a null
				// object. That code is 0 with no network, -1 after an exception while sending, and
				// otherwise the HTTP status; the two branches differ only in logging.
				if (isNetError || isOnFailureError || isParametrError || response == null) {
					if (isNetError) {
						httpCallBack.onHttpCallBack(statuCode, null);
					} else {
						LogUtils.i(TAG, " 没有找到服务器!");
						httpCallBack.onHttpCallBack(statuCode, null);
					}
				} else {
					handled: {
						// HTTP 200 forwards the body once with 200. Other success codes, such as
						// 201, use the body's own status fields instead.
						if(statuCode == 200){
							httpCallBack.onHttpCallBack(statuCode, response);
						}else{
							int responseStatus = 0;
							String responseMsg = null;
							try {
								// A zero responseStatus is replaced by status, and an empty
								// message by error. getString on a missing error key throws, and
								// the catch absorbs it, so the message stays empty. A non-numeric
								// responseStatus throws before either fallback runs.
								if (!response.isNull("responseStatus")) {
									responseStatus = response.getInt("responseStatus");
								}
								if (!response.isNull("responseMsg")) {
									responseMsg = response.getString("responseMsg");
								}

								if (responseStatus == 0) {
									responseStatus = response.optInt("status");
								}
								if (TextUtils.isEmpty(responseMsg)) {
									responseMsg = response.getString("error");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// some status codes notify the callback more than once
							extraCall: {
								// Traced call counts per status: 1001, 1005 and any unlisted value
								// call back once. 1002 calls back once with a message and three
								// times without one. 1003 and 1004 call back once with a message
								// and twice without.
								switch (responseStatus) {
									case 1001:
										httpCallBack.onHttpCallBack(responseStatus, response);
										break handled;
									case 1002:
										httpCallBack.onHttpCallBack(responseStatus, response);
										if (!TextUtils.isEmpty(responseMsg)) {
											break handled;
										}
										break;
									case 1003:
									case 1004:
										break;
									case 1005:
										break extraCall;
									default:
										httpCallBack.onHttpCallBack(responseStatus, response);
										break handled;
								}
								httpCallBack.onHttpCallBack(responseStatus, response);
								if (!TextUtils.isEmpty(responseMsg)) {
									break handled;
								}
							}
							httpCallBack.onHttpCallBack(responseStatus, response);
						}
					}

					// Logged after the callback on every path with a body, including status 200.
					LogUtils.i(TAG, "url:" + url + " response:" + response.toString());
				}
			}
		});

	}

	/**
	 * Uses the same body parsing and call-count switch as BasePostRequest, but has no status-200
	 * shortcut, so the code passed on always comes from the body.
	 */
	private void serverPostRequest(Context mContext, final String url, RequestParams params, final HttpCallBack httpCallBack) {

		AsyncHttpUtils.postByEntity(false, url, params, new AsyncHttpCallBack() {

			public void asyncHttpCallBack(boolean isNetError, boolean isParametrError, boolean isOnFailureError, JSONObject response) {

				if (isNetError || isOnFailureError || isParametrError || response == null) {
					// 2001 signals a network error, which postByEntity also raises for failures
					// with a text body; 2000 covers every other failure and a null body.
					if (isNetError) {
						httpCallBack.onHttpCallBack(2001, null);
					} else {
						LogUtils.i(TAG, " 没有找到服务器!");
						httpCallBack.onHttpCallBack(2000, null);
					}
				} else {
					int responseStatus = 0;
					String responseMsg = null;
					try {
						if (!response.isNull("responseStatus")) {
							responseStatus = response.getInt("responseStatus");
						}
						if (!response.isNull("responseMsg")) {
							responseMsg = response.getString("responseMsg");
						}

						if (responseStatus == 0) {
							responseStatus = response.optInt("status");
						}
						if (TextUtils.isEmpty(responseMsg)) {
							responseMsg = response.getString("error");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// some status codes notify the callback more than once
					handled: {
						extraCall: {
							switch (responseStatus) {
								case 1001:
									httpCallBack.onHttpCallBack(responseStatus, response);
									break handled;
								case 1002:
									httpCallBack.onHttpCallBack(responseStatus, response);
									if (!TextUtils.isEmpty(responseMsg)) {
										break handled;
									}
									break;
								case 1003:
								case 1004:
									break;
								case 1005:
									break extraCall;
								default:
									httpCallBack.onHttpCallBack(responseStatus, response);
									break handled;
							}
							httpCallBack.onHttpCallBack(responseStatus, response);
							if (!TextUtils.isEmpty(responseMsg)) {
								break handled;
							}
						}
						httpCallBack.onHttpCallBack(responseStatus, response);
					}
					LogUtils.i(TAG, "url:" + url + " response:" + response.toString());
				}
			}
		});

	}

	/**
	 * get请求
	 * 
	 * @param mContext
	 * @param url
	 *            请求ur
	 * @param params
	 *            请求参数
	 * @param httpCallBack
	 *            回调接口
	 */
	private void serverGetRequest(Context mContext, final String url, RequestParams params, final HttpCallBack httpCallBack) {

		// GET replies skip the call-count switch: the parsed body status is passed on exactly
		// once. getByEntity sets isNetError only when offline, so HTTP failures become 2000.
		AsyncHttpUtils.getByEntity(mContext, false, url, params, new AsyncGoHttpCallBack() {

			public void asyncHttpCallBack(int statuCode, boolean isNetError, boolean isParametrError, boolean isOnFailureError, JSONObject response) {

				if (isNetError || isOnFailureError || isParametrError || response == null) {
					if (isNetError) {
						httpCallBack.onHttpCallBack(2001, null);
					} else {
						LogUtils.i(TAG, " 没有找到服务器!");
						httpCallBack.onHttpCallBack(2000, null);
					}
				} else {

					int responseStatus = 0;
					String responseMsg = null;
					try {
						if (!response.isNull("responseStatus")) {
							responseStatus = response.getInt("responseStatus");
						}
						if (!response.isNull("responseMsg")) {
							responseMsg = response.getString("responseMsg");
						}

						if (responseStatus == 0) {
							responseStatus = response.optInt("status");
						}
						if (TextUtils.isEmpty(responseMsg)) {
							responseMsg = response.getString("error");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					httpCallBack.onHttpCallBack(responseStatus, response);
					LogUtils.i(TAG, "url:" + url + " response:" + response.toString());
				}
			}
		});

	}

	/**
	 * Passes the download result through unchanged: a cached file path with 200, an empty string
	 * with 0 when writing fails, or null with 0 when the request fails.
	 */
	public void downGetRequest(Context mContext, final String url, String token, final AsyncDowHttpCallBack callBack) {
		AsyncHttpUtils.getdownByEntity(mContext, url, token, new AsyncDowHttpCallBack() {

			@Override
			public void asyncHttpCallBack(int responseCode, String result) {
				callBack.asyncHttpCallBack(responseCode, result);
			}
		});
	}
	/**
	 * Wi-Fi is checked before mobile, so a device with both reports 1. A network that is still
	 * connecting counts as available. A missing ConnectivityManager, or neither network up, gives
	 * 0.
	 */
	public static int getNetworkState() {
		int netType = 0;
		ConnectivityManager connManager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager == null) {
			return netType;
		}
		NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo != null) {
			NetworkInfo.State state = networkInfo.getState();
			if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
				netType = NETWORN_WIFI;
				return netType;
			}
		}
		networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // 判断
		// 3G
		// 网络
		if (networkInfo != null) {
			NetworkInfo.State state = networkInfo.getState();
			if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
				netType = NETWORN_MOBILE;
			}
		}
		return netType;
	}
}
