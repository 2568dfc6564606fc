/*
 * Draws a white outline of the crop area centred in the view: a square for shape code 10, a circle
 * for 20, nothing for any other code, including the default 0. Size and shape are only read in
 * onDraw, so a setter's change shows at the next redraw.
 */
package com.calnenix.imagechooser.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class BorderView extends View {
    private Paint paint;
    private int cropSize;
    private int borderWidth = 2;
    private int drawShape = 0; // square or round ＝ 10 20

    public BorderView(Context context) {
        this(context, null);
    }

    public BorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Converts the 2 dp default to pixels once, so the stroke has the same physical width on
        // every screen density.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                borderWidth, getResources().getDisplayMetrics());
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        if (drawShape == 10) {
            // Integer halving: an odd cropSize such as 301 gives 150, so the square spans 300
            // pixels.
            int halfSize = cropSize / 2;
            canvas.drawRect(getWidth() / 2 - halfSize, getHeight() / 2 - halfSize, getWidth() / 2 + halfSize, getHeight() / 2 + halfSize, paint);
        } else if (drawShape == 20) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, cropSize / 2, paint);
        }
    }

    public void setCropSize(int cropSize) {
        this.cropSize = cropSize;
    }

    public void setDrawShape(int shape) {
        drawShape = shape;
    }
}
