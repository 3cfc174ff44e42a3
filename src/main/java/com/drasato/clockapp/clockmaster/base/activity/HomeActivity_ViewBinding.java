/*
 * Binds HomeActivity's annotated fields to views found under a root view: each bottom-bar tab's
 * image, text and layout, plus the ViewPager. Clicks on the four tab layouts go to onViewClicked
 * through debouncing listeners. unbind nulls every bound field, detaches the four listeners and
 * drops its own references, and throws if called a second time.
 */
package com.drasato.clockapp.clockmaster.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.clockapp.clockmaster.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Each tab layout is held again here so unbind can detach its listener after the activity's
   * fields are cleared.
   */
  private View layoutHomebottomClockView;

  private View layoutHomebottomAlarmView;

  private View layoutHomebottomTimingView;

  private View layoutHomebottomStopwatchView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set; a missing
    // required view makes the lookup fail instead of leaving a field null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The image and text of each tab are bound as fields only and get no click listener; only the
    // enclosing layout reacts to taps.
    target.imgHomebottomClock = Utils.findRequiredViewAsType(source, R.id.img_homebottom_clock, "field 'imgHomebottomClock'", ImageView.class);
    target.tvHomebottomClock = Utils.findRequiredViewAsType(source, R.id.tv_homebottom_clock, "field 'tvHomebottomClock'", TextView.class);
    // One lookup serves both the layout field and its click listener, so the view is found once,
    // cast to LinearLayout, and then given the listener.
    view = Utils.findRequiredView(source, R.id.layout_homebottom_clock, "field 'layoutHomebottomClock' and method 'onViewClicked'");
    target.layoutHomebottomClock = Utils.castView(view, R.id.layout_homebottom_clock, "field 'layoutHomebottomClock'", LinearLayout.class);
    layoutHomebottomClockView = view;
    // A debouncing listener drops a click that arrives while another debounced click is still
    // being handled, so a quick double tap on the tabs runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHomebottomAlarm = Utils.findRequiredViewAsType(source, R.id.img_homebottom_alarm, "field 'imgHomebottomAlarm'", ImageView.class);
    target.tvHomebottomAlarm = Utils.findRequiredViewAsType(source, R.id.tv_homebottom_alarm, "field 'tvHomebottomAlarm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_homebottom_alarm, "field 'layoutHomebottomAlarm' and method 'onViewClicked'");
    target.layoutHomebottomAlarm = Utils.castView(view, R.id.layout_homebottom_alarm, "field 'layoutHomebottomAlarm'", LinearLayout.class);
    layoutHomebottomAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHomebottomTiming = Utils.findRequiredViewAsType(source, R.id.img_homebottom_timing, "field 'imgHomebottomTiming'", ImageView.class);
    target.tvHomebottomTiming = Utils.findRequiredViewAsType(source, R.id.tv_homebottom_timing, "field 'tvHomebottomTiming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_homebottom_timing, "field 'layoutHomebottomTiming' and method 'onViewClicked'");
    target.layoutHomebottomTiming = Utils.castView(view, R.id.layout_homebottom_timing, "field 'layoutHomebottomTiming'", LinearLayout.class);
    layoutHomebottomTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHomebottomStopwatch = Utils.findRequiredViewAsType(source, R.id.img_homebottom_stopwatch, "field 'imgHomebottomStopwatch'", ImageView.class);
    target.tvHomebottomStopwatch = Utils.findRequiredViewAsType(source, R.id.tv_homebottom_stopwatch, "field 'tvHomebottomStopwatch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_homebottom_stopwatch, "field 'layoutHomebottomStopwatch' and method 'onViewClicked'");
    target.layoutHomebottomStopwatch = Utils.castView(view, R.id.layout_homebottom_stopwatch, "field 'layoutHomebottomStopwatch'", LinearLayout.class);
    layoutHomebottomStopwatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager has no click binding; HomeActivity sets its adapter and page listener itself in
    // initViews.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing the target first means a second unbind finds null and throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the activity is set to null, so using any of them after unbind throws
    // NullPointerException.
    target.imgHomebottomClock = null;
    target.tvHomebottomClock = null;
    target.layoutHomebottomClock = null;
    target.imgHomebottomAlarm = null;
    target.tvHomebottomAlarm = null;
    target.layoutHomebottomAlarm = null;
    target.imgHomebottomTiming = null;
    target.tvHomebottomTiming = null;
    target.layoutHomebottomTiming = null;
    target.imgHomebottomStopwatch = null;
    target.tvHomebottomStopwatch = null;
    target.layoutHomebottomStopwatch = null;
    target.viewpager = null;

    // Listeners are removed from the held tab layouts so those views no longer call back into the
    // activity after unbinding.
    layoutHomebottomClockView.setOnClickListener(null);
    layoutHomebottomClockView = null;
    layoutHomebottomAlarmView.setOnClickListener(null);
    layoutHomebottomAlarmView = null;
    layoutHomebottomTimingView.setOnClickListener(null);
    layoutHomebottomTimingView = null;
    layoutHomebottomStopwatchView.setOnClickListener(null);
    layoutHomebottomStopwatchView = null;
  }
}
