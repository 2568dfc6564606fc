/*
 * Reacts to adapter notifications for a HorizontalListView. A change sets dataChanged, while an
 * invalidation calls reset instead. Both clear the pending notification flag and the pressed
 * state, then request a redraw and a new layout.
 */
package com.calnenix.yeju.component;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {
    final HorizontalListView owner;
    ListDataObserver(HorizontalListView view) {
        owner = view;
    }

    @Override
    public void onChanged() {
        owner.dataChanged = true;
        owner.dataNotificationSent = false;
        owner.clearPressedState();
        owner.invalidate();
        owner.requestLayout();
    }

    @Override
    public void onInvalidated() {
        owner.dataNotificationSent = false;
        owner.clearPressedState();
        owner.reset();
        owner.invalidate();
        owner.requestLayout();
    }
}
