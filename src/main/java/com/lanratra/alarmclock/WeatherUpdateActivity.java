/*
 * Shows current weather for the coordinates saved as "lat" and "lng" in the default shared
 * preferences. onCreate binds the text views and wires a download button that opens a store search
 * page and a cancel button that finishes the screen. It then starts Function.placeIdTask with the
 * two coordinate strings. The task's processFinish callback fills the views, converting the
 * temperature to Fahrenheit when "temp_unit" is "f" and otherwise showing the received value with
 * °C.
 */
package com.lanratra.alarmclock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class WeatherUpdateActivity extends AppCompatActivity {

    TextView cityField, detailsField, currentTemperatureField, change_humidity, tv_min, tv_feel_like, tv_visibility, humidity_field, pressure_field, weatherIcon, updatedField, tvminimum, tvmaximum;


    Typeface weatherFont;

    Button download_btn, cancel_btn;
    SharedPreferences sharedPref;
    String lati, lngi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_update);
        currentTemperatureField = findViewById(R.id.weather_degree_tv);
        detailsField = findViewById(R.id.weather_condition_tv);
        tv_feel_like = findViewById(R.id.feellike_tv);
        tvmaximum = findViewById(R.id.maximum_tv);
        tvminimum = findViewById(R.id.minimum_tv);

        humidity_field = findViewById(R.id.precipitation_tv);
        change_humidity = findViewById(R.id.change_preci_tv);
        pressure_field = findViewById(R.id.pressure_tv);
        tv_visibility = findViewById(R.id.visibility_tv);
        cancel_btn = findViewById(R.id.cancel_btn);
        download_btn = findViewById(R.id.downloadbtn);


        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Both coordinates are null when unset and are passed to the task unchanged.
        lati = sharedPref.getString("lat", null);
        lngi = sharedPref.getString("lng", null);


        download_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent browse = new Intent();
                browse.setAction(android.content.Intent.ACTION_VIEW);
                browse.addCategory(Intent.CATEGORY_BROWSABLE);
                browse.setData(Uri.parse("https://play.google.com/store/search?q=lanratra&c=apps"));
                startActivity(browse);
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        Function.placeIdTask asyncTask = new Function.placeIdTask(new Function.AsyncResponse() {
            public void processFinish(String weather_city, String weather_description, String weather_temperature,
                                      String weather_humidity, String weather_pressure, String minimum, String maximum,
                                      String weather_updatedOn, String weather_iconText, String sun_rise, String wind) {

                detailsField.setText(weather_description);
                Double conversion = 0.0;
                // Putting the constant first means a null temp_unit falls through to the Celsius
                // branch.
                if ("f".equals(sharedPref.getString("temp_unit", null))) {
                    // parseDouble throws NumberFormatException if the temperature text is not
                    // numeric.
                    Double temperatures = Double.parseDouble(weather_temperature);

                    conversion = c2f(temperatures);

                    // The Double is concatenated as is, so 25 °C shows as "77.0F"; the feels-like
                    // field gets the same value as the current temperature.
                    currentTemperatureField.setText(conversion + "F");
                    tv_feel_like.setText(conversion + "F");


                } else {
                    currentTemperatureField.setText(weather_temperature + "\u00b0C");
                    tv_feel_like.setText(weather_temperature + "\u00b0C");
                }
                humidity_field.setText("Humidity: " + weather_humidity);
                pressure_field.setText("Pressure: " + weather_pressure);
                tvminimum.setText("Minimum: " + minimum);
                tvmaximum.setText("Maximum: " + maximum);
                // The wind string is written into the visibility field.
                tv_visibility.setText(wind);


            }
        });
        asyncTask.execute(lati, lngi);
    }

    private double c2f(double temperatures) {

        // Because temperatures is a double, nothing is truncated: 25 gives 225 / 5 + 32 = 77.0.
        return ((9 * temperatures) / 5 + 32);
    }

}
