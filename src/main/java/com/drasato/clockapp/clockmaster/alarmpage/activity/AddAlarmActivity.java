/*
 * Collects a new alarm's time, repeat rule, ringtone, snooze minutes and tip, and keeps them in
 * one AlarmModel created when the screen opens. The hour and minute wheels report their values to
 * the hour and minute fields through listeners. Ring, repeat and snooze choices open
 * SettingAlarmActivity, and its result is matched to the choice by request code in
 * onActivityResult. The default ringtone title is loaded on a background thread and delivered on
 * the main thread. Committing writes the time into the model, stores it through LocalAlarmManeger,
 * posts AfterAlarmChangeEvent and closes the screen.
 */
package com.drasato.clockapp.clockmaster.alarmpage.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.drasato.clockapp.clockmaster.R;
import com.drasato.clockapp.clockmaster.alarmpage.alarmUtil.AlarmManagerUtil;
import com.drasato.clockapp.clockmaster.alarmpage.alarmUtil.LocalAlarmManeger;
import com.drasato.clockapp.clockmaster.alarmpage.model.AlarmModel;
import com.drasato.clockapp.clockmaster.alarmpage.model.RingModel;
import com.drasato.clockapp.clockmaster.base.activity.BaseActivity;
import com.drasato.clockapp.clockmaster.base.event.AfterAlarmChangeEvent;
import com.drasato.clockapp.clockmaster.base.util.DialogUtil;
import com.drasato.clockapp.clockmaster.base.util.ScreenUtil;
import com.drasato.clockapp.clockmaster.ring.RingtoneManagerUtil;
import com.ycuwq.datepicker.WheelPicker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 1.输入闹钟的title，要响的时间，重复规则，闹钟铃声，再次响铃时间
 */
public class AddAlarmActivity extends BaseActivity {

