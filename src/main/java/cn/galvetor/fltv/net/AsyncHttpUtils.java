/*
 * Wraps one shared static AsyncHttpClient to send JSON-entity POSTs, form POSTs, GETs and a file
 * download, and turns each outcome into a call on the matching callback interface. A static
 * initializer configures the client once: an optional proxy, the user agent, a Referer header and
 * ten-second timeouts. The three JSON request methods first call HttpUtils.getNetworkState and
 * report a network error at once when it returns 0. They then load the bearer token from shared
 * preferences if BaseApplication.token is empty and set it as a client-wide header. Headers and
 * cookie stores are set on the shared client, so each call changes state that every later request
 * sees.
 */
package cn.galvetor.fltv.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garrora.abctimesdk.application.BaseApplication;
import cn.galvetor.fltv.logcollect.MyLogHttp;
import com.garrora.abctimesdk.utils.LogUtils;
import com.garrora.abctimesdk.utils.SDcardUtils;
import com.garrora.abctimesdk.utils.SharedPreferencesUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.io.FileOutputStream;

import org.json.JSONObject;

public class AsyncHttpUtils {

	private static final String TAG = "AsyncHttpUtils";
	private static AsyncHttpClient clients = new AsyncHttpClient(false, 80, 443);

	static {
		// The proxy settings come from JVM system properties. A missing or non-numeric port makes
		// parseInt throw, and the empty catch absorbs that, so no proxy is set.
		try {
			String proxyHost = System.getProperty("http.proxyHost");
			int proxyPort = Integer.parseInt(System.getProperty("http.proxyPort"));
			// The proxy is applied only when a host is present and the port equals 8888; any other
			// port leaves the client unproxied.
			if (!TextUtils.isEmpty(proxyHost) && proxyPort == 8888) {
				clients.setProxy(proxyHost, proxyPort);
			}
		} catch (Exception ex) {
		}
		LogUtils.d(TAG, "USER_AGENT:" + BaseApplication.USER_AGENT);
		clients.setUserAgent(BaseApplication.USER_AGENT);
		clients.addHeader("Referer", "https://realtime-socket.example");
		// Both limits are in milliseconds, so 10 * 1000 gives ten seconds.
		clients.setConnectTimeout(10 * 1000);
		clients.setTimeout(10 * 1000);
	}

