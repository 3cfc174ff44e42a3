/*
 * Connects AlarmFragment to its layout: it finds the two header images and the list in the root
 * view, stores them in the fragment's fields, and sends clicks on both images to onViewClicked.
 * unbind undoes all of this and may run only once.
 */
package com.drasato.clockapp.clockmaster.alarmpage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.clockapp.clockmaster.R;

public class AlarmFragment_ViewBinding implements Unbinder {
  private AlarmFragment target;

  /**
   * Kept only so unbind can remove the img_add click listener.
   */
  private View view2131296359;

  /**
   * Kept only so unbind can remove the img_setting click listener.
   */
  private View view2131296373;

  @UiThread
  public AlarmFragment_ViewBinding(final AlarmFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, so a layout
    // without this view breaks at bind time rather than on later use.
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onViewClicked'");
    target.imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    view2131296373 = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list gets no listener, so no view reference is kept for it.
    target.listMain = Utils.findRequiredViewAsType(source, R.id.list_main, "field 'listMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmFragment target = this.target;
    // target doubles as the "still bound" marker, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSetting = null;
    target.imgAdd = null;
    target.listMain = null;

    // Clearing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
  }
}
