/*
 * Base for background tasks that report to a TaskCallback when they finish. Subclasses fill
 * message and result, and onPostExecute passes them on with the Boolean outcome, unless cancelled
 * is set or no callback exists.
 */
package com.calnenix.imagechooser.task;

import android.os.AsyncTask;

import com.calnenix.imagechooser.callback.TaskCallback;

public abstract class CallbackTask extends AsyncTask<Void, Integer, Boolean> {

    protected String message = "";
    /**
     * When true, deliverResult drops the outcome silently.
     */
    protected boolean cancelled = false;

    protected Object result = null;
    protected TaskCallback callback = null;

    public CallbackTask() {

    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    protected void deliverResult(Boolean ret) {
        if (!cancelled && callback != null) {
            callback.onResult(ret, message, result);
        }
    }

    @Override
    protected void onPostExecute(Boolean ret) {
        deliverResult(ret);
    }

}
