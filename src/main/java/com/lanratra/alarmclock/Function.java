package com.lanratra.alarmclock;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fetches the current weather for a latitude and longitude and hands it on as text.
 */
public class Function {

    /**
     * The weather service's address. It is a setting (the system property weather.url) so that a
     * run can point it at another server.
     */
    static String weatherUrl() {
        return System.getProperty("weather.url", "https://api.openweathermap.org/data/2.5/weather");
    }

    public interface AsyncResponse {
        void processFinish(String city, String description, String temperature, String humidity,
                           String pressure, String minimum, String maximum, String updatedOn,
                           String iconText, String sunrise, String wind);
    }

    /**
     * execute(lat, lng) asks for the weather in the background. The temperature is a plain
     * number in Celsius, the wind a plain number in km/h and the icon an HTML entity of a weather
     * symbol. A request that fails calls nothing back.
     */
    public static class placeIdTask extends AsyncTask<String, Void, String[]> {

        public AsyncResponse delegate;

        public placeIdTask(AsyncResponse asyncResponse) {
            delegate = asyncResponse;
        }

        @Override
        protected String[] doInBackground(String... params) {
            try {
                JSONObject json = getWeatherJSON(params[0], params[1]);
                JSONObject details = json.getJSONArray("weather").getJSONObject(0);
                JSONObject main = json.getJSONObject("main");
                JSONObject sys = json.getJSONObject("sys");
                long time = json.getLong("dt") * 1000;
                long sunrise = sys.getLong("sunrise") * 1000;
                boolean day = time >= sunrise && time < sys.getLong("sunset") * 1000;
                return new String[]{
                        json.getString("name").toUpperCase(Locale.US) + ", " + sys.getString("country"),
                        details.getString("description").toUpperCase(Locale.US),
                        number(main.getDouble("temp")),
                        main.getString("humidity") + "%",
                        main.getString("pressure") + " hPa",
                        number(main.getDouble("temp_min")) + "\u00b0C",
                        number(main.getDouble("temp_max")) + "\u00b0C",
                        DateFormat.getDateTimeInstance().format(new Date(time)),
                        weatherIcon(details.getInt("id"), day),
                        DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(sunrise)),
                        number(json.getJSONObject("wind").getDouble("speed") * 3.6)};
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String[] w) {
            if (w != null) {
                delegate.processFinish(w[0], w[1], w[2], w[3], w[4], w[5], w[6], w[7], w[8], w[9], w[10]);
            }
        }
    }

    static JSONObject getWeatherJSON(String lat, String lon) throws Exception {
        URL url = new URL(weatherUrl() + "?lat=" + lat + "&lon=" + lon + "&units=metric");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    static String number(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * Condition codes: 2xx thunder, 3xx and 5xx rain, 6xx snow, 800 clear (sun by day, moon by
     * night); clouds, fog and the rest show a cloud.
     */
    static String weatherIcon(int id, boolean day) {
        switch (id / 100) {
            case 2:
                return "&#9889;";
            case 3:
            case 5:
                return "&#9748;";
            case 6:
                return "&#10052;";
            default:
                if (id == 800) {
                    return day ? "&#9728;" : "&#9790;";
                }
                return "&#9729;";
        }
    }
}
