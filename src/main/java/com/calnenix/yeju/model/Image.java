/*
 * Image model holding only a path string beyond the base fields.
 */
package com.calnenix.yeju.model;

public class Image extends BaseModel {
	public String path;
}
