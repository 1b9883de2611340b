package com.norvomex.main.model;

/**
 * 课程列表的一项。
 */
public class CourseEntity {

	private int lesson_id;

	public int getLesson_id() {
		return lesson_id;
	}

	public void setLesson_id(int lesson_id) {
		this.lesson_id = lesson_id;
	}
}
