/*
 * Starts an AsyncTask so that tasks run in parallel on every API level.
 */
package com.calnenix.imagechooser.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

public class TaskUtils {

    @SuppressLint("NewApi")
    public static <Params, Progress, Result> void executeTask(AsyncTask<Params, Progress, Result> task, Params... params) {
	// From Honeycomb on, plain execute runs tasks one at a time, so the thread pool executor is
	// chosen. Earlier levels already ran execute on a pool.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	} else {
	    task.execute(params);
	}
    }
}
