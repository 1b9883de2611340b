/*
 * Bundles the student and the class into one Serializable object so it can travel as an Intent
 * extra. HLiveClassActivity reads it back under joinInfo and stores it in LiveClassManager. User
 * and ClassInfo are plain holders filled through setters, and ClassInfo also remembers the first
 * class id it was given.
 */
package com.cytato.liveclass.entity;

import com.cytato.liveclass.utils.ClassStatus;

import java.io.Serializable;

/**
 * What joining a class needs: the student and the class.
 */
public class WCRClassJoinInfo implements Serializable {

	private final User user;
	private final ClassInfo classInfo;

	/**
	 * Both parts are kept as given, so either may be null. HLiveClassActivity checks the class
	 * part before opening courseware.
	 */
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

	/**
	 * Student side of the join: name, id, avatar, token and role strings, all null until set. The
	 * avatar can be set but is not read back here.
	 */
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

	/**
	 * Class side of the join. Every field is serialized with the outer object, so ClassStatus must
	 * be serializable too, or writing the extra fails.
	 */
	public static class ClassInfo implements Serializable {

		private String classID;
		/**
		 * Holds the first non-null id passed to setClassID. Later changes to classID do not touch
		 * it.
		 */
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
			// Example: setClassID(A) then setClassID(B) leaves classID B and orginClassID A. A
			// first call with null leaves both null, and the next call sets both.
			if (orginClassID == null) {
				orginClassID = classID;
			}
		}

		public String getOrginClassID() {
			return orginClassID;
		}

		public void setClassState(ClassStatus classState) {
			this.classState = classState;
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

		public void setTeacherAvatar(String teacherAvatar) {
			this.teacherAvatar = teacherAvatar;
		}

		/**
		 * HLiveClassActivity opens this address as the first courseware page.
		 */
		public String getDocInitPage() {
			return docInitPage;
		}

		public void setDocInitPage(String docInitPage) {
			this.docInitPage = docInitPage;
		}

		public void setClassTitle(String classTitle) {
			this.classTitle = classTitle;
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

		public void setEndClassUrl(String endClassUrl) {
			this.endClassUrl = endClassUrl;
		}

		public void setActualStartTime(long actualStartTime) {
			this.actualStartTime = actualStartTime;
		}

		public void setActualEndTime(long actualEndTime) {
			this.actualEndTime = actualEndTime;
		}

		public void setSchedualStartTime(long schedualStartTime) {
			this.schedualStartTime = schedualStartTime;
		}

		public void setSchedualEndTime(long schedualEndTime) {
			this.schedualEndTime = schedualEndTime;
		}
	}
}
