/*
 * Turns pull gestures on the party list into loads. Pulling down reloads page 1 with the current
 * filters. Pulling up asks for the next page only while page is below totalPages and a list
 * exists; otherwise it toasts that this is the last page.
 */
package com.calnenix.yeju.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnenix.yeju.util.ToastUtil;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PartyListFragment fragment;

    PullRefreshListener(PartyListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadActivities(fragment.cityId, fragment.areaId, fragment.type, fragment.priceRange, fragment.sortIndex, 1, fragment.keyword);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: page 2 with totalPages 3 loads page 3, while page 3 of 3 only shows the toast.
        if(fragment.page < fragment.totalPages && fragment.activities != null) {
            fragment.loadActivities(fragment.cityId, fragment.areaId, fragment.type, fragment.priceRange, fragment.sortIndex, fragment.page + 1, fragment.keyword);
        } else {
            ToastUtil.show(fragment.getActivity(), "已经是最后一页");
        }
    }
}
