/*
 * Single list page for picking one of three alarm settings, chosen by the "type" extra. "ring"
 * lists the device's alarm tones, "snap" lists snooze lengths in minutes and "repeat" lists repeat
 * rules. onCreate reads the type, builds the matching adapter seeded with the current choice from
 * the intent, and fills it with data. Pressing back or the back icon writes the adapter's
 * selection into the same intent and returns it with RESULT_OK. type must be one of the three
 * values, because every switch in the page keys on it.
 */
package com.drasato.clockapp.clockmaster.alarmpage.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drasato.clockapp.clockmaster.R;
import com.drasato.clockapp.clockmaster.alarmpage.adapter.SelectRepeatRuleAdapter;
import com.drasato.clockapp.clockmaster.alarmpage.adapter.SelectRingtoneAdapter;
import com.drasato.clockapp.clockmaster.alarmpage.adapter.SelectSnapTimeRuleAdapter;
import com.drasato.clockapp.clockmaster.base.activity.BaseActivity;
import com.drasato.clockapp.clockmaster.ring.RingtoneManagerUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置闹钟
 */
public class SettingAlarmActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list_main)
    RecyclerView listMain;

    /**
     * One of "ring", "snap" or "repeat"; it has to be read before initViews runs, since the
     * adapter choice depends on it.
     */
    private String type;
    /**
     * The concrete adapter class depends on type, and onBackPressed casts it back to that same
     * class.
     */
    BaseQuickAdapter adapter;

    @Override
    public int getContentViewID() {
        return R.layout.activity_choose_ring;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tvTitle is used right after super.onCreate, so the parent call must already have bound
        // the views.
        tvTitle.setText(R.string.ring);
        type = getIntent().getStringExtra("type");
        // The adapter must exist before any data is added, so initViews has to come before
        // setDatas.
        initViews();
        setDatas();
    }

    private void initViews() {

        listMain.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        listMain.setAdapter(adapter);
    }

    private void setDatas() {
        switch (type) {
            case "ring":
                // The tone list is built on an IO thread and handed to the adapter on the main
                // thread. The emitter never completes, so the observer acts only in onNext.
                Observable.create(new ObservableOnSubscribe<List<Ringtone>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<Ringtone>> e) throws Exception {
                        e.onNext(new RingtoneManagerUtil(SettingAlarmActivity.this).getRingtoneList(RingtoneManager.TYPE_ALARM));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<Ringtone>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<Ringtone> value) {
                                adapter.addData(value);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case "snap":
                // Snooze lengths in minutes, held as strings, with "0" offered first.
                List<String> snapList = new ArrayList<>();
                snapList.add("0");
                snapList.add("5");
                snapList.add("10");
                snapList.add("15");
                snapList.add("20");
                snapList.add("30");
                adapter.addData(snapList);
                break;
            case "repeat":
                List<String> repeatList = new ArrayList<>();
                // Nine rules in display order: the none and weekday rules, then the seven day
                // strings from mon to sun, all read from string resources.
                repeatList.add(getResources().getText(R.string.alarm_repeat_rule_none).toString());
                repeatList.add(getResources().getText(R.string.alarm_repeat_rule_weekday).toString());
                repeatList.add(getResources().getText(R.string.mon).toString());
                repeatList.add(getResources().getText(R.string.tue).toString());
                repeatList.add(getResources().getText(R.string.wed).toString());
                repeatList.add(getResources().getText(R.string.thu).toString());
                repeatList.add(getResources().getText(R.string.fri).toString());
                repeatList.add(getResources().getText(R.string.sat).toString());
                repeatList.add(getResources().getText(R.string.sun).toString());
                adapter.addData(repeatList);
                break;
        }
    }

    private void initAdapter() {
        switch (type) {
            case "ring":
                // Each adapter is seeded with the current choice from the intent: a tone index
                // defaulting to 0, a snooze length under "snapName" defaulting to 0, or the repeat
                // rule text under "repeatName".
                adapter = new SelectRingtoneAdapter(R.layout.item_ringtone, this, getIntent().getIntExtra("ringPosition", 0));

                break;
            case "snap":
                adapter = new SelectSnapTimeRuleAdapter(R.layout.item_ringtone, this, getIntent().getIntExtra("snapName", 0));
                break;
            case "repeat":
                adapter = new SelectRepeatRuleAdapter(R.layout.item_ringtone, this, getIntent().getStringExtra("repeatName"));
                break;
        }
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        // The back icon takes the same result path as the system back button.
        onBackPressed();
    }


    @Override
    public void onBackPressed() {

        // The result reuses the incoming intent, so the caller gets its own extras back with the
        // selection written over them under the same keys.
        Intent intent = getIntent();
        switch (type) {
            // stopRingtone runs before the result is built so no tone keeps playing after the page
            // closes. The selection then goes back under "ringName" and "ringPosition".
            case "ring":
                ((SelectRingtoneAdapter) adapter).stopRingtone();
                intent.putExtra("ringName", ((SelectRingtoneAdapter) adapter).getSelectedRing());
                intent.putExtra("ringPosition", ((SelectRingtoneAdapter) adapter).getRingPosition());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case "snap":
                intent.putExtra("snapName", ((SelectSnapTimeRuleAdapter) adapter).getSnapTime());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case "repeat":
                intent.putExtra("repeatName", ((SelectRepeatRuleAdapter) adapter).getRepeatRule());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
        super.onBackPressed();

    }
}
