package com.garrora.abctimesdk.bean;

/**
 * Question info (enableAnswer's reply): type, time limit (s) and read-along text.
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

	public int getRead_type() {
		return read_type;
	}
}
