/*
 * Orders alarm models by hour, then minute, both ascending; any argument that is not an AlarmModel
 * throws ClassCastException.
 */
package com.drasato.clockapp.clockmaster.alarmpage.model;

import java.util.Comparator;

public class AlarmModelSort implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        AlarmModel a1 = (AlarmModel) o1;
        AlarmModel a2 = (AlarmModel) o2;
        if (a1.getHour() - a2.getHour() == 0) return a1.getMinute() - a2.getMinute();
        return a1.getHour() - a2.getHour();
    }
}
