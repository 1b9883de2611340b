package com.norvomex.main.model;

/**
 * 线路里的一节课。
 */
public class LessonOutlineEntity {

	private int courseId;
	private String courseName;
	private int effectlessonid;
	private int startTime;
	private int endTime;
	private int have;

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public int getEffectlessonid() {
		return effectlessonid;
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

	public int getHave() {
		return have;
	}

	public void setHave(int have) {
		this.have = have;
	}
}
