/*
 * Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.entity), which is not served.
 */
package com.zego.zegoliveroom.entity;

public class ZegoBigRoomMessage {
	public String fromUserID;
	public String content;
}
