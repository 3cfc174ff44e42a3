/*
 * Finds the time and start views by id, stores them in the fragment's fields, and attaches click
 * listeners to the start and reset views. Both listeners call onViewClicked, which tells the two
 * views apart by id. The clicked views are also kept here so unbind can detach their listeners.
 * unbind also clears the fields and the target, so a second call throws.
 */
package com.drasato.clockapp.clockmaster.stopwatchpage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.clockapp.clockmaster.R;

/**
 * Connects the annotated views and click handlers of StopwatchFragment to the inflated layout.
 */
public class StopwatchFragment_ViewBinding implements Unbinder {
  private StopwatchFragment target;

  private View tvStartView;

  private View tvResetView;

  @UiThread
  public StopwatchFragment_ViewBinding(final StopwatchFragment target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // tv_start is both a field and a click target, so it is found once, cast to TextView and given
    // a listener; tv_reset only gets a listener.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once more, so
    // a quick double tap is handled as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    tvResetView = view;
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
    StopwatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvStart = null;

    // Detaching the listeners drops the references to the fragment that the anonymous listener
    // classes hold.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
  }
}
