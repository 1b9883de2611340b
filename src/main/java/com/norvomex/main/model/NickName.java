package com.norvomex.main.model;

/**
 * One pinyin reading of a name and its mp3.
 */
public class NickName {

	private String pinyin;
	private String namemp3;

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getNamemp3() {
		return namemp3;
	}

	public void setNamemp3(String namemp3) {
		this.namemp3 = namemp3;
	}
}
