/*
 * Bundles a list of stores with a list of activities.
 */
package com.calnenix.yeju.model;

import java.util.ArrayList;

public class HotList extends BaseModel{
	public ArrayList<Store> stores;
	public ArrayList<Activity> activitys;
}
