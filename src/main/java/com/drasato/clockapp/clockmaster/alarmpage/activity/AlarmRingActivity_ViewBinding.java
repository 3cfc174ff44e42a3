/*
 * Binds the ring page's three text views into an AlarmRingActivity and routes taps on the stop and
 * snooze views to its onViewClicked, which branches on the view id. unbind undoes this once,
 * nulling the fields and detaching both listeners.
 */
package com.drasato.clockapp.clockmaster.alarmpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.clockapp.clockmaster.R;

public class AlarmRingActivity_ViewBinding implements Unbinder {
  private AlarmRingActivity target;

  /**
   * These two fields keep the clickable views so that unbind can detach their listeners; the tip
   * view is display-only and is not kept.
   */
  private View view2131296535;

  private View view2131296532;

  @UiThread
  public AlarmRingActivity_ViewBinding(AlarmRingActivity target) {
    // The search starts from the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmRingActivity_ViewBinding(final AlarmRingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted field and method, when the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.tv_stop_ring, "field 'tvStopRing' and method 'onViewClicked'");
    target.tvStopRing = Utils.castView(view, R.id.tv_stop_ring, "field 'tvStopRing'", TextView.class);
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_snap, "field 'tvSnap' and method 'onViewClicked'");
    target.tvSnap = Utils.castView(view, R.id.tv_snap, "field 'tvSnap'", TextView.class);
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmRingActivity target = this.target;
    // The first call leaves target null, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStopRing = null;
    target.tvSnap = null;
    target.tvTip = null;

    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
  }
}
