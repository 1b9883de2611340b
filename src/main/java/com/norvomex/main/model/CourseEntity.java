package com.norvomex.main.model;

/**
 * One course of the list.
 */
public class CourseEntity {

	private int lesson_id;

	public int getLesson_id() {
		return lesson_id;
	}
}
