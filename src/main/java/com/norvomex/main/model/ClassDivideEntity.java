/*
 * Data holder for one classmate. The no-argument constructor leaves every field at its default for
 * the setters to fill; the four-argument constructor sets the simulated flag, uid, baby name and
 * head image in one step.
 */
package com.norvomex.main.model;

/**
 * A classmate in the class split.
 */
public class ClassDivideEntity {

	/** A simulated classmate filling a small class */
	private boolean simulated;

	/**
	 * simulated stays false here; only the four-argument constructor can set it.
	 */
	public ClassDivideEntity() {
	}

	public ClassDivideEntity(boolean simulated, int uid, String babyname, String headimg) {
		this.simulated = simulated;
		this.uid = uid;
		this.babyname = babyname;
		this.headimg = headimg;
	}

	public boolean isSimulated() {
		return simulated;
	}

	private int uid;
	private int classId;
	private String babyname;
	private String nickname;
	private String headimg;
	private int gender;
	private int level;
	private int expPoint;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public void setBabyname(String babyname) {
		this.babyname = babyname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setExpPoint(int expPoint) {
		this.expPoint = expPoint;
	}
}
