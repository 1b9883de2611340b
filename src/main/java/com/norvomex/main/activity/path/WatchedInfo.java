package com.norvomex.main.activity.path;

/**
 * ClassApi.hasWatched 的返回。
 */
public class WatchedInfo {

	private int rc;

	public int getRc() {
		return rc;
	}
}
