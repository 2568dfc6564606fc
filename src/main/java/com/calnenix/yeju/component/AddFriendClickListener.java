/*
 * Handles the add button of an AddPhoneView. It refuses to add the signed-in user as their own
 * friend and otherwise posts the row's user on the default EventBus, leaving the request itself to
 * a subscriber.
 */
package com.calnenix.yeju.component;

import android.view.View;

import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.holder.UserHolder;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.util.ToastUtil;

import de.greenrobot.event.EventBus;

class AddFriendClickListener implements View.OnClickListener {
    final AddPhoneView addPhoneView;

    AddFriendClickListener(AddPhoneView addPhoneView) {
        this.addPhoneView = addPhoneView;
    }

    @Override
    public void onClick(View v) {
        User user = UserDao.getInstance(addPhoneView.getContext()).getCurrentUser();
        // Users are matched by id, using the user that AddPhoneView.setData stored.
        if (user != null && user.id == addPhoneView.user.id) {
            ToastUtil.show(addPhoneView.getContext(), "不能添加自己为好友");
        } else {
            EventBus.getDefault().post(new UserHolder(addPhoneView.user));
        }
    }
}
