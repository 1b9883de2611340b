/*
 * Data holder for one lesson's details: names, cover, video id, page links, start and end times in
 * both text and numeric form, and several status values. Fields are filled through setters, and
 * the cover can also be mapped to a cache file name.
 */
package com.norvomex.main.model;

import com.norvomex.main.util.Utils;

/**
 * Lesson details.
 */
public class LessonDetailEntity {

	/**
	 * lessonId is an int here, while ChannelEntity keeps its lesson id as a long, so copying
	 * between them narrows the value.
	 */
	private int lessonId;
	private String course_name;
	private String name_zh;
	private String course_description;
	private String course_cover;
	private String subject;
	private String knowledge;
	private String category;
	private String vid;
	/**
	 * slide_url, event_url, end_page and waiting_page are stored as plain strings with matching
	 * getters and setters.
	 */
	private String slide_url;
	private String event_url;
	private String end_page;
	private String waiting_page;
	/**
	 * start_at and end_at hold times as text, while start and end are longs set separately;
	 * nothing here keeps the two forms in step.
	 */
	private String start_at;
	private String end_at;
	private long start;
	private long end;
	/**
	 * duration is stored and returned exactly as given, with no unit applied here.
	 */
	private long duration;
	private int status;
	private int stage;
	private int sku_id;
	private int trystatus;

	public int getLessonId() {
		return lessonId;
	}

	public void setLessonId(int lessonId) {
		this.lessonId = lessonId;
	}

	public String getCourse_name() {
		return course_name;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	public String getName_zh() {
		return name_zh;
	}

	public void setName_zh(String name_zh) {
		this.name_zh = name_zh;
	}

	public String getCourse_description() {
		return course_description;
	}

	public void setCourse_description(String course_description) {
		this.course_description = course_description;
	}

	public String getCourse_cover() {
		return course_cover;
	}

	public void setCourse_cover(String course_cover) {
		this.course_cover = course_cover;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setKnowledge(String knowledge) {
		this.knowledge = knowledge;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getSlide_url() {
		return slide_url;
	}

	public void setSlide_url(String slide_url) {
		this.slide_url = slide_url;
	}

	public String getEvent_url() {
		return event_url;
	}

	public void setEvent_url(String event_url) {
		this.event_url = event_url;
	}

	public String getEnd_page() {
		return end_page;
	}

	public void setEnd_page(String end_page) {
		this.end_page = end_page;
	}

	public String getWaiting_page() {
		return waiting_page;
	}

	public void setWaiting_page(String waiting_page) {
		this.waiting_page = waiting_page;
	}

	public String getStart_at() {
		return start_at;
	}

	public void setStart_at(String start_at) {
		this.start_at = start_at;
	}

	public void setEnd_at(String end_at) {
		this.end_at = end_at;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public void setSku_id(int sku_id) {
		this.sku_id = sku_id;
	}

	public void setTrystatus(int trystatus) {
		this.trystatus = trystatus;
	}

	/** Cover file name in the local cache */
	public String getCourse_cover_file() {
		return Utils.resolveWebfileName(course_cover);
	}
}
