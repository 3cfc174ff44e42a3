/*
 * Binds AppSettingActivity's annotated fields to views found under a root view, and sends clicks
 * on five views to onViewClicked through debouncing listeners. The switch view is both a field and
 * a click source; the back, ring, show and version rows only take clicks. unbind clears the
 * fields, detaches every listener and drops each reference, and may be called only once.
 */
package com.drasato.clockapp.clockmaster.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.drasato.clockapp.clockmaster.R;

public class AppSettingActivity_ViewBinding implements Unbinder {
  private AppSettingActivity target;

  /**
   * Click sources are held here so unbind can detach their listeners after the activity's fields
   * are cleared.
   */
  private View vSwitchView;

  private View imgBackView;

  private View layoutSettingRingView;

  private View layoutSettingShowView;

  private View layoutVersionUpdateView;

  @UiThread
  public AppSettingActivity_ViewBinding(AppSettingActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set; each
    // required lookup fails when a view is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppSettingActivity_ViewBinding(final AppSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click listener, so the switch is cast once and the
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.v_switch, "field 'vSwitch' and method 'onViewClicked'");
    target.vSwitch = Utils.castView(view, R.id.v_switch, "field 'vSwitch'", SwitchView.class);
    vSwitchView = view;
    // A debouncing listener drops a click that arrives while another debounced click is still
    // being handled, which is why the ring row calls onViewClicked directly instead of clicking
    // the switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    // No field exists for these rows; they are looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_ring, "method 'onViewClicked'");
    layoutSettingRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_show, "method 'onViewClicked'");
    layoutSettingShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_version_update, "method 'onViewClicked'");
    layoutVersionUpdateView = view;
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
    AppSettingActivity target = this.target;
    // A second unbind finds the target already null and throws, so a caller must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.vSwitch = null;
    target.tvSetting = null;

    // Listeners are removed so the views no longer hold callbacks into the activity after
    // unbinding.
    vSwitchView.setOnClickListener(null);
    vSwitchView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    layoutSettingRingView.setOnClickListener(null);
    layoutSettingRingView = null;
    layoutSettingShowView.setOnClickListener(null);
    layoutSettingShowView = null;
    layoutVersionUpdateView.setOnClickListener(null);
    layoutVersionUpdateView = null;
  }
}
