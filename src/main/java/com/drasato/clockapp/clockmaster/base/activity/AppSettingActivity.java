/*
 * A settings screen that reads two Prefs keys in onCreate to set the vibrate switch and the
 * homepage display label, then writes them back as the user changes them. A display change is
 * written to Prefs first and then announced with an AfterAppSettingChangeEvent on the default
 * EventBus. Views are bound before onCreate's body uses them.
 */
package com.drasato.clockapp.clockmaster.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.drasato.clockapp.clockmaster.R;
import com.drasato.clockapp.clockmaster.base.event.AfterAppSettingChangeEvent;
import com.drasato.clockapp.clockmaster.base.util.DialogUtil;

import es.dmoral.prefs.Prefs;

import org.greenrobot.eventbus.EventBus;

public class AppSettingActivity extends BaseActivity {
    /**
     * Values written under this key are "vibrate_only" or "ring_and_vibrate"; HomeActivity writes
     * the latter on first run.
     */
    public static final String RING_MODE = "ring_mode";
    /**
     * "alarm" selects the alarm-only label; any other stored value shows the alarm-and-date label.
     */
    public static final String HOMEPAGE_SHOW_MODE = "homepage_show_mode";


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.v_switch)
    SwitchView vSwitch;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    /**
     * Mirrors the stored display mode, so the dialog opens with the current choice and the label
     * stays in step after a change.
     */
    boolean isAlarmOnly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(getResources().getText(R.string.setting));
        // An opened switch means vibrate only; any other stored value leaves it closed.
        vSwitch.setOpened(Prefs.with(this).read(RING_MODE).equals("vibrate_only"));
        isAlarmOnly = Prefs.with(this).read(HOMEPAGE_SHOW_MODE).equals("alarm");
        tvSetting.setText(isAlarmOnly ? getResources().getText(R.string.setting_alarm_only) : getResources().getText(R.string.setting_alarm_and_date));

    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_app_setting;
    }

    @OnClick({R.id.img_back, R.id.layout_setting_ring, R.id.layout_setting_show, R.id.v_switch, R.id.layout_version_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.layout_setting_ring:
                // Tapping the row flips the switch, then goes through the v_switch case. A click
                // forwarded to the switch would be dropped by the debouncing listener that is still
                // handling this one.
                vSwitch.setOpened(!vSwitch.isOpened());
                onViewClicked(vSwitch);
                break;
            case R.id.layout_setting_show:
                // show setting dialog
                DialogUtil.getInstance().showAppSettingDialog(this, isAlarmOnly, new DialogUtil.OnClickListenerWrapper() {
                    @Override
                    public void onClick(View view, String s) {
                        Prefs.with(AppSettingActivity.this).write(HOMEPAGE_SHOW_MODE, s);
                        // Posted after the write, so a subscriber that reads Prefs on this event
                        // sees the new mode.
                        EventBus.getDefault().post(new AfterAppSettingChangeEvent());
                        isAlarmOnly = s.equals("alarm");
                        tvSetting.setText(isAlarmOnly ? getResources().getText(R.string.setting_alarm_only) : getResources().getText(R.string.setting_alarm_and_date));
                    }
                });
                break;
            case R.id.v_switch:
                // Runs after the switch has changed state, whether it was tapped directly or
                // flipped from the ring row, so the stored mode follows the state it now shows.
                Prefs.with(this).write(RING_MODE, vSwitch.isOpened() ? "vibrate_only" : "ring_and_vibrate");
                break;
            case R.id.layout_version_update:
                // Version update only shows a fixed message; no check is made here.
                makeToast(getResources().getText(R.string.version_update_no_msg).toString());
                break;
            default:
        }
    }

}
