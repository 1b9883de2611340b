/*
 * Holds one line's ids, its trial status and its ordered list of lessons; addLesson appends to
 * that list, which starts empty and is never replaced.
 */
package com.norvomex.main.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A study line and its lessons.
 */
public class LineEntity {

	private int line_id;
	private int channelId;
	private int line_trystatus;

	public int getLine_id() {
		return line_id;
	}

	public void setLine_id(int line_id) {
		this.line_id = line_id;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setLine_trystatus(int line_trystatus) {
		this.line_trystatus = line_trystatus;
	}

	/**
	 * Duplicates are kept: adding the same lesson twice lists it twice.
	 */
	private final List<LessonOutlineEntity> lessons = new ArrayList<LessonOutlineEntity>();

	public void addLesson(LessonOutlineEntity lesson) {
		lessons.add(lesson);
	}
}
