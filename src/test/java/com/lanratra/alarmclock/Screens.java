package com.lanratra.alarmclock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Calendar;

/** Opens screens as the app and the host join them. */
final class Screens {

    static {
        // Weather requests go to this machine; tests that read the weather start a server there.
        if (System.getProperty("weather.url") == null) {
            System.setProperty("weather.url", "http://127.0.0.1:9/weather");
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The main screen as the launcher opens it, with the permissions granted at install (target 22). */
    static ActivityController<AlaramMainActivity> launchMain(boolean flash) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(AlaramMainActivity.class, intent).setup();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static String startedClass(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Taps a preference's row, as the user does. */
    static void tap(PreferenceActivity screen, String key) {
        idle();
        ListAdapter rows = screen.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (key.equals(((Preference) rows.getItem(i)).getKey())) {
                screen.getListView().performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(key);
    }

    /** Every tone is known to the host's media player. */
    static void registerTones() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Picks the time in the time picker that is showing, as the user does. */
    static void pickTime(int hourOfDay, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hourOfDay, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The current time in the form heckService compares ("2:7 pm"); waits past a minute's last seconds. */
    static Calendar steadyNow() throws InterruptedException {
        while (Calendar.getInstance().get(Calendar.SECOND) > 40) {
            Thread.sleep(1000);
        }
        return Calendar.getInstance();
    }
}
