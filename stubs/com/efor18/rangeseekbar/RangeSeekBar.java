// Stand-in for the RangeSeekBar library view (com.efor18.rangeseekbar.RangeSeekBar), which no registry serves: a bar
// between two values with two thumbs that a touch drag moves; when a drag ends, the listener (interface "a", method
// "a", the names the app implements) gets the chosen values.
package com.efor18.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar<T extends Number> extends View {

    public interface a<T> {
        void a(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final T absoluteMin;
    private final T absoluteMax;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double normalizedMin = 0;
    private double normalizedMax = 1;
    private int pressedThumb; // 0 none, 1 min, 2 max
    private a<T> listener;

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        this.radius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRangeSeekBarChangeListener(a<T> listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    private T valueOf(double normalized) {
        double v = absoluteMin.doubleValue() + normalized * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
        Number n;
        if (absoluteMin instanceof Integer) {
            n = (int) Math.round(v);
        } else if (absoluteMin instanceof Long) {
            n = Math.round(v);
        } else if (absoluteMin instanceof Float) {
            n = (float) v;
        } else {
            n = v;
        }
        return (T) n;
    }

    private float xOf(double normalized) {
        return (float) (radius + normalized * (getWidth() - 2 * radius));
    }

    private double normalizedOf(float x) {
        double width = getWidth() - 2 * radius;
        return width <= 0 ? 0 : Math.min(1, Math.max(0, (x - radius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? (int) (radius * 20) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (radius * 3));
    }

    /**
     * Plain rectangles and circles stand in for the library's thumb images, sized from the 12 dp
     * radius rather than from a bitmap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(0xFFCCCCCC);
        canvas.drawRect(radius, y - 2, getWidth() - radius, y + 2, paint);
        paint.setColor(0xFFFF6A00);
        canvas.drawRect(xOf(normalizedMin), y - 2, xOf(normalizedMax), y + 2, paint);
        canvas.drawCircle(xOf(normalizedMin), y, radius, paint);
        canvas.drawCircle(xOf(normalizedMax), y, radius, paint);
    }

    private void moveThumb(double position) {
        if (pressedThumb == 1) {
            normalizedMin = Math.min(position, normalizedMax);
        } else if (pressedThumb == 2) {
            normalizedMax = Math.max(position, normalizedMin);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double position = normalizedOf(event.getX());
        switch (event.getAction()) {
            // Any touch grabs a thumb here, the nearer one, while the library's bar grabs a thumb
            // only when the touch lands on it.
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb; when both stand together, the one the drag can move.
                double toMin = Math.abs(position - normalizedMin);
                double toMax = Math.abs(position - normalizedMax);
                pressedThumb = toMin < toMax || (toMin == toMax && position < normalizedMin) ? 1 : 2;
                break;
            case MotionEvent.ACTION_MOVE:
                moveThumb(position);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(position);
                if (pressedThumb != 0 && listener != null) {
                    listener.a(this, valueOf(normalizedMin), valueOf(normalizedMax));
                }
                pressedThumb = 0;
                break;
            default:
                break;
        }
        return true;
    }
}
