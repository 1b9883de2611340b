package com.garrora.abctimesdk.bean;

import java.util.List;

/**
 * 课堂配置文件：卡顿上报阈值（秒）以及日志和数据服务的备用主机。
 */
public class SocketUrl {

	private float block_duration;
	private List<String> logingip;
	private List<String> dataservice;

	public float getBlock_duration() {
		return block_duration;
	}

	public void setBlock_duration(float block_duration) {
		this.block_duration = block_duration;
	}

	public List<String> getLogingip() {
		return logingip;
	}

	public void setLogingip(List<String> logingip) {
		this.logingip = logingip;
	}

	public List<String> getDataservice() {
		return dataservice;
	}

	public void setDataservice(List<String> dataservice) {
		this.dataservice = dataservice;
	}
}
