package com.calnenix.yeju.component;

import android.view.View;

/**
 * Inviting acts on the phone entry's state. The label is updated first, then the action runs.
 */
class StateClickListener implements View.OnClickListener {

    final PhoneInviteView host;

    StateClickListener(PhoneInviteView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // State 0 sends an invite SMS, state 1 sends a friend request, and state 2 only relabels. Any
        // other state does nothing.
        if (view == host.inviteButton) {
            if (host.phone.state == 0) {
                host.updateInviteButton(host.phone.state, "邀请");
                host.sendInviteSms();
            } else if (host.phone.state == 1) {
                host.updateInviteButton(host.phone.state, "添加");
                host.sendFriendRequest();
            } else if (host.phone.state == 2) {
                host.updateInviteButton(host.phone.state, "已添加");
            }
        }
    }

}
