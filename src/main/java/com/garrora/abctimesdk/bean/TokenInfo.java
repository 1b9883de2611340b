/*
 * Holds the token reply: the token string, with uid and expire as longs. token and uid can be
 * overwritten later; expire is read-only.
 */
package com.garrora.abctimesdk.bean;

/**
 * The token request's reply.
 */
public class TokenInfo {

	private String token;
	private long uid;
	private long expire;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getExpire() {
		return expire;
	}
}
