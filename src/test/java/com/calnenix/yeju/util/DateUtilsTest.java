/*
 * Checks DateUtils' rendering of Unix seconds in a pinned GMT+8 zone, its fee and null-text
 * helpers, and that DeviceUtil.encode returns a phone unchanged.
 */
package com.calnenix.yeju.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.TimeZone;

public class DateUtilsTest {

    @Test
    public void formatsUnixSecondsFeesAndText() {
        TimeZone saved = TimeZone.getDefault();
        // The date outputs follow the default zone, so it is pinned and restored in finally to
        // keep other tests' zone intact.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            // 1700000000 s = 2023-11-14 22:13:20 UTC
            assertEquals("2023-11-15 06:13", DateUtils.format(1700000000L));
            assertEquals("2023-11-15", DateUtils.formatDate(1700000000L));
            assertEquals("11-15 06:13", DateUtils.formatTime(1700000000L));
        } finally {
            TimeZone.setDefault(saved);
        }
        // Zero gives a fixed text instead of "0元", and a whole fee prints without ".0".
        assertEquals("免费", DateUtils.formatFee(0));
        assertEquals("30元", DateUtils.formatFee(30));
        assertEquals("12.5元", DateUtils.formatFee(12.5));
        assertEquals("", DateUtils.nullToEmpty(null));
        // the login screen shows the stored phone as it was typed
        assertEquals("13800000000", DeviceUtil.encode("13800000000"));
    }
}
