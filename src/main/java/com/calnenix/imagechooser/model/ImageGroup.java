/*
 * Holds one directory's name and path plus the image paths added to it, in the order they were
 * added. The first added path is the group's first image, and an empty group reports an empty
 * string for it.
 */
package com.calnenix.imagechooser.model;

import java.util.ArrayList;

/**
 * Images from one directory. Equality compares dirName and dirPath, so two directories with the
 * same name but different paths stay two groups.
 */
public class ImageGroup extends BaseModel {

	/**
	 * Empty-string defaults let equals compare names right after construction, before any setter
	 * runs.
	 */
	private String dirName = "";
	private String dirPath = "";
	private ArrayList<String> images = new ArrayList<String>();

	public ImageGroup() {

	}

	public String getDirName() {
		return dirName;
	}

	public void setDirName(String dirName) {
		this.dirName = dirName;
	}

	public String getDirPath() {
		return dirPath;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	/**
	 * Gives the earliest added path, or an empty string when nothing was added yet.
	 */
	public String getFirstImagePath() {
		return images.size() > 0 ? images.get(0) : "";
	}

	public void addImage(String path) {
		if (images == null) {
			images = new ArrayList<String>();
		}
		images.add(path);
	}

	public int getImageCount() {
		return images.size();
	}

	/**
	 * Returns the internal list itself, so a caller's changes alter this group.
	 */
	public ArrayList<String> getImages() {
		return images;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof ImageGroup) {
			// Both fields must match: two groups named "DCIM" under different parents are unequal.
			result = dirName.equals(((ImageGroup) o).dirName) && dirPath.equals(((ImageGroup) o).dirPath);
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ImageGroup [").append("firstImgPath=").append(getFirstImagePath()).append(", dirName=").append(dirName)
				.append(", imageCount=").append(getImageCount()).append("]");
		return sb.toString();
	}
}
