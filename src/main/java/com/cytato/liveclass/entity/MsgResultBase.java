package com.cytato.liveclass.entity;

/**
 * 发给老师的消息的结果：是否送达和对方的回执数据。
 */
public class MsgResultBase {

	private final boolean success;
	private final Object callBackData;

	public MsgResultBase(boolean success, Object callBackData) {
		this.success = success;
		this.callBackData = callBackData;
	}

	public boolean isSuccess() {
		return success;
	}

	public Object getCallBackData() {
		return callBackData;
	}
}
