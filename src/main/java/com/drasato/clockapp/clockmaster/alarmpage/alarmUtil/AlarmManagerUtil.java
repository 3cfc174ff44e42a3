/*
 * Schedules and cancels broadcasts to the app's AlarmBroadCastReceiver through AlarmManager, and
 * hands out ids for alarms stored as JSON in Prefs. Each PendingIntent uses the alarm id as its
 * request code together with FLAG_CANCEL_CURRENT, so scheduling the same id again replaces the
 * earlier one. The per-alarm setAlarm builds today's time from hour and minute, moves it forward
 * with getNextAlarmTime and puts the settings into extras. The delay-based setAlarm takes an
 * offset from now, and setAlarmTime takes an absolute time. cancelAlarm has to rebuild the same
 * intent form that was used when scheduling.
 */
package com.drasato.clockapp.clockmaster.alarmpage.alarmUtil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.drasato.clockapp.clockmaster.alarmpage.model.AlarmModel;
import com.drasato.clockapp.clockmaster.base.gson.GsonUtil;

import es.dmoral.prefs.Prefs;

import java.util.Calendar;
import java.util.List;

/**
 * 功能：AlarmManager工具类
 */

public class AlarmManagerUtil {
    public static final String ALARM_ACTION = "com.drasato.alarm.clock";
    /**
     * Prefs key under which the alarm list is stored as JSON.
     */
    public static final String ALARM_PATH_NAME = "app_alarm_local";



