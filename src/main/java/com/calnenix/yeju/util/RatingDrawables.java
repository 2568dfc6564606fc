/*
 * Maps levels 2, 3 and 4 to the moon, diamonds and heart icons.
 */
package com.calnenix.yeju.util;

import com.calnenix.yeju.R;

/**
 * 等级对应的图标
 */
public class RatingDrawables {

    public static int forLevel(int level) {
        switch (level) {
            case 2:
                return R.drawable.ic_moon;
            case 3:
                return R.drawable.ic_diamonds;
            case 4:
                return R.drawable.ic_heart_3x;
            // Level 1, zero, negatives and anything above 4 all get the star icon.
            default:
                return R.drawable.ic_star11_3x;
        }
    }
}
