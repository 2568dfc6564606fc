/*
 * An ImageView that copies its measured width and height into a Point after each measure pass.
 */
package com.calnenix.imagechooser.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 记录测量尺寸的 ImageView.
 *
 */
public class MyImageView extends ImageView {

	//测量得到的尺寸
	private Point point = new Point();

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns the same mutable Point every time, so callers see later measurements, and any change
	 * they make alters the stored value.
	 */
	public Point getPoint() {
		return point;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		point.x = getMeasuredWidth();
		point.y = getMeasuredHeight();
	}
}
