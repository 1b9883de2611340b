package com.norvomex.main.model;

import org.json.JSONObject;

/**
 * Version check result: haveversion "1" means a new version; vinfo gives its number, text, download URL and whether it is forced.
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