    /**
     * Schedules a caller-built intent at an absolute time. Its request code comes from the
     * intent's id extra and is 0 when that extra is absent.
     */
    public static void setAlarmTime(Context context, long timeInMillis, Intent intent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent sender = PendingIntent.getBroadcast(context, intent.getIntExtra("id",0),
                intent, PendingIntent.FLAG_CANCEL_CURRENT);


        // A window of 0 asks for on-time delivery; the interval extra stays in the intent for the
        // receiver to schedule the next time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, timeInMillis, 0, sender);
        }

    }

    /**
     * 取消指定id的闹钟
     *
     * @param context       上下文
     * @param id            该闹钟的id
     */
    public static void cancelAlarm(Context context,int id) {
        Intent intent = new Intent(ALARM_ACTION);
        // The data URI and component must match the intent used for scheduling, because cancel
        // only finds a pending intent whose intent filters as equal and whose request code
        // matches. This form matches the delayed setAlarm (countdown, snooze); the per-alarm
        // setAlarm has no data URI and is cancelled below.
        Uri data = Uri.parse("content://calendar/calendar_alerts/" + 1);
        intent.setData(data);
        intent.setComponent(new ComponentName(context.getPackageName(),"com.drasato.clockapp.clockmaster.alarmpage.broadcastReceiver.AlarmBroadCastReceiver"));
        PendingIntent sender = PendingIntent.getBroadcast(
                context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
        // Clearing the data turns the same intent into the per-alarm form, so one call to
        // cancelAlarm removes either kind of alarm for this id.
        intent.setData(null);
        alarmManager.cancel(PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT));
    }

    /**
     * triggerAtMillis is a delay from now, not an absolute time: a value of 300000 fires five
     * minutes after the call. Every intent built here has the same data URI, so only requestCode
     * tells them apart.
     */
    public static void setAlarm(Context context, long triggerAtMillis, int requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ALARM_ACTION);
        Uri data = Uri.parse("content://calendar/calendar_alerts/" + 1);
        intent.setData(data);
        intent.setComponent(new ComponentName(context.getPackageName(),"com.drasato.clockapp.clockmaster.alarmpage.broadcastReceiver.AlarmBroadCastReceiver"));
        PendingIntent sender = PendingIntent.getBroadcast(
                context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Uses setWindow with a length of 0 on M and later, setExact on KITKAT through L, and
        // plain set before KITKAT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + triggerAtMillis, 0, sender);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + triggerAtMillis, sender);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + triggerAtMillis, sender);
            }
        }
    }

    /**
     * @param context         上下文
     * @param repeatType      0 一次性闹钟 1 每天 2 每周
     * @param hour            小时
     * @param minute          分钟
     * @param id              该闹钟的id
     * @param week            周几
     * @param snapTime 稍后再响时间间隔
     */
    public static void setAlarm(Context context,
                                int repeatType,
                                int hour,
                                int minute,
                                int id,
                                int week,
                                String msg,
                                int soundOrVibrator,
                                int ringPosition,
                                int snapTime) {
        //得到AlarmManager实例
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        //把当前系统时间赋值给Calendar
        Calendar calendar = Calendar.getInstance();

        //根据用户选择的时间来设置Calendar对象
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hour, minute, 1);

        // The calendar now holds today's date at hour:minute plus one second, and Calendar.set
        // leaves the milliseconds of the current instant unchanged. Any repeatType other than 1 or
        // 2 keeps the interval at 0, the same as a one-time alarm. A day is 86,400,000 ms and a
        // week is 604,800,000 ms, and both fit in an int.
        long intervalMillis = 0;
        switch (repeatType) {
            //如果是0，说明是一次性闹钟，无需传入间隔时间
            case 0:
                break;
            //如果是1，每天重复
            case 1:
                intervalMillis = 24 * 3600 * 1000;
                break;
            //如果是2，每周重复
            case 2:
                intervalMillis = 7 * 24 * 3600 * 1000;
                break;
        }


        //根据设置的Calendar对象的时间设置接下来就会执行的闹钟
        Intent intent = new Intent(ALARM_ACTION);
        // The extras carry the alarm's settings to the receiver, and the interval is 0 for a
        // one-time alarm.
        intent.putExtra("intervalMillis", intervalMillis);
        intent.putExtra("msg", msg);
        intent.putExtra("id", id);
        intent.putExtra("soundOrVibrator", soundOrVibrator);
        intent.putExtra("ringPosition", ringPosition);
        intent.putExtra("snapTime", snapTime);
        intent.setComponent(new ComponentName(context.getPackageName(),"com.drasato.clockapp.clockmaster.alarmpage.broadcastReceiver.AlarmBroadCastReceiver"));

        // Using id as the request code gives each alarm its own pending intent, and scheduling the
        // same id again replaces it.
        PendingIntent sender = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On these versions the alarm fires once, on time (a window of 0); the receiver
            // schedules the next time from the interval extra.
            am.setWindow(AlarmManager.RTC_WAKEUP, getNextAlarmTime(week, calendar.getTimeInMillis()), 0, sender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setWindow(AlarmManager.RTC_WAKEUP, getNextAlarmTime(week, calendar.getTimeInMillis()), 0, sender);
        } else if (repeatType == 0) {
            // This branch skips getNextAlarmTime, so a one-time alarm whose time has already passed
            // today is not moved to tomorrow.
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        } else {
            // Before KITKAT a repeating alarm is handed to AlarmManager, which fires it again
            // every intervalMillis after the first time.
            am.setRepeating(AlarmManager.RTC_WAKEUP, getNextAlarmTime(week, calendar.getTimeInMillis()), intervalMillis, sender);
        }
    }

    /**
     * Moves the given time forward to the next matching moment. week uses 1 for Monday through 7
     * for Sunday, and 0 means any day.
     */
    private static long getNextAlarmTime(int week, long dateTime) {
        long targetTime = 0;
        if (week != 0) {
            //获取今天是周几
            Calendar c = Calendar.getInstance();
            // Calendar numbers the days Sunday 1 to Saturday 7, and the chain below shifts this to
            // Monday 1 to Sunday 7 to match week.
            int today = c.get(Calendar.DAY_OF_WEEK);

            //Calendar把周日当做一周的第一天，在这里要重新设定下。
            if (1 == today) {
                today = 7;
            } else if (2 == today) {
                today = 1;
            } else if (3 == today) {
                today = 2;
            } else if (4 == today) {
                today = 3;
            } else if (5 == today) {
                today = 4;
            } else if (6 == today) {
                today = 5;
            } else if (7 == today) {
                today = 6;
            }

            if (week == today) {
                // Example: on a Wednesday at 09:00, an alarm for Wednesday 08:00 has already
                // passed, so it moves to next Wednesday; an alarm for 10:00 stays today.
                if (dateTime <= System.currentTimeMillis()) {
                    dateTime = dateTime + 7 * 24 * 3600 * 1000;
                }
            } else if (week > today) {
                // 这里获取离该提醒时间最近的日期
                int daysAhead = week - today;
                // Example: today is Monday (1) and week is Wednesday (3), so two days are added.
                // The time of day is not checked here because the target day is still ahead.
                dateTime = dateTime + (daysAhead * 24 * 3600 * 1000);
            } else if (week < today) {
                // 获取离提醒时间最近的日期
                int daysAhead = 7 - (today - week);
                // Example: today is Friday (5) and week is Tuesday (2), so daysAhead = 7 - 3 = 4.
                dateTime = dateTime + (daysAhead * 24 * 3600 * 1000);
            }
            targetTime = dateTime;
        } else {
            // With no weekday set, a time that has already passed today moves to tomorrow: setting
            // an alarm for 07:00 at 08:00 gives 07:00 the next day.
            if (dateTime <= System.currentTimeMillis()) {
                dateTime = dateTime + 24 * 3600 * 1000;
            }
            targetTime = dateTime;
        }
        return targetTime;
    }

    /**
     * Returns an id one higher than the largest stored id, or 1 when no alarms are stored.
     * Example: stored ids 1 and 4 give 5. The loop starts from 2, so a list whose ids are all
     * below 2 gives 2. Every id must parse as an integer.
     */
    public static int getPrimaryKey(Context context){
        List<AlarmModel> alarmList = GsonUtil.getGson().fromJson(Prefs.with(context).read(ALARM_PATH_NAME),
                new TypeToken<List<AlarmModel>>() {}.getType());
        int key =1;
        // Both a null result and an empty list mean that no alarms are stored.
        if (alarmList == null || alarmList.size() == 0 ){
            key = 1;
        }else {
            key = 2;
            for (int i = 0;i<alarmList.size();i++){
                if (Integer.valueOf(alarmList.get(i).getId()) >= key){
                    key =  Integer.valueOf(alarmList.get(i).getId())+1;
                }
            }
        }
        return key;
    }

}
