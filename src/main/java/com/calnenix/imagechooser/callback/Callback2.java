package com.calnenix.imagechooser.callback;

/**
 * Result callback carrying a cancel flag, a photo path and an attached object.
 */
public interface Callback2 {
	
	public void onResult(boolean isCancelled, String photoPath, Object attachedData);
	
}
