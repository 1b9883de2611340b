package com.garrora.abctimesdk.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 进课参数，放在 Intent 里传给播放页。
 */
public class SerializableMap implements Serializable {

	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
