/*
 * Advances the owning FixedViewPager on each MSG_AUTO_SCROLL message, one page forward and
 * wrapping from the last page to the first, then reposts the message so the cycle repeats every
 * 7000 ms.
 */
package com.calnenix.yeju.component;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final FixedViewPager owner;
    AutoScrollHandler(FixedViewPager view) {
        owner = view;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == FixedViewPager.MSG_AUTO_SCROLL) {
            if (owner.getAdapter() != null &&  owner.getAdapter().getCount() > 1) {

                // Switches to the scroller's fixed duration so that the automatic step animates at
                // that speed.
                if (owner.scroller != null) {
                    owner.scroller.setUseDuration(true);
                }

                int count = owner.getAdapter().getCount();
                int pos = owner.getCurrentItem();
                // With three pages, positions 0 and 1 move forward and position 2 wraps back to 0.
                if (pos < count-1) {
                    owner.setCurrentItem(pos+1, true);
                } else {
                    owner.setCurrentItem(0, true);
                }

            }


            sendEmptyMessageDelayed(FixedViewPager.MSG_AUTO_SCROLL, 7000L);
        }

        super.handleMessage(msg);
    }
}
