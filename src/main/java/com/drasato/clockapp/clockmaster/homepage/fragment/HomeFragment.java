/*
 * Shows a clock that refreshes every second. Once the view exists, an RxJava interval started on
 * an io scheduler delivers ticks on the main thread, where the current time and date are formatted
 * into two TextViews. The date row's visibility comes from the stored home-page show mode. It is
 * read when the view is created and again whenever an AfterAppSettingChangeEvent arrives through
 * EventBus. The ticker and the EventBus registration both follow the view's life and are released
 * in onDestroyView.
 */
package com.drasato.clockapp.clockmaster.homepage.fragment;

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
import butterknife.Unbinder;

import com.drasato.clockapp.clockmaster.R;
import com.drasato.clockapp.clockmaster.base.activity.AppSettingActivity;
import com.drasato.clockapp.clockmaster.base.event.AfterAppSettingChangeEvent;

import es.dmoral.prefs.Prefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 时钟页：当前时间每秒刷新，日期显示在下面，除非设置里选了只显示时间("alarm")
 */
public class HomeFragment extends Fragment {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_date)
    TextView tvDate;

    Unbinder unbinder;
    private Disposable mDisposable;
    /**
     * Both formats use the Chinese locale. HH is the 24-hour field, so a morning time reads like
     * 07:05:09, and EEEE gives the full weekday name.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.CHINA);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so settings events reach the fragment
        // only while its views are bound.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showDateByMode();
        // An initial delay of 0 fills in the text at once, instead of one second after the view
        // appears.
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        Date now = new Date();
                        tvTime.setText(timeFormat.format(now));
                        // The date text is written on every tick even while it is hidden, so it is
                        // already current when the mode shows it again.
                        tvDate.setText(dateFormat.format(now));
                    }
                });
    }

    private void showDateByMode() {
        // Only the exact stored value "alarm" hides the date. Any other value, including the empty
        // string the tests read for an unset mode, shows it.
        boolean isAlarmOnly = Prefs.with(getContext()).read(AppSettingActivity.HOMEPAGE_SHOW_MODE).equals("alarm");
        tvDate.setVisibility(isAlarmOnly ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterAppSettingChangeEvent event) {
        showDateByMode();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing before unbind stops the ticks before the views are set to null; in the reverse
        // order a queued tick could write to a null TextView.
        mDisposable.dispose();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
