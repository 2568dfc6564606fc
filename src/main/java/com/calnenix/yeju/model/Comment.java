/*
 * Comment on an activity. It serves the RongCloud kit as user info by reading its user's id,
 * nickname and small avatar.
 */
package com.calnenix.yeju.model;

import io.rong.imkit.IRongCloudUserInfo;

public class Comment extends BaseModel implements IRongCloudUserInfo {
	public long activityId;
	public String content;
	public String reply;
	public long createTime;
	public int isAnonymous;
	public User user;
	public int credit;
	public String image;
	
	@Override
	public int getUserId() {
		// The user field must be set or these getters throw, and the long id is narrowed to int.
		return (int) user.id;
	}

	@Override
	public String getName() {
		return user.nickname;
	}

	@Override
	public String getAvatar() {
		return user.smallAvatar;
	}

}
