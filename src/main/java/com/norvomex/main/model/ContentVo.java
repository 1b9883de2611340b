package com.norvomex.main.model;

import java.util.Map;

/**
 * File counts of downloaded content, cleared at start.
 */
public class ContentVo {

	public static Map<String, Integer> fileNumMap;
}
