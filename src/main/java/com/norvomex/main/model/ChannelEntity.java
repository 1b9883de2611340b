/*
 * Data holder for one channel, with a getter and setter per field. The cover and label values can
 * also be turned into cache file names through Utils.resolveWebfileName, which both file getters
 * call with the stored value at the moment they are called.
 */
package com.norvomex.main.model;

import com.norvomex.main.util.Utils;

/**
 * One channel (course series).
 */
public class ChannelEntity {

	private int channelId;
	private String channel;
	private String name;
	private String desc;
	private String cover;
	private String label;
	private int type;
	private int isbuy;
	private long lessonId;
	/**
	 * startTime and endTime are longs and are stored and returned exactly as set; no unit
	 * conversion happens here.
	 */
	private long startTime;
	private long endTime;

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setIsbuy(int isbuy) {
		this.isbuy = isbuy;
	}

	public long getLessonId() {
		return lessonId;
	}

	public void setLessonId(long lessonId) {
		this.lessonId = lessonId;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/** Cover and badge file names in the local cache */
	public String getCover_file() {
		return Utils.resolveWebfileName(cover);
	}

	/**
	 * Same mapping as getCover_file, applied to the label value.
	 */
	public String getLabel_file() {
		return Utils.resolveWebfileName(label);
	}
}
