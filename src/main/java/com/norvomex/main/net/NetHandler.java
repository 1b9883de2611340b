package com.norvomex.main.net;

/**
 * NetPost 的结果：taskid 101 成功（data 为回包），102 失败（data 为 null）。
 */
public interface NetHandler {
	int OK = 101;
	int FAIL = 102;

	void handle(int taskid, String data);
}
