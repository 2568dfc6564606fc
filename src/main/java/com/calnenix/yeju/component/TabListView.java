/*
 * Shows a drop-down panel with a list of text items and an optional price-range section. Items
 * reach the ListView through a TextTabAdapter that is rebuilt on each setItems call. List clicks,
 * the confirm text and the blank area are wired to listener classes built with this view, which
 * can read tab and the two listener fields. The RangeSeekBar is created only on the first
 * showCostLayout call.
 */
package com.calnenix.yeju.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.efor18.rangeseekbar.RangeSeekBar;
import com.calnenix.yeju.R;
import com.calnenix.yeju.adapter.TextTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabListView extends FrameLayout {

	private LinearLayout costLayout, contentLayout;
	TextView confirmText;
	View blankView;
	/**
	 * Tab id set by the caller with setTab and read back with getTab.
	 */
	int tab;

	public interface OnTabItemClickListener {
		void onItemClick(int position, int tab);
	}

	public interface OnTabBlankClickListener {
		void onBlankClick(int tab);
	}

	// view
	private ListView listView;
	private TextView minText, maxText;

	private RangeSeekBar<Integer> rangeSeekBar;

	// data
	private TextTabAdapter adapter;
	private List<String> items = new ArrayList<String>();

	int minValue = 0, maxValue = 610;

	OnTabItemClickListener itemClickListener;
	OnTabBlankClickListener blankClickListener;

	public TabListView(Context context) {
		super(context);

		initView();
	}

	public TabListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	/**
	 * bindViews must run first because setAdapter and bindListeners use the views it finds.
	 */
	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.view_tab_list, this);

		bindViews(view);

		setAdapter("");
		bindListeners();

		resetPriceRange();
	}

	private void resetPriceRange() {
		// Starts the labels at the widest range: a max of 61 shows the unlimited text and a min of
		// 0 shows ￥0元.
		updatePriceText(61, 0);
	}

	private void bindViews(View view) {
		listView = (ListView) view.findViewById(R.id.lvTab);
		costLayout = (LinearLayout) view.findViewById(R.id.llCost);
		confirmText = (TextView) view.findViewById(R.id.confirm);
		contentLayout = (LinearLayout) view.findViewById(R.id.llContent);
		minText = (TextView) view.findViewById(R.id.tvMin);
		maxText = (TextView) view.findViewById(R.id.tvMax);

		blankView = view.findViewById(R.id.viewBlank);
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new TabItemClickListener(this));

		TabButtonClickListener listener = new TabButtonClickListener(this);
		confirmText.setOnClickListener(listener);
		blankView.setOnClickListener(listener);

	}

	private void initRangeSeekBar() {
		// The bar spans the integers 0 to 61, the same top value that updatePriceText treats as
		// unlimited.
		rangeSeekBar = new RangeSeekBar<Integer>(0, 61, getContext());

		rangeSeekBar
				.setOnRangeSeekBarChangeListener(new RangeSeekBarListener(this));
	}

	private void setAdapter(String selectItem) {
		// A null list leaves the previous adapter on the ListView.
		if (items != null) {
			adapter = new TextTabAdapter();
			adapter.setSelectedItem(selectItem);
			adapter.setData(getContext(), items);
			listView.setAdapter(adapter);
		}
	}

	public void hideCostLayout() {
		if (costLayout != null) {
			costLayout.setVisibility(GONE);
		}
	}

	public void setItems(List<String> items, String selectItem) {
		this.items = items;
		setAdapter(selectItem);

	}

	public void showCostLayout() {
		if (costLayout != null) {
			// The bar is created and added to contentLayout only once; later calls just make the
			// section visible again.
			if (rangeSeekBar == null) {
				initRangeSeekBar();
				contentLayout.addView(rangeSeekBar);
			}
			costLayout.setVisibility(VISIBLE);
		}
	}

	public TextTabAdapter getAdapter() {
		return adapter;
	}

	public int getTab() {
		return tab;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ret = true;
		}

		return ret ? ret : super.onTouchEvent(event);
	}

	public void setOnTabBlankClickListener(OnTabBlankClickListener listener) {
		this.blankClickListener = listener;
	}

	public void setOnTabItemClickListener(OnTabItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setTab(int tab) {
		this.tab = tab;
	}

	/**
	 * 显示价格区间的文字，maxValue为61时显示不限
	 */
	void updatePriceText(int maxValue, int minValue) {
		if (maxValue == 61) {
			maxText.setText("不限");
		} else {
			maxText.setText("￥" + 10 * maxValue + "元");
		}
		minText.setText("￥" + 10 * minValue + "元");
	}

}
