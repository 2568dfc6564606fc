/*
 * Opens the guide screen and checks its paging. The pager has three pages and the indicator has
 * three dots, with the first dot drawn selected. After a jump to the last page, the selected dot
 * follows the page. The register and login buttons start their own screens.
 */
package com.calnenix.yeju.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.login.LaunchActivity;
import com.calnenix.yeju.activity.login.LoginActivity;
import com.calnenix.yeju.activity.login.RegisterActivity;
import com.calnenix.yeju.component.IndecatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A2: the guide's three pages with their dots, and its register and log-in buttons. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * Reads which drawable resource the dot at this index was created from, so a selected dot is
     * told from a normal one by resource id rather than by pixels.
     */
    private static int dot(IndecatorView dots, int index) {
        return shadowOf(((ImageView) dots.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagesDotsAndButtons() {
        LaunchActivity guide = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.activity_intro_mViewPager);
        IndecatorView dots = (IndecatorView) guide.findViewById(R.id.activity_intro_indecatorview);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.point_select, dot(dots, 0));

        pager.setCurrentItem(2);
        assertEquals(R.drawable.point_normal, dot(dots, 0));
        assertEquals(R.drawable.point_select, dot(dots, 2));

        // Each click is checked straight after it, because getNextStartedActivity removes the
        // intent it returns, which leaves the second click's intent next in line.
        guide.findViewById(R.id.tvRegister).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        guide.findViewById(R.id.tvLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
