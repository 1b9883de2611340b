package com.cytato.liveclass.entity;

/**
 * Result of a message to the teacher: whether it arrived, and the reply data.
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
