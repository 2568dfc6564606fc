package com.calnenix.imagechooser.callback;

/**
 * Result callback carrying a success flag, a message and the task's result.
 */
public interface TaskCallback {
	
	public void onResult(boolean success, String message, Object result);
	
}
