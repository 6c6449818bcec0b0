/*
 * Settings screen for turning the alarm on or off and for vibration, with rows that open the tone
 * picker and the alarm time screen. onCreate first sets the switch and the checkbox from the saved
 * values and only then attaches listeners. Because of that order, loading the screen writes
 * nothing back. Each later change is saved at once with apply, and the two rows open the other
 * screens while this one stays open.
 */
package com.lanratra.alarmclock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

/**
 * Alarm on/off and vibrate settings, with rows that open the tone picker and the alarm time screen.
 * heckService reads "switch" from "pref_switch"; Play_it reads "checkbox" ("check"/"uncheck") from
 * "pref".
 */
public class BellOnOffActivity extends AppCompatActivity {
    Switch alarm_switch;
    CheckBox vibrate_check;
    LinearLayout tone_layout, time_layout;
    SharedPreferences sharedPref_switch, sharedPref;
    /**
     * A single editor on "pref" is reused for every vibrate toggle.
     */
    SharedPreferences.Editor editor;
    /**
     * The cached flag must match the checkbox, because clicks flip this string instead of reading
     * the box's state; onCreate sets both from the same saved value.
     */
    String vibrate = "uncheck";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_on_off);
        alarm_switch = findViewById(R.id.alarm_switch);
        vibrate_check = findViewById(R.id.vibrate_checkbox);
        tone_layout = findViewById(R.id.tone_layout);
        time_layout = findViewById(R.id.alarmtime_layout);
        sharedPref_switch = getSharedPreferences("pref_switch", MODE_PRIVATE);
        sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = sharedPref.edit();

        // With no saved value the alarm starts switched off.
        alarm_switch.setChecked(sharedPref_switch.getBoolean("switch", false));
        vibrate = sharedPref.getString("checkbox", "uncheck");
        vibrate_check.setChecked(vibrate.equals("check"));

        // Attaching the listener after setChecked keeps the initial load from firing a save.
        alarm_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPref_switch.edit().putBoolean("switch", isChecked).apply();
            }
        });
        // Flips the cached string, as DisplaySettingActivity does.
        vibrate_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrate.equals("check")) {
                    vibrate = "uncheck";
                } else {
                    vibrate = "check";
                }
                editor.putString("checkbox", vibrate);
                editor.apply();
            }
        });
        tone_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row only starts its screen; the chosen values are saved by those screens.
                startActivity(new Intent(BellOnOffActivity.this, SoundAndMusic.class));
            }
        });
        time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BellOnOffActivity.this, AlaramTimeActivity.class));
            }
        });
    }
}
