/*
 * Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.entity), which is not served.
 */
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
	public String userID;
	public int roomRole;
	public int updateFlag;
}
