package com.garrora.abctimesdk.view;

/** Value returned by a page's JS method */
public interface JsReturnValue {
    void returnValue(Object returnValue);
}
