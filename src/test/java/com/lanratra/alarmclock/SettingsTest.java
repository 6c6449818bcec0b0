/*
 * Robolectric tests of the settings, help and sleep timer screens. Each test builds a screen,
 * clicks rows, buttons or preferences, and checks the intent queued next, the values saved to
 * shared preferences, notifications, summaries and media player state. browse is the shared check
 * for links to web pages, and Screens supplies the app, preference tapping, time picking and media
 * registration. The sleep timer tests register the tones first so the shadow media player can play
 * them, then advance the main looper clock to drive the countdown.
 */
package com.lanratra.alarmclock;

import static com.lanratra.alarmclock.Screens.app;
import static com.lanratra.alarmclock.Screens.nextStarted;
import static com.lanratra.alarmclock.Screens.startedClass;
import static com.lanratra.alarmclock.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Pops the next started activity and requires a browsable VIEW intent for exactly url; if
     * nothing was started, the first check throws a NullPointerException instead of an assertion
     * message.
     */
    static Intent browse(String url) {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(url, intent.getDataString());
        return intent;
    }

    @Test
    public void functionRowsOpenTheirScreensAndButtonsWork() {
        SettingTabActivity settings = Robolectric.buildActivity(SettingTabActivity.class).setup().get();
        ListView functions = settings.findViewById(R.id.list1);
        Class<?>[] screens = {BellOnOffActivity.class, SleepTimerActivity.class, WeatherPreferenceActivity.class,
                DisplaySettingActivity.class, AdvaceSettingClass.class};
        // Rows 0 to 4 of the function list open the five screens in array order, and row 5 opens
        // the app's listing page; each row view comes from the adapter and is clicked directly.
        for (int i = 0; i < screens.length; i++) {
            functions.getAdapter().getView(i, null, functions).performClick();
            assertEquals(screens[i].getName(), startedClass(nextStarted()));
        }
        functions.getAdapter().getView(5, null, functions).performClick();
        browse("https://play.google.com/store/apps/details?id=com.lanratra.alarmclock");

        // The upgrade button opens a developer listing page, and the back arrow finishes the
        // screen.
        settings.findViewById(R.id.upgrade_btn).performClick();
        browse("https://play.google.com/store/apps/developer?id=Gaming%20Apps&hl=en");
        settings.findViewById(R.id.tabbackarrow).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void clockRowSavesTheColourTheMainScreenUses() {
        SettingTabActivity settings = Robolectric.buildActivity(SettingTabActivity.class).setup().get();
        settings.getTabHost().setCurrentTabByTag("Clocks");
        ListView clocks = settings.findViewById(R.id.list2);
        // A one-element array lets the anonymous observer count refreshes.
        int[] refreshes = {0};
        clocks.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        // Row 5 is built first to show that getView alone raises no change notice; the click then
        // raises exactly one and saves the row's colour code.
        View row = clocks.getAdapter().getView(5, null, clocks);
        assertEquals("building a row asks for no refresh", 0, refreshes[0]);
        row.performClick();
        assertEquals("a tap moves the highlight", 1, refreshes[0]);
        assertEquals("#00ffde", app().getSharedPreferences("ColorPreff", 0).getString("ColorCode", null));

        // A fresh main screen reads the saved code and paints its date line in it.
        AlaramMainActivity main = Screens.launchMain(true).get();
        assertEquals(Color.parseColor("#00ffde"), ((TextView) main.findViewById(R.id.day_tv2)).getCurrentTextColor());
    }

    @Test
    public void advancedSummariesFollowSavedValuesAndChanges() {
        // Saved values become summaries in three styles: power_value as stored, battery_value with
        // " minutes" added, and clock_rotation upper-cased. The change listener upper-cases the
        // new value too, so "Portrait" gives "PORTRAIT".
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("power_value", "10")
                .putString("battery_value", "15").putString("clock_rotation", "Landscape").commit();
        AdvaceSettingClass advanced = Robolectric.buildActivity(AdvaceSettingClass.class).setup().get();
        assertEquals("10", advanced.findPreference("power_value").getSummary().toString());
        assertEquals("15 minutes", advanced.findPreference("battery_value").getSummary().toString());
        Preference rotation = advanced.findPreference("clock_rotation");
        assertEquals("LANDSCAPE", rotation.getSummary().toString());
        rotation.getOnPreferenceChangeListener().onPreferenceChange(rotation, "Portrait");
        assertEquals("PORTRAIT", rotation.getSummary().toString());
    }

    @Test
    public void nextAlarmNotificationIsPostedAndCancelled() {
        AdvaceSettingClass advanced = Robolectric.buildActivity(AdvaceSettingClass.class).setup().get();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping show_nextalarm toggles an ongoing notification with id 4545 whose content intent
        // opens the main screen; a second tap cancels it.
        tap(advanced, "show_nextalarm");
        Notification notification = shadowOf(manager).getNotification(4545);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(AlaramMainActivity.class.getName(),
                startedClass(shadowOf(notification.contentIntent).getSavedIntent()));
        tap(advanced, "show_nextalarm");
        assertNull(shadowOf(manager).getNotification(4545));
    }

    @Test
    public void advancedRowsOpenAutoLaunchAndBedReminderWhoseLabelShows() {
        AdvaceSettingClass advanced = Robolectric.buildActivity(AdvaceSettingClass.class).setup().get();
        tap(advanced, "auto_launch");
        assertEquals(ActivateLunchActivity.class.getName(), startedClass(nextStarted()));
        tap(advanced, "perfect_bed_reminder");
        Intent reminder = nextStarted();
        assertEquals(PerfectBedTimeReminder.class.getName(), startedClass(reminder));

        // The reminder screen is built from the intent the row queued.
        PerfectBedTimeReminder bed = Robolectric.buildActivity(PerfectBedTimeReminder.class, reminder).setup().get();
        // A fresh advanced screen is built after each checkbox click so its summary is read from
        // the saved state; one click gives "Not Activated" and the next gives "Activated".
        bed.findViewById(R.id.perfectbedtimecheckbox).performClick();
        advanced = Robolectric.buildActivity(AdvaceSettingClass.class).setup().get();
        assertEquals("Not Activated", advanced.findPreference("perfect_bed_reminder").getSummary().toString());
        bed.findViewById(R.id.perfectbedtimecheckbox).performClick();
        advanced = Robolectric.buildActivity(AdvaceSettingClass.class).setup().get();
        assertEquals("Activated", advanced.findPreference("perfect_bed_reminder").getSummary().toString());
    }

    @Test
    public void helpTabsGridLinksContactAndBack() {
        HelTab_Activity help = Robolectric.buildActivity(HelTab_Activity.class).setup().get();
        TabHost tabs = help.findViewById(R.id.tabHost);
        // HELP is the first tab; tab 1 is MORE, which holds the eight-item grid.
        assertEquals("HELP", tabs.getCurrentTabTag());
        tabs.setCurrentTab(1);
        assertEquals("MORE", tabs.getCurrentTabTag());
        GridView grid = help.findViewById(R.id.grid);
        assertEquals(8, grid.getAdapter().getCount());
        // Items 3 and 7 each open their own listing page through the grid's click handler.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        browse("https://play.google.com/store/apps/details?id=com.lanratra.whitrnoisefree");
        grid.performItemClick(grid.getAdapter().getView(7, null, grid), 7, 7);
        browse("https://play.google.com/store/apps/details?id=redstonz.lanratra.com.callrecording");

        // Contact wraps a SEND intent carrying the support address in a chooser; the back arrow
        // finishes the screen.
        help.findViewById(R.id.contactus).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@alarmapps.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        help.findViewById(R.id.helparrow_arkanihaj).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void sleepTimerCountsDownWithWhiteNoiseUntilStop() {
        Screens.registerTones();
        SleepTimerActivity sleep = Robolectric.buildActivity(SleepTimerActivity.class).setup().get();
        sleep.findViewById(R.id.sleep_clock_tv).performClick();
        // Picking 2:30 in the time picker sets the label in the h:mm am/pm form.
        Screens.pickTime(2, 30);
        assertEquals("2:30 am", ((TextView) sleep.findViewById(R.id.sleep_clock_tv)).getText().toString());
        TextView start = sleep.findViewById(R.id.startbtn_btn);
        start.performClick();
        assertTrue(sleep.mediaPlayer.isPlaying());
        assertTrue(sleep.mediaPlayer.isLooping());
        // 1.6 s of looper time brings the button label two seconds under the picked 2:30, while
        // the player plays and loops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("Stop(02:29:58)", start.getText().toString());
        MediaPlayer noise = sleep.mediaPlayer;
        // Stopping keeps the remaining time in the label, sets the player field to null and
        // releases the player, whose shadow then reports END.
        start.performClick();
        assertEquals("Start(02:29:58)", start.getText().toString());
        assertNull(sleep.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(noise).getState());
    }

    @Test
    public void sleepTimerNoiseEndsWithTheCountdownAndWithTheScreen() {
        Screens.registerTones();
        ActivityController<SleepTimerActivity> controller = Robolectric.buildActivity(SleepTimerActivity.class).setup();
        SleepTimerActivity sleep = controller.get();
        sleep.findViewById(R.id.sleep_clock_tv).performClick();
        // A 0:01 pick is one minute: after 61 s the countdown has run out, the label is plain
        // "Start" and the noise player is released.
        Screens.pickTime(0, 1);
        TextView start = sleep.findViewById(R.id.startbtn_btn);
        start.performClick();
        MediaPlayer noise = sleep.mediaPlayer;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Start", start.getText().toString());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(noise).getState());

        // Starting again makes a new player. Finishing and destroying the screen releases it, and
        // 5 s more of looper time leave the label as it was, so no countdown tick runs after
        // destroy.
        start.performClick();
        noise = sleep.mediaPlayer;
        assertTrue(noise.isPlaying());
        sleep.findViewById(R.id.arrow_sleeptimer).performClick();
        assertTrue(sleep.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(noise).getState());
        String left = start.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("the countdown stopped", left, start.getText().toString());
    }

    @Test
    public void whiteNoiseBoxSavesEachTapAndSeekBarSetsVolume() {
        Screens.registerTones();
        SleepTimerActivity sleep = Robolectric.buildActivity(SleepTimerActivity.class).setup().get();
        // Each tap of the white noise box saves "check" or "uncheck" under sleep_checkbox in
        // timer_pref; starting while unchecked creates no player.
        sleep.findViewById(R.id.whitenoise_checkbox).performClick();
        assertEquals("uncheck", app().getSharedPreferences("timer_pref", 0).getString("sleep_checkbox", null));
        sleep.findViewById(R.id.startbtn_btn).performClick();
        assertNull(sleep.mediaPlayer);
        // This click stops the silent run, so that checking the box and starting again plays
        // noise.
        sleep.findViewById(R.id.startbtn_btn).performClick();
        sleep.findViewById(R.id.whitenoise_checkbox).performClick();
        assertEquals("check", app().getSharedPreferences("timer_pref", 0).getString("sleep_checkbox", null));
        sleep.findViewById(R.id.startbtn_btn).performClick();
        assertTrue(sleep.mediaPlayer.isPlaying());

        ((SeekBar) sleep.findViewById(R.id.timer_seekBar)).setProgress(3);
        // Seek bar progress 3 sets the music stream volume to 3.
        assertEquals(3, ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
