/*
 * Drives HomeActivity through Robolectric with RxJava's computation scheduler replaced by one
 * TestScheduler. The pages' periodic ticks then run only when the test advances virtual time,
 * while io and main-thread work runs at once on the calling thread. open builds and starts the
 * activity and flushes ticks due at time zero, fragment and page find a pager page by class, and
 * tap clicks and drains the main looper. Every test must call open, because tearDown destroys the
 * controller that open sets, then resets the plugins so later code gets the normal schedulers.
 */
package com.drasato.clockapp.clockmaster.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.drasato.clockapp.clockmaster.R;
import com.drasato.clockapp.clockmaster.base.activity.AppSettingActivity;
import com.drasato.clockapp.clockmaster.base.activity.HomeActivity;
import com.drasato.clockapp.clockmaster.base.service.GrayService;
import com.drasato.clockapp.clockmaster.homepage.fragment.HomeFragment;
import com.drasato.clockapp.clockmaster.stopwatchpage.fragment.StopwatchFragment;
import com.drasato.clockapp.clockmaster.tiimingpage.fragment.TimingFragment;
import com.drasato.clockapp.clockmaster.tiimingpage.utilView.TimePicker;
import com.ycuwq.datepicker.WheelPicker;

import es.dmoral.prefs.Prefs;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 2, 3, 11 and 12: the home screen and its pages, their RxJava ticks driven by a TestScheduler.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {
    /**
     * Shared virtual clock: ticks scheduled on the computation scheduler fire only through
     * advanceTimeBy or triggerActions.
     */
    private final TestScheduler clock = new TestScheduler();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() {
        // The handlers must be in place before open, since the pages look up their schedulers when
        // they subscribe.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private void open() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Runs only the actions due at the current virtual time, without advancing it.
        clock.triggerActions();
    }

    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        // Fails the test instead of returning null when no attached fragment has that type.
        throw new AssertionError(type + " is not on the home screen");
    }

    private View page(Class<? extends Fragment> type) {
        return fragment(type).getView();
    }

    private void tap(View view) {
        view.performClick();
        // Idling the main looper runs anything the click posted, such as dialog or fragment work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void assertOnlySelected(int position) {
        // Tab order matches pager positions 0 to 3; the tab at the given position must be selected
        // and every other tab must not be.
        int[] tabs = {R.id.layout_homebottom_clock, R.id.layout_homebottom_alarm, R.id.layout_homebottom_timing, R.id.layout_homebottom_stopwatch};
        assertEquals(position, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(i == position, home.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void homeScreenSwitchesPagesAsksOnceForTheOverlayAndStartsTheService() {
        open();
        // The first open shows a dialog, writes the default ring mode and starts GrayService.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("ring_and_vibrate", Prefs.with(app).read(AppSettingActivity.RING_MODE));
        assertEquals(GrayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertOnlySelected(0);

        // Tapping a tab moves the pager, and moving the pager directly moves the selection, so the
        // two stay in step both ways.
        tap(home.findViewById(R.id.layout_homebottom_timing));
        assertOnlySelected(2);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertOnlySelected(1);

        // Back on the home screen does not finish the activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());

        // A second activity instance in the same application must not show the dialog again, so
        // the count of shown dialogs stays the same.
        int dialogs = ShadowDialog.getShownDialogs().size();
        controller.pause().stop().destroy();
        open();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void clockPageTicksAndHidesTheDateUntilSettingsAskForIt() throws Exception {
        // With this show mode the clock page hides its date until the setting changes.
        Prefs.with(app).write(AppSettingActivity.HOMEPAGE_SHOW_MODE, "alarm");
        open();
        View clockPage = page(HomeFragment.class);
        ((TextView) clockPage.findViewById(R.id.tv_time)).setText("");
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // Both times are parsed from HH:mm:ss alone, so they compare as times of day on the same
        // date and must be within one second.
        long shown = new SimpleDateFormat("HH:mm:ss").parse(text(clockPage, R.id.tv_time)).getTime();
        long now = new SimpleDateFormat("HH:mm:ss").parse(new SimpleDateFormat("HH:mm:ss").format(new Date())).getTime();
        assertTrue(now - shown <= 1000);
        assertEquals(View.GONE, clockPage.findViewById(R.id.tv_date).getVisibility());

        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        // The setting is changed through AppSettingActivity's dialog, and the clock page that is
        // already open must show the date without being reopened.
        tap(settings.findViewById(R.id.layout_setting_show));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(dialog.findViewById(R.id.layout_alarm_and_date));
        tap(dialog.findViewById(R.id.tv_commit));
        assertEquals(View.VISIBLE, clockPage.findViewById(R.id.tv_date).getVisibility());
        // The pattern yyyy年MM月dd日 is 4+1+2+1+2+1 = 11 characters, so only that prefix of the shown
        // date is compared.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(clockPage, R.id.tv_date).substring(0, 11));
    }

    @Test
    public void countdownRunsSchedulesItsAlarmCancelsAndSurvivesSaveAndRestore() {
        open();
        View timing = page(TimingFragment.class);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // With nothing chosen on the pickers, start begins no countdown and the time stays hidden.
        tap(timing.findViewById(R.id.tv_start));
        assertEquals(View.GONE, timing.findViewById(R.id.tv_time).getVisibility());

        ((WheelPicker<?>) timing.findViewById(R.id.v_picker_minute)).setCurrentPosition(1, true);
        long start = System.currentTimeMillis();
        tap(timing.findViewById(R.id.tv_start));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertTrue(Math.abs(alarm.getTriggerAtMs() - start - 60_000) < 1000);
        // The countdown's alarm uses request code 0.
        assertEquals(0, shadowOf(alarm.operation).getRequestCode());
        assertTrue(timing.findViewById(R.id.tv_cancel).isEnabled());
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        // 60 000 − 500 = 59 500 ms remain, shown floored to whole seconds.
        assertEquals("00:00:59", text(timing, R.id.tv_time));

        tap(timing.findViewById(R.id.tv_cancel));
        assertEquals(null, alarms.peekNextScheduledAlarm());
        assertEquals(View.GONE, timing.findViewById(R.id.tv_time).getVisibility());

        tap(timing.findViewById(R.id.tv_start));
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        // The page is stopped and its state saved. The stored stop time is then moved 10 s back,
        // so on restart 10 s more appear to have passed.
        controller.pause().stop().saveInstanceState(new Bundle());
        Prefs.with(app).writeLong(TimingFragment.STOP_TIME_FLAG, System.currentTimeMillis() - 10_000);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        controller.restart().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        // About 60 000 − 500 − 10 000 = 49 500 ms remain, floored to 49 s.
        assertEquals("00:00:49", text(timing, R.id.tv_time));
        // Fifty more seconds run past zero, so the page shows its finish toast and hides the time.
        clock.advanceTimeBy(50, TimeUnit.SECONDS);
        assertEquals("计时完成！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, timing.findViewById(R.id.tv_time).getVisibility());

        tap(timing.findViewById(R.id.tv_start));
        controller.pause().stop().saveInstanceState(new Bundle());
        // A 120 s gap is longer than the one-minute countdown, so on resume the countdown counts
        // as already finished.
        Prefs.with(app).writeLong(TimingFragment.STOP_TIME_FLAG, System.currentTimeMillis() - 120_000);
        controller.restart().resume();
        assertEquals(View.GONE, timing.findViewById(R.id.tv_time).getVisibility());

        // The page's view is made again, then a running countdown is started anew with 2 minutes.
        Fragment timingPage = fragment(TimingFragment.class);
        // Detach then attach destroys and recreates the fragment's view, which is why the page is
        // looked up again below.
        home.getSupportFragmentManager().beginTransaction().detach(timingPage).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(timingPage).commitNow();
        timing = timingPage.getView();
        ((WheelPicker<?>) timing.findViewById(R.id.v_picker_minute)).setCurrentPosition(1, true);
        tap(timing.findViewById(R.id.tv_start));
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        ((WheelPicker<?>) timing.findViewById(R.id.v_picker_minute)).setCurrentPosition(2, true);
        tap(timing.findViewById(R.id.tv_start));
        clock.advanceTimeBy(60_500, TimeUnit.MILLISECONDS);
        // 120 000 − 60 500 = 59 500 ms remain, so the restart discarded the first run's 30 s.
        assertEquals("00:00:59", text(timing, R.id.tv_time));

        TimePicker picker = new TimePicker(home);
        // A standalone TimePicker over 0, 15 and 30: position 2 selects 30, and the listener is
        // told even with animation off.
        picker.setDataList(Arrays.asList(0, 15, 30));
        int[] told = new int[1];
        picker.setOnTimeSelectedListener(time -> told[0] = time);
        picker.setCurrentPosition(2, false);
        assertEquals(30, picker.getSelectedInt());
        assertEquals(30, told[0]);
    }

    @Test
    public void stopwatchCountsPausesGoesOnAndResets() {
        open();
        View stopwatch = page(StopwatchFragment.class);
        assertEquals("00:00.00", text(stopwatch, R.id.tv_time));
        tap(stopwatch.findViewById(R.id.tv_start));
        clock.advanceTimeBy(1230, TimeUnit.MILLISECONDS);
        // 1 230 ms shows as 1 s and 23 hundredths.
        assertEquals("00:01.23", text(stopwatch, R.id.tv_time));

        // The second tap pauses, so five seconds of ticks leave the display unchanged.
        tap(stopwatch.findViewById(R.id.tv_start));
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        assertEquals("00:01.23", text(stopwatch, R.id.tv_time));

        // A third tap resumes from 1.23 s. 1.23 + 61 = 62.23 s, which is 1 min 2.23 s, so the
        // paused 5 s were not counted.
        tap(stopwatch.findViewById(R.id.tv_start));
        clock.advanceTimeBy(61, TimeUnit.SECONDS);
        assertEquals("01:02.23", text(stopwatch, R.id.tv_time));

        // Reset zeroes the display and stops counting, so one more second changes nothing.
        tap(stopwatch.findViewById(R.id.tv_reset));
        assertEquals("00:00.00", text(stopwatch, R.id.tv_time));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals("00:00.00", text(stopwatch, R.id.tv_time));
    }
}
