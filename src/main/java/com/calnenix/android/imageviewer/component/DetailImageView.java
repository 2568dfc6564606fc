/*
 * Draws a bitmap through two matrices: baseMatrix fits the whole bitmap inside the view and
 * centres it, and suppMatrix holds the user's zoom and pan on top, so scale 1 means fit size.
 * Gesture code drives zoomTo, applyScale, panBy and center, while ScaleAnimationRunnable reads the
 * animation fields and appliedScale to run the bounce-back. Each of these changes ends in
 * invalidate, and onDraw composes both matrices every frame. A new bitmap arrives through
 * resetBitmap, either directly or as a Picasso Target.
 */
package com.calnenix.android.imageviewer.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 可缩放、拖动的大图。图片先按视图大小居中适配（缩放比例1），再在此基础上缩放、平移。
 * 作为Picasso的Target接收图片；加载中或失败时保留原来的图片。
 */
public class DetailImageView extends View implements Target {

    static final long ANIMATION_DURATION = 200;

    /**
     * The bitmap is set only by this class; outside code can read it through the holder.
     */
    public final BitmapHolder bitmapDisplayed = new BitmapHolder();
    public float minScale = 1.0f;
    public float maxScale = 3.0f;
    /** 适配视图时图片像素的缩放比例 */
    public float baseScale = 1.0f;

    /**
     * suppMatrix only ever receives scale and translation in this class, never rotation or skew.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch buffer that getScale reuses so it allocates nothing per call.
     */
    private final float[] values = new float[9];
    /**
     * Bitmap filtering smooths the image when the matrix scales it.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * The last target scale set by applyScale; the bounce-back multiplies it by its factor.
     */
    float appliedScale = 1.0f;
    float animationFrom;
    float animationTo;
    float animationFocusX;
    float animationFocusY;
    long animationStart;

    public static class BitmapHolder {
        private Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public DetailImageView(Context context) {
        super(context);
    }

    public Matrix getImageViewMatrix() {
        // base is applied first and supp after it, so zoom focus points and pan offsets are in
        // view pixels.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * @return 相对适配大小的缩放比例
     */
    public float getScale() {
        // Because suppMatrix holds only uniform scale and translation, MSCALE_X is the scale
        // itself.
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void resetBitmap(Bitmap bitmap, boolean reset) {
        bitmapDisplayed.bitmap = bitmap;
        // Without reset, the user's zoom and pan survive and only the fit is recomputed.
        if (reset) {
            suppMatrix.reset();
            appliedScale = 1.0f;
        }
        fitBase();
        invalidate();
    }

    private void fitBase() {
        baseMatrix.reset();
        Bitmap bitmap = bitmapDisplayed.bitmap;
        // Before layout the size is 0, so fitting waits for onSizeChanged.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1080x1920 view and a 2160x1080 bitmap give min(0.5, 1.78) = 0.5, a 1080x540
        // image shifted down by (1920-540)/2 = 690.
        baseScale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        baseMatrix.postScale(baseScale, baseScale);
        baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * baseScale) / 2, (getHeight() - bitmap.getHeight() * baseScale) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBase();
        // Refitting can leave the pan off centre, so it is corrected at once.
        center(true, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = bitmapDisplayed.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, getImageViewMatrix(), paint);
        }
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        // The scale is relative to the current one: at 2, a target of 3 posts a factor of 1.5
        // about the focus.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        invalidate();
    }

    public void zoomToScale(float scale) {
        zoomToPoint(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void zoomToPoint(float scale, float x, float y) {
        applyScale(scale, x, y);
        center(true, true);
    }

    /**
     * 缩放停止后的回弹：在applyScale设定的比例上，倍数从from逐渐变到to
     */
    public void animateScale(float from, float to, float focusX, float focusY) {
        animationFrom = from;
        animationTo = to;
        animationFocusX = focusX;
        animationFocusY = focusY;
        animationStart = SystemClock.uptimeMillis();
        post(new ScaleAnimationRunnable(this));
    }

    public void applyScale(float scale, float focusX, float focusY) {
        appliedScale = scale;
        zoomTo(scale, focusX, focusY);
    }

    /**
     * 图片小于视图时居中，大于视图时不留空边
     */
    public void center(boolean horizontal, boolean vertical) {
        Bitmap bitmap = bitmapDisplayed.bitmap;
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Maps the bitmap bounds to where they are drawn now.
        getImageViewMatrix().mapRect(rect);
        float dx = horizontal ? offset(rect.left, rect.right, getWidth()) : 0;
        float dy = vertical ? offset(rect.top, rect.bottom, getHeight()) : 0;
        suppMatrix.postTranslate(dx, dy);
        invalidate();
    }

    private static float offset(float start, float end, int size) {
        // Example with size 1000: an image at 100..700 is narrower, so it moves by
        // (1000-600)/2-100 = 100 to 200..800. One at 50..1550 moves by -50, and one at -600..900
        // moves by 100.
        if (end - start < size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    public void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Each loaded image starts unzoomed at fit size.
        resetBitmap(bitmap, true);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
