package com.norvomex.main.model;

/**
 * One course of the list.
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
