/*
 * Shows one checkbox for the bedtime reminder and stores its state in perfectbedtime_pref. The box
 * state goes under checkboxperfect as "check" or "uncheck", with a display string of "Activated"
 * or "Not Activated" under perfect_activate_value. The box starts from the stored value, checked
 * when none is saved. Each click flips the field and writes both keys with apply.
 */
package com.lanratra.alarmclock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;

public class PerfectBedTimeReminder extends AppCompatActivity {
CheckBox chperfect;
    String checkvalueperfect = "check";
    SharedPreferences share;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_bed_time_reminder);
        chperfect = findViewById(R.id.perfectbedtimecheckbox);
        share = getSharedPreferences("perfectbedtime_pref", MODE_PRIVATE);
        editor = share.edit();
        checkvalueperfect = share.getString("checkboxperfect", "check");
        // A missing key yields "check", so the box is checked on first launch. The matching
        // activation text is put into the shared editor here and is written with the next apply on
        // that editor.
        if (checkvalueperfect.equals("check")) {
            chperfect.setChecked(true);
            editor.putString("perfect_activate_value","Activated");
        } else {
            chperfect.setChecked(false);
            editor.putString("perfect_activate_value","Not Activated");
        }
        chperfect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the field rather than from isChecked, and both keys are written
                // together as a matching pair.
                if (checkvalueperfect.equals("check")) {
                    checkvalueperfect = "uncheck";
                    editor.putString("checkboxperfect", "uncheck");
                    editor.putString("perfect_activate_value","Not Activated");
                    editor.apply();
                } else {
                    checkvalueperfect = "check";
                    editor.putString("checkboxperfect", "check");
                    editor.putString("perfect_activate_value","Activated");
                    editor.apply();

                }

            }
        });
    }


}
