/*
 * Serializable activity model. It holds the store and user, a time span, separate fees for women
 * and men, integer state and join fields, counters, and a map position with a distance.
 */
package com.calnenix.yeju.model;

public class Activity extends BaseModel{
	public String title;
	public String image;
	public Store store;
	public User user;
	public long userId;
	public String actTag;
	public String userTag;
	public String remark;
	public long duration;
	public long beginTime;
	public long endTime;
	public int type;
	public int joinState;
	public int state;
	public double womenFee;
	public double manFee;
	public int isTop;
	public int chatRoom;
	public int credit;
	public int peopleCount;
	public int freeCount;
	public int isJoin;
	public int isUserReply;
	public String storeName;
	public double lat;
	public double lng;
	public double distance;
}
