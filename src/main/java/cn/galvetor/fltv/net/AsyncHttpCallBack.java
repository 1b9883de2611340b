/*
 * Callback reporting three error flags and an optional JSON response, with no status.
 */
package cn.galvetor.fltv.net;

import org.json.JSONObject;

public interface AsyncHttpCallBack {

	void asyncHttpCallBack(boolean isNetError, boolean isParametrError, boolean isOnFailureError,JSONObject response);

}
