/*
 * Robolectric tests of the main clock screen, driven as a user would drive it. Each test seeds
 * shared preferences or shadowed system state, then opens the screen through the launcher path in
 * Screens. It then clicks, touches or moves the screen through its lifecycle and reads back views,
 * started intents, toasts, wake locks and system settings. Work the screen posts to the main
 * looper only happens after the test idles the looper or advances its clock, so that comes before
 * each assertion.
 */
package com.lanratra.alarmclock;

import static com.lanratra.alarmclock.Screens.app;
import static com.lanratra.alarmclock.Screens.idle;
import static com.lanratra.alarmclock.Screens.launchMain;
import static com.lanratra.alarmclock.Screens.nextStarted;
import static com.lanratra.alarmclock.Screens.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void launcherShowsDateNextAlarmInClockColourAndStartsService() throws Exception {
        // The alarm time is stored in the unpadded hour:minute form, so the next-alarm line is
        // expected to echo "7:5 am" after its "Tomorrow, " prefix.
        app().getSharedPreferences("alarmtime_pref", 0).edit().putString("alarm_tim", "7:5 am").commit();
        // Saved colour position 4 is expected to give the date line the colour checked below.
        app().getSharedPreferences("ColorPreff", 0).edit().putInt("Positionid", 4).commit();
        ActivityController<AlaramMainActivity> controller = launchMain(true);
        AlaramMainActivity main = controller.get();

        Calendar now = Calendar.getInstance();
        // Builds the date line as month name, space, English weekday, comma, then day of month
        // with no space, for example "June Friday,7"; %tB takes the month name from the default
        // locale.
        String day = String.format("%tB", now) + " " + new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now.getTime())
                + "," + now.get(Calendar.DATE);
        TextView dayLine = main.findViewById(R.id.day_tv2);
        assertEquals(day, dayLine.getText().toString());
        assertEquals(Color.parseColor("#0092ff"), dayLine.getCurrentTextColor());
        assertEquals("Tomorrow, 7:5 am", ((TextView) main.findViewById(R.id.day_tv)).getText().toString());
        // Launch also starts heckService; the first queued started service is its intent.
        assertEquals(heckService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // The latest wake lock the shadow recorded is the one the screen took on launch.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());

        // The screen holds the lock only while it shows; the ticker ends with it.
        controller.pause();
        // lock is the lock from launch; after resume the screen may take a new one, so later
        // checks read the latest lock again.
        assertFalse(lock.isHeld());
        controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Waits up to 3 s for the screen's thread to end after destroy; a thread still alive then
        // fails the next assertion.
        main.myThread.join(3000);
        assertFalse(main.myThread.isAlive());
    }

    /**
     * Built directly rather than through launchMain, so the location permissions are never
     * granted; the screen must still fill the date line and answer its buttons.
     */
    @Test
    public void screenWorksWithoutLocationPermission() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        AlaramMainActivity main = Robolectric.buildActivity(AlaramMainActivity.class).setup().get();
        assertTrue(((TextView) main.findViewById(R.id.day_tv2)).getText().length() > 0);
        // Drops any activity queued while the screen opened, so the next read sees only the help
        // button's start.
        nextStarted();
        main.findViewById(R.id.helpe_btn).performClick();
        assertEquals(HelTab_Activity.class.getName(), startedClass(nextStarted()));
    }

    @Test
    public void landscapeRotationAndBatteryIndicator() {
        // Preferences are written before launch because the screen reads rotation and the battery
        // switch while it opens.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("clock_rotation", "Landscape")
                .putBoolean("show_batteryindicator", true).commit();
        AlaramMainActivity main = launchMain(true).get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());

        // A sticky battery broadcast with level 57 reaches the screen's receiver only after the
        // main looper runs, hence the idle before reading the label.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        idle();
        TextView battery = main.findViewById(R.id.charging_tv);
        assertEquals(View.VISIBLE, battery.getVisibility());
        assertEquals("Battery Level: 57%", battery.getText().toString());
    }

    @Test
    public void doubleTapTogglesTorchAndButtonTurnsItOff() throws Exception {
        AlaramMainActivity main = launchMain(true).get();
        View screen = main.findViewById(R.id.screenlayout);
        View flashlight = main.findViewById(R.id.flashligt_id);
        // Reads the private camera field by reflection to check the flash mode the taps set.
        java.lang.reflect.Field field = AlaramMainActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(main);

        // Two clicks in quick succession make a double tap, which turns the torch on and shows the
        // flashlight button.
        screen.performClick();
        screen.performClick();
        assertEquals("torch", camera.getParameters().getFlashMode());
        assertEquals(View.VISIBLE, flashlight.getVisibility());

        // The button turns the torch off and hides itself.
        flashlight.performClick();
        assertEquals("off", camera.getParameters().getFlashMode());
        assertEquals(View.INVISIBLE, flashlight.getVisibility());

        // Four quick clicks are two double taps, on and then off again, so the mode ends "off".
        screen.performClick();
        screen.performClick();
        screen.performClick();
        screen.performClick();
        assertEquals("off", camera.getParameters().getFlashMode());

        // Two taps further apart than 250 ms are no double tap.
        screen.performClick();
        // Advancing the looper 300 ms between the clicks puts them past the double-tap window, so
        // the button stays hidden.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        screen.performClick();
        assertEquals(View.INVISIBLE, flashlight.getVisibility());
    }

    /**
     * With the flash_light preference false, a double tap only shows a hint toast and leaves the
     * torch button hidden.
     */
    @Test
    public void doubleTapWithTorchSettingOffShowsHint() {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("flash_light", false).commit();
        AlaramMainActivity main = launchMain(true).get();
        main.findViewById(R.id.screenlayout).performClick();
        main.findViewById(R.id.screenlayout).performClick();
        assertEquals("Activate Double Tab From Setting", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.flashligt_id).getVisibility());
    }

    /**
     * Launched with no flash feature, the screen shows an alert; the back key must not dismiss it,
     * and its positive button finishes the screen once the looper runs.
     */
    @Test
    public void withoutFlashTheAlertsOkClosesTheScreen() {
        AlaramMainActivity main = launchMain(false).get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your device hardware does not support flashlight!", shadowOf(alert).getMessage().toString());
        alert.onBackPressed();
        assertTrue("back leaves the alert up", alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void movingAFingerSetsBrightnessByHeight() throws Exception {
        AlaramMainActivity main = launchMain(true).get();
        View screen = main.findViewById(R.id.screenlayout);
        // Each pair is a touch height in pixels and the brightness the move should write; y=350
        // writes 14 and y=399 writes 14 too, so both heights fall in one band.
        int[][] heights = {{250, 0}, {350, 14}, {450, 25}, {550, 45}, {700, 100}, {900, 170}, {1100, 225},
                {1400, 235}, {1700, 255}, {399, 14}};
        for (int[] height : heights) {
            screen.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, height[0], 0));
            assertEquals("y=" + height[0], height[1],
                    Settings.System.getInt(main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        }

        // Without the right to write system settings the move changes nothing and nothing fails.
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ERRORED);
        // With writes refused, y=250 (which wrote 0 above) leaves the 14 written by the last move
        // at y=399.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, 250, 0));
        assertEquals(14, Settings.System.getInt(main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        AlaramMainActivity main = launchMain(true).get();
        // Drops the activity queued at launch, so each later read sees only the start caused by
        // the click before it.
        nextStarted();
        main.findViewById(R.id.helpe_btn).performClick();
        assertEquals(HelTab_Activity.class.getName(), startedClass(nextStarted()));
        main.findViewById(R.id.sleep_btn).performClick();
        assertEquals(SleepTimerActivity.class.getName(), startedClass(nextStarted()));
        main.findViewById(R.id.bell_iv).performClick();
        assertEquals(BellOnOffActivity.class.getName(), startedClass(nextStarted()));
        main.findViewById(R.id.day_tv).performClick();
        assertEquals(AlaramTimeActivity.class.getName(), startedClass(nextStarted()));

        // The settings button starts its screen only after a delay: nothing is queued at 2900 ms
        // of looper time, and SettingTabActivity is queued by 3000 ms.
        main.findViewById(R.id.setting_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextStarted());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(SettingTabActivity.class.getName(), startedClass(nextStarted()));
    }

    /**
     * With weather data not switched on, a click shows a toast and queues nothing within 3 s.
     * After tapping the tabweatherdata row on the advanced settings screen, the same click opens
     * the weather details within 2.5 s.
     */
    @Test
    public void weatherAreaOpensDetailsOnlyWhenSwitchedOn() {
        AlaramMainActivity main = launchMain(true).get();
        nextStarted();
        main.findViewById(R.id.linearLayoutweathe).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(nextStarted());
        assertEquals("Activate From Advance Setting Tab", ShadowToast.getTextOfLatestToast());

        Screens.tap(Robolectric.buildActivity(AdvaceSettingClass.class).setup().get(), "tabweatherdata");
        main.findViewById(R.id.linearLayoutweathe).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(WeatherUpdateActivity.class.getName(), startedClass(nextStarted()));
    }

    @Test
    public void displaySettingsHideAndShowSecondsDayAndNextAlarm() {
        ActivityController<AlaramMainActivity> controller = launchMain(true);
        AlaramMainActivity main = controller.get();
        int[] boxes = {R.id.showsec, R.id.showday, R.id.shownextalaram};
        int[] views = {R.id.textClock, R.id.day_tv2, R.id.day_tv};

        DisplaySettingActivity display = Robolectric.buildActivity(DisplaySettingActivity.class).setup().get();
        // The main screen is paused while the three display boxes are unchecked and resumed
        // afterwards, so the test expects the screen to apply display settings when it resumes.
        // Each box starts checked; one click hides its view (seconds clock, date, next alarm) and
        // a second click shows it again.
        controller.pause();
        for (int box : boxes) {
            CheckBox check = display.findViewById(box);
            assertTrue(check.isChecked());
            check.performClick();
        }
        controller.resume();
        for (int view : views) {
            assertEquals(View.INVISIBLE, main.findViewById(view).getVisibility());
        }

        controller.pause();
        for (int box : boxes) {
            display.findViewById(box).performClick();
        }
        controller.resume();
        for (int view : views) {
            assertEquals(View.VISIBLE, main.findViewById(view).getVisibility());
        }
    }
}
