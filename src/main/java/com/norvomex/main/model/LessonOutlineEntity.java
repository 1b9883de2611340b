/*
 * Data holder for one lesson in a line's outline, filled through setters; startTime and endTime
 * can be read back.
 */
package com.norvomex.main.model;

/**
 * One lesson of a line.
 */
public class LessonOutlineEntity {

	private int courseId;
	private String courseName;
	private int effectlessonid;
	/**
	 * Times are ints here, unlike the long times in ChannelEntity.
	 */
	private int startTime;
	private int endTime;
	private int have;

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setEffectlessonid(int effectlessonid) {
		this.effectlessonid = effectlessonid;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public void setHave(int have) {
		this.have = have;
	}
}
