/*
 * Dismisses the plugin's current time dialog when clicked, sending nothing back to the caller.
 */
package com.calnenix.yeju.plugin;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ActivityPlugin plugin;

    CancelClickListener(ActivityPlugin plugin) {
        this.plugin = plugin;
    }

    public void onClick(View v) {
        plugin.timeDialog.dismiss();
    }
}
