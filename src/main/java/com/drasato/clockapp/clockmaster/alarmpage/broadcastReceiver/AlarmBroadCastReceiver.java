/*
 * Handles the broadcast sent when a scheduled alarm fires. It posts AfterRingEvent on EventBus,
 * schedules the same intent again when it carries a nonzero interval, and then opens
 * AlarmRingActivity with the alarm's extras copied over.
 */
package com.drasato.clockapp.clockmaster.alarmpage.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drasato.clockapp.clockmaster.alarmpage.activity.AlarmRingActivity;
import com.drasato.clockapp.clockmaster.alarmpage.alarmUtil.AlarmManagerUtil;
import com.drasato.clockapp.clockmaster.base.event.AfterRingEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 这个广播接收者用来接收从AlarmManager发出的广播
 * <p>
 * 接收后转向闹铃页面
 * </p>
 */

public class AlarmBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        //告知一次闹钟过去
        EventBus.getDefault().post(new AfterRingEvent());
        //收到广播后转向闹铃页面

        String tip = intent.getStringExtra("msg");
        // Zero means a one-shot alarm. Otherwise the next firing is counted from the moment this
        // broadcast is handled, e.g. 86400000 gives now plus one day, with the same extras.
        long intervalMillis = intent.getLongExtra("intervalMillis", 0);
        if (intervalMillis != 0) {
            //再次执行这个广播
            AlarmManagerUtil.setAlarmTime(context, System.currentTimeMillis() + intervalMillis, intent);
        }
        //第一个参数代表以什么形式提醒（声音还是振动）
        int soundOrVibrator=intent.getIntExtra("soundOrVibrator",0);
        //第二个参数代表提示音样式
        int ringPosition=intent.getIntExtra("ringPosition",0);
        //第三个参数代表允许晚配的时间
        int snapTime=intent.getIntExtra("snapTime",0);
        //第四个参数代表着这一次闹钟的唯一id
        int id = intent.getIntExtra("id", 0);
        Intent intentToRing = new Intent(context, AlarmRingActivity.class);
        intentToRing.putExtra("id", id);
        intentToRing.putExtra("msg", tip);
        // The reminder mode is passed under the key "flag", not "soundOrVibrator", so the ring
        // screen must read "flag".
        intentToRing.putExtra("flag", soundOrVibrator);
        intentToRing.putExtra("ringPosition", ringPosition);
        intentToRing.putExtra("snapTime", snapTime);
        // A receiver's context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intentToRing.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentToRing);
    }
}
