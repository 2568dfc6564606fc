/*
 * Opens the year picker on a bare activity and clicks its second row. The test checks that the
 * TextView gets that year with a suffix, the row shows the bare year, and the dialog closes.
 */
package com.calnenix.yeju.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.yeju.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void yearPickerShowsThePickedYear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView birth = new TextView(activity);

        DialogUtils.showYearPicker(activity, birth);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView years = (ListView) dialog.findViewById(R.id.listview);
        // Measuring and laying out the list by hand gives it a size before the click, since
        // nothing in the test lays out the dialog.
        years.measure(0, 0);
        years.layout(0, 0, 500, 600);
        years.performItemClick(years.getAdapter().getView(1, null, years), 1, 1);

        // newest first, from 18 years before this one
        String picked = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 19);
        assertEquals(picked + "年", birth.getText().toString());
        assertEquals(picked, ((TextView) years.getAdapter().getView(1, null, years).findViewById(R.id.textView))
                .getText().toString());
        assertEquals(false, dialog.isShowing());
    }
}
