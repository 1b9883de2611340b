/*
 * Hands out one shared instance of each of six Retrofit service interfaces, creating each lazily
 * on its first request. Every getter locks the same monitor and checks its cached field. On a miss
 * it builds a fresh ApiRetrofit and keeps only the matching service from it, so separate first
 * calls can end up with services backed by different clients.
 */
package com.norvomex.main.api;

public class ApiFactory {
	
	/**
	 * Single lock for all six getters, so a first-time construction in one getter blocks the
	 * others until it finishes.
	 */
	protected static final Object monitor = new Object();
	
	static CommonApi mCommonApi = null;
	static LoginApi mLoginApi = null;
	static UserinfoApi mUserinfoApi = null;
	static CourseApi mCourseApi = null;
	static UserCenterApi mUserCenterApi = null;
	static ClassApi mClassApi = null;


	public static CommonApi getCommonApi() {
		synchronized (monitor) {
			if (mCommonApi == null) {
				mCommonApi = new ApiRetrofit().getCommonApi();
			}
			return mCommonApi;
		}
	}


	public static LoginApi getLoginApi() {
		synchronized (monitor) {
			if (mLoginApi == null) {
				mLoginApi = new ApiRetrofit().getLoginApi();
			}
			return mLoginApi;
		}
	}

	public static UserinfoApi getUserinfoApi() {
		synchronized (monitor) {
			if (mUserinfoApi == null) {
				mUserinfoApi = new ApiRetrofit().getUserinfoApi();
			}
			return mUserinfoApi;
		}
	}

	public static CourseApi getCourseApi() {
		synchronized (monitor) {
			if (mCourseApi == null) {
				mCourseApi = new ApiRetrofit().getCourseApi();
			}
			return mCourseApi;
		}
	}

	public static UserCenterApi getUserCenterApi() {
		synchronized (monitor) {
			if (mUserCenterApi == null) {
				mUserCenterApi = new ApiRetrofit().getUserCenterApi();
			}
			return mUserCenterApi;
		}
	}

	public static ClassApi getClassApi() {
		synchronized (monitor) {
			if (mClassApi == null) {
				mClassApi = new ApiRetrofit().getClassApi();
			}
			return mClassApi;
		}
	}
}
