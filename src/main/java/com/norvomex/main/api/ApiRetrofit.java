/*
 * Builds an OkHttp client and a Retrofit instance against Service.baseUrl, then creates proxies
 * for all six service interfaces in the constructor, so the getters only return fields. Gson
 * parses typed responses. The RxJava adapter makes each method return an Observable that sends its
 * request only when subscribed, and on the subscribing thread.
 */
package com.norvomex.main.api;

import com.norvomex.main.model.Service;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRetrofit {
	
	public CommonApi mCommonApi;
	public LoginApi mLoginApi;
	/**
	 * These four are static, so each new ApiRetrofit replaces them for every instance, while the
	 * first two fields belong to one instance.
	 */
	static UserinfoApi mUserinfoApi;
	static CourseApi mCourseApi;
	static UserCenterApi mUserCenterApi;
	static ClassApi mClassApi;


	public CommonApi getCommonApi() {
		return mCommonApi;
	}
	
	public LoginApi getLoginApi() {
		return mLoginApi;
	}


	public UserinfoApi getUserinfoApi() {
		return mUserinfoApi;
	}


	public CourseApi getCourseApi() {
		return mCourseApi;
	}

	public UserCenterApi getUserCenterApi() {
		return mUserCenterApi;
	}

	public ClassApi getClassApi() {
		return mClassApi;
	}

	ApiRetrofit() {
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(6L, TimeUnit.SECONDS)
				.readTimeout(5L, TimeUnit.SECONDS)
				.writeTimeout(5L, TimeUnit.SECONDS)
				.build();
		
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(Service.baseUrl)
				.client(client)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build();
		mCommonApi = retrofit.create(CommonApi.class);
		mLoginApi = retrofit.create(LoginApi.class);
		mUserinfoApi = retrofit.create(UserinfoApi.class);
		mCourseApi = retrofit.create(CourseApi.class);
		mUserCenterApi = retrofit.create(UserCenterApi.class);
		mClassApi = retrofit.create(ClassApi.class);
		
	}
}
