/*
 * Callback receiving a response code and a string result from a download.
 */
package cn.galvetor.fltv.net;

public interface AsyncDowHttpCallBack {
	void asyncHttpCallBack(int responseCode,String result);

}
