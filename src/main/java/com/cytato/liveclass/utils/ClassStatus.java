package com.cytato.liveclass.utils;

// 上课状态
public enum ClassStatus {
	CLASS_PREPARE, 	// 准备
	CLASS_ONGOING,	// 上课中
	CLASS_OVER,		// 下课了
	CLASS_EXPIRE	// 过期
}
