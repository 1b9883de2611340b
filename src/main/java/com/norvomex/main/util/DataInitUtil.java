package com.norvomex.main.util;

import com.norvomex.main.BaseApplication;

/**
 * 账号信息变动后把宝宝信息（名字、生日、性别、名字 mp3）存到本地，下次启动 readBabyInfoLocal 读回。
 */
public class DataInitUtil {

	public static void initData() {
		if (BaseApplication.INSTANCE != null) {
			BaseApplication.INSTANCE.saveBabyInfoToLocal();
		}
	}
}
