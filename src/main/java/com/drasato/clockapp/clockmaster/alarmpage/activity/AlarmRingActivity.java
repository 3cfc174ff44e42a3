/*
 * Full-screen page shown when an alarm goes off: it can appear over the lock screen, vibrates, may
 * play an alarm tone, and offers stop and snooze buttons. onCreate builds an RxJava stream whose
 * body runs once on a new thread. That body switches the alarm off in local storage when its
 * repeat rule is the literal "不重复" and then announces this through EventBus. It then starts
 * vibration and, in ring-and-vibrate mode, the tone. That thread and onDestroy lock on the
 * activity and share the vibrator and ringtone fields. Stop ends the page, and snooze schedules
 * the same alarm id again from the snooze length.
 */
package com.drasato.clockapp.clockmaster.alarmpage.activity;

import android.app.Service;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.clockapp.clockmaster.R;
import com.drasato.clockapp.clockmaster.alarmpage.alarmUtil.AlarmManagerUtil;
import com.drasato.clockapp.clockmaster.alarmpage.alarmUtil.LocalAlarmManeger;
import com.drasato.clockapp.clockmaster.alarmpage.model.AlarmModel;
import com.drasato.clockapp.clockmaster.base.event.AfterRingEvent;
import com.drasato.clockapp.clockmaster.ring.RingtoneManagerUtil;

import es.dmoral.prefs.Prefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

public class AlarmRingActivity extends FragmentActivity {
    @BindView(R.id.tv_snap)
    TextView tvSnap;
    @BindView(R.id.tv_stop_ring)
    TextView tvStopRing;
    @BindView(R.id.tv_tip)
    TextView tvTip;


    private String msg;
    /**
     * Snooze length in minutes, taken from the "snapTime" extra; 0 hides the snooze button.
     */
    private int snapTime;
    /**
     * Alarm id from the "id" extra, read by the background work and reused when snoozing.
     */
    private int id;
    Observable observable;
    Observer observer;
    Disposable disposable;
    RingtoneManagerUtil ringtoneManagerUtil;
    Ringtone ringtone;

    private Vibrator vibrator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_ring);
        ButterKnife.bind(this);
        // These flags let the page show above the lock screen, dismiss a non-secure keyguard, turn
        // the screen on and keep it on while the alarm rings.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The stream never emits, so only onSubscribe does anything: it keeps the Disposable.
        // Subscribing this observer is simply what starts the work.
        observer = new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable=d;
            }

            @Override
            public void onNext(Object value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Runs on the new thread from subscribeOn, so the storage read and write stay off
                // the main thread.
                AlarmModel alarmModel=LocalAlarmManeger.getAlarmById(getApplicationContext(),id);
                if(alarmModel!=null){
                    // Only an alarm whose rule is exactly this literal is closed after ringing;
                    // any other rule leaves it open. getRepeatRule must not return null here.
                    if(alarmModel.getRepeatRule().equals("不重复")){
                        alarmModel.setOpen(false);
                        LocalAlarmManeger.replaceAlarmById(getApplicationContext(),id,alarmModel);
                        EventBus.getDefault().post(new AfterRingEvent());
                    }
                }
                // Shares the lock with onDestroy: a page already destroyed starts no sound, and
                // one destroyed later finds the vibrator and ringtone to stop.
                synchronized (AlarmRingActivity.this) {
                    if (isDestroyed()) return;
                    vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                    // The pattern alternates off and on times starting with off: wait 100 ms, buzz
                    // 10 ms, wait 100 ms, buzz 600 ms. Repeat index 0 loops it from the start
                    // until onDestroy calls cancel.
                    vibrator.vibrate(new long[]{100, 10, 100, 600}, 0);
                    // Vibration always starts; the tone plays only when the stored ring mode
                    // equals "ring_and_vibrate".
                    if (Prefs.with(AlarmRingActivity.this).read("ring_mode").equals("ring_and_vibrate")) {
                        ringtoneManagerUtil = new RingtoneManagerUtil(AlarmRingActivity.this);
                        // The "ringPosition" extra indexes the device's alarm-tone list and
                        // defaults to the first entry; it must lie inside that list.
                        ringtone = ringtoneManagerUtil.getRingtoneList(RingtoneManager.TYPE_ALARM).get(getIntent().getIntExtra("ringPosition", 0));
                        ringtone.play();
                    }
                }

            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        msg = getIntent().getStringExtra("msg");
        snapTime = getIntent().getIntExtra("snapTime", 0);
        id = getIntent().getIntExtra("id", 0);
        tvSnap.setSelected(true);
        // A missing message shows as empty text instead of null.
        tvTip.setText(msg == null ? "" : getIntent().getStringExtra("msg"));
        tvSnap.setVisibility(snapTime==0?View.GONE:View.VISIBLE);
        // Subscribing only here, after the extras are read, ensures id is set before the
        // background body looks the alarm up.
        observable.subscribe(observer);


    }

    private void setRingtoneRepeat(Ringtone ringtone) {
        Field field = null;
        try {
            field = Ringtone.class.getDeclaredField("mAudio");
            field.setAccessible(true);
            MediaPlayer mediaPlayer = (MediaPlayer) field.get(ringtone);
            mediaPlayer.setLooping(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_stop_ring, R.id.tv_snap})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_stop_ring:
                // ringtone is still null when the ring mode asks for no sound or the background
                // work has not reached it yet. onDestroy repeats this stop and also cancels
                // vibration.
                if (ringtone != null) {
                    ringtone.stop();
                }
                finish();
                break;
            case R.id.tv_snap:
                // The snooze length is passed in milliseconds: 10 minutes gives 10 × 60 × 1000 =
                // 600000. The long literals keep the product in long arithmetic.
                AlarmManagerUtil.setAlarm(getApplicationContext(),snapTime*60L*1000L,id);
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy stays inside the same lock as the background start-up, so the whole
        // teardown is ordered against it.
        synchronized (this) {
            if (ringtone != null) {
                ringtone.stop();
            }
            if (vibrator != null) {
                vibrator.cancel();
            }
            super.onDestroy();
        }
    }

}
