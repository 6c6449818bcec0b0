/*
 * Lets the user pick an alarm tone from a radio group and previews it as a looping sound. A radio
 * button's position in the group indexes rawarr. That index is saved as an int under
 * SAVED_RADIO_BUTTON_INDEX in "MY_SHARED_PREF", and on open LoadPreferences checks the saved
 * button and plays its tone. Every path that starts a tone calls stopPlaying first, so at most one
 * MediaPlayer is held at a time.
 */
package com.lanratra.alarmclock;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class SoundAndMusic extends AppCompatActivity {
    RadioGroup radioGroup;
    TextView textCheckedID;
    TextView textCheckedIndex;
    /**
     * Order must match the order of the radio buttons in the group, because a child index is used
     * directly as the array index; nine tones.
     */
    String[] rawarr = {"mountain", "old_alarm_clock", "digital", "bells",
            "get_funky", "good_morning", "mellow", "electro", "future"};
    String raw;
    MediaPlayer mediaPlayer;


    final String KEY_SAVED_RADIO_BUTTON_INDEX = "SAVED_RADIO_BUTTON_INDEX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_and_music);

        radioGroup = findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(radioGroupOnCheckedChangeListener);
        textCheckedID = findViewById(R.id.checkedid);
        textCheckedIndex = findViewById(R.id.checkedindex);

        LoadPreferences();
    }


    RadioGroup.OnCheckedChangeListener radioGroupOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton checkedRadioButton = radioGroup
                    .findViewById(checkedId);
            // The position among the group's children, not the view id, is what gets saved and
            // used to look up rawarr.
            int checkedIndex = radioGroup.indexOfChild(checkedRadioButton);


            textCheckedID.setText("checkedID = " + checkedId);
            textCheckedIndex.setText("checkedIndex = " + checkedIndex);


            SavePreferences(KEY_SAVED_RADIO_BUTTON_INDEX, checkedIndex);
            raw = rawarr[checkedIndex];
            stopPlaying();

            PlaySound(raw);

        }
    };


    private void SavePreferences(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // commit writes synchronously, so the index is stored before the preview starts.
        editor.commit();
    }

    private void LoadPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        // Defaults to 0, the first tone, when nothing has been saved yet.
        int savedRadioIndex = sharedPreferences.getInt(KEY_SAVED_RADIO_BUTTON_INDEX, 0);
        RadioButton savedCheckedRadioButton = (RadioButton) radioGroup.getChildAt(savedRadioIndex);
        savedCheckedRadioButton.setChecked(true);

        // Releasing any current player first keeps PlaySound from replacing a reference to a
        // player that is still live.
        stopPlaying();
        raw = rawarr[savedRadioIndex];
        PlaySound(raw);

    }

    public void PlaySound(String fileName) {
        int sound_id = getResources().getIdentifier(fileName, "raw",
                getPackageName());
        if (sound_id != 0) {
            mediaPlayer = MediaPlayer.create(SoundAndMusic.this, sound_id);

            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        }
    }

    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // stopPlaying sets mediaPlayer to null, so the later call in onDestroy does nothing.
        stopPlaying();
    }

    /**
     * However the picker closes, the preview stops and its player is released.
     */
    @Override
    protected void onDestroy() {
        stopPlaying();
        super.onDestroy();
    }

}
