package com.garrora.abctimesdk.bean;

/**
 * 点播 STS 凭证，以及本次观看的编号和时长上报间隔（秒）。
 */
public class StsTokenBean {

	private String AccessKeyId;
	private String AccessKeySecret;
	private String SecurityToken;
	private String Expiration;
	private int num_id;
	private int timer_duration;

	public String getAccessKeyId() {
		return AccessKeyId;
	}

	public void setAccessKeyId(String AccessKeyId) {
		this.AccessKeyId = AccessKeyId;
	}

	public String getAccessKeySecret() {
		return AccessKeySecret;
	}

	public void setAccessKeySecret(String AccessKeySecret) {
		this.AccessKeySecret = AccessKeySecret;
	}

	public String getSecurityToken() {
		return SecurityToken;
	}

	public void setSecurityToken(String SecurityToken) {
		this.SecurityToken = SecurityToken;
	}

	public String getExpiration() {
		return Expiration;
	}

	public void setExpiration(String Expiration) {
		this.Expiration = Expiration;
	}

	public int getNum_id() {
		return num_id;
	}

	public void setNum_id(int num_id) {
		this.num_id = num_id;
	}

	public int getTimer_duration() {
		return timer_duration;
	}

	public void setTimer_duration(int timer_duration) {
		this.timer_duration = timer_duration;
	}
}
