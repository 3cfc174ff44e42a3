/*
 * Stores one open and one closed alarm and starts GrayService through Robolectric's service
 * controller. It then checks the foreground notification and, after a minute of real time, what
 * was scheduled with the shadow AlarmManager.
 */
package com.drasato.clockapp.clockmaster.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;

import com.drasato.clockapp.clockmaster.alarmpage.alarmUtil.LocalAlarmManeger;
import com.drasato.clockapp.clockmaster.alarmpage.model.AlarmModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Job 13. The service's minute is a real sleep, so this test takes a minute.
 */
@RunWith(RobolectricTestRunner.class)
public class GrayServiceTest {

    @Test
    public void postsItsNotificationAndSchedulesTheOpenAlarmsEveryMinute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Alarm 3 is open and alarm 4 is closed, so only 3 should be scheduled.
        LocalAlarmManeger.addNewAlarm(app, new AlarmModel.Builder("3").isOpen(true).repeatRule("不重复").hour(7).minute(30).build());
        LocalAlarmManeger.addNewAlarm(app, new AlarmModel.Builder("4").isOpen(false).repeatRule("不重复").hour(8).minute(0).build());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        GrayService service = Robolectric.buildService(GrayService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("闹钟", shadowOf(notification).getContentTitle());
        assertEquals("正在为您计时", shadowOf(notification).getContentText());
        // Nothing is scheduled right after the start command.
        assertNull(alarms.peekNextScheduledAlarm());

        Thread.sleep(61_000);
        // After 61 s exactly one alarm is recorded, and its request code is the open alarm's id,
        // 3, so the closed alarm was skipped.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(3, shadowOf(alarms.peekNextScheduledAlarm().operation).getRequestCode());
    }
}
