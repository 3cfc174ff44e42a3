/*
 * Stores alarms through LocalAlarmManeger in the Robolectric application, then reads back what the
 * shadow AlarmManager recorded and the order the storage lists them in. The alarm, nextTime and
 * scheduled helpers come from AlarmJobsTest. storedIds reads the stored order. assertNext compares
 * one alarm's recorded trigger with the time nextTime gives.
 */
package com.drasato.clockapp.clockmaster.alarmpage;

import static com.drasato.clockapp.clockmaster.alarmpage.AlarmJobsTest.alarm;
import static com.drasato.clockapp.clockmaster.alarmpage.AlarmJobsTest.nextTime;
import static com.drasato.clockapp.clockmaster.alarmpage.AlarmJobsTest.scheduled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.drasato.clockapp.clockmaster.alarmpage.alarmUtil.AlarmManagerUtil;
import com.drasato.clockapp.clockmaster.alarmpage.alarmUtil.LocalAlarmManeger;
import com.drasato.clockapp.clockmaster.alarmpage.model.AlarmModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The rules the alarm jobs rest on: when each repeat rule fires next, the next id, and the sorted
 * storage with its changes by position and by id.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmRulesTest {
    /**
     * Indexed by a day number from 1 to 7, minus one, which is the same numbering the first test
     * computes as today.
     */
    private static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's AlarmManager; it records each set and cancel, so tests can read trigger
     * times without real alarms firing.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * Ids in the order the storage returns them; the third test uses this to check the sort after
     * each change.
     */
    private List<String> storedIds() {
        List<String> ids = new ArrayList<>();
        for (AlarmModel model : LocalAlarmManeger.getAllAlarm(app)) {
            ids.add(model.getId());
        }
        return ids;
    }

    /** Also checks that the alarm is asked for on time, whatever its repeat interval. */
    private void assertNext(int id, int week, int hour, int minute) {
        // The 1000 ms tolerance covers the time between computing the expected instant and the
        // scheduling call; a zero window length means no delivery window was recorded.
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled(alarms, id);
        assertEquals(nextTime(week, hour, minute), alarm.getTriggerAtMs(), 1000);
        assertEquals(0, alarm.getWindowLengthMs());
    }

    @Test
    public void eachOpenAlarmIsScheduledAtTheNextTimeItsRuleAllows() {
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 2);
        Calendar passed = Calendar.getInstance();
        passed.add(Calendar.HOUR_OF_DAY, -2);
        int laterHour = later.get(Calendar.HOUR_OF_DAY);
        int passedHour = passed.get(Calendar.HOUR_OF_DAY);
        int minute = later.get(Calendar.MINUTE);
        // Maps Calendar's Sunday-first DAY_OF_WEEK to 1..7 with Monday as 1: Monday (2) gives
        // (2+5)%7+1 = 1, and Sunday (1) gives (1+5)%7+1 = 7.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;

        // Alarms 1 and 4 are set two hours ahead. Alarms 2, 3 and 11 to 17 use an hour two hours
        // back, so their next time depends on their repeat rule.
        LocalAlarmManeger.addNewAlarm(app, alarm("1", laterHour, minute, "不重复"));
        LocalAlarmManeger.addNewAlarm(app, alarm("2", passedHour, minute, "不重复"));
        LocalAlarmManeger.addNewAlarm(app, alarm("3", passedHour, minute, "工作日"));
        LocalAlarmManeger.addNewAlarm(app, alarm("4", laterHour, minute, DAYS[today - 1]));
        for (int week = 1; week <= 7; week++) {
            LocalAlarmManeger.addNewAlarm(app, alarm(String.valueOf(10 + week), passedHour, minute, DAYS[week - 1]));
        }
        // Alarm 20 is closed, so openAllAlarm must skip it; the null check at the end confirms
        // this.
        AlarmModel closed = alarm("20", laterHour, minute, "周三");
        closed.setOpen(false);
        LocalAlarmManeger.addNewAlarm(app, closed);

        LocalAlarmManeger.openAllAlarm(app);
        assertNext(1, 0, laterHour, minute);
        assertNext(2, 0, passedHour, minute);
        assertNext(3, 0, passedHour, minute);
        assertNext(4, today, laterHour, minute);
        for (int week = 1; week <= 7; week++) {
            assertNext(10 + week, week, passedHour, minute);
        }
        assertNull(scheduled(alarms, 20));
    }

    @Test
    public void primaryKeyIsOneThenOnePastTheLargestId() {
        // Ids are numeric strings. Empty storage gives 1, ids {1} give 2, and ids {1, 5, 3} give
        // 6: one past the largest id, not the count plus one (4).
        assertEquals(1, AlarmManagerUtil.getPrimaryKey(app));
        LocalAlarmManeger.addNewAlarm(app, alarm("1", 7, 0, "不重复"));
        assertEquals(2, AlarmManagerUtil.getPrimaryKey(app));
        LocalAlarmManeger.addNewAlarm(app, alarm("5", 8, 0, "不重复"));
        LocalAlarmManeger.addNewAlarm(app, alarm("3", 6, 0, "不重复"));
        assertEquals(6, AlarmManagerUtil.getPrimaryKey(app));
    }

    @Test
    public void storageStaysSortedThroughReplaceAndDeleteByPositionAndById() {
        // Storage is ordered by time of day, not by insertion: 9:00, 7:30 and 7:05 come back as 3,
        // 2, 1.
        LocalAlarmManeger.addNewAlarm(app, alarm("1", 9, 0, "不重复"));
        LocalAlarmManeger.addNewAlarm(app, alarm("2", 7, 30, "不重复"));
        LocalAlarmManeger.addNewAlarm(app, alarm("3", 7, 5, "不重复"));
        assertEquals(List.of("3", "2", "1"), storedIds());

        // Position 0 holds id 3; moving it to 10:00 re-sorts it to the end.
        LocalAlarmManeger.replaceAlarm(app, alarm("3", 10, 0, "不重复"), 0);
        assertEquals(List.of("2", "1", "3"), storedIds());
        // Position 3 is one past the last of three entries, so the replacement is ignored and id 9
        // is never stored.
        LocalAlarmManeger.replaceAlarm(app, alarm("9", 5, 0, "不重复"), 3);
        assertEquals(List.of("2", "1", "3"), storedIds());

        // By id, alarm 2 moves to 11:00 and takes the new repeat rule, which places it last.
        LocalAlarmManeger.replaceAlarmById(app, 2, alarm("2", 11, 0, "周一"));
        assertEquals(List.of("1", "3", "2"), storedIds());
        assertEquals("周一", LocalAlarmManeger.getAlarmById(app, 2).getRepeatRule());
        assertNull(LocalAlarmManeger.getAlarmById(app, 9));

        LocalAlarmManeger.openAllAlarm(app);
        // deleteAlarm takes a position, not an id. Index 1 is id 3, whose scheduled alarm is
        // cancelled, while id 1 keeps its own.
        LocalAlarmManeger.deleteAlarm(app, 1);
        assertEquals(List.of("1", "2"), storedIds());
        assertNull(scheduled(alarms, 3));
        assertNotNull(scheduled(alarms, 1));
        // Index 2 is past the end of the two remaining entries, so nothing changes.
        LocalAlarmManeger.deleteAlarm(app, 2);
        assertEquals(List.of("1", "2"), storedIds());
    }
}
