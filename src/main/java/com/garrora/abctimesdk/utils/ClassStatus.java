package com.garrora.abctimesdk.utils;

/** 播放页所处的状态 */
public enum ClassStatus {
	idle, resume, pause
}
