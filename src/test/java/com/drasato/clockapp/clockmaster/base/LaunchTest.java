/*
 * Checks that the manifest's application class is in use, and that WelcomeActivity either opens
 * HomeActivity after a delay or, when a permission is refused, sends the user to the system's app
 * details page. Time moves by idling the main looper for set durations, and started activities are
 * read from the application's shadow.
 */
package com.drasato.clockapp.clockmaster.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.drasato.clockapp.clockmaster.base.activity.HomeActivity;
import com.drasato.clockapp.clockmaster.base.activity.WelcomeActivity;
import com.drasato.clockapp.clockmaster.base.application.ClockApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 1: the application from the manifest, then the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The four permissions the splash requests; the refusal test checks that the request has this
     * many entries.
     */
    private static final String[] SPLASH_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void withPermissionsGrantedTheSplashOpensHomeAfterTwoSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ClockApplication);
        // Granted before the splash is built, so it only has to wait.
        shadowOf(app).grantPermissions(SPLASH_PERMISSIONS);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // At 1.5 s nothing has started yet; peek leaves the queue intact for the next read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(app).peekNextStartedActivity());

        // 0.6 s more, 2.1 s in total, passes the delay, so the home screen starts and the splash
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRefusedPermissionOpensTheAppSettingsAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing is granted here, so the splash records a permission request in its shadow.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(SPLASH_PERMISSIONS.length, request.requestedPermissions.length);

        // The result is delivered by hand with only the second of the four entries denied; one
        // refusal is enough.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The intent targets this app through a package: data URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(splash.isFinishing());
        // Idling past the 2 s delay and draining every started intent shows the home screen never
        // opens after a refusal; intents with no component, such as the settings one, compare as
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(HomeActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }
    }
}
