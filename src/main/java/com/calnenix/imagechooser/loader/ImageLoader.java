package com.calnenix.imagechooser.loader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Singleton thumbnail loader. It decodes on a 3-thread pool, caches bitmaps by path in an LRU
 * memory cache, and reports results through ResultHandler.
 */
public class ImageLoader {
	
	private static ImageLoader sInstance = new ImageLoader(); // 单例对象
	
	/** 内存缓存 */
	private LruCache<String, Bitmap> memoryCache = null;
	
	/** 线程池 */
	private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
	
	/** 待加载的任务队列 */
	private ArrayList<ImageRequest> pendingRequests = new ArrayList<ImageRequest>();
	
	/** 正在加载的队列 */
	ArrayList<ImageRequest> runningRequests = new ArrayList<ImageRequest>();
	
	/** 是否正在进行图片加载调度 */
	private boolean isScheduling = false;
	
	private ImageLoader() {
		// 给memoryCache初始化内存阈值
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// The cache budget is a quarter of the max heap, in KB. For example, a 256 MB heap gives
		// 262144 KB, so the cache holds 65536 KB.
		int cacheSize = maxMemory / 4; // KB
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Entry size must be in KB to match the cacheSize unit. Bitmaps under 1 KB count
				// as 0.
				return value.getRowBytes() * value.getHeight() / 1024; // KB
			}
		};
	}
	
	/**
	 * 获取缩略图要缩小取样的样本大小，目的是节省内存消耗
	 */
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		
		int inSampleSize = 1;
		// Starts from the smaller rounded side ratio, then grows until the sampled pixel count is
		// at most twice the requested area. For example, 4000x3000 into 200x200 gives ratios 20
		// and 15, so 15; 12000000/225 = 53333 <= 80000, so it stays 15. Returns 1 when the source
		// already fits.
		if (height > reqHeight || width > reqWidth) {
			int heightRatio = Math.round((float) height / (float) reqHeight);// 高比较
			int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			float totalPixels = width * height;
			float limitPixels = reqWidth * reqHeight * 2;
			while (totalPixels / (inSampleSize * inSampleSize) > limitPixels) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}
	
	/**
	 * 同步从内存缓存获取缩略图，线程安全
	 */
	private Bitmap getFromMemory(String path) {
		LruCache<String, Bitmap> cache = memoryCache;
		// Get, remove and put happen under the cache lock, so the reorder is atomic with respect
		// to putToMemory.
		synchronized (cache) {
			Bitmap thumbnail = cache.get(path);
			if (thumbnail == null) {
				return null;
			}
			// 将缓存移除，再添加进去，使得使用频率更加靠前
			cache.remove(path);
			cache.put(path, thumbnail);
			return thumbnail;
		}
	}

	/**
	 * 对图片原文件生成缩略图<br>
	 * 该过程完全在一个线程内完成
	 * @param path
	 *            - 输入，文件名，包含路径
	 * @param snapWidth
	 *            - 输入，缩略图宽
	 * @param snapHeight
	 *            - 输入，缩略图高
	 * @param flag
	 *            - 为false时进一步增大取样大小
	 * @return Bitmap
	 */
	final Bitmap decodeBitmap(String path, int snapWidth, int snapHeight, boolean flag) {
		// Stays null when the file does not exist or decoding throws.
		Bitmap bitmap = null;

		if ((new File(path)).exists()) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass only fills outWidth and outHeight; no pixels are allocated.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, o);// 生成的Bitmap为空
			o.inSampleSize = calculateInSampleSize(o, snapWidth, snapHeight);
			if (!flag)
				o.inSampleSize += (o.inSampleSize / 2) + 2;
			// RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
			o.inPreferredConfig = Bitmap.Config.RGB_565;
			o.inJustDecodeBounds = false;
			o.inPurgeable = true;
			o.inInputShareable = true;
			try {
				bitmap = BitmapFactory.decodeFile(path, o);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	/**
	 * 线程安全：获取单例
	 */
	public static ImageLoader getInstance() {
		return sInstance;
	}

	/**
	 * 添加到队列末尾
	 */
	private void addRequest(ImageRequest request) {
		// Null or empty paths are dropped silently and never reach the callback.
		if (request == null || TextUtils.isEmpty(request.getPath())) {
			return;
		}
		
		// Remove-then-add moves an equal-path request to the tail, and dispatch takes the tail
		// first.
		synchronized (pendingRequests) {
			pendingRequests.remove(request);
			// 追加到队尾，则调度时优先调度后进入的请求
			pendingRequests.add(request);
		}
		
		// While scheduling is active, finishing requests drive further dispatch, so only the first
		// request after an idle period starts it.
		if (!isScheduling) {
			dispatchRequests();
		}
	}

	/**
	 * 同步该对象的内存缓存，线程安全
	 */
	final void putToMemory(String path, Bitmap thumbnail) {
		if (getFromMemory(path) == null && thumbnail != null) {
			LruCache<String, Bitmap> cache = memoryCache;
			synchronized (cache) {
				cache.put(path, thumbnail);
			}
		}
	}

	/**
	 * 将待加载队列中的请求调度进线程池<br>
	 * 策略：后添加的加载请求优先调度
	 */
	private void dispatchRequests() {
		// Stays true until onRequestFinished finds the pending queue empty.
		isScheduling = true;

		// 如果线程池有空闲资源，则加一个加载任务
		if (executor.getActiveCount() < executor.getCorePoolSize()) {
			
			// Number of idle pool threads, i.e. how many tasks can start now.
			int size = executor.getCorePoolSize() - executor.getActiveCount();
			synchronized (pendingRequests) {
				// 总是处理最新的
				if (pendingRequests.size() < size) {
					// 这里采用迭代器的写法只适合组件的size较小的情况
					for (ImageRequest request : pendingRequests) {
						startTask(request);
					}
				} else {// 否则，只取出size个组件即可
					// Walks back from the tail, starting the newest `size` requests.
					for (int i = pendingRequests.size() - 1; i >= pendingRequests.size() - size; i--) {
						startTask(pendingRequests.get(i));
					}
				}
			}
		}
	}
	
	/**
	 * 当请求加载完成或失败之后需要做的工作
	 */
	private ImageRequest onRequestFinished(ImageRequest request) {
		if (request == null || TextUtils.isEmpty(request.getPath())) {
			return request;
		}
		
		// The finished request leaves the queue here, or the newer request for its path that took
		// its place while it decoded; that one is returned. Remaining requests trigger another
		// dispatch; otherwise scheduling ends.
		synchronized (pendingRequests) {
			int index = pendingRequests.indexOf(request);
			ImageRequest queued = index >= 0 ? pendingRequests.remove(index) : request;
			if (pendingRequests.size() > 0) {
				dispatchRequests();
			} else {
				isScheduling = false;
			}
			return queued;
		}
	}

	/**
	 * 开启任务，在异步线程中去加载缩略图
	 */
	private void startTask(ImageRequest request) {
		
		// A path already being decoded is not queued again, because contains uses equals, which
		// compares paths. The mark is set here, before the task runs, so a later dispatch sees it.
		synchronized (runningRequests) {
			if (runningRequests.contains(request)) {
				return;
			}
			runningRequests.add(request);
		}
		
		ResultHandler handler = new ResultHandler(this, request);
		executor.execute(new LoadTask(this, request, handler));
	}

	public interface ResultCallback {
		public void onLoaded(Bitmap thumbnail, String sourcePath);
	}
	
	/**
	 * 结果处理
	 */
	static class ResultHandler extends Handler {
		
		private final WeakReference<ImageLoader> loaderRef;
		private final ImageRequest request;
		
		public ResultHandler(ImageLoader loader, ImageRequest request) {
			loaderRef = new WeakReference<ImageLoader>(loader);
			this.request = request;
		}

		/**
		 * Runs on the looper of the thread that created this handler in startTask. The queue is
		 * updated before the callback fires.
		 */
		@Override
		public void handleMessage(Message msg) {
			// The request is held strongly: one replaced in the queue by a newer request for its
			// path is referenced from nowhere else once its task ends.
			if (request != null) {
				ImageLoader loader = loaderRef.get();
				ImageRequest queued = request;
				if (loader != null) {
					queued = loader.onRequestFinished(request);
				}
				Bitmap bitmap = (Bitmap) msg.obj;
				// The thumbnail is null when decoding failed.
				request.getCallback().onLoaded(bitmap, request.getPath());
				if (queued != request) {
					queued.getCallback().onLoaded(bitmap, queued.getPath());
				}
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	public Bitmap loadImage(String path, Point size, ResultCallback callback) {
		
		// A cache hit returns immediately and no callback fires. A miss returns null, and the
		// bitmap arrives later through the callback.
		Bitmap thumbnail = getFromMemory(path);
		if (thumbnail == null) {
			addRequest(new ImageRequest(path, size, callback));
		}
		return thumbnail;
	}
	
}
