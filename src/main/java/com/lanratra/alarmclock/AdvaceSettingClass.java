/*
 * Preference screen built from R.xml.advance_setting_pref that shows current values as summaries
 * and manages an ongoing notification. onCreate reads the default SharedPreferences plus the
 * "autolunch_pref" and "perfectbedtime_pref" files. It fills the summaries for the auto-launch,
 * bedtime reminder, power, battery and clock rotation entries, and posts the notification if
 * "show_nextalarm" is already on. Change listeners keep the summaries in step with newly chosen
 * values and post or cancel the notification when "show_nextalarm" flips. noti_method both builds
 * the notification and stores the NotificationManager in mNotificationManager, and the cancel path
 * uses that stored field.
 */
package com.lanratra.alarmclock;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

public class AdvaceSettingClass extends PreferenceActivity {

    NotificationManager mNotificationManager;
    /**
     * Fixed id shared by notify and cancel, so only this one notification is ever replaced or
     * removed.
     */
    int notyid = 4545;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.advance_setting_pref);
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        final Preference power_value = getPreferenceScreen()
                .findPreference("power_value");
        final Preference battery_value = getPreferenceScreen()
                .findPreference("battery_value");
        final Preference doubletabflashlight = getPreferenceScreen()
                .findPreference("flash_light");
        final Preference shownextalarm = getPreferenceScreen()
                .findPreference("show_nextalarm");
        final Preference activated_launch = getPreferenceScreen()
                .findPreference("auto_launch");
        final Preference show_batteryindicator = getPreferenceScreen()
                .findPreference("show_batteryindicator");
        final Preference auto_snooze = getPreferenceScreen()
                .findPreference("auto_snooze");
        final Preference screen_burnprotection = getPreferenceScreen()
                .findPreference("screen_burnprotection");
        final Preference timpickertype = getPreferenceScreen()
                .findPreference("timepicker_type");
        final Preference clock_rotation = getPreferenceScreen()
                .findPreference("clock_rotation");
        final Preference perfect_bedreminderr = getPreferenceScreen()
                .findPreference("perfect_bed_reminder");

        final SharedPreferences prefs2;
        // Written by ActivateLunchActivity's checkbox toggle.
        prefs2 = getSharedPreferences("autolunch_pref", Context.MODE_PRIVATE);

        final SharedPreferences prefscheckperfect;
        prefscheckperfect = getSharedPreferences("perfectbedtime_pref", Context.MODE_PRIVATE);

        final boolean checkalarame = prefs.getBoolean("show_nextalarm", false);


        // Runs on every onCreate while the option is on; reusing notyid replaces the existing
        // notification instead of adding a second one.
        if (checkalarame) {

            noti_method();

        }

        final boolean autostop = prefs.getBoolean("flash_light", false);

        // Either "Activated" or "Not Activated" once the checkbox has been used, and the same
        // default when it has not.
        String activatedvalue = prefs2.getString("auto_launch_perfect_value", "Not Activated");

        final boolean showbatteryindicatorcheck = prefs.getBoolean("show_batteryindicator", false);
        Log.e("sdsdsdsd", activatedvalue + "");
        activated_launch.setSummary(activatedvalue);


        final String perfectcheck = prefscheckperfect.getString("perfect_activate_value", "Not Activated");
        perfect_bedreminderr.setSummary(perfectcheck);

        String power_values;
        // A missing value leaves an empty summary instead of calling toUpperCase on null.
        if (prefs.getString("power_value", null) != null) {
            power_values = prefs.getString("power_value", null).toUpperCase();

        } else {
            power_values = "";

        }
        power_value.setSummary(power_values);


        String battery_values;
        if (prefs.getString("battery_value", null) != null) {
            battery_values = prefs.getString("battery_value", null).toUpperCase();

        } else {
            battery_values = "";

        }

        // A stored "10" shows as "10 minutes"; a missing value shows just " minutes".
        battery_value.setSummary(battery_values + " minutes");

        String clock_rotation_values;


        if (prefs.getString("clock_rotation", null) != null) {

            clock_rotation_values = prefs.getString("clock_rotation", null).toUpperCase();
        } else {
            clock_rotation_values = "";

        }
        clock_rotation.setSummary(clock_rotation_values);


        // Returning true lets the preference store the new value; the summary is refreshed here
        // because the onCreate read happens only once.
        power_value
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {
                        power_value.setSummary(((String) newValue).toUpperCase());

                        return true;
                    }
                });
        // Display battery value
        battery_value
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {
                        battery_value.setSummary(((String) newValue).toUpperCase() + " minutes");
                        return true;
                    }
                });

        // Accepts every new value without touching the summary.
        doubletabflashlight
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {

                        return true;
                    }
                });


        clock_rotation
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {

                        clock_rotation.setSummary(((String) newValue).toUpperCase());


                        return true;
                    }
                });

        // This summary is set only after a change, since onCreate gives it no initial value.
        timpickertype
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {
                        timpickertype.setSummary(((String) newValue).toUpperCase());

                        return true;
                    }
                });

        shownextalarm
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {
                        // The listener runs before the new value is saved, so this is the old
                        // state: false means the option is being turned on and the notification is
                        // posted, true means it is being turned off and it is cancelled.
                        boolean checkalaram = prefs.getBoolean("show_nextalarm", false);

                        if (!checkalaram) {
                            noti_method();
                        } else {
                            mNotificationManager.cancel(notyid);
                        }
                        return true;
                    }
                });

        // Read only to be logged.
        boolean ab = prefs.getBoolean("showweather", false);

        Log.e("bbbbb", ab + "");
    }


    public void noti_method() {

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.bell)
                        .setContentTitle("Lunch Alarm Clock")
                        .setContentText("Alarm Clock!");


        Intent resultIntent = new Intent(this, AlaramMainActivity.class);

        // Puts the manifest parents of AlaramMainActivity beneath it, so Back from the opened
        // screen walks that chain instead of leaving the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(AlaramMainActivity.class);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take
        // this intent's extras instead of creating a new one.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );


        mBuilder.setContentIntent(resultPendingIntent);
        // Ongoing, so the user cannot swipe it away; it goes only when cancel is called with
        // notyid.
        mBuilder.setOngoing(true);


        // The cancel in the show_nextalarm listener uses this stored field.
        mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // notyid lets the notification be cancelled later on.
        mNotificationManager.notify(notyid, mBuilder.build());

    }


}
