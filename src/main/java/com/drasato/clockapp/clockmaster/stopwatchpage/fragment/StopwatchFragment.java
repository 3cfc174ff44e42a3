/*
 * Runs a stopwatch whose elapsed time lives in one field. Each tick of a 10 ms interval adds 10 ms
 * to it, and the stopwatch counts as running exactly while that interval's subscription is live.
 * The start view toggles between start and pause, and reset pauses and sets the count to zero.
 * Every change is shown through TimeTools. Because time is added per tick rather than read from
 * the clock, a pause keeps the count and the next start continues from it.
 */
package com.drasato.clockapp.clockmaster.stopwatchpage.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drasato.clockapp.clockmaster.R;
import com.drasato.clockapp.clockmaster.base.util.TimeTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 秒表：开始/暂停和复位，每10毫秒加一次已过的时间
 */
public class StopwatchFragment extends Fragment {
    /**
     * This is both the tick period and the amount added per tick; 100 ticks add up to 1000 ms.
     */
    private static final long TICK_MILLIS = 10;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_start)
    TextView tvStart;

    Unbinder unbinder;
    private Disposable mDisposable;
    /**
     * Keeps its value across pause and start; only reset sets it back to 0.
     */
    private long elapsedMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stopwatch, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the starting count of 0 before anything runs.
        showTime();
    }

    @OnClick({R.id.tv_start, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                // The same view toggles: while running it pauses, otherwise it starts a fresh
                // interval.
                if (isRunning()) {
                    pause();
                } else {
                    start();
                }
                break;
            case R.id.tv_reset:
                // Pausing first means no further tick adds to the count after it is zeroed. On a
                // stopwatch that is not running, this only resets the button's look.
                pause();
                elapsedMillis = 0;
                showTime();
                break;
        }
    }

    private boolean isRunning() {
        // Null before the first start and disposed after each pause; both states mean stopped.
        return mDisposable != null && !mDisposable.isDisposed();
    }

    private void start() {
        tvStart.setSelected(true);
        tvStart.setText(getResources().getText(R.string.pause));
        // The initial delay equals the period, so the first 10 ms are added one tick after start.
        // For example, resuming at 1500 ms shows 1510 ms after the first tick.
        mDisposable = Observable.interval(TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        elapsedMillis += TICK_MILLIS;
                        showTime();
                    }
                });
    }

    private void pause() {
        // Null when pause runs before any start, as when reset is tapped on a fresh stopwatch.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        tvStart.setSelected(false);
        tvStart.setText(getResources().getText(R.string.start));
    }

    private void showTime() {
        tvTime.setText(TimeTools.getCountMillisecondTimeByLong(elapsedMillis));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing before unbind keeps a running stopwatch from writing to views that unbind sets
        // to null.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        unbinder.unbind();
    }
}
