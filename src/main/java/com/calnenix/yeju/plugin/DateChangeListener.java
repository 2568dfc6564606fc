/*
 * Keeps the plugin's year, month and day fields in step with the date picker, storing month
 * zero-based as the picker reports it.
 */
package com.calnenix.yeju.plugin;

import android.widget.DatePicker;

class DateChangeListener implements DatePicker.OnDateChangedListener
{
    final ActivityPlugin plugin;

    DateChangeListener(ActivityPlugin plugin) {
        this.plugin = plugin;
    }

    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        plugin.year = year;
        plugin.month = month;
        plugin.day = dayOfMonth;
    }
}
