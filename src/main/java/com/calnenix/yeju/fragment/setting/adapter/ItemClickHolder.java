package com.calnenix.yeju.fragment.setting.adapter;

import android.view.View;

/**
 * Holds the listener that PositionClickListener hands each row click to.
 */
class ItemClickHolder {

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    OnItemClickListener itemClickListener;
}
