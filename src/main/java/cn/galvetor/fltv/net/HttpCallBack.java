/*
 * Callback receiving a status code and a JSON object, which may be null.
 */
package cn.galvetor.fltv.net;

import org.json.JSONObject;

public interface HttpCallBack {
	public void onHttpCallBack(int statusCode, JSONObject jsonObject);
}
