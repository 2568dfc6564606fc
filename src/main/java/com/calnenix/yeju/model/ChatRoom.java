/*
 * Model holding a chat room's title and its chatRoom number.
 */
package com.calnenix.yeju.model;

public class ChatRoom extends BaseModel{
	public String title;
	public long chatRoom;
}