	/**
	 * Posts a prebuilt JSON entity and reports through AsyncGoHttpCallBack. No network gives 0
	 * with isNetError. Success gives the HTTP status and the body. A failure with a text body sets
	 * isNetError, and a failure with a JSON body sets isOnFailureError. An exception while issuing
	 * the request gives -1 with isParametrError. The response is null on every path except
	 * success.
	 */
	public static void postBaseByEntity(Context mContext, String url, ByteArrayEntity entity, final AsyncGoHttpCallBack callBack) {
		boolean isNetWorkAvaible = HttpUtils.getNetworkState() != 0;
		if (!isNetWorkAvaible) {
			callBack.asyncHttpCallBack(0,true, false, false,null);
		} else {
			try {
				// The token is read from preferences under INFO_TOKEN only when the cached value
				// is empty, and it is stored back so later calls skip the lookup. If nothing is
				// stored either, the header carries the scheme with an empty token.
				if (TextUtils.isEmpty(BaseApplication.token)) {
					BaseApplication.token = SharedPreferencesUtils.getInstance().getString("INFO_TOKEN", "");
				}
				// This header is set on the shared client rather than per request, so it also goes
				// out with any later request through the client until it is set again.
				clients.addHeader("Authorization", "Bearer " + BaseApplication.token);
				final String finalUrl = url;
				clients.post(mContext,url,entity, "application/json", new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						callBack.asyncHttpCallBack(statusCode,false, false, false,response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						String throwSt = "";
						if (throwable != null) {
							throwSt = throwable.toString();
						}
						String paramsSt = "";
						if (entity != null) {
							paramsSt = entity.toString();
						}
						// Before the caller is notified, the status, throwable text, URL and
						// entity text go to MyLogHttp.uploading; a null throwable or entity
						// becomes an empty string.
						MyLogHttp.uploading("FCS", "error", "" + statusCode, throwSt, finalUrl, paramsSt);
						callBack.asyncHttpCallBack(statusCode,true, false, false,null);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						String throwSt = "";
						if (throwable != null) {
							throwSt = throwable.toString();
						}
						String paramsSt = "";
						if (entity != null) {
							paramsSt = entity.toString();
						}
						MyLogHttp.uploading("FCS", "error", "" + statusCode, throwSt, finalUrl, paramsSt);
						callBack.asyncHttpCallBack(statusCode,false, false, true,null);
					}
				});
			} catch (Exception e) {
				// Only exceptions thrown while building and queuing the request land here. The
				// handler methods run later, outside this try block, so their errors are not
				// caught by it.
				e.printStackTrace();
				callBack.asyncHttpCallBack(-1,false, true, false,null);
			}
		}
	}

	/**
	 * Sends form parameters as a POST and reports through AsyncHttpCallBack, which carries no
	 * status code. No network, or a failure with a text body, sets isNetError. A failure with a
	 * JSON body sets isOnFailureError. An exception while issuing the request sets
	 * isParametrError.
	 */
	public static void postByEntity(boolean isCompleteUrl, String url, RequestParams params, final AsyncHttpCallBack callBack) {
		boolean isNetWorkAvaible = HttpUtils.getNetworkState() != 0;
		if (!isNetWorkAvaible) {
			callBack.asyncHttpCallBack(true, false, false,null);
		} else {
			try {
				if (params != null) {
					LogUtils.i(TAG, "url:" + url + " params:" + params.toString());
				} else {
					LogUtils.i(TAG, "url:" + url + " params:null");
				}
				if (TextUtils.isEmpty(BaseApplication.token)) {
					BaseApplication.token = SharedPreferencesUtils.getInstance().getString("INFO_TOKEN", "");
				}
				clients.addHeader("Authorization", "Bearer " + BaseApplication.token);
				final String finalUrl = url;
				clients.post(url, params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						LogUtils.i(TAG, "onSuccess--statusCode:" + statusCode + " headers:" + headers.toString() + " response:" + response.toString());
						// The header at index 8 is logged only when more than eight headers
						// arrived; its value is used nowhere else.
						if (headers.length > 8) {
							String set_cookie = headers[8].getValue();
							Log.i("", set_cookie);
						}
						callBack.asyncHttpCallBack(false, false, false,response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						String throwSt = "";
						if (throwable != null) {
							throwSt = throwable.toString();
						}
						String paramsSt = "";
						if (params != null) {
							paramsSt = params.toString();
						}
						MyLogHttp.uploading("FCS", "error", "" + statusCode, throwSt, finalUrl, paramsSt);
						LogUtils.i(TAG, "onFailure1--statusCode:" + statusCode + " headers:" + headers.toString() + " responseString:" + responseString.toString() + " throwable:" + throwable.toString());
						callBack.asyncHttpCallBack(true, false, false,null);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						String throwSt = "";
						if (throwable != null) {
							throwSt = throwable.toString();
						}
						String paramsSt = "";
						if (params != null) {
							paramsSt = params.toString();
						}
						MyLogHttp.uploading("FCS", "error", "" + statusCode, throwSt, finalUrl, paramsSt);
						callBack.asyncHttpCallBack( false, false, true,null);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				callBack.asyncHttpCallBack(false, true, false,null);
			}
		}
	}

	/**
	 * Sends a GET with query parameters. Unlike the POST methods, both failure handlers set
	 * isOnFailureError and pass the HTTP status, so only a missing network reports isNetError.
	 */
	public static void getByEntity(Context context,boolean isCompleteUrl, String url, RequestParams params, final AsyncGoHttpCallBack callBack) {
		boolean isNetWorkAvaible = HttpUtils.getNetworkState() != 0;
		if (!isNetWorkAvaible) {
			callBack.asyncHttpCallBack( 0,true, false, false,null);
		} else {
			try {
				// A new PersistentCookieStore replaces the shared client's cookie store on each
				// call, and the replacement stays in effect for later POSTs and downloads too.
				PersistentCookieStore myCookieStore = new PersistentCookieStore(BaseApplication.getContext());
				clients.setCookieStore(myCookieStore);
				if (params != null) {
					LogUtils.i(TAG, "url:" + url + " params:" + params.toString());
				} else {
					LogUtils.i(TAG, "url:" + url + " params:null");
				}
				if (TextUtils.isEmpty(BaseApplication.token)) {
					BaseApplication.token = SharedPreferencesUtils.getInstance().getString("INFO_TOKEN", "");
				}
				clients.addHeader("Authorization", "Bearer " + BaseApplication.token);
				final String finalUrl = url;
				clients.get(context,url, params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						LogUtils.i(TAG, "onSuccess--statusCode:" + statusCode + " headers:" + headers.toString() + " response:" + response.toString());
						if (headers.length > 8) {
							String set_cookie = headers[8].getValue();
							Log.i("", set_cookie);
						}
						callBack.asyncHttpCallBack(statusCode, false, false, false,response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						LogUtils.i(TAG, "onFailure1--statusCode:" + statusCode + " headers:" + headers.toString() + " responseString:" + responseString.toString() + " throwable:" + throwable.toString());
						String throwSt = "";
						if (throwable != null) {
							throwSt = throwable.toString();
						}
						String paramSt = "";
						if(params != null){
							paramSt = params.toString();
						}
						MyLogHttp.uploading("FCS","error",""+statusCode,throwSt,finalUrl,paramSt);
						callBack.asyncHttpCallBack(statusCode,false, false, true,null);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						String throwSt = "";
						if (throwable != null) {
							throwSt = throwable.toString();
						}
						String paramsSt = "";
						if (params != null) {
							paramsSt = params.toString();
						}
						MyLogHttp.uploading("FCS", "error", "" + statusCode, throwSt, finalUrl, paramsSt);
						callBack.asyncHttpCallBack(statusCode,false, false, true,null);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				callBack.asyncHttpCallBack(-1,false, true, false,null);
			}
		}
	}

	/**
	 * Downloads raw bytes using a token passed by the caller instead of the cached one, and does
	 * no network check before sending.
	 */
	public static void getdownByEntity(Context mContext ,String url, String token,AsyncDowHttpCallBack callBack) {
		PersistentCookieStore myCookieStore = new PersistentCookieStore(BaseApplication.getContext()); 
		clients.setCookieStore(myCookieStore);
		clients.addHeader("Authorization", "Bearer " + token);
		clients.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Only status 200 writes a file and notifies. The body goes into the cache xml
				// folder under the current millisecond count plus .xml, and the callback gets 200
				// and that path.
				if (statusCode == 200) {
					FileOutputStream fout = null;
					try {
						String path = SDcardUtils.getCachePath("/xml/") + System.currentTimeMillis() + ".xml";
						fout = new FileOutputStream(path);
						fout.write(responseBody);
						fout.close();
						callBack.asyncHttpCallBack(statusCode, path);
					} catch (Exception e) {
						// If opening or writing fails, the stream is closed if it was opened, and
						// the callback gets 0 with an empty string, as opposed to the null that an
						// HTTP failure gives.
						e.printStackTrace();
						if (fout != null) {
							try {
								fout.close();
							} catch (Exception ignored) {
							}
						}
						callBack.asyncHttpCallBack(0,"");
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// HTTP failures report 0 and null, with no logging or upload.
				callBack.asyncHttpCallBack(0,null);
			}
		});

	}
}
