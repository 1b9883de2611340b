/*
 * Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.constants), which is not served.
 */
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
	public ZegoAvConfig(int level) {
	}
}
