/*
 * Drives the alarm features end to end under Robolectric. Each test seeds storage through
 * LocalAlarmManeger or opens HomeActivity and takes the alarm page's view. It then taps, drags and
 * long-presses views, runs the main looper forward with settle or waitFor, and checks stored
 * alarms, list rows and AlarmManager entries found by request code. On the ring screen it also
 * checks the players and the vibrator. Two alarm tones seeded in setUp back the ringtone lists,
 * and every MediaPlayer the app creates is collected so playback can be checked by media id.
 */
package com.drasato.clockapp.clockmaster.alarmpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.drasato.clockapp.clockmaster.R;
import com.drasato.clockapp.clockmaster.alarmpage.activity.AddAlarmActivity;
import com.drasato.clockapp.clockmaster.alarmpage.activity.AlarmRingActivity;
import com.drasato.clockapp.clockmaster.alarmpage.activity.ChangeAlarmActivity;
import com.drasato.clockapp.clockmaster.alarmpage.activity.SettingAlarmActivity;
import com.drasato.clockapp.clockmaster.alarmpage.alarmUtil.LocalAlarmManeger;
import com.drasato.clockapp.clockmaster.alarmpage.fragment.AlarmFragment;
import com.drasato.clockapp.clockmaster.alarmpage.model.AlarmModel;
import com.drasato.clockapp.clockmaster.alarmpage.model.RingModel;
import com.drasato.clockapp.clockmaster.base.activity.AppSettingActivity;
import com.drasato.clockapp.clockmaster.base.activity.HomeActivity;
import com.drasato.clockapp.clockmaster.base.event.AfterAlarmChangeEvent;
import com.drasato.clockapp.clockmaster.base.event.AfterAppSettingChangeEvent;

