/*
 * Formats millisecond durations as clock strings, either as whole hours, minutes and seconds, or
 * as minutes, seconds and hundredths with the hour shown only when it is non-zero.
 */
package com.drasato.clockapp.clockmaster.base.util;

public class TimeTools {
    /**
     * Truncates to whole seconds, then splits off hours and minutes; hours are not capped.
     * Example: 3725000 ms gives 3725 s, which is 1 h with 125 s left, then 2 min and 5 s, so
     * "01:02:05". Negative input yields "00:00:00".
     */
    public static String getCountTimeByLong(long finishTime) {
        int totalTime = (int) (finishTime / 1000); // 秒
        StringBuilder sb = new StringBuilder();
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (3600 <= totalTime) {
            hour = totalTime / 3600;
            totalTime = totalTime - (3600 * hour);
        }
        if (60 <= totalTime) {
            minute = totalTime / 60;
            totalTime = totalTime - (60 * minute);
        }
        if (0 <= totalTime) {
            second = totalTime;
        }
        if (second < 0) {
            second = 0;
        }

        if (hour < 10) {
            sb.append("0").append(hour).append(":");
        } else {
            sb.append(hour).append(":");
        }
        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }

    public static String getCountMillisecondTimeByLong(long finishTime) {
        // Works in hundredths of a second. Example: 65430 ms is 6543, giving 1 minute (6000), 5
        // seconds (500) and 43 left, so "01:05.43". With a zero hour, no hour field is printed.
        int totalTime1 = (int) (finishTime / 10); //  10毫秒
        StringBuilder sb1 = new StringBuilder();
        int hour1 = 0;
        int minute1 = 0;
        int second1 = 0;
        int u = totalTime1;
        if (360000 <= u) {
            hour1 = u / 360000;
            u = u - (360000 * hour1);
        }
        if (6000 <= u) {
            minute1 = u / 6000;
            u = u - (6000 * minute1);
        }
        if (100 <= u) {
            second1 = u / 100;
            u = u - (100 * second1);
        }
        // Negative input leaves every field zero, giving "00:00.00".
        if (u < 0) {
            u = 0;
        }
        if (hour1 < 10 && hour1 > 0) {
            sb1.append("0").append(hour1).append(":");
        } else if (hour1 >= 10) {
            sb1.append(hour1).append(":");
        }
        if (minute1 < 10) {
            sb1.append("0").append(minute1).append(":");
        } else {
            sb1.append(minute1).append(":");
        }
        if (second1 < 10) {
            sb1.append("0").append(second1).append(".");
        } else {
            sb1.append(second1).append(".");
        }

        if (u < 10) {
            sb1.append("0").append(u);
        } else {
            sb1.append(u);
        }
        return sb1.toString();
    }
}
