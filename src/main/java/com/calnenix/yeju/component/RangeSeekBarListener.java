/*
 * Copies the two Integer bounds into a TabListView multiplied by ten, then passes the raw values,
 * maximum first, to updatePriceText; for example, 3 and 8 are stored as 30 and 80.
 */
package com.calnenix.yeju.component;

import com.efor18.rangeseekbar.RangeSeekBar;

class RangeSeekBarListener implements RangeSeekBar.a<Integer> {

    final TabListView tabList;

    RangeSeekBarListener(TabListView tabList) {
        this.tabList = tabList;
    }

    @Override
    public void a(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        tabList.minValue = minValue * 10;
        tabList.maxValue = maxValue * 10;
        tabList.updatePriceText(maxValue, minValue);
    }
}
