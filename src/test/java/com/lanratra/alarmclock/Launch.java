/*
 * Opens the main screen as a device would and records what it shows. The run sets the clock to
 * now, grants location and reports a camera flash, then creates the activity from the launch
 * intent. An optional location fix is delivered after create but before start. The main looper is
 * then pumped until the city name arrives or about ten seconds pass. Finally it prints every
 * visible text and renders the window to a PNG.
 */
package com.lanratra.alarmclock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Instant;

/**
 * The start: opens the main screen as the launcher does, with the location permissions granted as
 * an install grants them, prints the screen's visible texts and writes target/launch.png.
 * mvn -q test -Dtest=Launch -Dweather.url=http://127.0.0.1:8080/weather [-Dlat=.. -Dlng=..]
 * lat/lng, when given, arrive as a location fix.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        // The host's clock starts at the epoch: set it to now, as a device's is.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        Application app = RuntimeEnvironment.getApplication();
        // The grant comes before the activity is created, so its permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Only create runs here, so a location fix can be delivered before start and resume.
        ActivityController<AlaramMainActivity> controller = Robolectric.buildActivity(AlaramMainActivity.class, intent).create();
        // lng is read only when lat is set, so both must be given; Double.parseDouble(null) throws
        // NullPointerException.
        if (System.getProperty("lat") != null) {
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(Double.parseDouble(System.getProperty("lat")));
            fix.setLongitude(Double.parseDouble(System.getProperty("lng")));
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            // Idling delivers the fix to the location listeners registered during create.
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlaramMainActivity activity = controller.start().resume().visible().get();
        TextView city = activity.findViewById(R.id.cityname_tv);
        // Up to 100 rounds of 100 ms; each idle runs callbacks posted from background work, and
        // the loop stops as soon as the city text is non-empty.
        for (int i = 0; i < 100 && city.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The later request (after a fix) answers after the first.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size, so it covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launch.png");
    }

    /**
     * Walks the tree depth-first in child order. A view that is not shown is skipped along with
     * all its children, and each visible TextView or subclass with non-empty text prints one line.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
