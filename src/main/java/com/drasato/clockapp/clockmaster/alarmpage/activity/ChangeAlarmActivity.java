/*
 * Reuses the add-alarm page to edit an existing alarm. It fills the controls from the AlarmModel
 * passed in the intent. On commit it writes the edited time back to storage at the list position
 * the alarm came from, posts a change event through EventBus and closes.
 */
package com.drasato.clockapp.clockmaster.alarmpage.activity;

import com.drasato.clockapp.clockmaster.R;
import com.drasato.clockapp.clockmaster.alarmpage.alarmUtil.LocalAlarmManeger;
import com.drasato.clockapp.clockmaster.alarmpage.model.AlarmModel;
import com.drasato.clockapp.clockmaster.base.event.AfterAlarmChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class ChangeAlarmActivity extends AddAlarmActivity {

    @Override
    public void initInitialSetting() {

        // The "alarmModel" extra must be present, because every line below reads from it.
        model = (AlarmModel) getIntent().getSerializableExtra("alarmModel");
        vPickerHour.setCurrentPosition(model.getHour(),false);
        vPickerMinute.setCurrentPosition(model.getMinute(),false);
        tvRepeatRule.setText(model.getRepeatRule());
        vSwitch.setOpened(model.getSleepMoreRule() != 0);
        // A nonzero snooze rule shows as the number followed by the minute string, such as 10 and
        // then the text of R.string.minute. Zero turns the switch off and leaves the text empty.
        tvSnapTime.setText(model.getSleepMoreRule()!=0?new StringBuffer().append(model.getSleepMoreRule()).append(getResources().getText(R.string.minute)):"");
        tvRingName.setText(model.getRing()!=null?model.getRing().getName():"暂无铃声");
        tvTip.setText(model.getTip());
        if (model.getRing() != null) {
            // With no ring, ringPosition keeps whatever value it already held.
            ringPosition=model.getRing().getPosition();
        }
    }

    @Override
    public void commitAlarm() {
        // Only the minute is zero-padded: hour 7 and minute 5 give "7", the colon string, then
        // "05".
        model.setTime(new StringBuffer().append(hour).append(getResources().getText(R.string.colon)).append(minute<10?new StringBuffer().append(0).append(minute):minute).toString());
        model.setHour(hour);
        model.setMinute(minute);
        // Saving always switches the alarm back on.
        model.setOpen(true);
        // The "alarmPosition" extra picks which stored entry is replaced, defaulting to 0.
        LocalAlarmManeger.replaceAlarm(getApplicationContext(),model,getIntent().getIntExtra("alarmPosition",0));
        EventBus.getDefault().post(new AfterAlarmChangeEvent());
        finish();
    }
}
