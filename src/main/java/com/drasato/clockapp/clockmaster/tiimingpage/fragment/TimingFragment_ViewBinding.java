/*
 * Connects TimingFragment to its layout. The constructor finds each required view by ID, casts it
 * into the fragment's fields and attaches click listeners on the cancel and start views that
 * forward to onViewClicked; unbind undoes all of it.
 */
package com.drasato.clockapp.clockmaster.tiimingpage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.clockapp.clockmaster.R;
import com.ycuwq.datepicker.WheelPicker;

public class TimingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, so a second unbind call throws.
   */
  private TimingFragment target;

  /**
   * Kept so unbind can detach the click listener from the cancel view.
   */
  private View view2131296519;

  private View view2131296534;

  @UiThread
  public TimingFragment_ViewBinding(final TimingFragment target, View source) {
    this.target = target;

    View view;
    // Fails when the view is missing or of another type; the quoted text names the field in that
    // error.
    target.vPickerHour = Utils.findRequiredViewAsType(source, R.id.v_picker_hour, "field 'vPickerHour'", WheelPicker.class);
    target.vPickerMinute = Utils.findRequiredViewAsType(source, R.id.v_picker_minute, "field 'vPickerMinute'", WheelPicker.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131296519 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPickerHour = null;
    target.vPickerMinute = null;
    target.tvTitle = null;
    target.tvCancel = null;
    target.tvStart = null;
    target.tvTime = null;

    // Clearing the listeners drops the anonymous classes' hold on the fragment.
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
  }
}
