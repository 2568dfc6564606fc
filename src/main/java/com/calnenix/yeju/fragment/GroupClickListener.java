/*
 * Returns true for every group-header tap, so ExpandableListView never expands or collapses a
 * group itself; refreshAdapter is what expands the groups.
 */
package com.calnenix.yeju.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final ContactFragment fragment;

    GroupClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // 这里控制分组的Item不进行点击响应
        return true;
    }
}
