/*
 * Holds a contact user list and a chat room list together.
 */
package com.calnenix.yeju.model;

import java.util.ArrayList;

public class Contact extends BaseModel{
	public ArrayList<User> contactList;
	public ArrayList<ChatRoom> chatRoomList;
}
