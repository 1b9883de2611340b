package com.norvomex.main.model;

import org.json.JSONObject;

/**
 * 版本检查的结果：haveversion 为 "1" 时有新版本，vinfo 给出版本号、说明、下载地址和是否强制更新。
 */
public class VersionData {

	private String haveversion = "0";
	private String version;
	private String desc;
	private String url;
	private int isforce;

	public void parseMsg(JSONObject vinfo) {
		version = vinfo.optString("version");
		desc = vinfo.optString("desc");
		url = vinfo.optString("url");
		isforce = vinfo.optInt("isforce");
	}

	public String getHaveversion() {
		return haveversion;
	}

	public void setHaveversion(String haveversion) {
		this.haveversion = haveversion;
	}

	public String getVersion() {
		return version;
	}

	public String getDesc() {
		return desc;
	}

	public String getUrl() {
		return url;
	}

	public int getIsforce() {
		return isforce;
	}
}
