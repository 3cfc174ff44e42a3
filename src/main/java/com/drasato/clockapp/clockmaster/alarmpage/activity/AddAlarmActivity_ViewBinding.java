/*
 * Wires the alarm-editing page's views into an AddAlarmActivity and later releases them. The
 * two-argument constructor finds thirteen views by id under a root view and stores each in a field
 * of the activity. Seven of those views also get a click listener that forwards to the activity's
 * single onViewClicked, which must tell them apart by the clicked view's id. unbind undoes all of
 * this exactly once: it nulls the activity's fields and detaches the seven listeners.
 */
package com.drasato.clockapp.clockmaster.alarmpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.drasato.clockapp.clockmaster.R;
import com.ycuwq.datepicker.WheelPicker;

public class AddAlarmActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in; unbind sets it to null, and that null is how a second unbind
     * is detected.
     */
    private AddAlarmActivity target;

    /**
     * Each of these seven fields keeps one clickable view so that unbind can clear its listener.
     * The six views that have no click handler are never stored here.
     */
    private View view2131296519;
    private View view2131296520;
    private View view2131296390;
    private View view2131296546;
    private View view2131296394;
    private View view2131296391;
    private View view2131296396;

    @UiThread
    public AddAlarmActivity_ViewBinding(AddAlarmActivity target) {
        // With no root given, the search starts at the window's decor view, which holds the whole
        // content layout, so the activity must have set its content view before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAlarmActivity_ViewBinding(final AddAlarmActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks the id, and the quoted text names the
        // field and method in that error. castView fails in the same way when the view is of
        // another type.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view2131296519 = view;
        // The debouncing listener drops a rapid second click, so a double tap does not run
        // onViewClicked twice. Because the anonymous class captures the final target, the view
        // keeps the activity reachable until unbind clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        view2131296520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The hour and minute pickers and the text views that only display values get no listener,
        // so they are looked up and cast in one call and are not kept in a view field.
        target.vPickerHour = Utils.findRequiredViewAsType(source, R.id.v_picker_hour, "field 'vPickerHour'", WheelPicker.class);
        target.vPickerMinute = Utils.findRequiredViewAsType(source, R.id.v_picker_minute, "field 'vPickerMinute'", WheelPicker.class);
        target.tvRepeatRule = Utils.findRequiredViewAsType(source, R.id.tv_repeat_rule, "field 'tvRepeatRule'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_repeat_rule, "field 'layoutRepeatRule' and method 'onViewClicked'");
        target.layoutRepeatRule = Utils.castView(view, R.id.layout_repeat_rule, "field 'layoutRepeatRule'", RelativeLayout.class);
        view2131296390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_switch, "field 'vSwitch' and method 'onViewClicked'");
        // vSwitch is bound both as a field and as a click source, so taps on it reach
        // onViewClicked like the layout rows do.
        target.vSwitch = Utils.castView(view, R.id.v_switch, "field 'vSwitch'", SwitchView.class);
        view2131296546 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSnapTime = Utils.findRequiredViewAsType(source, R.id.tv_snap_time, "field 'tvSnapTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_snap, "field 'layoutSnap' and method 'onViewClicked'");
        target.layoutSnap = Utils.castView(view, R.id.layout_snap, "field 'layoutSnap'", RelativeLayout.class);
        view2131296394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRingName = Utils.findRequiredViewAsType(source, R.id.tv_ring_name, "field 'tvRingName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_ring, "field 'layoutRing' and method 'onViewClicked'");
        target.layoutRing = Utils.castView(view, R.id.layout_ring, "field 'layoutRing'", RelativeLayout.class);
        view2131296391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_tips, "field 'layoutTips' and method 'onViewClicked'");
        target.layoutTips = Utils.castView(view, R.id.layout_tips, "field 'layoutTips'", RelativeLayout.class);
        view2131296396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAlarmActivity target = this.target;
        // A second call throws here because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the rest of the teardown, so a later call fails fast even if a
        // step below throws.
        this.target = null;

        target.tvCancel = null;
        target.tvCommit = null;
        target.vPickerHour = null;
        target.vPickerMinute = null;
        target.tvRepeatRule = null;
        target.layoutRepeatRule = null;
        target.vSwitch = null;
        target.tvSnapTime = null;
        target.layoutSnap = null;
        target.tvRingName = null;
        target.layoutRing = null;
        target.tvTip = null;
        target.layoutTips = null;

        // Each stored view first drops its listener, which still captures the activity, and only
        // then is the field cleared; the field is the only handle on that view, so reversing the
        // pair would leave the listener attached.
        view2131296519.setOnClickListener(null);
        view2131296519 = null;
        view2131296520.setOnClickListener(null);
        view2131296520 = null;
        view2131296390.setOnClickListener(null);
        view2131296390 = null;
        view2131296546.setOnClickListener(null);
        view2131296546 = null;
        view2131296394.setOnClickListener(null);
        view2131296394 = null;
        view2131296391.setOnClickListener(null);
        view2131296391 = null;
        view2131296396.setOnClickListener(null);
        view2131296396 = null;
    }
}
