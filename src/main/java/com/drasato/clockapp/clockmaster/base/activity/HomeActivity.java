/*
 * The main screen shows four pages in a ViewPager (home, alarm, timing, stopwatch) under a bottom
 * bar of four tabs. select keeps the tab highlight and the visible page in step, and both tab
 * clicks and page swipes call it. onCreate reads the first-run flag, builds the pager, starts
 * GrayService and, on first run only, stores a default ring mode and shows a dialog asking for the
 * overlay permission. Back moves the task to the background instead of finishing the activity.
 */
package com.drasato.clockapp.clockmaster.base.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.jaeger.library.StatusBarUtil;
import com.drasato.clockapp.clockmaster.R;
import com.drasato.clockapp.clockmaster.alarmpage.fragment.AlarmFragment;
import com.drasato.clockapp.clockmaster.base.service.GrayService;
import com.drasato.clockapp.clockmaster.base.util.DialogUtil;
import com.drasato.clockapp.clockmaster.homepage.fragment.HomeFragment;
import com.drasato.clockapp.clockmaster.stopwatchpage.fragment.StopwatchFragment;
import com.drasato.clockapp.clockmaster.tiimingpage.fragment.TimingFragment;

import es.dmoral.prefs.Prefs;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

  /**
   * Prefs key for the first-run flag; a missing value reads as true, so a fresh install counts as
   * the first run.
   */
  public static final String IS_FIRST_RUN = "is_first_run";
  HomeFragment homeFragment;
  AlarmFragment alarmFragment;
  TimingFragment timingFragment;
  StopwatchFragment stopwatchFragment;
  HomePageAdapter adapter;
  /**
   * Three parallel lists indexed by page position. initBottomLayout fills them in the same order
   * the adapter returns pages, so index i in each list matches page i.
   */
  List<View> layouts = new ArrayList<>();
  List<View> imgs = new ArrayList<>();
  List<View> tvs = new ArrayList<>();
  @BindView(R.id.viewpager)
  ViewPager viewpager;
  @BindView(R.id.img_homebottom_clock)
  ImageView imgHomebottomClock;
  @BindView(R.id.tv_homebottom_clock)
  TextView tvHomebottomClock;
  @BindView(R.id.layout_homebottom_clock)
  LinearLayout layoutHomebottomClock;
  @BindView(R.id.img_homebottom_alarm)
  ImageView imgHomebottomAlarm;
  @BindView(R.id.tv_homebottom_alarm)
  TextView tvHomebottomAlarm;
  @BindView(R.id.layout_homebottom_alarm)
  LinearLayout layoutHomebottomAlarm;
  @BindView(R.id.img_homebottom_timing)
  ImageView imgHomebottomTiming;
  @BindView(R.id.tv_homebottom_timing)
  TextView tvHomebottomTiming;
  @BindView(R.id.layout_homebottom_timing)
  LinearLayout layoutHomebottomTiming;
  @BindView(R.id.img_homebottom_stopwatch)
  ImageView imgHomebottomStopwatch;
  @BindView(R.id.tv_homebottom_stopwatch)
  TextView tvHomebottomStopwatch;
  @BindView(R.id.layout_homebottom_stopwatch)
  LinearLayout layoutHomebottomStopwatch;
  private boolean isFirstRun = true;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read before askPermission, which depends on it, and before initViews so the flag is in place
    // ahead of any dialog.
    this.isFirstRun = Prefs.with(this).readBoolean(HomeActivity.IS_FIRST_RUN, true);
    initViews();
    // Starts on the home page with its tab highlighted.
    select(0);
    changeStatusBarColor(0);
    // Called on every onCreate, not only on first run.
    startService(new Intent(this, GrayService.class));
    askPermission();
    Log.d("appName", getPackageName());
  }

  /**
   * On first run, stores "ring_and_vibrate" as the ring mode, then shows the overlay-permission
   * prompt. The flag is set false straight after the dialog is shown rather than after the user
   * answers, so the prompt appears at most once even if it is dismissed. Both permission callbacks
   * are empty, so the result changes nothing here.
   */
  private void askPermission() {
    if (isFirstRun) {
      Prefs.with(this).write(AppSettingActivity.RING_MODE, "ring_and_vibrate");
      DialogUtil.getInstance().showMessageDialog(this, getResources().getText(R.string.hint).toString(), getResources().getText(R.string.system_alert_window_permission).toString(), new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          XXPermissions.with(HomeActivity.this)
              // Request a single permission
              .permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
              .request(new OnPermission() {

                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {

                }
              });
        }
      });
      Prefs.with(this).writeBoolean(IS_FIRST_RUN, false);
    }
  }

  /**
   * initBottomLayout must run first because select indexes the lists it fills. The four fragments
   * are created once and kept in fields; the adapter hands back these same instances.
   */
  private void initViews() {
    this.initBottomLayout();
    homeFragment = new HomeFragment();
    timingFragment = new TimingFragment();
    stopwatchFragment = new StopwatchFragment();
    alarmFragment = new AlarmFragment();
    adapter = new HomePageAdapter(getSupportFragmentManager());
    viewpager.setAdapter(adapter);
    // With four pages, a limit of three keeps every page alive beside the current one, so
    // switching tabs does not recreate fragments.
    viewpager.setOffscreenPageLimit(3);
    viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Swipes go through select as well, so the tab highlight follows the page.
        select(position);
        changeStatusBarColor(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  private void initBottomLayout() {
    layouts.add(layoutHomebottomClock);
    layouts.add(layoutHomebottomAlarm);
    layouts.add(layoutHomebottomTiming);
    layouts.add(layoutHomebottomStopwatch);
    imgs.add(imgHomebottomClock);
    imgs.add(imgHomebottomAlarm);
    imgs.add(imgHomebottomTiming);
    imgs.add(imgHomebottomStopwatch);
    tvs.add(tvHomebottomClock);
    tvs.add(tvHomebottomAlarm);
    tvs.add(tvHomebottomTiming);
    tvs.add(tvHomebottomStopwatch);
  }

  @Override
  public int getContentViewID() {
    return R.layout.activity_home;
  }

  /**
   * Tints the status bar with the primary colour; the position is not used.
   * @param position
   */
  public void changeStatusBarColor(int position) {
    StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
  }

  /**
   * Marks only the tab at position as selected and clears the others, then shows that page. For
   * example, position 2 selects the timing layout, image and text, deselects indexes 0, 1 and 3,
   * and moves the pager to page 2.
   */
  public void select(int position) {
    for (int i = 0; i < layouts.size(); i++) {
      layouts.get(i).setSelected(i == position);
      imgs.get(i).setSelected(i == position);
      tvs.get(i).setSelected(i == position);
    }
    viewpager.setCurrentItem(position);
  }

  /**
   * Each tab maps to a fixed page index: clock 0, alarm 1, timing 2, stopwatch 3. The number
   * passed to changeStatusBarColor has no effect because that method ignores it. If the page
   * changes, the pager listener also runs select for the new page.
   */
  @OnClick({R.id.layout_homebottom_clock, R.id.layout_homebottom_timing, R.id.layout_homebottom_stopwatch, R.id.layout_homebottom_alarm})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.layout_homebottom_clock:
        select(0);
        changeStatusBarColor(1);
        break;
      case R.id.layout_homebottom_alarm:
        select(1);
        changeStatusBarColor(1);
        break;
      case R.id.layout_homebottom_timing:
        select(2);
        changeStatusBarColor(1);
        break;
      case R.id.layout_homebottom_stopwatch:
        select(3);
        changeStatusBarColor(2);
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Keeps the activity alive behind other apps instead of destroying it and its pages.
    moveTaskToBack(false);
  }

  /**
   * Index 0 to 3 returns the matching held fragment, and any other index returns null. getCount
   * must stay equal to the size of the bottom-bar lists.
   */
  private class HomePageAdapter extends FragmentPagerAdapter {
    public HomePageAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int i) {
      Fragment fragment = null;
      if (i == 0)
        fragment = homeFragment;
      if (i == 1)
        fragment = alarmFragment;
      if (i == 2)
        fragment = timingFragment;
      if (i == 3)
        fragment = stopwatchFragment;
      return fragment;
    }

    @Override
    public int getCount() {
      return 4;
    }
  }

}
