/*
 * User profile model that also serves the RongCloud kit as user info. getAvatar builds a full URL
 * from ApiClient's base URL. hasCompeletInfo checks that five profile text fields are filled.
 */
package com.calnenix.yeju.model;

import android.text.TextUtils;

import com.calnenix.yeju.api.ApiClient;

import io.rong.imkit.IRongCloudUserInfo;

import java.util.ArrayList;

public class User extends BaseModel implements IRongCloudUserInfo{
	public String account;
	public long fid;
	public String rongCloudToken;
	public String smallAvatar;
	public String middleAvatar;
	public String nickname;
	public int emotion;
	public String phone;
	public String birth;
	public String hobby;
	public String capital;
	public int state;
	public int sellLevel;
	public int points;
	public int credit;
	public String address;
	public String desc;
	public int isOrganizer;
	public float grade;
	public int age;
	public int type;
	public int sex;
	public int unit;
	public int quantity;
	public int isRequest; // 是否被邀请
	public int isView;
	public int absent;//缺勤
	public int isNone;
	public long createTime;
	public int activityCount;
	public int ranking;

	public int isRejection; // 交友请求是否被拒绝
	public int isFriend;
	public int isBlack;
	public int blackMe;
	public ArrayList<Image> images;
	
	
	public String getAvatar() {
		
		// Prefers middleAvatar when it is neither null nor empty; otherwise appends smallAvatar as
		// is.
		return !TextUtils.isEmpty(middleAvatar) ?ApiClient.getBaseUrl() + middleAvatar:ApiClient.getBaseUrl() + smallAvatar;
	}

	public String getName() {
		return nickname;
	}

	public int getUserId() {
		// Narrows the long id to int, so ids beyond the int range wrap.
		return (int) id;
	}
	
	
	
	public boolean hasCompeletInfo(){
		
		boolean isEmptyName=TextUtils.isEmpty(nickname);
		boolean isEmptyBirth=TextUtils.isEmpty(birth);
		boolean isEmptyDesc=TextUtils.isEmpty(desc);
		boolean isEmptyHobby=TextUtils.isEmpty(hobby);
		boolean isEmptyAddress=TextUtils.isEmpty(address);
		
		// True only when nickname, birth, desc, hobby and address are all non-null and non-empty.
		// Any one missing field gives false.
		if (!isEmptyName && !isEmptyBirth && !isEmptyDesc && !isEmptyHobby && !isEmptyAddress) {
			return true;
		}
		
		return false;
	}
}
