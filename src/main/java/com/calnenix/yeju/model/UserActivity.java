/*
 * Pairs a user with an activity in one model.
 */
package com.calnenix.yeju.model;

public class UserActivity extends BaseModel{
	public User user;
	public Activity activity;
}
