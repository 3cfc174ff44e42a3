/*
 * Lists the saved alarms in a RecyclerView, loading them from LocalAlarmManeger when the view is
 * created. The list is reloaded whenever an AfterAlarmChangeEvent or AfterRingEvent arrives on
 * EventBus, and each event also registers all open alarms again with the system. EventBus
 * registration and ButterKnife binding start in onCreateView and end in onDestroyView, so events
 * are handled only while the view exists. The two header images open the add-alarm and settings
 * screens.
 */
package com.drasato.clockapp.clockmaster.alarmpage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drasato.clockapp.clockmaster.R;
import com.drasato.clockapp.clockmaster.alarmpage.activity.AddAlarmActivity;
import com.drasato.clockapp.clockmaster.alarmpage.adapter.AlarmFragmentAdapter;
import com.drasato.clockapp.clockmaster.alarmpage.alarmUtil.LocalAlarmManeger;
import com.drasato.clockapp.clockmaster.base.activity.AppSettingActivity;
import com.drasato.clockapp.clockmaster.base.event.AfterAlarmChangeEvent;
import com.drasato.clockapp.clockmaster.base.event.AfterRingEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AlarmFragment是用来展示已设置的闹钟列表的
 */

public class AlarmFragment extends Fragment {
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.list_main)
    RecyclerView listMain;

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    private CollapsingToolbarLayoutState state;
    Unbinder unbinder;
    Observable observable;
    Observer observer;
    Disposable disposable;
    AlarmFragmentAdapter adapter;
    Calendar calendar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; registering again without it would make
        // EventBus reject the second registration.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews creates the adapter, so it must run before getAlarmList, which feeds data into
        // it.
        initViews();
        getAlarmList();
    }


    private void initViews() {
        listMain.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AlarmFragmentAdapter(R.layout.item_alarm_list, getContext());

        // This inflated layout becomes the adapter's empty view, shown in place of rows when no
        // alarms are stored.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, null);
        adapter.setEmptyView(headerView);
        listMain.setAdapter(adapter);
    }

    private void startStopWatch() {
        // Emits a counter every 1000 ms starting at once, produced on the io scheduler and
        // delivered on the main thread; the map step returns each value unchanged.
        observable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(observer);
    }

    private void stopStopWatch() {
        // Null check because dispose is only possible once a subscription has been stored.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 遍历本地存储的闹钟数据并且展示
     */
    private void getAlarmList() {
        // The application context is used for the SharedPreferences read, so the read does not
        // depend on the hosting activity.
        adapter.setNewData(LocalAlarmManeger.getAllAlarm(getContext().getApplicationContext()));
    }

    /**
     * 当有数据改变时来 获取并刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterAlarmChangeEvent event) {
        // Reloads the list first, then schedules every open alarm again, so an edited time or
        // repeat rule takes effect with the system.
        getAlarmList();
        LocalAlarmManeger.openAllAlarm(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterRingEvent event) {
        getAlarmList();
        LocalAlarmManeger.openAllAlarm(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields and click listeners; EventBus is unregistered in
        // the same step so no event reaches the cleared views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.img_add, R.id.img_setting})
    public void onViewClicked(View view) {
        // Both header images share this handler, so the branch is chosen by the clicked view's id.
        switch (view.getId()) {
            case R.id.img_add:
                //到达增加界面
                startActivity(new Intent(getActivity(), AddAlarmActivity.class));
                break;
            case R.id.img_setting:
                startActivity(new Intent(getActivity(), AppSettingActivity.class));
                break;
        }
    }
}
