/*
 * Full-screen alarm screen that rings the chosen tone, vibrates when enabled, and shows the date,
 * time and alarm note in the clock color picked in ClockTabAdapter. onCreate reads four preference
 * files: the color position from ColorPreff, the vibrate flag from pref, the note from
 * alarmtime_pref, and the tone index from MY_SHARED_PREF through LoadPreferences. The Stop button
 * and onDestroy both end the sound and the vibration.
 */
package com.lanratra.alarmclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class Play_it extends AppCompatActivity {

    public static final String ColorPref = "ColorPreff";
SharedPreferences sharedpreferences;
    String vibrate_value,note_value;
    Vibrator vibrator;
    TextView tv_date,tv_time;
    TextView tv_alarm_name;
    /**
     * Same seven color strings in the same order as ClockTabAdapter.colorArray, so a stored row
     * position picks the same color here. For example, a stored 4 gives "#0092ff".
     */
    String[] colorArray = { "#e400ff", "#7fff00", "#ffd800", "#ff0046", "#0092ff", "#00ffde",
            "#ffffff", };
    MediaPlayer mediaPlayer;


    String toneName;
    /**
     * Vibrator pattern in milliseconds: wait 0, buzz 100, pause 1000, buzz 300, and so on, 2500 ms
     * in all. The -1 passed to vibrate plays it once without repeating.
     */
    long[] pattern = {0, 100, 1000, 300, 200, 100, 500, 200, 100};


    int positionid = 3;
    /**
     * Raw resource names, indexed by the saved radio button index, which PlaySound looks up by
     * name.
     */
    String[] rawarr = {"mountain",
            "old_alarm_clock",
            "digital",
            "bells",
            "get_funky",
            "good_morning",
            "mellow",
            "electro",
            "future"
    };
    final String KEY_SAVED_RADIO_BUTTON_INDEX = "SAVED_RADIO_BUTTON_INDEX";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and fullscreen settings are requested before setContentView, because window
        // features must be set before the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_play_it);


        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        sharedpreferences = getSharedPreferences(ColorPref, Context.MODE_PRIVATE);


        // The default 1 applies until a clock row has been tapped in ClockTabAdapter, which saves
        // the position to the same file and key.
        positionid = sharedpreferences.getInt(ClockTabAdapter.Positionid, 1);
        Log.e("vibratee",""+positionid);
        SharedPreferences sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences alarmTimePref = getSharedPreferences("alarmtime_pref", MODE_PRIVATE);

        // Vibration runs only when this string equals "check", so the default value never triggers
        // it.
        vibrate_value = sharedPref.getString("checkbox", "Not Available");
        // Must run before PlaySound, which plays the name this sets in toneName.
        LoadPreferences();


        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/digital.ttf");

        tv_date = findViewById(R.id.tvtimeplay);
        tv_time = findViewById(R.id.tvdateplay);
        tv_alarm_name = findViewById(R.id.textView4);
        note_value= alarmTimePref.getString("note", "Not Available");

        tv_time.setTypeface(tf);

        tv_alarm_name.setText(note_value);
        tv_date.setTextColor(Color.parseColor(colorArray[positionid]));
        tv_time.setTextColor(Color.parseColor(colorArray[positionid]));
        tv_alarm_name.setTextColor(Color.parseColor(colorArray[positionid]));
        PlaySound(toneName);

        if (vibrate_value.equals("check")){
            vibrator.vibrate(pattern, -1);}
        // These flags keep the screen on, turn the display on, and let this screen show over the
        // lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        Button button = findViewById(R.id.stopAlram);
        button.setOnClickListener(new View.OnClickListener() {
            // Stops the sound and the vibration before closing; onDestroy releases the player.
            public void onClick(View arg0) {
                mediaPlayer.stop();
                vibrator.cancel();
                finish();
            }
        });



        Calendar c = Calendar.getInstance();
        java.util.Date d = new java.util.Date();
        int currentMonth = c.get(Calendar.MONTH);

        // The weekday name is forced to English, while %tB below gives the month name in the
        // default locale.
        String day = new SimpleDateFormat("EEEE",  Locale.ENGLISH).format(d.getTime());
        Log.e("day",day+"");
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        Formatter f = new Formatter();
        String month  =  f.format("%tB", c).toString();

        // Joins month, space, weekday, comma and day of month, with no space after the comma, for
        // example "March Monday,5".
        final StringBuilder messages = new StringBuilder();
        messages.append(month);
        messages.append(" ");
        messages.append(String.valueOf(day));
        messages.append(",");
        messages.append(String.valueOf(currentDay));

        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(
                "yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        // HH is the 24-hour clock, so 7:05 pm shows as 19:05.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "HH:mm");
        String currenttime = df.format(d);
        String formattedDate2 = dateFormat.format(c.getTime());
        String formattedTime = DateFormat.getDateTimeInstance().format(new Date());
        // Only the HH:mm time uses the digital font.
        tv_date.setText(messages);
        tv_time.setText(formattedDate2);


    }

    /**
     * Leaving by Stop or by back ends the tone and the vibration and releases the player.
     */
    @Override
    protected void onDestroy() {
        // mediaPlayer stays null when PlaySound finds no raw resource for the tone name.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        vibrator.cancel();
        super.onDestroy();
    }

    private void LoadPreferences() {

        SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        // A missing index defaults to 0, the first name in rawarr, and a stored index must lie
        // from 0 to 8 to match the nine names.
        int savedRadioIndex = sharedPreferences.getInt(KEY_SAVED_RADIO_BUTTON_INDEX, 0);

        toneName = rawarr[savedRadioIndex];
    }

    public void PlaySound(String fileName)
    {
        // getIdentifier returns 0 when no raw resource has that name, and then nothing is created
        // or played.
        int sound_id = getResources().getIdentifier(fileName, "raw", getPackageName());

        if(sound_id != 0) {

            mediaPlayer = MediaPlayer.create(this, sound_id);

            mediaPlayer.start();
            // Looping keeps the tone repeating until Stop or onDestroy ends it.
            mediaPlayer.setLooping(true);

        }

    }


}
