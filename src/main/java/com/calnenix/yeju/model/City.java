/*
 * City model with a name and the list of its areas.
 */
package com.calnenix.yeju.model;

import java.util.ArrayList;

public class City extends BaseModel{
	public String name;
	public ArrayList<Area> area;
}
