package com.garrora.abctimesdk.view;

/** 调用页面 JS 方法后的返回值 */
public interface JsReturnValue {
	void returnValue(Object returnValue);
}