    /**
     * These request codes tell onActivityResult which SettingAlarmActivity choice a returned
     * Intent belongs to.
     */
    public static final int REQUEST_CHOOSE_RING = 1;
    public static final int REQUEST_CHOOSE_REPEAT_RULE = 2;
    public static final int REQUEST_CHOOSE_SNAP_TIME = 3;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.v_picker_hour)
    WheelPicker vPickerHour;
    @BindView(R.id.v_picker_minute)
    WheelPicker vPickerMinute;
    @BindView(R.id.tv_repeat_rule)
    TextView tvRepeatRule;
    @BindView(R.id.tv_ring_name)
    TextView tvRingName;
    @BindView(R.id.v_switch)
    SwitchView vSwitch;
    @BindView(R.id.tv_snap_time)
    TextView tvSnapTime;
    @BindView(R.id.layout_repeat_rule)
    RelativeLayout layoutRepeatRule;
    @BindView(R.id.layout_ring)
    RelativeLayout layoutRing;
    @BindView(R.id.layout_snap)
    RelativeLayout layoutSnap;
    @BindView(R.id.layout_tips)
    RelativeLayout layoutTips;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    private int screenWidth;//屏幕宽度
    /**
     * Holds the last value reported by the hour wheel listener; it starts at 0 and changes only
     * when that listener fires.
     */
    public int hour = 0;//当前选择的小时
    public int minute = 0;//当前选择的分钟
    AlarmModel model = null;//设置的闹钟数据
    /**
     * Sent to the ring chooser so it can show the current choice, and updated from the position
     * the chooser returns.
     */
    public int ringPosition=0;
    public int snapPosition=0;
    public int repeatPosition=0;
    /**
     * The observer, observable and disposable belong to the default-ringtone load; the disposable
     * is kept so that onComplete and onDestroy can end the subscription.
     */
    private Observer<Object> observer;
    private Observable<Object> observable;
    private Disposable disposable;
    /**
     * Written on the background thread in subscribe and read back in onNext on the main thread.
     */
    private Ringtone ringtone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the volume keys change the alarm stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_ALARM);
        initViews();
    }

    private void initViews() {
        // The wheels get their data lists first, so that initInitialSetting can then select the
        // current time by position.
        initTimePicker();
        initInitialSetting();
    }

    /**
     * 初始化闹钟的默认设置
     */
    public void initInitialSetting() {
        // Preselects the wheels at the current hour and minute; because the labels are zero-based,
        // position equals value.
        Calendar mCalendar = Calendar.getInstance();
        vPickerHour.setCurrentPosition(mCalendar.get(Calendar.HOUR_OF_DAY), false);
        vPickerMinute.setCurrentPosition(mCalendar.get(Calendar.MINUTE), false);
        tvRepeatRule.setText(getResources().getText(R.string.alarm_repeat_rule_none));
        vSwitch.setOpened(false);
        tvSnapTime.setText(null);
        getRingtone();
        tvTip.setText(getResources().getText(R.string.none));
        // The id is the number from AlarmManagerUtil.getPrimaryKey turned into a string. The alarm
        // starts closed, with no repeat, no shake, snooze 0 and a null tip; the ring is filled in
        // later by the ringtone observer.
        model = new AlarmModel.Builder(AlarmManagerUtil.getPrimaryKey(AddAlarmActivity.this) + "")
                .isOpen(false).repeatRule(getResources().getText(R.string.alarm_repeat_rule_none).toString()).shake(false).sleepMoreRule(0).tip(null).build();
    }

    /**
     * Because onNext is delivered on the main thread after initInitialSetting has returned, model
     * is already built when the observer writes the ring into it.
     */
    private void getRingtone() {
        final RingtoneManagerUtil ringtoneManagerUtil = new RingtoneManagerUtil(this);
        observer = new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable=d;
            }

            @Override
            public void onNext(Object obj) {
                tvRingName.setText(obj.toString());
                // Position 0 is recorded because the emitted ringtone is always the first entry of
                // the alarm ringtone list.
                model.setRing(new RingModel(ringtone.getTitle(AddAlarmActivity.this), 0));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Only one value is ever emitted, so the subscription is disposed as soon as it
                // completes.
                if (disposable!=null)disposable.dispose();
            }
        };

        observable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // If the list is empty, get(0) throws; Observable.create passes that exception to
                // onError, which is empty, so the label and the model ring stay unset.
                List<Ringtone> ringtoneList = ringtoneManagerUtil.getRingtoneList(RingtoneManager.TYPE_ALARM);
                ringtone = ringtoneList.get(0);
                emitter.onNext(ringtone.getTitle(AddAlarmActivity.this));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(observer);
    }

    /**
     * 初始化选数控件
     */
    private void initTimePicker() {
        screenWidth = ScreenUtil.getScreenWidthPixels(this);
        // Each wheel gets one third of the screen width as padding on its outer side, which pulls
        // the two wheels toward the centre; on a 1080 px wide screen that is 360 px each.
        vPickerHour.setPadding(screenWidth / 3, 0, 0, 0);
        vPickerMinute.setPadding(0, 0, screenWidth / 3, 0);
        List<String> hourList = new ArrayList<>();
        // Values under 10 get a leading zero, so 7 becomes "07" and 12 stays "12".
        for (int i = 0; i < 24; i++) {
            StringBuffer sb = new StringBuffer();
            if (10 > i) {
                sb.append(0);
                sb.append(i);
            } else sb.append(i);
            hourList.add(sb.toString());
        }

        List<String> minList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            StringBuffer sb = new StringBuffer();
            if (10 > i) {
                sb.append(0);
                sb.append(i);
            } else sb.append(i);
            minList.add(sb.toString());
        }
        vPickerHour.setDataList(hourList);
        vPickerMinute.setDataList(minList);
        vPickerHour.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                // Turns the label back into a number, for example "07" becomes 7.
                hour = Integer.valueOf(item.toString());
            }
        });
        vPickerMinute.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                minute = Integer.valueOf(item.toString());
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_commit, R.id.layout_tips, R.id.layout_repeat_rule, R.id.v_switch,
            R.id.layout_ring,R.id.layout_snap})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_commit:
                commitAlarm();
                break;
            case R.id.layout_repeat_rule:
                chooseRepeatRule();
                break;
            case R.id.layout_ring:
                chooseAlarmRing();
                break;
            case R.id.v_switch:
                openSnapMode();
                break;
            case R.id.layout_snap:
                chooseSnapTime();
                break;
            case R.id.layout_tips:
                editTips();
                break;
        }
    }

    public void editTips() {
        DialogUtil.getInstance().showEditAlarmTipsDialog(this, tvTip.getText().toString(), new DialogUtil.OnClickListenerWrapper() {
            @Override
            public void onClick(View v, String txt) {
                // An empty entry is replaced by the "none" string in both the label and the model,
                // so after an edit the model tip is never empty.
                tvTip.setText(TextUtils.isEmpty(txt) ? getResources().getText(R.string.none) : txt);
                model.setTip(TextUtils.isEmpty(txt) ? getResources().getText(R.string.none).toString() : txt);
            }
        });
    }

    /**
     * 选择闹钟铃声
     */
    private void chooseAlarmRing() {
        Intent intent = new Intent(AddAlarmActivity.this, SettingAlarmActivity.class);
        intent.putExtra("type", "ring");
        intent.putExtra("ringPosition",ringPosition);
        startActivityForResult(intent, REQUEST_CHOOSE_RING);
    }

    /**
     * 贪睡设置
     */
    private void chooseSnapTime() {
        Intent intent = new Intent(AddAlarmActivity.this, SettingAlarmActivity.class);
        intent.putExtra("type", "snap");
        // Sends the current snooze minutes as an int under "snapName"; the chooser returns its
        // answer as a string under the same key.
        intent.putExtra("snapName", model.getSleepMoreRule());
        startActivityForResult(intent, REQUEST_CHOOSE_SNAP_TIME);
    }

    /**
     * 选择重复规则
     */
    private void chooseRepeatRule() {
        Intent intent = new Intent(AddAlarmActivity.this, SettingAlarmActivity.class);
        intent.putExtra("type", "repeat");
        intent.putExtra("repeatName", model.getRepeatRule());
        startActivityForResult(intent, REQUEST_CHOOSE_REPEAT_RULE);
    }

    /**
     * 开启/关闭贪睡模式
     */
    private void openSnapMode() {
        // When the switch is off, the snooze time and its text are cleared. Otherwise the snooze
        // picker opens.
        if (!vSwitch.isOpened()) {
            // Resets the snooze to 0 in the model, the position and the label together, so the
            // three stay in step.
            snapPosition=0;
            model.setSleepMoreRule(0);
            tvSnapTime.setText("");
        } else {
            chooseSnapTime();
        }
    }

    /**
     * 提交闹钟
     */
    public void commitAlarm() {
        //判断用户是否打开了后台显示权限，开启闹钟功能
        askUserOpenPermission();
        // The hour is not padded but the minute is; hour 7 and minute 5 give "7", then the colon
        // resource, then "05".
        model.setTime(new StringBuffer().append(hour).append(getResources().getText(R.string.colon)).append(minute < 10 ? new StringBuffer().append(0).append(minute) : minute).toString());
        model.setHour(hour);
        model.setMinute(minute);
        model.setOpen(true);
        // Passes the application context rather than this activity, because the activity finishes
        // right after storing the alarm.
        LocalAlarmManeger.addNewAlarm(this.getApplicationContext(), model);
        // Lets subscribers know the stored alarms changed, so that lists showing them can reload.
        EventBus.getDefault().post(new AfterAlarmChangeEvent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the chooser was cancelled or returned no data, the model and the views stay
        // unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode){
            case REQUEST_CHOOSE_RING://选择了铃声
                String ringtoneName = data.getStringExtra("ringName");
                int position=data.getIntExtra("ringPosition",0);
                model.setRing(new RingModel(ringtoneName, position));
                tvRingName.setText(ringtoneName);
                ringPosition=position;
                break;
            case REQUEST_CHOOSE_REPEAT_RULE://选择重复规则
                String repeatRule = data.getStringExtra("repeatName");
                model.setRepeatRule(repeatRule);
                tvRepeatRule.setText(repeatRule);
                break;
            case REQUEST_CHOOSE_SNAP_TIME://选择贪睡时间
                String snapTime = data.getStringExtra("snapName");
                // The snooze string is parsed as an integer, so a non-numeric value throws
                // NumberFormatException. For "10", the model stores 10, the label reads 10
                // followed by the minute text, and the switch turns on. For "0", the label is
                // cleared and the switch turns off.
                model.setSleepMoreRule(Integer.valueOf(snapTime));
                tvSnapTime.setText(Integer.valueOf(snapTime) == 0 ? "" : new StringBuffer().append(model.getSleepMoreRule()).append(getResources().getText(R.string.minute)));
                vSwitch.setOpened(Integer.valueOf(snapTime) != 0);
                break;
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_add_alarm;
    }

    private void askUserOpenPermission() {
        // The battery-optimization check exists only from API 23 on. startActivity returns at
        // once, so commitAlarm goes on saving the alarm without waiting for the user's answer in
        // the settings dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (powerManager != null) {
                boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(getPackageName());
                //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
                if (!hasIgnored) {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing an unfinished ringtone load stops onNext from updating views after the
        // activity is gone.
        if (disposable!=null){
            disposable.dispose();
        }
    }
}
