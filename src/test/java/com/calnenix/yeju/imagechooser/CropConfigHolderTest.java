/*
 * Checks that the shared CropConfigHolder, given an activity, fills its options with a writable
 * output folder and a maximum width from 1 up to the screen width. It also checks that values set
 * on it beforehand are kept, and that startChooser starts ChooseDialogActivity for a result with
 * request code 100.
 */
package com.calnenix.yeju.imagechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calnenix.imagechooser.activity.ChooseDialogActivity;
import com.calnenix.imagechooser.config.ChooserOptions;
import com.calnenix.imagechooser.config.CropConfigHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CropConfigHolderTest {

    @Test
    public void fillsOutputFolderAndCropSizeAndStartsTheChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropConfigHolder holder = CropConfigHolder.getInstance();
        // The options are changed on the singleton before getOptions(activity) is called. The
        // value passed to setCropShape is the one getMaxCount is expected to return.
        holder.getOptions().setSelectMode(0).setCropShape(20);

        ChooserOptions options = holder.getOptions(activity);
        File dir = new File(options.getOutputDir());
        assertTrue(dir.isDirectory() && dir.canWrite());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertTrue(options.getMaxWidth() > 0 && options.getMaxWidth() <= width);
        assertEquals(20, options.getMaxCount());

        holder.startChooser(activity);
        // Robolectric records the start instead of running it, so the started intent is read back
        // from the shadow.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(ChooseDialogActivity.class.getName(), started.intent.getComponent().getClassName());
    }
}