import es.dmoral.prefs.Prefs;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Jobs 4 to 10, driven from the alarm page of the home screen as a user drives them.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the system AlarmManager; scheduled() searches its pending alarms.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    /**
     * Filled by the create listener in setUp, so playing() can inspect every player the app
     * creates.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Set only by openHome; tearDown closes home only when a test opened it.
     */
    private ActivityController<HomeActivity> home;
    private View alarmPage;

    @Before
    public void setUp() {
        // Written before any screen opens, so each test starts as not the first run and in
        // ring-and-vibrate mode.
        Prefs.with(app).writeBoolean(HomeActivity.IS_FIRST_RUN, false);
        Prefs.with(app).write(AppSettingActivity.RING_MODE, "ring_and_vibrate");
        // The two rows become internal media ids 1 (Alpha) and 2 (Bravo), the ids that playing()
        // matches. IS_ALARM places them among the alarm sounds that alarm ringtone lists show.
        for (String title : new String[]{"Alpha", "Bravo"}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Audio.Media.TITLE, title);
            row.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".ogg");
            row.put(MediaStore.Audio.Media.IS_ALARM, 1);
            row.put(MediaStore.Audio.Media.MIME_TYPE, "audio/ogg");
            row.put("title_key", title);
            app.getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, row);
        }
        // Every data source reports a 3000 ms duration and no preparation delay, so any tone the
        // app loads can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
    }

    @After
    public void tearDown() {
        if (home != null) {
            // Pausing, stopping and destroying home takes its fragments through onDestroyView,
            // where they unregister from EventBus.
            home.pause().stop().destroy();
        }
        // Undoes the new-thread scheduler handler that the firing test installs.
        RxJavaPlugins.reset();
    }

    /**
     * Builds an open alarm whose time text joins hour and minute without padding; for example, 9
     * and 5 give "9:5", as the list checks expect.
     */
    static AlarmModel alarm(String id, int hour, int minute, String rule) {
        return new AlarmModel.Builder(id).hour(hour).minute(minute).time(hour + ":" + minute).repeatRule(rule).isOpen(true).build();
    }

    /** The next time after now at hour:minute:01 on that day of the week (1 Monday .. 7 Sunday; 0 any day). */
    static long nextTime(int week, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        // Milliseconds keep their current value, which is why callers compare with a one-second
        // tolerance.
        time.set(Calendar.SECOND, 1);
        long now = System.currentTimeMillis();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, and (d + 5) % 7 + 1 maps Monday 2 to 1,
        // Wednesday 4 to 3 and Sunday 1 to 7. The loop moves forward a day at a time until the
        // time is after now and, unless week is 0, the weekday matches.
        while (time.getTimeInMillis() <= now || (week != 0 && (time.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1 != week)) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        return time.getTimeInMillis();
    }

    /**
     * Matches an alarm by its PendingIntent's request code, which the tests expect to equal the
     * alarm id. Returns null when that alarm was cancelled or never set.
     */
    static ShadowAlarmManager.ScheduledAlarm scheduled(ShadowAlarmManager alarms, int id) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == id) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Polls for up to five seconds of real time. Each round runs the main looper 20 ms forward and
     * sleeps 10 ms so background threads can deliver. The final assertion fails the test if the
     * condition never held.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private void openHome() {
        // setup runs create, start, resume and visible, so the fragments already have views to
        // search; alarmPage stays null if no AlarmFragment is found.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        for (Fragment fragment : home.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlarmFragment) {
                alarmPage = fragment.getView();
            }
        }
        settle();
    }

    private static void settle() {
        // Runs main-looper work due within 100 ms, so whatever a click or event posted has run
        // before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void tap(View view) {
        view.performClick();
        settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        // These are child views, not adapter positions: index 0 is the first row laid out in the
        // list.
        return ((RecyclerView) alarmPage.findViewById(R.id.list_main)).getChildAt(position);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Taps a row of the screen, picks a row of the chooser it opens, leaves it (checking whileOpen
     * first, if the pick did not close it) and hands the choice back.
     */
    private void choose(AddAlarmActivity screen, int rowId, int position, Runnable whileOpen) throws Exception {
        tap(screen.findViewById(rowId));
        // The screen opened the chooser for a result; that request's intent is replayed into a
        // real SettingAlarmActivity.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        SettingAlarmActivity chooser = Robolectric.buildActivity(SettingAlarmActivity.class, request.intent).setup().get();
        RecyclerView list = chooser.findViewById(R.id.list_main);
        // The chooser's list fills after loading, so the test waits until the wanted row exists.
        waitFor(() -> list.getChildCount() > position);
        tap(list.getChildAt(position));
        // A pick that closes the chooser skips whileOpen. The ringtone chooser stays open, so the
        // preview can be checked before leaving with back.
        if (!chooser.isFinishing()) {
            whileOpen.run();
            tap(chooser.findViewById(R.id.img_back));
        }
        // Delivers the chooser's result code and data to the screen, as the system does once the
        // chooser has finished.
        shadowOf(screen).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** Whether a player of the ringtone with that media id (1 Alpha, 2 Bravo) is playing. */
    private boolean playing(int mediaId) {
        for (ShadowMediaPlayer player : players) {
            // Only players in the STARTED state count, and either the internal or the external
            // content URI of the id matches.
            if (player.getState() == ShadowMediaPlayer.State.STARTED && (player.getDataSource().equals(DataSource.toDataSource(app,
                    Uri.parse("content://media/internal/audio/media/" + mediaId))) || player.getDataSource().equals(DataSource.toDataSource(app,
                    Uri.parse("content://media/external/audio/media/" + mediaId))))) {
                return true;
            }
        }
        return false;
    }

    private void drag(View wheel, int rows) {
        // One wheel row is taken as 48 scaled pixels. The stroke moves the finger from y 300 up by
        // rows times that height within 10 ms. In these tests a positive count raises the hour;
        // for example, 1 turns 7 into 8.
        float rowHeight = 48 * app.getResources().getDisplayMetrics().scaledDensity;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 300 - rows * rowHeight, 0));
    }

    @Test
    public void alarmListShowsEmptyViewThenSortedAlarmsAndOpensAddAndSettings() {
        openHome();
        // With no alarms, the list shows a single row whose first child holds the empty-list text.
        assertTrue(((TextView) ((ViewGroup) row(0)).getChildAt(0)).getText().toString().startsWith("还没有闹钟"));

        // Alarms stored directly are not listed until the event is posted. 7:30 must come first
        // even though it was added second.
        LocalAlarmManeger.addNewAlarm(app, alarm("1", 9, 5, "工作日"));
        LocalAlarmManeger.addNewAlarm(app, alarm("2", 7, 30, "不重复"));
        EventBus.getDefault().post(new AfterAlarmChangeEvent());
        settle();
        assertEquals("7:30", ((TextView) row(0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals("不重复", ((TextView) row(0).findViewById(R.id.tv_repeat_rule)).getText().toString());
        assertEquals("9:5", ((TextView) row(1).findViewById(R.id.tv_time)).getText().toString());

        tap(alarmPage.findViewById(R.id.img_add));
        assertEquals(AddAlarmActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(alarmPage.findViewById(R.id.img_setting));
        assertEquals(AppSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void addingStoresTheChosenAlarmListsItAndSchedulesIt() throws Exception {
        openHome();
        Calendar before = Calendar.getInstance();
        tap(alarmPage.findViewById(R.id.img_add));
        // Committed with the pickers untouched, the first alarm takes the current time. The minute
        // check allows one minute of drift between opening the screen and checking.
        AddAlarmActivity plain = Robolectric.buildActivity(AddAlarmActivity.class, nextStarted()).setup().get();
        tap(plain.findViewById(R.id.tv_commit));
        AlarmModel first = LocalAlarmManeger.getAlarmById(app, 1);
        assertEquals(before.get(Calendar.HOUR_OF_DAY), first.getHour());
        assertTrue(Math.abs(Calendar.getInstance().get(Calendar.MINUTE) - first.getMinute()) <= 1);

        tap(alarmPage.findViewById(R.id.img_add));
        AddAlarmActivity screen = Robolectric.buildActivity(AddAlarmActivity.class, nextStarted()).setup().get();
        // The first ringtone's name appears once the ringtone list has loaded.
        waitFor(() -> text(screen, R.id.tv_ring_name).equals("Alpha"));
        // Two rows up before noon and two down after it keep the hour within 0..23; for example,
        // 10 becomes 12 and 15 becomes 13.
        int rows = before.get(Calendar.HOUR_OF_DAY) < 12 ? 2 : -2;
        drag(screen.findViewById(R.id.v_picker_hour), rows);

        choose(screen, R.id.layout_repeat_rule, 4, null);
        assertEquals("周三", text(screen, R.id.tv_repeat_rule));

        // While the ringtone chooser is open, only Bravo's preview plays, and leaving the chooser
        // stops it.
        choose(screen, R.id.layout_ring, 2, () -> assertTrue(playing(2) && !playing(1)));
        assertFalse(playing(2));
        assertEquals("Bravo", text(screen, R.id.tv_ring_name));

        // Choosing a snooze time turns the switch on, and row 0 clears the text and turns it off.
        // Turning the switch off after a choice also clears the text, which is why the stored rule
        // ends as 0.
        choose(screen, R.id.layout_snap, 1, null);
        assertEquals("5分钟", text(screen, R.id.tv_snap_time));
        assertTrue(((SwitchView) screen.findViewById(R.id.v_switch)).isOpened());
        choose(screen, R.id.layout_snap, 0, null);
        assertEquals("", text(screen, R.id.tv_snap_time));
        assertFalse(((SwitchView) screen.findViewById(R.id.v_switch)).isOpened());
        choose(screen, R.id.layout_snap, 1, null);
        tap(screen.findViewById(R.id.v_switch));
        assertEquals("", text(screen, R.id.tv_snap_time));

        // An empty tip is shown as 无; a typed tip is shown as typed.
        for (String typed : new String[]{"", "起床"}) {
            tap(screen.findViewById(R.id.layout_tips));
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((EditText) dialog.findViewById(R.id.verifyNum)).setText(typed);
            tap(dialog.findViewById(R.id.commitBtn));
            assertEquals(typed.isEmpty() ? "无" : typed, text(screen, R.id.tv_tip));
        }

        tap(screen.findViewById(R.id.tv_commit));
        assertTrue(screen.isFinishing());
        AlarmModel added = LocalAlarmManeger.getAlarmById(app, 2);
        assertEquals(before.get(Calendar.HOUR_OF_DAY) + rows, added.getHour());
        assertEquals("周三", added.getRepeatRule());
        assertEquals("Bravo", added.getRing().getName());
        assertEquals(2, added.getRing().getPosition());
        assertEquals(0, added.getSleepMoreRule());
        assertEquals("起床", added.getTip());
        assertTrue(added.isOpen());
        assertEquals(2, ((RecyclerView) alarmPage.findViewById(R.id.list_main)).getChildCount());
        // The chosen repeat rule is weekday 3 in nextTime's numbering, so the trigger must fall on
        // the next such day at the chosen time.
        assertTrue(Math.abs(scheduled(alarms, 2).getTriggerAtMs() - nextTime(3, added.getHour(), added.getMinute())) < 1000);
    }

    @Test
    public void editingReplacesTheTappedAlarmAndReschedulesIt() {
        LocalAlarmManeger.addNewAlarm(app, alarm("1", 7, 30, "不重复"));
        LocalAlarmManeger.addNewAlarm(app, alarm("2", 6, 0, "周日"));
        openHome();
        // Rows are sorted by time, so row 1 is the 7:30 alarm with id 1, not the 6:00 one.
        tap(row(1).findViewById(R.id.layout_main));
        Intent edit = nextStarted();
        assertEquals(ChangeAlarmActivity.class.getName(), edit.getComponent().getClassName());
        ChangeAlarmActivity screen = Robolectric.buildActivity(ChangeAlarmActivity.class, edit).setup().get();
        assertEquals("不重复", text(screen, R.id.tv_repeat_rule));
        drag(screen.findViewById(R.id.v_picker_hour), 1);
        tap(screen.findViewById(R.id.tv_commit));

        // Still two entries, because editing replaces alarm 1 instead of adding another.
        List<AlarmModel> stored = LocalAlarmManeger.getAllAlarm(app);
        assertEquals(2, stored.size());
        AlarmModel edited = LocalAlarmManeger.getAlarmById(app, 1);
        assertEquals(8, edited.getHour());
        assertEquals(30, edited.getMinute());
        assertEquals("8:30", edited.getTime());
        assertTrue(Math.abs(scheduled(alarms, 1).getTriggerAtMs() - nextTime(0, 8, 30)) < 1000);
    }

    @Test
    public void switchingARowOffCancelsItsAlarmAndOnSchedulesItAgain() {
        LocalAlarmManeger.addNewAlarm(app, alarm("1", 7, 30, "不重复"));
        LocalAlarmManeger.openAllAlarm(app);
        openHome();
        assertNotNull(scheduled(alarms, 1));

        tap(row(0).findViewById(R.id.v_switch));
        assertFalse(LocalAlarmManeger.getAlarmById(app, 1).isOpen());
        assertNull(scheduled(alarms, 1));

        tap(row(0).findViewById(R.id.v_switch));
        assertTrue(LocalAlarmManeger.getAlarmById(app, 1).isOpen());
        assertTrue(Math.abs(scheduled(alarms, 1).getTriggerAtMs() - nextTime(0, 7, 30)) < 1000);
    }

    @Test
    public void deletingAfterConfirmRemovesTheAlarmAndItsSchedule() {
        LocalAlarmManeger.addNewAlarm(app, alarm("1", 7, 30, "不重复"));
        LocalAlarmManeger.addNewAlarm(app, alarm("2", 9, 0, "不重复"));
        LocalAlarmManeger.openAllAlarm(app);
        openHome();

        View held = row(1).findViewById(R.id.layout_main);
        while (nextStarted() != null) ;
        // A press held for one second of looper time counts as a long click, which opens the
        // delete dialog instead of the editor.
        held.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        held.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
        assertNull(nextStarted());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertEquals(2, LocalAlarmManeger.getAllAlarm(app).size());

        // Long-clicked again and confirmed this time: only alarm 2 and its schedule go, and alarm
        // 1 stays scheduled.
        row(1).findViewById(R.id.layout_main).performLongClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        assertNull(LocalAlarmManeger.getAlarmById(app, 2));
        assertNull(scheduled(alarms, 2));
        assertNotNull(scheduled(alarms, 1));
        assertEquals(1, ((RecyclerView) alarmPage.findViewById(R.id.list_main)).getChildCount());
    }

    /**
     * Sends the alarm's PendingIntent as AlarmManager would when it goes off. The ring intent the
     * app starts is replayed into the returned screen, so the screen receives what the app put in
     * it.
     */
    private ActivityController<AlarmRingActivity> fire(int id) throws Exception {
        scheduled(alarms, id).operation.send();
        settle();
        Intent ring = nextStarted();
        assertEquals(AlarmRingActivity.class.getName(), ring.getComponent().getClassName());
        return Robolectric.buildActivity(AlarmRingActivity.class, ring).setup();
    }

    @Test
    public void firingRingsTurnsAOneShotOffSnoozesAndStops() throws Exception {
        AlarmModel once = alarm("5", 6, 45, "不重复");
        once.setTip("起床");
        once.setRing(new RingModel("Bravo", 2));
        once.setSleepMoreRule(5);
        LocalAlarmManeger.addNewAlarm(app, once);
        LocalAlarmManeger.addNewAlarm(app, alarm("6", 7, 0, "工作日"));
        LocalAlarmManeger.openAllAlarm(app);
        openHome();

        ActivityController<AlarmRingActivity> ring = fire(5);
        waitFor(() -> playing(2));
        AlarmRingActivity screen = ring.get();
        assertEquals("起床", text(screen, R.id.tv_tip));
        assertTrue(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // A one-shot alarm is switched off in storage as it rings, and the page's row follows once
        // the refresh reaches it.
        assertFalse(LocalAlarmManeger.getAlarmById(app, 5).isOpen());
        waitFor(() -> !((SwitchView) row(0).findViewById(R.id.v_switch)).isOpened());
        // The snooze button shows because this alarm has a snooze rule of 5 minutes.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_snap).getVisibility());

        long now = System.currentTimeMillis();
        tap(screen.findViewById(R.id.tv_snap));
        assertTrue(screen.isFinishing());
        // Snooze sets the same id again for five minutes after the tap, within one second.
        assertTrue(Math.abs(scheduled(alarms, 5).getTriggerAtMs() - now - 5 * 60_000) < 1000);
        ring.pause().stop().destroy();
        assertFalse(playing(2));
        assertFalse(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // In vibrate-only mode the alarm vibrates but creates no player; clearing the list makes
        // that checkable.
        Prefs.with(app).write(AppSettingActivity.RING_MODE, "vibrate_only");
        players.clear();
        ActivityController<AlarmRingActivity> repeating = fire(6);
        waitFor(() -> shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertTrue(players.isEmpty());
        // alarm() sets no snooze rule, so the snooze button is hidden.
        assertEquals(View.GONE, repeating.get().findViewById(R.id.tv_snap).getVisibility());
        assertTrue(LocalAlarmManeger.getAlarmById(app, 6).isOpen());
        // The repeating alarm stays open and is set again for 24 hours after it rang, as an exact
        // alarm with no window.
        assertTrue(Math.abs(scheduled(alarms, 6).getTriggerAtMs() - System.currentTimeMillis() - 24 * 3600_000L) < 1000);
        assertEquals(0, scheduled(alarms, 6).getWindowLengthMs());
        tap(repeating.get().findViewById(R.id.tv_stop_ring));
        assertTrue(repeating.get().isFinishing());
        repeating.pause().stop().destroy();

        // Closed before its background work has begun: the one-shot still goes off, nothing sounds.
        TestScheduler ringThread = new TestScheduler();
        // New-thread work goes to a scheduler that runs only on triggerActions, so the screen is
        // destroyed before any of that work starts.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> ringThread);
        LocalAlarmManeger.addNewAlarm(app, alarm("7", 8, 0, "不重复"));
        LocalAlarmManeger.openAllAlarm(app);
        Prefs.with(app).write(AppSettingActivity.RING_MODE, "ring_and_vibrate");
        fire(7).pause().stop().destroy();
        ringThread.triggerActions();
        assertFalse(LocalAlarmManeger.getAlarmById(app, 7).isOpen());
        assertFalse(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertFalse(playing(1));
    }

    /**
     * Counted by onEvent only while the test is registered on EventBus, and reset right before the
     * dialog taps.
     */
    static int settingEvents;

    @Subscribe
    public void onEvent(AfterAppSettingChangeEvent event) {
        settingEvents++;
    }

    @Test
    public void settingsSwitchVibrateOnlyStoreTheShowModeAndGoBack() {
        AppSettingActivity screen = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        // The switch sets RING_MODE to vibrate_only; tapping the ring row sets it back and turns
        // the switch off.
        tap(screen.findViewById(R.id.v_switch));
        assertEquals("vibrate_only", Prefs.with(app).read(AppSettingActivity.RING_MODE));
        tap(screen.findViewById(R.id.layout_setting_ring));
        assertFalse(((SwitchView) screen.findViewById(R.id.v_switch)).isOpened());
        assertEquals("ring_and_vibrate", Prefs.with(app).read(AppSettingActivity.RING_MODE));

        EventBus.getDefault().register(this);
        settingEvents = 0;
        tap(screen.findViewById(R.id.layout_setting_show));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_alarm_only));
        // Cancel leaves the show mode unset, read as an empty string, and posts no event. Commit
        // stores "alarm" and posts exactly one event.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertEquals("", Prefs.with(app).read(AppSettingActivity.HOMEPAGE_SHOW_MODE));
        tap(screen.findViewById(R.id.layout_setting_show));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_alarm_only));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        EventBus.getDefault().unregister(this);
        assertEquals("alarm", Prefs.with(app).read(AppSettingActivity.HOMEPAGE_SHOW_MODE));
        assertEquals("只显示时间", text(screen, R.id.tv_setting));
        assertEquals(1, settingEvents);

        tap(screen.findViewById(R.id.layout_version_update));
        // The version row answers with a toast saying the app is already up to date, and back
        // closes the screen.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        tap(screen.findViewById(R.id.img_back));
        assertTrue(screen.isFinishing());
    }
}
