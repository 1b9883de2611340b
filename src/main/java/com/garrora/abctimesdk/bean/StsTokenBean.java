/*
 * Holds the credentials reply: the temporary key pair, the security token, and its expiry as text.
 * It also holds num_id and timer_duration as ints. Only SecurityToken can be replaced after
 * creation; the other fields are read-only.
 */
package com.garrora.abctimesdk.bean;

/**
 * VOD STS credentials, this viewing's number and its duration report interval (s).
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

	public String getAccessKeySecret() {
		return AccessKeySecret;
	}

	public String getSecurityToken() {
		return SecurityToken;
	}

	public void setSecurityToken(String SecurityToken) {
		this.SecurityToken = SecurityToken;
	}

	public int getNum_id() {
		return num_id;
	}

	public int getTimer_duration() {
		return timer_duration;
	}
}
