/*
 * Model pairing a user with a string key.
 */
package com.calnenix.yeju.model;

public class UserList extends BaseModel{
	public User user;
	public String key;
}
