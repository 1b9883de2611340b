package com.norvomex.main.activity.user_center.bean;

/**
 * 一周的学习报告：第几周、报告地址和那一周的时间。
 */
public class StudyReportBean {

	private String id;
	private String title;
	private String url;
	private String weekTm;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWeekTm() {
		return weekTm;
	}

	public void setWeekTm(String weekTm) {
		this.weekTm = weekTm;
	}
}
