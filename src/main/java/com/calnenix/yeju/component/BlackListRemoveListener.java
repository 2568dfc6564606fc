/*
 * When the remove label of a BlackListItemView is tapped, shows a toast and posts the row's user
 * id, wrapped in a LongWrapper, on the default EventBus.
 */
package com.calnenix.yeju.component;

import android.view.View;

import com.calnenix.yeju.model.holder.LongWrapper;
import com.calnenix.yeju.util.ToastUtil;

import de.greenrobot.event.EventBus;

class BlackListRemoveListener implements View.OnClickListener {

    final BlackListItemView itemView;

    BlackListRemoveListener(BlackListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v ==  itemView.removeText) {
            ToastUtil.show(itemView.getContext(), "移除黑名单");
            EventBus.getDefault().post(new LongWrapper(itemView.userId));
        }
    }
}
