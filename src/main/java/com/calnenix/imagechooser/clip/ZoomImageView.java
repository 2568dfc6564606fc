/*
 * Shows an image through one matrix that the user drags, pinch-zooms and double-tap zooms inside a
 * square crop area centred in the view. The first global layout with a drawable fits the image to
 * that area and fixes the scale limits; each later move or zoom posts onto the same matrix, then
 * checkBorderAndCenter pins image edges to the crop edges. Horizontal padding must be set before
 * that layout, since the vertical padding is derived from it there.
 */
package com.calnenix.imagechooser.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * Rewritten by onGlobalLayout from the fitted scale; being static, the last instance laid out
	 * sets them for all.
	 */
	public static float maxScale = 4;
	static float midScale = 2;

	float minScale = 1;

	private boolean needInit = true;
	private final float[] matrixValues = new float[9];

	// 手势检测
	private ScaleGestureDetector scaleDetector = null;
	private final Matrix matrix = new Matrix();
	private GestureDetector gestureDetector;
	/**
	 * Set by DoubleTapListener when it posts an AnimatedZoom and cleared when that animation
	 * finishes.
	 */
	boolean isAnimating;

	// 最后一次触屏时的手指个数
	private int lastPointerCount;
	// 最后一次触屏时的中心点坐标
	private float lastFocusX;
	private float lastFocusY;
	private boolean isDragging;
	private int touchSlop;

	// 上下左右 的偏移量
	private int horizontalPadding;
	private int verticalPadding;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context,
				new DoubleTapListener(this));
		scaleDetector = new ScaleGestureDetector(context, this);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		setOnTouchListener(this);
	}

	/**
	 * 判断是否是拖动
	 */
	private boolean isDragThresholdExceeded(float rawX, float rawY) {
		// A shift counts as a drag once its straight-line length reaches the touch slop; with slop
		// 8, a move of (6, 6) gives about 8.49 and counts.
		return Math.sqrt(rawX * rawX + rawY * rawY) >= touchSlop;
	}

	/**
	 * 边界检测函数，确保图片在移动和缩放的时候不超过边界
	 */
	private void checkBorderAndCenter() {
		float deltaX = 0;
		float deltaY = 0;

		final RectF rect = getMatrixRectF();

		final int viewWidth = getWidth();
		final int viewHeight = getHeight();

		// The 0.01 lets an image fractionally narrower than the crop still count as filling it.
		// Example: width 1080, padding 90, left edge at 120 gives deltaX -30.
		if (rect.width() + 0.01 >= viewWidth - horizontalPadding * 2) {
			// 图片左边大于左边内边距
			if (rect.left > horizontalPadding) {
				deltaX = -rect.left + horizontalPadding;
			}
			if (rect.right < viewWidth - horizontalPadding) {
				deltaX = viewWidth - horizontalPadding - rect.right;
			}
		}

		if (rect.height() + 0.01 >= viewHeight - verticalPadding * 2) {
			if (rect.top > verticalPadding) {
				deltaY = -rect.top + verticalPadding;
			}
			if (rect.bottom < viewHeight - verticalPadding) {
				deltaY = viewHeight - verticalPadding - rect.bottom;
			}
		}

		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * 获得当前的缩放图片的范围
	 */
	private RectF getMatrixRectF() {
		RectF rect = new RectF();
		Drawable d = getDrawable();
		if (null != d) {
			// Maps the drawable's intrinsic bounds through the matrix, giving the image's
			// on-screen rectangle.
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(rect);
		}
		return rect;
	}

	public Bitmap getClipBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(
				getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		// Renders the whole view offscreen, then cuts a square whose side is the crop width; the
		// vertical padding from onGlobalLayout centres that square, matching the crop area.
		draw(canvas);
		int x = horizontalPadding;
		int y = verticalPadding;
		int w = getWidth() - 2 * horizontalPadding;
		int h = w;
		return Bitmap.createBitmap(bitmap, x, y, w, h);
	}

	public final float getScale() {
		matrix.getValues(matrixValues);
		// Every postScale here scales both axes equally, so the x scale stands for the whole
		// scale.
		return matrixValues[Matrix.MSCALE_X];
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		if (needInit) {
			final Drawable d = getDrawable();
			if (null == d) {
				return;
			}
			// Centres the square crop vertically: height 1920 and crop width 900 give (1920 - 900)
			// / 2 = 510.
			verticalPadding = (getHeight() - (getWidth() - 2 * horizontalPadding)) / 2;
			// 将图片移动到屏幕中心
			final int dw = getWidth();

			final int dh = getHeight();
			final int w = d.getIntrinsicWidth();
			final int h = d.getIntrinsicHeight();
			// 缩放比例
			float scale = 1;

			// 宽不大于裁剪区域而高不小于裁剪区域时，按宽缩放
			if (w <= getWidth() - horizontalPadding * 2
					&& h >= getHeight() - verticalPadding * 2) {
				// With a 900-square crop, a 600x1200 image gives 900 / 600 = 1.5, so its width
				// fills the crop.
				scale = (dw * 1.0f - horizontalPadding * 2) / w;
			}

			// 高不大于裁剪区域而宽不小于裁剪区域时，按高缩放
			if (h <= getHeight() - verticalPadding * 2
					&& w >= getWidth() - horizontalPadding * 2) {
				scale = (dh * 1.0f - verticalPadding * 2) / h;
			}

			// 如果图片的宽高都不大于裁剪区域，则按比例放大至填满裁剪区域
			if (w <= getWidth() - horizontalPadding * 2
					&& h <= getHeight() - verticalPadding * 2) {
				// A 400x300 image gives max(2.25, 3) = 3, covering the crop on both sides.
				scale = Math.max(
						(dw * 1.0f - horizontalPadding * 2) / w,
						(dh * 1.0f - verticalPadding * 2) / h);
			}

			minScale = scale;
			midScale = minScale * 2;
			maxScale = minScale * 4;

			// Centres the unscaled image, then scales about the view centre so it stays centred.
			matrix.postTranslate((dw - w) / 2, (dh - h) / 2);
			matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
			// 图片移动至屏幕中心
		    setImageMatrix(matrix);

			needInit = false;
		}
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = getScale();
		float scaleFactor = detector.getScaleFactor();

		if (getDrawable() == null)
			return true;

		// 缩放的范围控制
		if ((scale < maxScale && scaleFactor > 1.0f)
				|| (scale > minScale && scaleFactor < 1.0f)) {
			// 最大值最小值判断
			if (scaleFactor * scale < minScale) {
				scaleFactor = minScale / scale;
			}
			// Lands exactly on a limit: at scale 3 with max 4, a factor 1.5 would give 4.5 and
			// becomes 4 / 3.
			if (scaleFactor * scale > maxScale) {
				scaleFactor = maxScale / scale;
			}
			// 设置缩放比例
			matrix.postScale(scaleFactor, scaleFactor,
					detector.getFocusX(), detector.getFocusY());

		    checkBorderAndCenter();
			setImageMatrix(matrix);
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 双击触发的方法
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}

		scaleDetector.onTouchEvent(event);

		// 获得触屏的多点触控个数
		int pointerCount = event.getPointerCount();
		float rawX = 0, rawY = 0;
		for (int i = 0; i < pointerCount; i++) {
			rawX += event.getX(i);
			rawY += event.getY(i);
		}
		// 取多点触控的平均值中心点
		rawX /= pointerCount;
		rawY /= pointerCount;

		// 当中心点发生变化的时候，目前判断为当触点的个数发生改变的时候
		if (pointerCount != lastPointerCount) {
			// Restarts from the new focus when a finger is added or lifted, so the jump in the
			// averaged point is not taken as a drag.
			lastFocusX = rawX;
			lastFocusY = rawY;
			isDragging = false;
		}
		lastPointerCount = pointerCount;

		float dx = 0, dy = 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			dx = rawX - lastFocusX;
			dy = rawY - lastFocusY;
			if (!isDragging) {
				// 判断当前是否为拖动
				isDragging = isDragThresholdExceeded(dx, dy);
			}
			if (isDragging && getDrawable() != null) {
				final RectF matrixRect = getMatrixRectF();
				// An image that does not overflow the crop on an axis cannot be dragged along it.
				if (matrixRect.width() <= getWidth() - 2 * horizontalPadding) {
					dx = 0;
				}
				if (matrixRect.height() <= getHeight()- 2 * verticalPadding) {
					dy = 0;
				}
				matrix.postTranslate(dx, dy);
			    checkBorderAndCenter();
				setImageMatrix(matrix);
			}

			lastFocusX = rawX;
			lastFocusY = rawY;
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			lastPointerCount = 0;
			break;
		}
		return true;
	}

	/**
	 * Zooms by a fixed factor every 16 ms until it passes the target, then corrects by the ratio
	 * to land on it exactly.
	 */
	class AnimatedZoom implements Runnable {

		private float targetScale;
		private float focalX;
		private float focalY;
		private float scaleStep;

		public AnimatedZoom(float targetScale, float focalX, float focalY) {
			this.targetScale = targetScale;
			this.focalX = focalX;
			this.focalY = focalY;

			if (getScale() < targetScale) {
				scaleStep = 1.07f;
			} else {
				scaleStep = 0.93f;
			}
		}

		@Override
		public void run() {
			matrix.postScale(scaleStep, scaleStep, focalX, focalY);
			checkBorderAndCenter();
			setImageMatrix(matrix);
		    float currentScale = getScale();

		    if ((scaleStep > 1f && currentScale < targetScale)
					|| (scaleStep < 1f && targetScale < currentScale)) {// 动画未结束时递归循环执行
				ZoomImageView.this.postDelayed(this, 16);
			} else {
				// 缩放动画结束时
				float deltaScale = targetScale / currentScale;
				matrix.postScale(deltaScale, deltaScale, focalX, focalY);
		    	checkBorderAndCenter();
				setImageMatrix(matrix);
				isAnimating = false;
			}
		}
	}

	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
	}

}
