/*
 * Handles a tap in the year picker: it takes the year at the tapped position from
 * DialogUtils.years, which backs the list adapter, saves it as selectedYear, shows it with the
 * year suffix and cancels the dialog.
 */
package com.calnenix.yeju.util;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class YearItemClickListener implements AdapterView.OnItemClickListener {
	final TextView textView;

	final Dialog dialog;

	YearItemClickListener(TextView textView, Dialog dialog) {
		this.textView = textView;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DialogUtils.selectedYear = DialogUtils.years.get(position); // 获取选中的年份
		textView.setText(DialogUtils.selectedYear + "年");
		dialog.cancel(); // 手动取消
	}
}
