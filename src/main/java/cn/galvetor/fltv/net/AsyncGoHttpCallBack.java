/*
 * Callback reporting an HTTP status, three error flags and an optional JSON response.
 */
package cn.galvetor.fltv.net;

import org.json.JSONObject;

public interface AsyncGoHttpCallBack {

	void asyncHttpCallBack(int statuscode ,boolean isNetError, boolean isParametrError, boolean isOnFailureError,JSONObject response);

}
