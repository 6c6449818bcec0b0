/*
 * Robolectric tests that drive the app's screens the way a user would and check what they store
 * and start. They set an alarm through the settings and time screens, check heckService's
 * once-a-minute polling and how it respects the switch and the chosen days, play the chosen tone
 * on the alarm screen until stopped, and test the automatic launch. Polls are run directly on the
 * test thread instead of waiting for heckService's Timer. The Screens helpers supply the current
 * time, the time picking and the started intents.
 */
package com.lanratra.alarmclock;

import static com.lanratra.alarmclock.Screens.app;
import static com.lanratra.alarmclock.Screens.idle;
import static com.lanratra.alarmclock.Screens.nextStarted;
import static com.lanratra.alarmclock.Screens.pickTime;
import static com.lanratra.alarmclock.Screens.startedClass;
import static com.lanratra.alarmclock.Screens.steadyNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * Builds the expected 12-hour text the same way the app does: heckForm(13, 7) is "1:7 pm",
     * heckForm(0, 5) is "12:5 am" and heckForm(12, 30) is "12:30 pm".
     */
    static String heckForm(int hourOfDay, int minute) {
        return (hourOfDay % 12 == 0 ? 12 : hourOfDay % 12) + ":" + minute + (hourOfDay > 11 ? " pm" : " am");
    }

    /**
     * Builds heckService with the given intent and delivers one start command (flags 0, start id
     * 1).
     */
    static heckService start(Intent serviceIntent) {
        return Robolectric.buildService(heckService.class, serviceIntent).startCommand(0, 1).get();
    }

    /** Runs one of heckService's polls; returns the screen it opened. */
    static String poll(heckService service) {
        // TaskExampleOnce is an inner class, so it is created on the given service and reads that
        // instance's state.
        service.new TaskExampleOnce().run();
        return startedClass(nextStarted());
    }

    /**
     * Builds the android.resource URI of a raw tone, the form compared against a player's data
     * source.
     */
    static DataSource tone(int raw) {
        return DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + raw);
    }

    @Test
    public void alarmSetThroughTheScreensFiresOncePerMinute() throws Exception {
        Calendar now = steadyNow();
        BellOnOffActivity bell = Robolectric.buildActivity(BellOnOffActivity.class).setup().get();
        // One click turns on the switch, which starts off; one click on the checkbox turns
        // "uncheck" into "check".
        bell.findViewById(R.id.alarm_switch).performClick();
        bell.findViewById(R.id.vibrate_checkbox).performClick();
        assertEquals("check", app().getSharedPreferences("pref", 0).getString("checkbox", null));
        bell.findViewById(R.id.tone_layout).performClick();
        assertEquals(SoundAndMusic.class.getName(), startedClass(nextStarted()));
        bell.findViewById(R.id.alarmtime_layout).performClick();
        // The intent this screen started is used to build the time screen, as the system would.
        Intent timeScreen = nextStarted();

        AlaramTimeActivity time = Robolectric.buildActivity(AlaramTimeActivity.class, timeScreen).setup().get();
        time.findViewById(R.id.alarmtime_layout).performClick();
        // Picking the current hour and minute makes the first poll fall on the alarm minute.
        pickTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        ((EditText) time.findViewById(R.id.note_et)).setText("Lunch");
        time.findViewById(R.id.days_layout).performClick();
        AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
        // Ticks all seven days, passing each position as its id.
        for (int i = 0; i < 7; i++) {
            days.getListView().performItemClick(null, i, i);
        }
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-looper work before saving.
        idle();
        time.findViewById(R.id.save_alarm_btn).performClick();
        assertTrue(time.isFinishing());
        assertEquals(heckForm(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)),
                app().getSharedPreferences("alarmtime_pref", 0).getString("alarm_tim", null));

        // Replays the service start that the save button requested.
        heckService service = start(shadowOf(app()).getNextStartedService());
        assertEquals(Play_it.class.getName(), poll(service));
        // A second poll in the same minute opens nothing.
        assertNull("once a minute", poll(service));

        // Builds a separate service, creates and destroys it, and takes its Timer; java.util.Timer
        // refuses schedule with IllegalStateException once cancelled.
        Timer polls = Robolectric.buildService(heckService.class).create().destroy().get().t;
        assertThrows("the polling ends with the service", IllegalStateException.class,
                () -> polls.schedule(service.new TaskExampleOnce(), 1));
    }

    @Test
    public void alarmKeepsQuietAtAnotherMinuteSwitchedOffOrOnSomeDays() throws Exception {
        Calendar now = steadyNow();
        String time = heckForm(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        // Adding 1 modulo 60 keeps the minute in range: at minute 59 it gives 0, which still
        // differs from now.
        String other = heckForm(now.get(Calendar.HOUR_OF_DAY), (now.get(Calendar.MINUTE) + 1) % 60);
        // English weekday names, matching how AlaramTimeActivity stores the days.
        String today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now.getTime());
        // Removes today whether or not a comma follows it: "Monday," goes by the first replace,
        // and for Sunday, which has no comma after it, the second replace removes ",Sunday".
        String otherDays = "Monday,Tuesday,Wednesday,Thursday,Friday,Saturday,Sunday".replace(today + ",", "")
                .replace("," + today, "");
        Intent service = new Intent(app(), heckService.class);
        // Only the last two rows, right minute with the switch on and today or no day chosen, open
        // Play_it.
        String[][] cases = {
                // alarm time, switch, days, expected screen
                {other, "true", "", null},
                {time, "false", "", null},
                {time, "true", otherDays, null},
                {time, "true", today, Play_it.class.getName()},
                {time, "true", "", Play_it.class.getName()},
        };
        for (String[] c : cases) {
            // commit writes synchronously, so the service started just below reads this case's
            // values.
            app().getSharedPreferences("alarmtime_pref", 0).edit().putString("alarm_tim", c[0]).commit();
            app().getSharedPreferences("pref_switch", 0).edit().putBoolean("switch", Boolean.parseBoolean(c[1])).commit();
            app().getSharedPreferences("Alaram_MyUserChoice", 0).edit().putString("Alaram_MyUserChoice", c[2]).commit();
            // Each case starts a fresh service; the message names the case that failed.
            assertEquals(c[0] + " " + c[1] + " " + c[2], c[3], poll(start(service)));
        }
    }

    @Test
    public void chosenToneIsPreviewedAndPlayedByTheAlarmScreenUntilStop() {
        Screens.registerTones();
        SoundAndMusic sound = Robolectric.buildActivity(SoundAndMusic.class).setup().get();
        RadioGroup group = sound.findViewById(R.id.radiogroup);
        // The picker offers nine tones.
        assertEquals(9, group.getChildCount());
        // The fourth choice saves index 3 and previews the bells tone on a loop.
        group.getChildAt(3).performClick();
        assertEquals(3, app().getSharedPreferences("MY_SHARED_PREF", 0).getInt("SAVED_RADIO_BUTTON_INDEX", 0));
        assertEquals(tone(R.raw.bells), shadowOf(sound.mediaPlayer).getDataSource());
        assertTrue(sound.mediaPlayer.isLooping());

        app().getSharedPreferences("pref", 0).edit().putString("checkbox", "check").commit();
        app().getSharedPreferences("alarmtime_pref", 0).edit().putString("note", "Lunch").commit();
        // Colour position 2 shows the date in #ffd800, as checked below.
        app().getSharedPreferences("ColorPreff", 0).edit().putInt("Positionid", 2).commit();
        ActivityController<Play_it> controller = Robolectric.buildActivity(Play_it.class).setup();
        Play_it alarm = controller.get();
        assertEquals(tone(R.raw.bells), shadowOf(alarm.mediaPlayer).getDataSource());
        assertTrue(alarm.mediaPlayer.isPlaying());
        assertTrue(alarm.mediaPlayer.isLooping());
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        TextView note = alarm.findViewById(R.id.textView4);
        assertEquals("Lunch", note.getText().toString());
        assertEquals(Color.parseColor("#ffd800"), ((TextView) alarm.findViewById(R.id.tvdateplay)).getCurrentTextColor());

        // Stop halts the player and the vibration and closes the screen; destroying it then
        // releases the player, which leaves it in END.
        alarm.findViewById(R.id.stopAlram).performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(alarm.mediaPlayer).getState());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(alarm.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(alarm.mediaPlayer).getState());

        // Back ends the alarm too.
        controller = Robolectric.buildActivity(Play_it.class).setup();
        // The back key is checked separately on a new alarm screen.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(controller.get().mediaPlayer).getState());
        assertFalse(shadowOf(vibrator).isVibrating());

        // The picker's preview ends with the picker, by back or otherwise.
        MediaPlayer preview = sound.mediaPlayer;
        // Back on the picker releases the preview player, and so does destroying the picker.
        sound.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
        ActivityController<SoundAndMusic> picker = Robolectric.buildActivity(SoundAndMusic.class).setup();
        preview = picker.get().mediaPlayer;
        picker.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
    }

    @Test
    public void alarmScreenDoesNotVibrateWhenUnticked() {
        Screens.registerTones();
        app().getSharedPreferences("pref", 0).edit().putString("checkbox", "uncheck").commit();
        // With "uncheck" saved, the alarm screen opens without vibrating.
        Robolectric.buildActivity(Play_it.class).setup();
        assertFalse(shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void autoLaunchFromTimeOpensTheMainScreen() throws Exception {
        Calendar now = steadyNow();
        ActivateLunchActivity launch = Robolectric.buildActivity(ActivateLunchActivity.class).setup().get();
        launch.findViewById(R.id.from_layout).performClick();
        pickTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        String from = heckForm(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        assertEquals(from, ((TextView) launch.findViewById(R.id.from_tv)).getText().toString());
        launch.findViewById(R.id.tolayout).performClick();
        // Edge hours: 12:30 reads "12:30 pm" and 0:05 reads "12:5 am".
        pickTime(12, 30);
        assertEquals("12:30 pm", ((TextView) launch.findViewById(R.id.to_lauch_tv)).getText().toString());
        launch.findViewById(R.id.tolayout).performClick();
        pickTime(0, 5);
        assertEquals("12:5 am", ((TextView) launch.findViewById(R.id.to_lauch_tv)).getText().toString());

        // Built without create; check() is called directly for each poll.
        heckService service = Robolectric.buildService(heckService.class).get();
        CheckBox box = launch.findViewById(R.id.launch_checkbox);
        // After this click the box is unticked, and check opens nothing.
        box.performClick();
        service.check();
        assertNull("unticked", startedClass(nextStarted()));
        box.performClick();

        AdvaceSettingClass advanced = Robolectric.buildActivity(AdvaceSettingClass.class).setup().get();
        // With the box ticked again, the advanced settings show the auto launch as "Activated".
        assertEquals("Activated", advanced.findPreference("auto_launch").getSummary().toString());

        service.check();
        // At the "from" minute, check opens the main screen, and only once in that minute.
        assertEquals(AlaramMainActivity.class.getName(), startedClass(nextStarted()));
        service.check();
        assertNull("once a minute", startedClass(nextStarted()));
    }
}
