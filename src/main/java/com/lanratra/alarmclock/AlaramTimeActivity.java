/*
 * Lets the user choose an alarm time, a note and the days it repeats, and saves them for
 * heckService. onCreate fills the screen from the saved preferences. The two fields alarm_time and
 * checkedDays then carry the edits: the time picker's listener writes alarm_time, and the days
 * dialog writes checkedDays in place. The save button writes every value back, starts heckService
 * and closes the screen, so edits reach the service only through that button.
 */
package com.lanratra.alarmclock;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Alarm time, note and days. The time is saved under "alarm_tim" in "alarmtime_pref" in the form
 * heckService builds ("2:7 pm"), the note under "note", and the chosen days comma-joined in
 * "Alaram_MyUserChoice" ("" when none is chosen, which heckService reads as every day).
 */
public class AlaramTimeActivity extends AppCompatActivity {
    LinearLayout time_layout, days_layout;
    TextView alarm_time_tv, days_tv;
    EditText note_et;
    Button save_btn;
    TimePickerDialog timePickerDialog;
    SharedPreferences alarmtime_pref, days_pref;
    /**
     * Stays null until a saved time is loaded or a time is picked; save then leaves "alarm_tim"
     * unwritten rather than storing null.
     */
    String alarm_time;
    String[] days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    /**
     * Runs parallel to days by index, so checkedDays[0] is Monday and checkedDays[6] is Sunday.
     */
    boolean[] checkedDays = new boolean[days.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alaram_time);
        time_layout = findViewById(R.id.alarmtime_layout);
        days_layout = findViewById(R.id.days_layout);
        alarm_time_tv = findViewById(R.id.alarm_time_tv);
        days_tv = findViewById(R.id.days_tv);
        note_et = findViewById(R.id.note_et);
        save_btn = findViewById(R.id.save_alarm_btn);

        alarmtime_pref = getSharedPreferences("alarmtime_pref", MODE_PRIVATE);
        days_pref = getSharedPreferences("Alaram_MyUserChoice", MODE_PRIVATE);
        alarm_time = alarmtime_pref.getString("alarm_tim", null);
        if (alarm_time != null) {
            alarm_time_tv.setText(alarm_time);
        }
        note_et.setText(alarmtime_pref.getString("note", ""));
        // An empty saved value splits to a single "" that matches no day, so every box starts
        // unticked; "Monday,Friday" ticks indexes 0 and 4.
        List<String> saved = Arrays.asList(days_pref.getString("Alaram_MyUserChoice", "").split(","));
        for (int i = 0; i < days.length; i++) {
            checkedDays[i] = saved.contains(days[i]);
        }
        days_tv.setText(chosenDays());

        time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The picker opens at the current hour and minute in 12-hour mode (the false
                // argument is is24HourView).
                timePickerDialog = new TimePickerDialog(AlaramTimeActivity.this, onTimeSetListener,
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
                timePickerDialog.setTitle("Set Alarm Time");
                timePickerDialog.show();
            }
        });
        days_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(AlaramTimeActivity.this)
                        .setTitle("Repeat")
                        .setMultiChoiceItems(days, checkedDays, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                checkedDays[which] = isChecked;
                            }
                        })
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                days_tv.setText(chosenDays());
                            }
                        }).show();
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = alarmtime_pref.edit();
                if (alarm_time != null) {
                    editor.putString("alarm_tim", alarm_time);
                }
                editor.putString("note", note_et.getText().toString());
                editor.apply();
                // The days go to their own preference file, comma-joined by chosenDays.
                days_pref.edit().putString("Alaram_MyUserChoice", chosenDays()).apply();
                // heckService reads the days only when it is started.
                startService(new Intent(AlaramTimeActivity.this, heckService.class));
                Toast.makeText(AlaramTimeActivity.this, "Alarm Saved", Toast.LENGTH_SHORT).show();
                // The screen closes right after saving.
                finish();
            }
        });
    }

    /**
     * Same form as heckService: hours above 12 drop by 12, hour 0 reads 12 am, hour 12 reads 12 pm,
     * and minutes are not zero-padded.
     */
    TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Worked cases: 14:07 gives "2:7 pm", 0:05 gives "12:5 am", 12:30 gives "12:30 pm" and
            // 9:00 gives "9:0 am".
            if (hourOfDay > 12) {
                alarm_time = (hourOfDay - 12) + ":" + minute + " pm";
            } else {
                alarm_time = (hourOfDay == 0 ? 12 : hourOfDay) + ":" + minute + (hourOfDay == 12 ? " pm" : " am");
            }
            alarm_time_tv.setText(alarm_time);
        }
    };

    /**
     * Joins the ticked days in Monday-to-Sunday order, whatever order they were ticked in: Friday
     * then Monday gives "Monday,Friday", and no ticks give "".
     */
    String chosenDays() {
        StringBuilder chosen = new StringBuilder();
        for (int i = 0; i < days.length; i++) {
            if (checkedDays[i]) {
                if (chosen.length() > 0) {
                    chosen.append(",");
                }
                chosen.append(days[i]);
            }
        }
        return chosen.toString();
    }
}
