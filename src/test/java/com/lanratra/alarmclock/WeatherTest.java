/*
 * Robolectric tests of the weather features against a local HTTP server that answers requests
 * under /weather with the fixed READING and records the query string. startServer points the
 * weather.url system property at the server's port before each test, and stopServer restores the
 * default, so the screens must read that property when they fetch. Fetches finish off the main
 * thread: waitForText polls and idles the main looper until a label shows the expected text. Tests
 * compare the recorded query with the coordinates and units they expect.
 */
package com.lanratra.alarmclock;

import static com.lanratra.alarmclock.Screens.app;
import static com.lanratra.alarmclock.Screens.idle;
import static com.lanratra.alarmclock.Screens.launchMain;
import static com.lanratra.alarmclock.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/** The weather jobs against a weather server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * Fixed reading: 20 °C now, 18.5 to 21.25 °C, clear sky, a reading time between sunrise and
     * sunset, city Paris in FR.
     */
    static final String READING = "{\"weather\":[{\"id\":800,\"main\":\"Clear\",\"description\":\"clear sky\"}],"
            + "\"main\":{\"temp\":20,\"temp_min\":18.5,\"temp_max\":21.25,\"humidity\":40,\"pressure\":1015},"
            + "\"wind\":{\"speed\":5},\"dt\":1700000000,\"sys\":{\"country\":\"FR\",\"sunrise\":1699990000,"
            + "\"sunset\":1700020000},\"name\":\"Paris\",\"cod\":200}";

    HttpServer server;
    /**
     * Written by the server's handler thread and read by the test thread, so it is volatile.
     */
    volatile String lastQuery;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/weather", exchange -> {
            lastQuery = exchange.getRequestURI().getQuery();
            byte[] body = READING.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("weather.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/weather");
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Restores the address Screens sets when the property is unset.
        System.setProperty("weather.url", "http://127.0.0.1:9/weather");
    }

    static void waitForText(TextView view, String text) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s, idling the main looper each round so results
        // posted from the fetch thread reach the views; the final assertion reports the text still
        // shown.
        for (int i = 0; i < 100 && !view.getText().toString().equals(text); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void mainScreenShowsServedReadingAndStoresCity() throws Exception {
        AlaramMainActivity main = launchMain(true).get();
        waitForText((TextView) main.findViewById(R.id.cityname_tv), "PARIS, FR");
        // The reading's 20 is shown with one decimal and °C, the description is upper-cased, and
        // the city joins name and country.
        assertEquals("20.0°C", ((TextView) main.findViewById(R.id.weather_tv)).getText().toString());
        assertEquals("CLEAR SKY", ((TextView) main.findViewById(R.id.tv_weather_description)).getText().toString());
        assertEquals("18.0km", ((TextView) main.findViewById(R.id.km_tv)).getText().toString());
        // Without a location fix, the screen asks for these default coordinates.
        assertTrue(lastQuery.contains("lat=51.508530&lon=-0.076132"));
        // The reading's time lies between sunrise and sunset: the sun, shown until 18:00.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 17) {
            assertEquals("\u2600", ((TextView) main.findViewById(R.id.weather_icon)).getText().toString());
        } else {
            // From 18:00 on, the moon view shows instead.
            assertEquals(View.VISIBLE, main.findViewById(R.id.moonicon).getVisibility());
        }
        // The shown city is also saved as cityName, which the weather settings later show.
        assertEquals("PARIS, FR", PreferenceManager.getDefaultSharedPreferences(app()).getString("cityName", null));
    }

    @Test
    public void fahrenheitWhenChosen() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("temp_unit", "f").commit();
        AlaramMainActivity main = launchMain(true).get();
        // Fahrenheit: 20 °C × 9/5 + 32 = 68, shown as "68.0F".
        waitForText((TextView) main.findViewById(R.id.weather_tv), "68.0F");
    }

    @Test
    public void offlineShowsSearching() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen shows "Searching...", hides the description and shows
        // a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AlaramMainActivity main = launchMain(true).get();
        assertEquals("Searching...", ((TextView) main.findViewById(R.id.weather_tv)).getText().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_weather_description).getVisibility());
        assertEquals("No Internet Connected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weatherComesBackWhenSwitchedOnAgainAndOnline() throws Exception {
        // Weather switched off and offline at launch keep the reading hidden. Turning it on,
        // restoring the network and then pausing and resuming makes the screen fetch and show the
        // reading, with the image icon gone.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("showweather", false).commit();
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<AlaramMainActivity> controller = launchMain(true);
        AlaramMainActivity main = controller.get();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.weather_tv).getVisibility());

        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("showweather", true).commit();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        controller.pause().resume();
        waitForText((TextView) main.findViewById(R.id.cityname_tv), "PARIS, FR");
        for (int view : new int[]{R.id.weather_tv, R.id.tv_weather_description, R.id.km_tv}) {
            assertEquals(View.VISIBLE, main.findViewById(view).getVisibility());
        }
        assertEquals(View.GONE, main.findViewById(R.id.wathericon_iv).getVisibility());
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 17) {
            assertEquals(View.VISIBLE, main.findViewById(R.id.weather_icon).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.moonicon).getVisibility());
        }
    }

    @Test
    public void locationFixChangesTheAskedCoordinates() throws Exception {
        ActivityController<AlaramMainActivity> controller = launchMain(true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix reaches the screen's listener when the looper idles; the next resume
        // fetches for it, with the coordinates as given and metric units.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        controller.pause().resume();
        // Polls without idling, since the server's handler thread sets lastQuery itself.
        for (int i = 0; i < 100 && !"lat=48.85&lon=2.35&units=metric".equals(lastQuery); i++) {
            Thread.sleep(50);
        }
        assertEquals("lat=48.85&lon=2.35&units=metric", lastQuery);
    }

    @Test
    public void weatherSettingsShowAndFollowUnits() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("temp_unit", "c").commit();
        AlaramMainActivity main = launchMain(true).get();
        waitForText((TextView) main.findViewById(R.id.cityname_tv), "PARIS, FR");

        // After the main screen saved the city, the weather settings show it in the loc summary.
        WeatherPreferenceActivity settings = Robolectric.buildActivity(WeatherPreferenceActivity.class).setup().get();
        assertEquals("Weather for PARIS, FR", settings.findPreference("loc").getSummary().toString());
        ListPreference unit = (ListPreference) settings.findPreference("temp_unit");
        assertEquals("°C", unit.getSummary().toString());
        // The change listener accepts "f" and sets the summary " °F", with a leading space that
        // "°C" lacks.
        assertTrue(unit.getOnPreferenceChangeListener().onPreferenceChange(unit, "f"));
        assertEquals(" °F", unit.getSummary().toString());
    }

    @Test
    public void detailsShowStoredPlaceAndButtonsWork() throws Exception {
        // With lat and lng stored, the details screen asks for those coordinates.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("lat", "48.85").putString("lng", "2.35").commit();
        WeatherUpdateActivity details = Robolectric.buildActivity(WeatherUpdateActivity.class).setup().get();
        waitForText((TextView) details.findViewById(R.id.weather_degree_tv), "20.0°C");
        assertEquals("lat=48.85&lon=2.35&units=metric", lastQuery);
        assertEquals("CLEAR SKY", ((TextView) details.findViewById(R.id.weather_condition_tv)).getText().toString());
        assertEquals("Humidity: 40%", ((TextView) details.findViewById(R.id.precipitation_tv)).getText().toString());
        assertEquals("Pressure: 1015 hPa", ((TextView) details.findViewById(R.id.pressure_tv)).getText().toString());
        assertEquals("Minimum: 18.5°C", ((TextView) details.findViewById(R.id.minimum_tv)).getText().toString());
        // 21.25 is shown to one decimal as 21.3.
        assertEquals("Maximum: 21.3°C", ((TextView) details.findViewById(R.id.maximum_tv)).getText().toString());
        assertEquals("18.0", ((TextView) details.findViewById(R.id.visibility_tv)).getText().toString());

        // The download button opens a search page of apps, and cancel finishes the screen.
        details.findViewById(R.id.downloadbtn).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/search?q=lanratra&c=apps", store.getDataString());
        details.findViewById(R.id.cancel_btn).performClick();
        assertTrue(details.isFinishing());
    }
}
