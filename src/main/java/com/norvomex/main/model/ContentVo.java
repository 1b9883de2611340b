package com.norvomex.main.model;

import java.util.Map;

/**
 * 下载内容的文件计数，启动时清空。
 */
public class ContentVo {

	public static Map<String, Integer> fileNumMap;
}
