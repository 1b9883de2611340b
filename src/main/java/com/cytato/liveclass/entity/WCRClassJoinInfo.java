package com.cytato.liveclass.entity;

import com.cytato.liveclass.utils.ClassStatus;

import java.io.Serializable;

/**
 * 进入课堂的信息：学生和课堂。
 */
public class WCRClassJoinInfo implements Serializable {

	private final User user;
	private final ClassInfo classInfo;

	public WCRClassJoinInfo(User user, ClassInfo classInfo) {
		this.user = user;
		this.classInfo = classInfo;
	}

	public User getUser() {
		return user;
	}

	public ClassInfo getClassInfo() {
		return classInfo;
	}

	public static class User implements Serializable {

		private String userName;
		private String userId;
		private String avatar;
		private String userToken;
		private String userRole;

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getUserToken() {
			return userToken;
		}

		public void setUserToken(String userToken) {
			this.userToken = userToken;
		}

		public String getUserRole() {
			return userRole;
		}

		public void setUserRole(String userRole) {
			this.userRole = userRole;
		}

	}

	public static class ClassInfo implements Serializable {

		private String classID;
		private String orginClassID;
		private ClassStatus classState;
		private String teacherName;
		private String teacherID;
		private String teacherAvatar;
		private String docInitPage;
		private String classTitle;
		private String institutionID;
		private int duration;
		private String endClassUrl;
		private long actualStartTime;
		private long actualEndTime;
		private long schedualStartTime;
		private long schedualEndTime;

		public String getClassID() {
			return classID;
		}

		public void setClassID(String classID) {
			this.classID = classID;
			if (orginClassID == null) {
				orginClassID = classID;
			}
		}

		public String getOrginClassID() {
			return orginClassID;
		}

		public void setOrginClassID(String orginClassID) {
			this.orginClassID = orginClassID;
		}

		public ClassStatus getClassState() {
			return classState;
		}

		public void setClassState(ClassStatus classState) {
			this.classState = classState;
		}

		public String getTeacherName() {
			return teacherName;
		}

		public void setTeacherName(String teacherName) {
			this.teacherName = teacherName;
		}

		public String getTeacherID() {
			return teacherID;
		}

		public void setTeacherID(String teacherID) {
			this.teacherID = teacherID;
		}

		public String getTeacherAvatar() {
			return teacherAvatar;
		}

		public void setTeacherAvatar(String teacherAvatar) {
			this.teacherAvatar = teacherAvatar;
		}

		public String getDocInitPage() {
			return docInitPage;
		}

		public void setDocInitPage(String docInitPage) {
			this.docInitPage = docInitPage;
		}

		public String getClassTitle() {
			return classTitle;
		}

		public void setClassTitle(String classTitle) {
			this.classTitle = classTitle;
		}

		public String getInstitutionID() {
			return institutionID;
		}

		public void setInstitutionID(String institutionID) {
			this.institutionID = institutionID;
		}

		public int getDuration() {
			return duration;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public String getEndClassUrl() {
			return endClassUrl;
		}

		public void setEndClassUrl(String endClassUrl) {
			this.endClassUrl = endClassUrl;
		}

		public long getActualStartTime() {
			return actualStartTime;
		}

		public void setActualStartTime(long actualStartTime) {
			this.actualStartTime = actualStartTime;
		}

		public long getActualEndTime() {
			return actualEndTime;
		}

		public void setActualEndTime(long actualEndTime) {
			this.actualEndTime = actualEndTime;
		}

		public long getSchedualStartTime() {
			return schedualStartTime;
		}

		public void setSchedualStartTime(long schedualStartTime) {
			this.schedualStartTime = schedualStartTime;
		}

		public long getSchedualEndTime() {
			return schedualEndTime;
		}

		public void setSchedualEndTime(long schedualEndTime) {
			this.schedualEndTime = schedualEndTime;
		}

	}
}
