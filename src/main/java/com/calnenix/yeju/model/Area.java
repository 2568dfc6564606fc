/*
 * Named area model; City keeps these in its area list.
 */
package com.calnenix.yeju.model;

public class Area extends BaseModel {
	public String name;
}
