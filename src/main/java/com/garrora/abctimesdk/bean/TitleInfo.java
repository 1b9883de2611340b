package com.garrora.abctimesdk.bean;

/**
 * 题目信息（enableAnswer 的返回）：类型、作答时限（秒）和跟读内容。
 */
public class TitleInfo {

	private String type;
	private String timeout;
	private String read_content;
	private int read_type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTimeout() {
		return timeout;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	public String getRead_content() {
		return read_content;
	}

	public void setRead_content(String read_content) {
		this.read_content = read_content;
	}

	public int getRead_type() {
		return read_type;
	}

	public void setRead_type(int read_type) {
		this.read_type = read_type;
	}
}
