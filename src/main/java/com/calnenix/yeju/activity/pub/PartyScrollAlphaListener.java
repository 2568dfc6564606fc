/*
 * Fades the header background in as the detail list scrolls, based on how far the
 * ActivityDetailHeader row has moved up. Updates happen only while row 0 is that header; after it
 * leaves the screen the last alpha stays.
 */
package com.calnenix.yeju.activity.pub;

import android.view.View;
import android.widget.AbsListView;

import com.calnenix.yeju.component.ActivityDetailHeader;

class PartyScrollAlphaListener implements AbsListView.OnScrollListener {

    final PartyDetailActivity activity;

    PartyScrollAlphaListener(PartyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            View firstVisibleItemView = view.getChildAt(0);
            if (firstVisibleItemView != null && firstVisibleItemView instanceof ActivityDetailHeader) {
                // Example: a header at y = -150 with headerHeight 300 gives 0.5, so the alpha is
                // 127. The negated test also turns NaN from 0/0 into 1.
                float alpha = Math.abs(firstVisibleItemView.getY()) / activity.headerHeight;
                if (!(alpha <= 1)) {
                    alpha = 1;
                }
                activity.headerLayout.getBackground().setAlpha((int) (alpha * 255));
            }
        }
    }

}
