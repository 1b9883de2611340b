/*
 * Stand-in for the Aliyun VOD player SDK's STS source (com.aliyun.vodplayer.media): the video id
 * with its temporary credentials and the wanted quality.
 */
package com.aliyun.vodplayer.media;

public class AliyunVidSts {

	private String vid;
	private String acId;
	private String akSceret;
	private String securityToken;
	private String quality;

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setAcId(String acId) {
		this.acId = acId;
	}

	public void setAkSceret(String akSceret) {
		this.akSceret = akSceret;
	}

	public String getSecurityToken() {
		return securityToken;
	}

	public void setSecurityToken(String securityToken) {
		this.securityToken = securityToken;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}
}
