/*
 * Shows each stored alarm as a row with its time, repeat rule and on/off switch, and turns taps on
 * the row into changes to the stored alarm list. A switch click or a confirmed delete first
 * updates the stored list by the row's index, then cancels the alarm's scheduled broadcast by its
 * numeric id, then posts AfterAlarmChangeEvent. A tap on the row opens ChangeAlarmActivity with
 * the alarm and its index.
 */
package com.drasato.clockapp.clockmaster.alarmpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ch.ielse.view.SwitchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.clockapp.clockmaster.R;
import com.drasato.clockapp.clockmaster.alarmpage.activity.ChangeAlarmActivity;
import com.drasato.clockapp.clockmaster.alarmpage.alarmUtil.AlarmManagerUtil;
import com.drasato.clockapp.clockmaster.alarmpage.alarmUtil.LocalAlarmManeger;
import com.drasato.clockapp.clockmaster.alarmpage.model.AlarmModel;
import com.drasato.clockapp.clockmaster.base.event.AfterAlarmChangeEvent;
import com.drasato.clockapp.clockmaster.base.util.DialogUtil;

import org.greenrobot.eventbus.EventBus;

public class AlarmFragmentAdapter extends BaseQuickAdapter<AlarmModel,BaseViewHolder> {


    /**
     * mContext is the field inherited from the base adapter; the click handlers use it to start
     * activities, show the dialog and reach storage.
     */
    public AlarmFragmentAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final AlarmModel item) {
        holder.setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_repeat_rule, item.getRepeatRule());

        // The switch state is set from the model on every bind because a recycled row would
        // otherwise keep the previous alarm's state.
        final SwitchView vSwitch = holder.getView(R.id.v_switch);
        vSwitch.setOpened(item.isOpen());
        vSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 改变闹钟的开关状态，并且更新prefs存储
                item.setOpen(vSwitch.isOpened());
                // Subtracting the header count turns the adapter position into the index within
                // the stored alarm list, for example layout position 3 with one header gives index
                // 2.
                LocalAlarmManeger.replaceAlarm(mContext,item,holder.getLayoutPosition()-getHeaderLayoutCount());
                // The alarm is cancelled whether the switch went on or off; nothing in this
                // handler schedules it again. The id must be numeric, or Integer.valueOf throws
                // NumberFormatException.
                AlarmManagerUtil.cancelAlarm(mContext,Integer.valueOf(item.getId()));
                EventBus.getDefault().post(new AfterAlarmChangeEvent());
            }
        });

        View mainLayout = holder.getView(R.id.layout_main);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转闹钟设置页
                Intent intent = new Intent(mContext,ChangeAlarmActivity.class);
                intent.putExtra("alarmModel",item);
                // Passes the list index, worked out the same way as for the switch, along with the
                // alarm itself.
                intent.putExtra("alarmPosition",holder.getLayoutPosition()-getHeaderLayoutCount());
                mContext.startActivity(intent);
            }
        });
        mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //长按删除闹钟

                DialogUtil.getInstance().showMessageDialog(mContext,
                        mContext.getResources().getText(R.string.hint).toString(),
                        mContext.getResources().getText(R.string.delete_hint).toString(),
                        new View.OnClickListener() {
                            // The first listener does nothing; only the second one removes the
                            // alarm.
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletes by list index first, then cancels by id, then notifies
                                // listeners. The index is read when the click happens, so it
                                // reflects any row moves made after the row was bound.
                                LocalAlarmManeger.deleteAlarm(mContext.getApplicationContext(),holder.getLayoutPosition()-getHeaderLayoutCount());
                                AlarmManagerUtil.cancelAlarm(mContext,Integer.valueOf(item.getId()));
                                EventBus.getDefault().post(new AfterAlarmChangeEvent());
                            }
                        });
                // Consumes the long press, so releasing it does not also open the edit screen.
                return true;
            }
        });
    }
}
