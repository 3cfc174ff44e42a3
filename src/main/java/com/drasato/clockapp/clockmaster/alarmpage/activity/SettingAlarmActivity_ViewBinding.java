/*
 * Looks up the back image, title text and list in SettingAlarmActivity's view tree, stores them in
 * the activity's fields and sends back-image clicks, debounced, to onViewClicked. unbind undoes
 * this by nulling those fields and detaching the listener, and it can run only once for each
 * binding.
 */
package com.drasato.clockapp.clockmaster.alarmpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.clockapp.clockmaster.R;

public class SettingAlarmActivity_ViewBinding implements Unbinder {
  private SettingAlarmActivity target;

  /**
   * Holds the back image so unbind can still detach its click listener after the activity field
   * has been cleared.
   */
  private View view2131296362;

  @UiThread
  public SettingAlarmActivity_ViewBinding(SettingAlarmActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAlarmActivity_ViewBinding(final SettingAlarmActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception that names the field if the searched layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.listMain = Utils.findRequiredViewAsType(source, R.id.list_main, "field 'listMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAlarmActivity target = this.target;
    // A second call to unbind ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.listMain = null;

    view2131296362.setOnClickListener(null);
    view2131296362 = null;
  }
}
