/*
 * Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.entity), which is not served.
 */
package com.zego.zegoliveroom.entity;

public class ZegoRoomMessage {
	public String fromUserID;
	public String content;
}
