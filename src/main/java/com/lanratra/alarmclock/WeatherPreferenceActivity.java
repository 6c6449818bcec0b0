/*
 * Shows the weather settings from R.xml.weather_prefs and fills their summaries from the default
 * shared preferences. The location summary appends the saved "cityName", the temperature summary
 * shows a degree sign with the upper-cased unit, and the wind summary shows the upper-cased unit.
 * Each change listener rewrites its summary from the new value and returns true so the new value
 * is stored.
 */
package com.lanratra.alarmclock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class WeatherPreferenceActivity extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.weather_prefs);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Preference prefLocation = getPreferenceScreen().findPreference("loc");
        Preference prefLatLng = getPreferenceScreen().findPreference("latlng");
        Preference prefTemp = getPreferenceScreen().findPreference("temp_unit");
        Preference pref_windspeed = getPreferenceScreen().findPreference("wind_unit");

        prefLocation.setSummary(getResources().getText(R.string.summary_loc) + " " + prefs.getString("cityName", ""));
        // An unset unit gives an empty summary; a stored "c" shows as "°C".
        String unit = prefs.getString("temp_unit", null) != null ? "\u00b0" + prefs.getString("temp_unit", null).toUpperCase() : "";
        prefTemp.setSummary("" + unit);

        prefTemp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                prefTemp.setSummary(" \u00b0" + ((String) o).toUpperCase());
                return true;
            }
        });
        String unit1 = prefs.getString("wind_unit", null) != null ? prefs.getString("wind_unit", null).toUpperCase() : "";
        pref_windspeed.setSummary(" " + unit1);

        pref_windspeed.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                // After a change the wind summary gains the summary_wind text prefix, which the
                // summary built on open does not have.
                pref_windspeed.setSummary(getResources().getText(R.string.summary_wind)+" " + ((String) o).toUpperCase());
                return true;
            }
        });

    }
}
