/*
 * On confirm, copies the picker values into the plugin's shared fields, returns them as one
 * formatted time string through the stored callback, then dismisses the dialog.
 */
package com.calnenix.yeju.plugin;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import org.apache.cordova.CallbackContext;

class ConfirmClickListener implements View.OnClickListener {
    final ActivityPlugin plugin;
    final DatePicker datePicker;
    final TimePicker timePicker;
    final CallbackContext callback;

    ConfirmClickListener(ActivityPlugin plugin, DatePicker datePicker, TimePicker timePicker, CallbackContext callback) {
        this.plugin = plugin ;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
        this.callback = callback;
    }

    public void onClick(View v) {

        // Values are read straight from the pickers, not from the change listeners' copies.
        plugin.year = datePicker.getYear();
        plugin.month = datePicker.getMonth();
        plugin.day = datePicker.getDayOfMonth();
        plugin.hour = timePicker.getCurrentHour();
        plugin.minute = timePicker.getCurrentMinute();

        // Month is shifted from zero-based and nothing is zero-padded: month index 0, day 7, hour
        // 9 and minute 5 give a string ending in /1/7 9:5.
        String time = plugin.year + "/" + (plugin.month + 1) + "/" + plugin.day + " "+plugin.hour+":"+plugin.minute;
        callback.success(time);
        plugin.timeDialog.dismiss();
    }
}
