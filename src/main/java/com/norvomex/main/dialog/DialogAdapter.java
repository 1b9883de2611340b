/*
 * Key-value bag passed to a dialog; the typed getters fall back to false, null or 0 when a key is
 * missing or holds another type, and subclasses override the click callbacks.
 */
package com.norvomex.main.dialog;

import java.util.HashMap;
import java.util.Map;

/**
 * A dialog's parameters and button callbacks. Parameters chain; a missing boolean reads false.
 */
public class DialogAdapter {

	private final Map<String, Object> params = new HashMap<String, Object>();

	public DialogAdapter putParameter(String key, Object value) {
		params.put(key, value);
		return this;
	}

	public boolean containsKey(String key) {
		return params.containsKey(key);
	}

	public boolean getBoolean(String key) {
		Object v = params.get(key);
		return v instanceof Boolean && (Boolean) v;
	}

	public String getString(String key) {
		Object v = params.get(key);
		return v == null ? null : String.valueOf(v);
	}

	public int getInt(String key) {
		Object v = params.get(key);
		// Any Number is accepted and truncated toward zero: 2.9 reads as 2.
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public void onLeftClick() {
	}

	public void onRightClick() {
	}
}
