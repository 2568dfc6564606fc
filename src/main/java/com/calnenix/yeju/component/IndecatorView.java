/*
 * Row of page dots: setCount rebuilds one ImageView per page, and every setter redraws through
 * updateDots, so count, drawables and selection can be set in any order.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 页面指示点，当前页用选中图标
 */
public class IndecatorView extends LinearLayout {

    private int normalRes;
    private int selectedRes;
    private int selected;

    public IndecatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCount(int count) {
        removeAllViews();
        // Four dp of space on each side of every dot; at density 2 that is 8 px per side.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        updateDots();
    }

    public void setIndicatorDrawables(int normalRes, int selectedRes) {
        this.normalRes = normalRes;
        this.selectedRes = selectedRes;
        updateDots();
    }

    public void setSelected(int position) {
        this.selected = position;
        updateDots();
    }

    private void updateDots() {
        for (int i = 0; i < getChildCount(); i++) {
            int res = i == selected ? selectedRes : normalRes;
            // A resource of 0 means no drawables were given yet, and the dot stays blank; a
            // selection outside 0..count-1 leaves every dot normal.
            if (res != 0) {
                ((ImageView) getChildAt(i)).setImageResource(res);
            }
        }
    }
}
