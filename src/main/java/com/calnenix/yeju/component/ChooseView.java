/*
 * Filter tab made of a label and an arrow: the arrow points up when setImageOpen(true) marks its
 * list open, the label turns green after setOnTextSelected(true), and clicks anywhere on the tab
 * go to the listener given.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.yeju.R;

/**
 * 筛选标签：文字加上下箭头
 */
public class ChooseView extends LinearLayout {

    private TextView chooseText;
    private ImageView chooseImage;

    /**
     * Only an XML constructor exists, so the tab is always created from layouts.
     */
    public ChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(context).inflate(R.layout.view_choose, this);
        chooseText = (TextView) view.findViewById(R.id.tvChoose);
        chooseImage = (ImageView) view.findViewById(R.id.ivChoose);
        // Starts with the down arrow, the closed state.
        setImageOpen(false);
    }

    public void setChooseText(String text) {
        chooseText.setText(text);
    }

    public String getChooseText() {
        return chooseText.getText().toString();
    }

    public void setImageOpen(boolean open) {
        chooseImage.setImageResource(open ? R.drawable.ic_triangle_up_3x : R.drawable.ic_down);
    }

    public void setOnTextSelected(boolean selected) {
        // Selected uses the green colour resource, unselected the normal text colour.
        chooseText.setTextColor(getResources().getColor(selected ? R.color.green : R.color.text_color));
    }

    public void setOnChooseClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
