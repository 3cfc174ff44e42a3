/*
 * Runs a countdown timer screen. Two wheel pickers choose hours and minutes, and Start turns them
 * into milliseconds in MAX_TIME, schedules an alarm under TIMING_ALARM_ID and subscribes an RxJava
 * stream that ticks every millisecond, decrementing MAX_TIME and showing it in tvTime until zero.
 * The state field and MAX_TIME are shared by the click handler, the stream and the lifecycle
 * callbacks. When state is saved while running, the stream is disposed and the wall-clock time is
 * written to preferences; the next onStart subtracts the time spent away and either resumes or
 * resets. EventBus registration follows the view's lifecycle.
 */
package com.drasato.clockapp.clockmaster.tiimingpage.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drasato.clockapp.clockmaster.R;
import com.drasato.clockapp.clockmaster.alarmpage.alarmUtil.AlarmManagerUtil;
import com.drasato.clockapp.clockmaster.base.event.AfterAlarmChangeEvent;
import com.drasato.clockapp.clockmaster.base.util.ScreenUtil;
import com.drasato.clockapp.clockmaster.base.util.TimeTools;
import com.ycuwq.datepicker.WheelPicker;

import es.dmoral.prefs.Prefs;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 现在的计时
 */
public class TimingFragment extends Fragment {
    /**
     * These fields are filled when ButterKnife.bind runs in onCreateView and set back to null on
     * unbind, so they hold views only between onCreateView and onDestroyView.
     */
    @BindView(R.id.v_picker_hour)
    WheelPicker vPickerHour;
    @BindView(R.id.v_picker_minute)
    WheelPicker vPickerMinute;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Returned by bind; calling unbind in onDestroyView clears the view fields and click
     * listeners.
     */
    Unbinder unbinder;

    /**
     * Last wheel selections, read only when Start is pressed; both stay 0 until a wheel reports a
     * selection.
     */
    private int hour;
    private int minute;
    /**
     * Handle for the current subscription, set in onSubscribe; a null or disposed handle is what
     * lets onTimingStart subscribe again.
     */
    private Disposable mDisposable;
    private Observer mObserver;
    private Observable mObservable;

    /**
     * Remaining countdown in milliseconds; the stream's map decrements it once per tick, and
     * onStart subtracts the time spent away.
     */
    private long MAX_TIME = 0;
    private static final int STATE_READY = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSE = 2;
    /**
     * Holds one of the STATE_ constants; PAUSE is set only in onSaveInstanceState and is the
     * condition onStart checks before resuming.
     */
    private int state;

    /**
     * Reset to true on each start and set false when an AfterAlarmChangeEvent arrives.
     */
    private boolean isNotRing = true;
    private int screenWidth;

    /**
     * Preferences key for the wall-clock millis saved while running, or 0 when there is nothing to
     * resume.
     */
    public static final String STOP_TIME_FLAG = "last_timing_time";
    //将计时事件作为ID为0的闹钟事件
    public static final int TIMING_ALARM_ID = 0;

    public TimingFragment() {
        hour = 0;
        minute = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_timing, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so a view made again without a new
        // fragment registers once more without error.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before initTimePicker, which sizes the wheel paddings from it.
        screenWidth = ScreenUtil.getScreenWidthPixels(getContext());
        tvTitle.setText("计时");
        // Cancel stays disabled until a countdown is running.
        tvCancel.setEnabled(false);
        initTimePicker();
        initRxJava();
    }

    private void initTimePicker() {
        // On a 1080 px wide screen the hour wheel gets 180 px on its left and the minute wheel 360
        // px on its right.
        vPickerHour.setPadding(screenWidth / 6, 0, 0, 0);
        vPickerMinute.setPadding(0, 0, screenWidth / 3, 0);
        List<Integer> dataList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            dataList.add(i);
        }
        vPickerHour.setDataList(dataList);

