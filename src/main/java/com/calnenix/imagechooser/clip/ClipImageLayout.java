/*
 * Stacks a zoomable image under a crop-border overlay, both filling the layout, and forwards
 * image, shape, crop size and clipping calls to them.
 */
package com.calnenix.imagechooser.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calnenix.imagechooser.util.ScreenUtil;

public class ClipImageLayout extends RelativeLayout {
    private ZoomImageView imageView;
    private BorderView borderView;
    private int cropPadding;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ZoomImageView(context);
        borderView = new BorderView(context);
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(imageView, lp);
        addView(borderView, lp);
    }

    public Bitmap getClippedBitmap() {
        return this.imageView.getClipBitmap();
    }

    public void setBitmap(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }

    public void setCropSize(int cropSize) {
        this.borderView.setCropSize(cropSize);
        // 裁剪框两侧到屏幕边缘的距离
        this.cropPadding = (ScreenUtil.getScreenSize(this.getContext()).x - cropSize) / 2;
        this.cropPadding = Math.max(0, this.cropPadding);
        this.imageView.setHorizontalPadding(this.cropPadding);
    }

    public void setDrawShape(int shape) {
        borderView.setDrawShape(shape);
    }
}
