/*
 * Stand-in for Baidu Mobile Statistics' send strategy (com.baidu.mobstat), which is not served.
 */
package com.baidu.mobstat;

public enum SendStrategyEnum {
	APP_START, ONCE_A_DAY, SET_TIME_INTERVAL
}
