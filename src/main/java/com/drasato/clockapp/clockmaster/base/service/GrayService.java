/*
 * Foreground service that keeps an ongoing notification up and, on a background thread, calls
 * LocalAlarmManeger.openAllAlarm every 60 seconds for as long as the service lives. It is started,
 * not bound: onBind throws. onStartCommand posts the notification, enters the foreground with it
 * and starts the loop once; onDestroy drops the notification and interrupts the loop.
 */
package com.drasato.clockapp.clockmaster.base.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.drasato.clockapp.clockmaster.R;
import com.drasato.clockapp.clockmaster.alarmpage.alarmUtil.LocalAlarmManeger;

public class GrayService extends Service {
    private static final int GRAY_SERVICE_ID = 1001;
    /**
     * Used for both notify and startForeground, so both calls refer to the same notification
     * entry.
     */
    private static final int NOTIFICATION_FLAG = 17;
    private NotificationManager notificationManager;
    private Thread thread;

    public GrayService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        Notification notification;
        // From API 26 a notification needs a channel, so the channel is created with low
        // importance before the notification that names it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("my_channel_01", "我是渠道名字", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);

            notification = new Notification.Builder(this)
                    .setChannelId("my_channel_01")
                    .setContentTitle(getResources().getText(R.string.app_name))
                    .setContentText("正在为您计时")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
        } else {
            // Set the info for the views that show in the notification panel.
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle(getResources().getText(R.string.app_name))  // the label of the entry
                    .setContentText("正在为您计时")  // the contents of the entry
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true)
                    .build();
        }
        // Send the notification.
        notificationManager.notify(NOTIFICATION_FLAG, notification);

        startForeground(NOTIFICATION_FLAG, notification);

        // Only the first start command starts the loop; onDestroy ends it.
        if (thread == null) {
            startThread();
        }
        // The base implementation returns START_STICKY, so the system may restart the service
        // after killing it; a restarted instance has a null thread and starts a fresh loop.
        return super.onStartCommand(intent, flags, startId);
    }

    private void startThread() {
        thread = new Thread() {
            public void run() {
                super.run();
                //每分钟启动一次AlarmManager
                while (true) {
                    try {
                        // The sleep comes first, so the first openAllAlarm call happens one minute
                        // after start. An interrupt during openAllAlarm leaves the interrupted
                        // flag set, so the next sleep throws at once and the loop still ends.
                        sleep(60 * 1000);
                        Log.d("openAllAlarm", "openAllAlarm");
                        LocalAlarmManeger.openAllAlarm(getApplicationContext());
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        thread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        if (thread != null) {
            thread.interrupt();
        }
    }
}
