/*
 * Phone entry with a name, number, avatar, state and user id.
 */
package com.calnenix.yeju.model;

public class Phone extends BaseModel{
	public String name;
	public String phone;
	public String avatar;
	public int state;
	public long userId;
}
