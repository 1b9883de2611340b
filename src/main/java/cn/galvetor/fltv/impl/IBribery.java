/*
 * Abstract callback taking an int code with JSON, a progress string, or JSON alone.
 */
package cn.galvetor.fltv.impl;

import org.json.JSONObject;

public abstract class IBribery {
	public abstract void shitData(int what, JSONObject object);
	
	public abstract void onProgress(String object);

	public abstract void goldData(JSONObject object);
}
