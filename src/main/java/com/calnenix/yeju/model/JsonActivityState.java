/*
 * Gson-mapped activity state record. Each field reads the JSON key named in its annotation, such
 * as is_system.
 */
package com.calnenix.yeju.model;

import com.google.gson.annotations.SerializedName;

public class JsonActivityState {
	
	@SerializedName("id")
	public int id;
	
	@SerializedName("title")
	public String title;
	
	@SerializedName("state")
	public int state;
	
	@SerializedName("is_system")
	public int isSystem;
	
	@SerializedName("is_activity")
	public int isActivity;
}
