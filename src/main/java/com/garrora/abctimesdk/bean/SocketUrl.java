package com.garrora.abctimesdk.bean;

import java.util.List;

/**
 * Class config file: stall report threshold (s) and the log and data service hosts.
 */
public class SocketUrl {

	private float block_duration;
	private List<String> logingip;
	private List<String> dataservice;

	public float getBlock_duration() {
		return block_duration;
	}

	public List<String> getLogingip() {
		return logingip;
	}

	public List<String> getDataservice() {
		return dataservice;
	}
}
