package com.calnenix.yeju.fragment.setting.adapter;

import android.view.View;

/**
 * Forwards a click to the holder's item click listener together with the item position.
 */
class PositionClickListener implements View.OnClickListener {

    final ItemClickHolder holder;
    /**
     * The position is fixed when the listener is created. It is re-created whenever a row is bound
     * to a new position.
     */
    final int position;

    PositionClickListener(ItemClickHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // The holder's listener is read at click time, so a listener set later still receives
        // clicks. A null listener means the click is ignored.
        if (holder.itemClickListener != null) {
            holder.itemClickListener.onItemClick(v, position);
        }
    }
}
