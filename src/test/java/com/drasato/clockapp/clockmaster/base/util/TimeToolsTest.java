/*
 * Pins the two duration formats in TimeTools with plain JUnit and no Android runtime: the
 * countdown format, which always has an hours field, and the stopwatch format, which adds hours
 * only from the first hour on.
 */
package com.drasato.clockapp.clockmaster.base.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeToolsTest {

    @Test
    public void countdownFormatAlwaysShowsHours() {
        // Seconds are floored, so 59 999 ms is 59 s. 3 725 000 ms is 1 h 2 min 5 s, 360 000 000 ms
        // is 100 h with the hour field growing past two digits, and negative input shows zero.
        assertEquals("00:00:59", TimeTools.getCountTimeByLong(59_999));
        assertEquals("00:01:00", TimeTools.getCountTimeByLong(60_000));
        assertEquals("01:02:05", TimeTools.getCountTimeByLong(3_725_000));
        assertEquals("100:00:00", TimeTools.getCountTimeByLong(360_000_000));
        assertEquals("00:00:00", TimeTools.getCountTimeByLong(-5_000));
    }

    @Test
    public void stopwatchFormatShowsHoursOnlyFromTheFirstHour() {
        // Hundredths are truncated, so 59 999 ms gives .99. 65 430 ms is 1 min 5.43 s, 3 600 000
        // ms is the first value to gain an hour field, and negative input shows zero.
        assertEquals("00:59.99", TimeTools.getCountMillisecondTimeByLong(59_999));
        assertEquals("01:05.43", TimeTools.getCountMillisecondTimeByLong(65_430));
        assertEquals("59:59.99", TimeTools.getCountMillisecondTimeByLong(3_599_999));
        assertEquals("01:00:00.00", TimeTools.getCountMillisecondTimeByLong(3_600_000));
        assertEquals("12:00:00.00", TimeTools.getCountMillisecondTimeByLong(43_200_000));
        assertEquals("00:00.00", TimeTools.getCountMillisecondTimeByLong(-1_230));
    }
}
