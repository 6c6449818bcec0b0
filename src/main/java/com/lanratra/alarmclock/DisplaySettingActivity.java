/*
 * Shows five display options as checkboxes and keeps each in the pref_display preferences file as
 * the string "check" or "uncheck". onCreate reads the five stored strings into fields, using
 * "check" when a key is absent, and sets each box from its field. Each box's click listener then
 * flips its field and writes the new string with apply. The field, the box and the stored value
 * stay in step only while every change goes through these listeners.
 */
package com.lanratra.alarmclock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DisplaySettingActivity extends AppCompatActivity {
    CheckBox showsec_check,showday_check,use24format_check,shownext_check,slide_finger_check;
    /**
     * Both fields open the same pref_display file: writes go through the editor taken from
     * pref_Display, and reads go through sharedPref_display.
     */
    SharedPreferences pref_Display,sharedPref_display;
    SharedPreferences.Editor editor;
    /**
     * These starting values match the getString defaults below, and onCreate replaces them before
     * any listener can run.
     */
    String showsec = "check";
    String showday = "check";
    String useformat = "check";
    String shownext = "check";
    String slidefinger = "check";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_setting);
        // Requests a banner ad and shows it in the layout's Google Mobile Ads AdView.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        showsec_check = findViewById(R.id.showsec);
        showday_check = findViewById(R.id.showday);
        use24format_check = findViewById(R.id.use24);
        shownext_check = findViewById(R.id.shownextalaram);
        slide_finger_check = findViewById(R.id.slidefinger);
        pref_Display = getSharedPreferences("pref_display", MODE_PRIVATE);
        // One editor is kept for the life of the activity and shared by all five listeners, and
        // each apply writes its change asynchronously.
        editor = pref_Display.edit();
        sharedPref_display = getSharedPreferences("pref_display", MODE_PRIVATE);
        showsec = sharedPref_display.getString("showsec", "check");
        showday = sharedPref_display.getString("showday", "check");
        useformat = sharedPref_display.getString("useformat", "check");
        shownext = sharedPref_display.getString("shownext", "check");
        slidefinger = sharedPref_display.getString("slidefinger", "check");
        // Only the exact string "check" ticks the box. A missing key reads as "check" and shows
        // checked, but any other stored value shows unchecked.
        if (showsec.equals("check")){
            showsec_check.setChecked(true);
        }
        else {
            showsec_check.setChecked(false);
        }

        if (showday.equals("check")){
            showday_check.setChecked(true);
        }
        else {
            showday_check.setChecked(false);
        }

        if (useformat.equals("check")){
            use24format_check.setChecked(true);
        }
        else {
            use24format_check.setChecked(false);
        }

        if (shownext.equals("check")){
            shownext_check.setChecked(true);
        }
        else {
            shownext_check.setChecked(false);
        }

        if (slidefinger.equals("check")){
            slide_finger_check.setChecked(true);
        }
        else {
            slide_finger_check.setChecked(false);
        }

        // The listener flips the saved string instead of reading isChecked, so it relies on the
        // field matching the box as set above. A click on a checked box stores "uncheck" under
        // showsec.
        showsec_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showsec.equals("check")) {
                    showsec = "uncheck";
                    editor.putString("showsec","uncheck");
                    editor.apply();
                }
                else {
                    showsec = "check";
                    editor.putString("showsec","check");
                    editor.apply();
                }
            }
        });
        // Same toggle as showsec, for the showday key.
        showday_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showday.equals("check")) {
                    showday = "uncheck";
                    editor.putString("showday","uncheck");
                    editor.apply();
                }
                else {
                    showday = "check";
                    editor.putString("showday","check");
                    editor.apply();
                }
            }
        });
        // Same toggle pattern, but the stored key is useformat while the box is use24.
        use24format_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useformat.equals("check")) {
                    useformat = "uncheck";
                    editor.putString("useformat","uncheck");
                    editor.apply();
                }
                else {
                    useformat = "check";
                    editor.putString("useformat","check");
                    editor.apply();
                }
            }
        });
        shownext_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shownext.equals("check")) {
                    shownext = "uncheck";
                    editor.putString("shownext","uncheck");
                    editor.apply();
                }
                else {
                    shownext = "check";
                    editor.putString("shownext","check");
                    editor.apply();
                }
            }
        });
        // Last of the five toggles, and like the others it writes only its own key.
        slide_finger_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidefinger.equals("check")) {
                    slidefinger = "uncheck";
                    editor.putString("slidefinger","uncheck");
                    editor.apply();
                }
                else {
                    slidefinger = "check";
                    editor.putString("slidefinger","check");
                    editor.apply();
                }
            }
        });
    }
}
