package com.norvomex.main.model;

/**
 * 分班里的一位同学。
 */
public class ClassDivideEntity {

	/** 人数不够时补上的模拟同学 */
	private boolean simulated;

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

	public String getBabyname() {
		return babyname;
	}

	public void setBabyname(String babyname) {
		this.babyname = babyname;
	}

	public String getNickname() {
		return nickname;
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

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getExpPoint() {
		return expPoint;
	}

	public void setExpPoint(int expPoint) {
		this.expPoint = expPoint;
	}
}
