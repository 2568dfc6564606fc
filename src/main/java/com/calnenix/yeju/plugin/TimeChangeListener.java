/*
 * Mirrors each time picker change into the plugin's hour and minute fields, with the hour in 0 to
 * 23 form.
 */
package com.calnenix.yeju.plugin;

import android.widget.TimePicker;

class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    final ActivityPlugin plugin;

    TimeChangeListener(ActivityPlugin plugin) {
        this.plugin = plugin;
    }

    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        plugin.hour = hourOfDay;
        plugin.minute = minute;
    }
}
