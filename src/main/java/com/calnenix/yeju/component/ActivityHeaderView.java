/*
 * Builds the top bar from an inflated layout and switches its centre between a plain title, an
 * editable input with its own right-hand view, and a tappable search box. The searchMode flag, set
 * by showSearch and cleared by showRight, decides which view setRightButton writes to and whether
 * showExtra and hideExtra may touch the title. Call showSearch or showRight before setRightButton,
 * since text set earlier stays on the other view.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.yeju.R;

/**
 * 页面顶部标题栏：左侧图标或按钮，中间标题、搜索框或输入框，右侧按钮。
 * 搜索模式（showSearch）下右侧按钮的文字显示在搜索框里；标题模式（showRight）下显示在右侧按钮上。
 */
public class ActivityHeaderView extends LinearLayout {

    private ImageView leftIcon;
    private TextView leftButton;
    private EditText inputBox;
    private TextView searchBox;
    private TextView inputRight;
    private TextView titleText;
    private TextView rightButton;
    /**
     * False until showSearch runs, so a new header behaves as title mode.
     */
    private boolean searchMode;

    /** Made in code: spans the width, like the headers in the screens' layouts. */
    public ActivityHeaderView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initView();
    }

    /**
     * Used from layouts, where the XML supplies the layout params.
     */
    public ActivityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.bg_ativity_header);
        // The layout is inflated into this view, so the returned view is the header itself and the
        // lookups below search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_activity_header, this);
        leftIcon = (ImageView) view.findViewById(R.id.ivHeaderLeft);
        leftButton = (TextView) view.findViewById(R.id.tvHeaderLeft);
        inputBox = (EditText) view.findViewById(R.id.edtInputBox);
        searchBox = (TextView) view.findViewById(R.id.tvInputBox);
        inputRight = (TextView) view.findViewById(R.id.tvInputRight);
        titleText = (TextView) view.findViewById(R.id.tvHeaderTitle);
        rightButton = (TextView) view.findViewById(R.id.tvHeaderRight);
    }

    public void setLeftIcon(int drawableRes, OnClickListener listener) {
        leftIcon.setImageResource(drawableRes);
        setLeftIconListener(listener);
    }

    /** Without a picture of its own the left icon shows the back arrow. */
    public void setLeftIconListener(OnClickListener listener) {
        if (leftIcon.getDrawable() == null) {
            leftIcon.setImageResource(R.drawable.ic_back);
        }
        leftIcon.setOnClickListener(listener);
        leftIcon.setVisibility(VISIBLE);
    }

    /**
     * 隐藏左侧返回图标
     */
    public void hideAction() {
        leftIcon.setVisibility(GONE);
    }

    public void setOnHeaderClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public String getTitle() {
        return titleText.getText().toString();
    }

    public void setLeftButton(String text, OnClickListener listener) {
        leftButton.setText(text);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(VISIBLE);
    }

    public void setRightButton(String text, OnClickListener listener) {
        // In search mode the text and click go to the search box, so the box itself becomes the
        // tap target.
        TextView target = searchMode ? searchBox : rightButton;
        target.setText(text);
        target.setOnClickListener(listener);
        target.setVisibility(VISIBLE);
    }

    public void setHeaderVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 显示输入框与其右侧按钮，隐藏标题；搜索模式下搜索框即输入栏，保持不变
     */
    public void showExtra() {
        if (searchMode) {
            return;
        }
        inputBox.setVisibility(VISIBLE);
        inputRight.setVisibility(VISIBLE);
        titleText.setVisibility(GONE);
        // The search box can be hidden here because this point is only reached in title mode.
        searchBox.setVisibility(GONE);
    }

    public void hideExtra() {
        inputBox.setVisibility(GONE);
        inputRight.setVisibility(GONE);
        // The title comes back only in title mode; in search mode the search box holds the centre.
        titleText.setVisibility(searchMode ? GONE : VISIBLE);
    }

    public void setEdtInputBoxHint(String hint) {
        inputBox.setHint(hint);
    }

    /**
     * 搜索模式：中间为搜索框
     */
    public void showSearch() {
        searchMode = true;
        // hideExtra runs after the flag is set, so it leaves the title hidden.
        hideExtra();
        searchBox.setVisibility(VISIBLE);
    }

    /**
     * 标题模式：中间为标题，右侧为按钮
     */
    public void showRight() {
        searchMode = false;
        hideExtra();
        searchBox.setVisibility(GONE);
        // The left text button is cleared too; the left icon is left as it was.
        leftButton.setVisibility(GONE);
    }

    /**
     * 清除左右按钮
     */
    public void reset() {
        leftButton.setVisibility(GONE);
        // Only the two text buttons are hidden; the search box, left icon and title keep their
        // state.
        rightButton.setVisibility(GONE);
    }
}
