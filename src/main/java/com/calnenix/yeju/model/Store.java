/*
 * Store model with a name, latitude and longitude, address, city and area strings, phone, type and
 * images.
 */
package com.calnenix.yeju.model;

import java.util.ArrayList;

public class Store extends BaseModel{

	public String name;
	public double lat; // 纬度
	public double lng; // 经度
	public String desc;
	public String address;
    public String city;
    public String area;
	public String phone;
	public int type;
	public ArrayList<Image> images;
}
