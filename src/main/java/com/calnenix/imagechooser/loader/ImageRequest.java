/*
 * Holds one thumbnail request: the image path, the wanted size and the callback for the result.
 */
package com.calnenix.imagechooser.loader;

import android.graphics.Point;

public class ImageRequest {
	
	private String path = "";
	private Point size = null;
	private ImageLoader.ResultCallback callback = null;

	public ImageRequest(String path, Point size, ImageLoader.ResultCallback callback) {
		this.path = path;
		this.size = size;
		this.callback = callback;
	}

	public String getPath() {
		return path;
	}

	public Point getSize() {
		return size;
	}

	public ImageLoader.ResultCallback getCallback() {
		return callback;
	}
	
	/**
	 * Compares paths only, so ImageLoader's list lookups match any request for the same path: a
	 * new one replaces the queued one, and a path already decoding is not started again.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ImageRequest other = (ImageRequest) obj;
		if (!path.equals(other.path))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "ImageRequest [mPath=" + path + ", mSize=" + size;
	}
	
}
