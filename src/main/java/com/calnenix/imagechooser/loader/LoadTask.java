/*
 * Decodes one request's thumbnail on a pool thread and sends the bitmap, possibly null, to the
 * request's handler.
 */
package com.calnenix.imagechooser.loader;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Message;

class LoadTask implements Runnable {
	
	final ImageLoader loader;
	final ImageRequest request;
	final ImageLoader.ResultHandler handler;
	
	LoadTask(ImageLoader loader, ImageRequest request, ImageLoader.ResultHandler handler) {
		this.loader = loader;
		this.request = request;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		Point size = request.getSize();
		// A cell not measured yet has no size: decode at a fixed thumbnail size instead.
		if (size == null || size.x == 0 || size.y == 0) {
			size = new Point(200, 200);
		}
		// false adds extra downsampling: a sample size of 4 becomes 4 + 2 + 2 = 8.
		Bitmap thumbnail = loader.decodeBitmap(request.getPath(), size.x, size.y, false);
		Message msg = handler.obtainMessage();
		msg.obj = thumbnail;
		handler.sendMessage(msg);
		// The path leaves the running list only after the result is sent; the bitmap is then
		// cached, and putToMemory skips a null one.
		synchronized (loader.runningRequests) {
			loader.runningRequests.remove(request);
		}
		loader.putToMemory(request.getPath(), thumbnail);
	}
}