        dataList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            dataList.add(i);
        }
        vPickerMinute.setDataList(dataList);
        vPickerHour.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(Object item, int position) {
                // Items are the Integers put in the list above, so parsing toString gives back the
                // chosen value.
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

    /**
     * Builds the one observer reused by every subscription; each subscribe call hands it a fresh
     * Disposable through onSubscribe.
     */
    public void initRxJava() {
        // 观察者
        mObserver = new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Long value) {
                Log.e("TAG", "onNext");
                // Values arrive on the main thread and may come after onDestroyView has nulled the
                // view fields, hence the check.
                if (null != tvTime) {
                    tvTime.setText(TimeTools.getCountTimeByLong(value));
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "onError");
            }

            @Override
            public void onComplete() {
                // Runs once take has passed all its ticks: the buttons go back to the ready look,
                // a toast shows and the state returns to ready.
                Log.e("TAG", "onComplete");
                if (null != tvTime) {
                    tvTime.setVisibility(View.GONE);
                    tvStart.setSelected(false);
                    tvStart.setText(getResources().getText(R.string.start));
                    tvCancel.setSelected(false);
                    tvCancel.setEnabled(false);

                    Toast.makeText(getContext(), "计时完成！", Toast.LENGTH_LONG).show();
                }
                if (mDisposable != null) {
                    mDisposable.dispose();
                }
                state = STATE_READY;
            }
        };
    }

    /**
     * Delivered on the main thread, and only while registered, between onCreateView and
     * onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterAlarmChangeEvent alarmManagerEvent) {
        isNotRing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticking stream so the observer gets nothing once the fragment is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in onCreateView; the unbind after it nulls the view fields that the
        // observer checks.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    //根据上次保存的系统时间扣除已过去的时间，继续计时
    @Override
    public void onStart() {
        super.onStart();
        // A value above 0 is written only when a countdown was running at save time.
        long lastSystemTime = Prefs.with(getContext()).readLong(STOP_TIME_FLAG);
        if (lastSystemTime > 0 && state == STATE_PAUSE) {
            // Example: with 60000 ms left and 20000 ms since the save, MAX_TIME becomes 40000 and
            // the countdown resumes; after 70000 ms it would be -10000 and stopTiming resets
            // instead.
            MAX_TIME -= System.currentTimeMillis() - lastSystemTime;
            Log.d("MAX_TIME", "currentTimeMillis : " + (System.currentTimeMillis() - lastSystemTime));
            if (MAX_TIME > 0) {
                onTimingStart();
            } else {
                stopTiming();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Ticks are not counted while away; the elapsed time is recovered from the saved clock in
        // onStart instead.
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        if (state == STATE_RUNNING) {
            long lastSystemTime = System.currentTimeMillis();
            Prefs.with(getContext()).writeLong(STOP_TIME_FLAG, lastSystemTime);
            Log.d("MAX_TIME", "lastSystemTime : " + lastSystemTime);
            state = STATE_PAUSE;
        } else {
            // Writing 0 keeps onStart from resuming after a save made while nothing was running.
            Prefs.with(getContext()).writeLong(STOP_TIME_FLAG, 0);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                tvStart.setSelected(false);
                tvCancel.setSelected(false);
                tvCancel.setEnabled(false);

                // Uses the same ID as setAlarm in the Start branch, so this clears that alarm.
                AlarmManagerUtil.cancelAlarm(getContext(), TIMING_ALARM_ID);
                stopTiming();
                break;
            case R.id.tv_start:
                // Example: 1 h 30 min gives MAX_TIME 5,400,000.
                MAX_TIME = getMillis(this.hour, this.minute);
                // The alarm under TIMING_ALARM_ID is scheduled alongside the on-screen countdown.
                // Cancel clears it with the same ID. A countdown already running is stopped, so the
                // new one counts from the new time.
                AlarmManagerUtil.setAlarm(getContext(), MAX_TIME, TIMING_ALARM_ID);
                // Disposing first makes onTimingStart's null-or-disposed check pass, so it
                // subscribes with the new MAX_TIME.
                if (mDisposable != null) {
                    mDisposable.dispose();
                }
                askUserOpenPermission();
                onTimingStart();
                break;
        }
    }

    private void stopTiming() {
        // The state reset comes before the early return, so it applies even when tvTime is already
        // hidden.
        state = STATE_READY;
        // tvTime is hidden whenever no countdown is shown, so a hidden tvTime means the buttons
        // already have the ready look.
        if (tvTime.getVisibility() == View.GONE) {
            return;
        }

        tvTime.setVisibility(View.GONE);
        tvStart.setSelected(false);
        tvStart.setText(getResources().getText(R.string.start));
        tvCancel.setSelected(false);
        tvCancel.setEnabled(false);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void onTimingStart() {
        // Both fields are set before the zero check; with MAX_TIME 0 no stream is built and the
        // buttons are left as they are.
        isNotRing = true;
        state = STATE_RUNNING;
        if (MAX_TIME == 0) {
            return;
        }

        tvStart.setSelected(true);
        tvStart.setText("计时中");
        tvCancel.setSelected(true);
        tvCancel.setEnabled(true);

        // take reads MAX_TIME as it is now, so the stream emits that many ticks while map counts
        // MAX_TIME down from the same value: for 60000 ms the first value shown is 59999 and the
        // last 0, then onComplete runs. Ticks are produced on an io thread and delivered on the
        // main thread.
        mObservable = Observable.interval(0, 1, TimeUnit.MILLISECONDS)
                .take(MAX_TIME)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return --MAX_TIME;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        if (tvTime.getVisibility() != View.VISIBLE) {
            tvTime.setVisibility(View.VISIBLE);
            tvStart.setSelected(true);
            tvStart.setText("计时中");
            tvCancel.setSelected(true);
            tvCancel.setEnabled(true);
        }
        // Subscribes only when no live subscription exists, so a second call while running does
        // not start a second stream.
        if (mDisposable == null || mDisposable.isDisposed()) {
            mObservable.subscribe(mObserver);
        }
    }

    /**
     * 向用户询问权限
     */
    private void askUserOpenPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上的系统才有此功能
            PowerManager manager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            // Asks to ignore battery optimizations each time the user starts a countdown, as long
            // as the package is not yet exempt; resuming one does not ask again.
            if (null != manager && !manager.isIgnoringBatteryOptimizations("com.drasato.clockapp.clockmaster")) {
                // Opens the system dialog for this package; onTimingStart runs right after,
                // without waiting for the answer.
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:com.drasato.clockapp.clockmaster"));
                startActivity(intent);
            }
        }
    }

    private long getMillis(int hour, int minute) {
        // Computed in int and then widened to long; the largest pick, 23 h 59 min, is 86,340,000
        // ms, well within int range.
        return hour * 60 * 60 * 1000 + minute * 60 * 1000;
    }
}
