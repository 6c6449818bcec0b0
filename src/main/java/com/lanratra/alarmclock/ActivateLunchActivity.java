/*
 * Lets the user toggle a lunch auto-launch setting and pick a "from" and a "to" clock time,
 * keeping all of it in the "autolunch_pref" SharedPreferences file. onCreate loads the saved
 * checkbox state and both time strings into the views. It then wires both rows to one 12-hour
 * TimePickerDialog, and wires the checkbox to a toggle that writes "checkbox_launch" and
 * "auto_launch_perfect_value" together. The selecter field tells the single time-set listener
 * which row opened the dialog: 1 sends the result to setAlarm, anything else to setAlarm_to. Both
 * of those only show toasts, update a label and save the formatted time string.
 */
package com.lanratra.alarmclock;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class ActivateLunchActivity extends AppCompatActivity {

    LinearLayout from_layout;
    LinearLayout to_layout;
    TextView from, to;
    CheckBox ch;
    TimePickerDialog timePickerDialog;
    SharedPreferences share;
    /**
     * Holds "check" or "uncheck", mirroring the stored "checkbox_launch" value, and decides which
     * way the next checkbox click flips the stored state.
     */
    String checkvalue = "check";
    SharedPreferences.Editor editor;
    TextView from_tv, to_tv;
    int houre;
    /**
     * 0 when idle, 1 after the from row opens the picker, 2 after the to row; onTimeSet resets it
     * to 0.
     */
    int selecter = 0;
    /**
     * Formatted text from the latest onTimeSet, read by both setAlarm and setAlarm_to whichever
     * row was picked.
     */
    String from_time;
    int minute;
    String to_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_lunch);

        from_layout = findViewById(R.id.from_layout);
        to_layout = findViewById(R.id.tolayout);
        from = findViewById(R.id.from_text);
        to = findViewById(R.id.to_tv_time);
        ch = findViewById(R.id.launch_checkbox);
        from_tv = findViewById(R.id.from_tv);
        to_tv = findViewById(R.id.to_lauch_tv);


        // AdvaceSettingClass reads "auto_launch_perfect_value" from this same file to show the
        // activated summary.
        share = getSharedPreferences("autolunch_pref", Context.MODE_PRIVATE);
        editor = share.edit();

        // A missing key counts as "check", so on first run the box starts ticked.
        checkvalue = share.getString("checkbox_launch", "check");


        // These literal defaults are displayed only until the user saves a time for that row.
        String tostring = share.getString("to_time_value", "30:00");
        String fromString = share.getString("from_time_value", "40:00");
        from_tv.setText(fromString);
        to_tv.setText(tostring);

        Log.e("kkkkkkkkkkkkkk", tostring);
        Log.e("kkkkkkkkkkkkkkkk", fromString);


        if (checkvalue.equals("check")) {
            ch.setChecked(true);
        } else {
            ch.setChecked(false);

        }


        from_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show() returns before the user picks a time, so selecter is already set when
                // onTimeSet runs.
                openTimePickerDialog(false);
                selecter = 1;
            }
        });
        to_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimePickerDialog(false);
                selecter = 2;

            }
        });


        // Toggles on checkvalue rather than on ch.isChecked(), and writes both keys in one apply
        // so the settings summary matches the box.
        ch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkvalue.equals("check")) {
                    editor.putString("checkbox_launch", "uncheck");
                    editor.putString("auto_launch_perfect_value", "Not Activated");
                    editor.apply();
                    checkvalue = "uncheck";
                } else {
                    editor.putString("checkbox_launch", "check");
                    editor.putString("auto_launch_perfect_value", "Activated");

                    editor.apply();
                    checkvalue = "check";
                }


            }
        });


    }


    /**
     * Both callers pass false, so the picker shows AM/PM; it opens at the current hour and minute.
     */
    private void openTimePickerDialog(boolean is24r) {
        Calendar calendar = Calendar.getInstance();

        timePickerDialog = new TimePickerDialog(
                ActivateLunchActivity.this,
                onTimeSetListener,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                is24r);
        timePickerDialog.setTitle("Set Alarm Time");

        timePickerDialog.show();
    }

    TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            Calendar calNow = Calendar.getInstance();
            // The clone keeps today's date, and only the time fields are replaced below.
            Calendar calSet = (Calendar) calNow.clone();

            calSet.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calSet.set(Calendar.MINUTE, minute);
            calSet.set(Calendar.SECOND, 0);
            calSet.set(Calendar.MILLISECOND, 0);
            Log.e("houurrr", "" + hourOfDay);
            houre = hourOfDay;

            // Hours 13 to 23 become 1 to 11 pm; for example, hourOfDay 14 and minute 30 give "2:30
            // pm". Hour 12 reads "12:30 pm" and hour 0 reads "12:30 am".
            if (houre > 12) {

                houre = houre - 12;
                from_time = houre + ":" + minute + " pm";
            } else {
                from_time = (houre == 0 ? 12 : houre) + ":" + minute + (houre == 12 ? " pm" : " am");


            }

            // A time at or before now moves to tomorrow; picking 9:00 at 10:00 gives 9:00 the next
            // day. The result is used only in the millisecond toast.
            if (calSet.compareTo(calNow) <= 0) {

                calSet.add(Calendar.DATE, 1);
            }
            // A selecter of 2, or of 0, goes to setAlarm_to.
            if (selecter == 1) {
                setAlarm(calSet);
                selecter = 0;
            } else {
                selecter = 0;

                setAlarm_to(calSet);

            }


        }
    };


    private void setAlarm(Calendar targetCal) {

        // Shows the target as epoch milliseconds.
        Toast.makeText(ActivateLunchActivity.this, "" + targetCal.getTimeInMillis(), Toast.LENGTH_LONG).show();
        from_tv.setText(from_time);
        from_tv.setTextColor(Color.parseColor("#ffffff"));
        editor.putString("from_time_value", from_time);

        editor.apply();

        Toast.makeText(ActivateLunchActivity.this, from_time, Toast.LENGTH_LONG).show();

    }

    private void setAlarm_to(Calendar targetCal) {

        Toast.makeText(ActivateLunchActivity.this, "" + targetCal.getTimeInMillis(), Toast.LENGTH_LONG).show();
        // from_time holds the text just built for this pick, whichever row opened the dialog.
        to_tv.setText(from_time);
        editor.putString("to_time_value", from_time);
        editor.apply();

    }
}
