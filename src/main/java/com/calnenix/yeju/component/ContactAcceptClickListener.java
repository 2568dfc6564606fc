/*
 * Handles taps on a contact row's accept button by posting the row's current user, wrapped in a
 * UserHolder, on the default EventBus for a subscriber to act on.
 */
package com.calnenix.yeju.component;

import android.view.View;

import com.calnenix.yeju.model.holder.UserHolder;

import de.greenrobot.event.EventBus;

class ContactAcceptClickListener implements View.OnClickListener {
    final ContactItemView owner;
    ContactAcceptClickListener(ContactItemView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        if(view == owner.acceptView) {
            EventBus.getDefault().post(new UserHolder(owner.user));
        }
    }
}
