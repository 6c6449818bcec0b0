/*
 * Runs the main clock screen. It builds the portrait or landscape layout, tints icons and texts
 * with the colour chosen by the "Positionid" preference, and shows seconds, battery level, date,
 * next alarm and weather. A background thread ticks once a second and posts the seconds text to
 * the UI thread, while a battery broadcast and location fixes feed other views. weatherFunction
 * fetches weather for the stored coordinates and depends on the views, ampm and hourOfDay that
 * onCreate sets before calling it. onResume reloads preferences, re-tints, refetches and takes a
 * wake lock that onPause releases, and onDestroy stops the thread, receiver, location updates and
 * camera.
 */
package com.lanratra.alarmclock;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * The activity is its own LocationListener, so the same object is passed to requestLocationUpdates
 * and to both removeUpdates calls. Many fields are view references bound once in onCreate. The
 * rest hold preference values and the touch and torch state that the listeners below share.
 */
public class AlaramMainActivity extends AppCompatActivity  implements LocationListener {

    /**
     * Bound to the same view as time_txtview (R.id.time_tv). Only its text colour is set through
     * dv, while the font and text go through time_txtview.
     */
    DigitalClock dv;
    ImageView btn_setting,btn_moon;
    ImageView help_btn;

    LinearLayout lin_weather_btn;
    /**
     * The default preferences. weatherFunction reassigns it on each call, and onResume reads it
     * only after weatherFunction has run.
     */
    SharedPreferences sharedPref;
    LinearLayout rl;
    /**
     * Started in onCreate and interrupted in onDestroy. The thread's loop exits once it sees that
     * interrupt.
     */
    Thread myThread = null;
    TextView txtCurrentTime,day_txtview;
    private Context mContext;
    ImageView sleepbtn_main;

    AnalogClock ac;
    private TextView weather_temprature;

    private TextView weather_description_tv;
    TextView alaram_day;
    LocationManager mLocationManager;
    /**
     * The wind value from the latest weather result, or "" before any result. onResume shows it
     * with the current unit suffix, so before the first fetch the label holds only the unit.
     */
    String windapi = "";
    private TextView cityname, kmm_tv;
    ImageView weathericon_iv2;
    Typeface weatherFont;
    /**
     * The system brightness read once in onCreate through getScreenBrightness. brightness(int)
     * compares against this stored value.
     */
    int brightness;

    int curBrightnessValue;
    LinearLayout main;
    DigitalClock time_txtview;
    Button flashlight;
    boolean isFlashLightOn = false;
    float downx = 0;
    float downy = 0;
    float upx = 0;
    float upy = 0;
    boolean checkconnectivity = true;
    /**
     * Counts taps for the double tap. A delayed runnable sets it back to 0 250 ms after a first
     * tap, and the second tap resets it at once.
     */
    int doubleclick = 0;
    /**
     * Torch state: 0 means off and 1 means on. It is set by the double tap and set back to 0 by
     * the flashlight button.
     */
    int selecter = 0;
    TextView chargtv;
    /**
     * The last location fix. onLocationChanged stores it as the "lat" and "lng" preferences that
     * weatherFunction reads.
     */
    double lat, lng;
    String tempUnit = "c";

    private TextView weatherIcon;

    InterstitialAd mInterstitialAd;
    private Camera camera;
    private Camera.Parameters parameters;


    Runnable myRunnableThread;
    /**
     * Seven colours indexed by positionid, so any colour lookup needs a positionid from 0 to 6.
     */
    String[] colorArray = {"#e400ff", "#7fff00", "#ffd800", "#ff0046", "#0092ff", "#00ffde", "#ffffff"};
    private int mColorCode;
    private Bitmap mFinalBitmap;
    private Bitmap mFinalBitmap2;
    private Bitmap mFinalBitmap3;
    private Bitmap mFinalBitmap4;
    /**
     * The coordinate strings passed to the weather task. They start as the same defaults that
     * weatherFunction falls back to when the "lat" or "lng" preference is absent.
     */
    String lati1 = "51.508530";
    String lngi1 = "-0.076132";
    boolean showWeather;
    ImageView bell;
    boolean tab;

    SharedPreferences sharedpreferences;
    SharedPreferences shareprefTime2;

    SharedPreferences shareprefTime;
    String alaram_time_selected;
    /**
     * Index into colorArray. onCreate and onResume overwrite it from "Positionid" with a default
     * of 1, so the initial 3 is replaced before the views are coloured.
     */
    int positionid = 3;
    public static final String ColorPref = "ColorPreff";

    /**
     * The three display flags hide their view only when they equal "uncheck", and any other value
     * shows it. clockrotation selects the layout in onCreate.
     */
    String nextday = "check", day_tv_value = "check", sec_checkboxvalue = "check", clockrotation = "Portrait";

    /**
     * Static, so it is shared by every instance of this activity. Each onCreate replaces it, and
     * the bell button loads and shows through it.
     */
    static StartAppAd startAppAd;

    SharedPreferences service_prefence;
    SharedPreferences.Editor serviceeditor;
    /**
     * Computed once in onCreate from hourOfDay and read by weatherFunction. A screen that stays
     * open keeps the hour it was created with.
     */
    String ampm;
    int hourOfDay;

    SharedPreferences prefs;
    /**
     * Holds the lock taken by the latest onResume, which onPause releases.
     */
    PowerManager.WakeLock wakeLock;

    /**
     * Registered in onCreate for ACTION_BATTERY_CHANGED and unregistered in onDestroy. It reads
     * positionid on every broadcast, so the battery text follows the colour that onResume reloads.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // The raw "level" extra is used as is, with 0 when it is missing. A level of 57 gives
            // "Battery Level: 57%".
            int level = intent.getIntExtra("level", 0);
            chargtv.setText("Battery Level: " + Integer.toString(level) + "%");
            chargtv.setTextColor(Color.parseColor(colorArray[positionid]));
        }
    };

    /**
     * Some steps here depend on order. mContext must be set before getScreenBrightness reads
     * through it, ampm and hourOfDay before weatherFunction uses them, and every view lookup
     * before the colour, font and visibility code that dereferences those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised and its splash is shown with the custom activity_splashnn
        // layout before any content view is set.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.USER_DEFINED)
                        .setCustomScreen(R.layout.activity_splashnn)
        );
        startAppAd = new StartAppAd(this);


        prefs = PreferenceManager.getDefaultSharedPreferences(AlaramMainActivity.this);
        // "clock_rotation" defaults to "Portrait". "Portrait" and "Landscape" each pick a layout
        // and lock the screen to that orientation.
        clockrotation = prefs.getString("clock_rotation","Portrait");
        if (clockrotation.equals("Portrait")) {
            setContentView(R.layout.activity_alaram_main);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else if (clockrotation.equals("Landscape")){
            setContentView(R.layout.activity_alaram_main_landscape);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Closing an interstitial triggers a new request, so an ad can be ready for the next
        // settings or weather tap.
        mInterstitialAd =new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertitial));
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
            requestNewInterstitial();
            }});
        requestNewInterstitial();
        mContext = getApplicationContext();
        // This runs after mContext is assigned, because getScreenBrightness reads the setting
        // through mContext.
        brightness = getScreenBrightness();

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The ticker starts before txtCurrentTime is looked up. doWork catches every exception, so
        // a tick that lands before the view is assigned is dropped instead of crashing. onDestroy
        // interrupts it.
        myRunnableThread = new CountDownRunner();
        myThread = new Thread(myRunnableThread);
        myThread.start();

        txtCurrentTime = findViewById(R.id.textClock);

        rl = findViewById(R.id.screenlayout);
        Calendar c1 = Calendar.getInstance();
        hourOfDay = c1.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs from 0 to 23, and only hours after 12 count as "pm". At 12 ampm is
        // "am", and at 13 it is "pm".
        if (hourOfDay > 12) {
            ampm = "pm";
        } else {
            ampm = "am";
        }

        service_prefence = getSharedPreferences("service_prefences", Context.MODE_PRIVATE);
        serviceeditor = service_prefence.edit();

        int checkservice = service_prefence.getInt("checkservice", 0);
        Log.e("hourofthedayjjjjj", "" + hourOfDay);
        Log.e("ampmmmmm", "" + ampm);
        Log.e("AAAAAAAAAAAAAAAAA", "" + checkservice);

        // heckService is started on every creation of this screen, whatever checkservice holds.
        Intent serviceIntent = new Intent(this, heckService.class);

        startService(serviceIntent);

        time_txtview = findViewById(R.id.time_tv);
        ac = findViewById(R.id.analogClock1);
        dv = findViewById(R.id.time_tv);


        btn_setting = findViewById(R.id.setting_btn);
        btn_moon = findViewById(R.id.moonicon);


        //helpbtn
        help_btn = findViewById(R.id.helpe_btn);


        lin_weather_btn = findViewById(R.id.linearLayoutweathe);

        bell = findViewById(R.id.bell_iv);
        flashlight = findViewById(R.id.flashligt_id);
        sleepbtn_main = findViewById(R.id.sleep_btn);


        day_txtview = findViewById(R.id.day_tv2);
        weather_temprature = findViewById(R.id.weather_tv);
        weatherIcon = findViewById(R.id.weather_icon);
        weather_description_tv = findViewById(R.id.tv_weather_description);
        cityname = findViewById(R.id.cityname_tv);
        kmm_tv = findViewById(R.id.km_tv);
        alaram_day = findViewById(R.id.day_tv);
        chargtv = findViewById(R.id.charging_tv);

        weathericon_iv2 = findViewById(R.id.wathericon_iv);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // soon after registering instead of waiting for the next change.
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        sharedpreferences = getSharedPreferences(ColorPref, Context.MODE_PRIVATE);
        shareprefTime2 = getSharedPreferences("alarmtime_pref", Context.MODE_PRIVATE);
        shareprefTime = getSharedPreferences("pref_display", Context.MODE_PRIVATE);
        // The default of 1 selects "#7fff00". Every colour line below indexes colorArray directly
        // with this value.
        positionid = sharedpreferences.getInt("Positionid", 1);
        nextday = shareprefTime.getString("shownext", "check");
        day_tv_value = shareprefTime.getString("showday", "check");
        sec_checkboxvalue = shareprefTime.getString("showsec", "check");

        // Each text view gets the same colour. onResume repeats the list so that a colour picked
        // on another screen shows on return.
        day_txtview.setTextColor(Color.parseColor(colorArray[positionid]));
        weather_temprature.setTextColor(Color.parseColor(colorArray[positionid]));
        weatherIcon.setTextColor(Color.parseColor(colorArray[positionid]));
        weather_description_tv.setTextColor(Color.parseColor(colorArray[positionid]));
        cityname.setTextColor(Color.parseColor(colorArray[positionid]));
        kmm_tv.setTextColor(Color.parseColor(colorArray[positionid]));
        dv.setTextColor(Color.parseColor(colorArray[positionid]));
        alaram_day.setTextColor(Color.parseColor(colorArray[positionid]));
        chargtv.setTextColor(Color.parseColor(colorArray[positionid]));
        txtCurrentTime.setTextColor(Color.parseColor(colorArray[positionid]));

        // The torch-off button stays hidden until a double tap turns the torch on.
        flashlight.setVisibility(View.INVISIBLE);

        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Fixes are asked for only when a location permission is granted, and only from the
        // providers the device lists. Without them the weather keeps the stored or default place,
        // and the rest of the screen is set up all the same.
        boolean located = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (located && mLocationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
        }
        if (located && mLocationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
        // The camera is opened only when the device reports a flash. Otherwise camera and
        // parameters stay null and the alert closes the activity once OK is pressed.
        if (isFlashSupported()) {
            camera = Camera.open();
            parameters = camera.getParameters();
        } else {
            showNoFlashAlert();
        }
        // "alarm_tim", saved by AlaramTimeActivity, is shown after the "Tomorrow, " prefix. If the
        // key is missing, the label reads "Tomorrow, Alarm Not selected".
        alaram_time_selected = shareprefTime2.getString("alarm_tim", "Alarm Not selected");
        alaram_day.setText("Tomorrow, " + alaram_time_selected);

        // Each icon is read from its mipmap, passed through Util with mColorCode and set on its
        // ImageView. mFinalBitmap2 is reused for several icons, but each view keeps the bitmap it
        // was given, so overwriting the field does not change icons already set.
        mColorCode = Color.parseColor(colorArray[positionid]);
        Drawable sourceDrawable_moon = getResources().getDrawable(R.mipmap.clear_sky_night);
        Bitmap sourceBitmap_moon = Util.convertDrawableToBitmap(sourceDrawable_moon);
        mFinalBitmap2 = Util.changeImageColor(sourceBitmap_moon, mColorCode);
        btn_moon.setImageBitmap(mFinalBitmap2);

        Drawable sourceDrawable_setting = getResources().getDrawable(R.mipmap.setting_icon);
        Bitmap sourceBitmap_setting = Util.convertDrawableToBitmap(sourceDrawable_setting);
        mFinalBitmap2 = Util.changeImageColor(sourceBitmap_setting, mColorCode);
        btn_setting.setImageBitmap(mFinalBitmap2);

        //sleepbtnmain
        mColorCode = Color.parseColor(colorArray[positionid]);
        Drawable sourceDrawable_sleep = getResources().getDrawable(R.mipmap.sleep_timer);
        Bitmap sourceBitmap_sleep = Util.convertDrawableToBitmap(sourceDrawable_sleep);
        mFinalBitmap3 = Util.changeImageColor(sourceBitmap_sleep, mColorCode);
        sleepbtn_main.setImageBitmap(mFinalBitmap3);

        mColorCode = Color.parseColor(colorArray[positionid]);
        Drawable sourceDrawable_help = getResources().getDrawable(R.mipmap.icon_help);
        Bitmap sourceBitmap_help = Util.convertDrawableToBitmap(sourceDrawable_help);
        mFinalBitmap4 = Util.changeImageColor(sourceBitmap_help, mColorCode);
        help_btn.setImageBitmap(mFinalBitmap4);

        //bell
        mColorCode = Color.parseColor(colorArray[positionid]);
        Drawable sourceDrawable = getResources().getDrawable(R.mipmap.bellt);
        Bitmap sourceBitmap = Util.convertDrawableToBitmap(sourceDrawable);
        mFinalBitmap = Util.changeImageColor(sourceBitmap, mColorCode);
        bell.setImageBitmap(mFinalBitmap);

        Drawable searchingg = getResources().getDrawable(R.mipmap.weathersearching);
        Bitmap weathersearching = Util.convertDrawableToBitmap(searchingg);
        mFinalBitmap2 = Util.changeImageColor(weathersearching, mColorCode);
        weathericon_iv2.setImageBitmap(mFinalBitmap2);

        //seconds
        Log.e("secounnnnnd", "" + sec_checkboxvalue);

        // Seconds are hidden only when "showsec" is "uncheck", and any other value makes them
        // visible.
        if (sec_checkboxvalue.equals("uncheck")) {
            findViewById(R.id.textClock).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.textClock).setVisibility(View.VISIBLE);
        }

        // In onCreate these two flags can only hide their views. onResume handles both directions
        // when the flags change later.
        if (day_tv_value.equals("uncheck")) {
            findViewById(R.id.day_tv2).setVisibility(View.INVISIBLE);
        }
        if (nextday.equals("uncheck")) {
            findViewById(R.id.day_tv).setVisibility(View.INVISIBLE);
        }

        //battery indicator on/off
        boolean show_batteryindicator = prefs.getBoolean("show_batteryindicator", false);
        // "show_batteryindicator" defaults to false, so the battery text is hidden unless the
        // setting is turned on.
        if (show_batteryindicator) {
            findViewById(R.id.charging_tv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.charging_tv).setVisibility(View.INVISIBLE);
        }

        // The digital font is used for the minute clock and the seconds view. The weather-icons
        // font lets weatherIcon render the glyph entities that the weather result supplies.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/digital.ttf");
        weatherFont =
                Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/weathericons-regular-webfont.ttf");
        //digitaltime
        time_txtview.setTypeface(tf);
        txtCurrentTime.setTypeface(tf);

        weatherIcon.setTypeface(weatherFont);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(AlaramMainActivity.this);
        // The coordinates are stored as strings and passed to the weather task as strings.
        lati1 = sharedPref.getString("lat", "51.508530");
        lngi1 = sharedPref.getString("lng", "-0.076132");
        showWeather = sharedPref.getBoolean("showweather", true);
// Hiding here keeps the weather views out of sight even before weatherFunction runs.
// weatherFunction applies the same flag again.
if (showWeather == false){
    findViewById(R.id.weather_tv).setVisibility(View.INVISIBLE);
    findViewById(R.id.weather_icon).setVisibility(View.INVISIBLE);
    findViewById(R.id.tv_weather_description).setVisibility(View.INVISIBLE);
    findViewById(R.id.km_tv).setVisibility(View.INVISIBLE);
}

        // weatherFunction also runs from onResume, which follows onCreate, so the weather is
        // requested again right after this call.
        weatherFunction();

        // Turns the torch off the same way as the off branch of the double tap, resetting selecter
        // so that the next double tap turns it on.
        flashlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parameters.setFlashMode("off");
                camera.setParameters(parameters);
                camera.stopPreview();
                selecter = 0;
                flashlight.setVisibility(View.INVISIBLE);
            }
        });
        help_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(AlaramMainActivity.this, HelTab_Activity.class);
                startActivity(myIntent);
            }
        });
        sleepbtn_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent2 = new Intent(AlaramMainActivity.this, SleepTimerActivity.class);
                startActivity(myIntent2);
            }
        });

        rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    // The down and up positions are recorded. The brightness steps below use only
                    // the move position.
                    case MotionEvent.ACTION_DOWN:
                        downx = event.getX();
                        downy = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upx = event.getX();
                        upy = event.getY();

                        break;

                    // Only the latest move position drives brightness, because the down point is
                    // reset to it on every move. It rises with the height: a move at y=250 sets 0,
                    // at y=350 sets 14, at y=700 sets 100, and from y=1600 down it sets 255.
                    case MotionEvent.ACTION_MOVE: {
                        upx = event.getX();
                        upy = event.getY();
                        Log.e("Actionmovex", upx + "");
                        Log.e("Actionmovey", upy + "");

                        downx = upx;
                        downy = upy;
                        Log.e("Actionmovex", upx + "");
                        Log.e("Actionmovey", upy + "");
                        Log.e("Actionmovedownx", upx + "");
                        Log.e("Actionmovedowny", upy + "");
                        // screen brightness follows the vertical touch position
                        if (upy < 300) {

                            setScreenBrightness(0);
                        } else if (upy < 400) {

                            setScreenBrightness(14);
                        } else if (upy < 500) {

                            setScreenBrightness(25);
                        } else if (upy < 600) {

                            setScreenBrightness(45);
                        } else if (upy < 800) {

                            setScreenBrightness(100);
                        }
                        else if (upy < 1000) {
                            // For example, a move at y=950 passes the 800 test and sets 170, and
                            // one at y=1450 sets 235.
                            setScreenBrightness(170);
                        }
                        else if (upy < 1300) {
                            setScreenBrightness(225);
                        }
                        else if (upy < 1600) {
                            setScreenBrightness(235);
                        }
                        else {
                            setScreenBrightness(255);
                        }
                        break;
                    }

                }
                // Returning false leaves the event unconsumed, so the view still handles it and
                // the click listener below still receives taps.
                return false;
            }
        });

        // Two clicks within 250 ms toggle the torch. Clicks at 0 ms and 180 ms reach doubleclick
        // == 2, while clicks at 0 ms and 300 ms find the counter already reset by the delayed
        // runnable and count as a new first tap.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Flash
                doubleclick = doubleclick + 1;
                final Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        doubleclick = 0;
                    }
                };
                if (doubleclick == 1) {
                    handler.postDelayed(r, 250);
                } else if (doubleclick == 2) {
                    doubleclick = 0;
                    // "flash_light" defaults to true, so the double tap works until the setting
                    // turns it off.
                    boolean flashLight = sharedPref.getBoolean("flash_light", true);
                    Log.e("fdfdfd", "" + flashLight);
                    if (flashLight == true) {
                        // Torch mode is set through the camera parameters, and preview is started
                        // or stopped along with it. The button becomes visible only while the
                        // torch is on.
                        if (selecter == 0) {
                            parameters.setFlashMode("torch");
                            camera.setParameters(parameters);
                            camera.startPreview();
                            selecter = 1;
                            flashlight.setVisibility(View.VISIBLE);
                        } else {
                            parameters.setFlashMode("off");
                            camera.setParameters(parameters);
                            camera.stopPreview();
                            selecter = 0;
                            flashlight.setVisibility(View.INVISIBLE);
                        }
                    }
                    else
                    {
                        Toast.makeText(AlaramMainActivity.this,"Activate Double Tab From Setting",Toast.LENGTH_SHORT).show();
                    }
                    Log.e("doubledouble", "hhhhhhh");
                }
            }
        });
        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings screen opens after a 3000 ms wait with a progress dialog. The
                // interstitial is then shown only if one has finished loading.
                final ProgressDialog progressdialog = new ProgressDialog(AlaramMainActivity.this);
                progressdialog.setMessage("Please wait....");
                progressdialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressdialog.dismiss();

                        Intent myIntent = new Intent(AlaramMainActivity.this, SettingTabActivity.class);
                        startActivity(myIntent);

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                }, 3000);

            }
        });

        lin_weather_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "tabweatherdata" is read at tap time with a default of false. When it is off,
                // the dialog is dismissed at once and a toast points to the setting. When it is
                // on, the weather screen opens after 2500 ms.
                tab = sharedPref.getBoolean("tabweatherdata", false);
                final ProgressDialog progressdialog = new ProgressDialog(AlaramMainActivity.this);
                progressdialog.setMessage("Loading Weather....");

                progressdialog.show();
                if (tab == false) {
                    progressdialog.dismiss();
                    Toast.makeText(AlaramMainActivity.this, "Activate From Advance Setting Tab", Toast.LENGTH_LONG).show();
                } else {

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressdialog.dismiss();
                            Intent myIntent = new Intent(AlaramMainActivity.this, WeatherUpdateActivity.class);
                            startActivity(myIntent);
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }

                        }
                    }, 2500);

                }

            }
        });


        bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An ad is loaded and shown through the shared static startAppAd before the bell
                // screen starts.
                startAppAd.loadAd();
                startAppAd.showAd();
                Intent myIntent = new Intent(AlaramMainActivity.this, BellOnOffActivity.class);
                startActivity(myIntent);


            }
        });
        alaram_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This opens the alarm time screen, which saves the "alarm_tim" value shown in
                // this label.
                Intent myIntent = new Intent(AlaramMainActivity.this, AlaramTimeActivity.class);
                startActivity(myIntent);
            }
        });
        // The date text reads "<month> <weekday>,<day of month>", with no space after the comma.
        Calendar c = Calendar.getInstance();
        Date d = new Date();
        int Month = c.get(Calendar.MONTH);
        // The weekday name is always English, while the month from "%tB" follows the default
        // locale.
        String strDay = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(d.getTime());
        int strDay2 = c.get(Calendar.DATE);
        Formatter f = new Formatter();
        f.format("%tB", c);
        String monthName = f.toString();

        StringBuilder messages = new StringBuilder();
        messages.append(monthName + " ");
        messages.append(strDay + ",");
        messages.append(strDay2);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
        formattedDate = df.format(d);
        String Time = df2.format(c.getTime());
        DateFormat formatter = DateFormat.getDateTimeInstance();
        formatter.format(new Date());
        day_txtview.setText(messages);
        time_txtview.setText(Time);
    }

    /**
     * Pressing OK closes this activity, so the clock screen does not stay open without flash
     * support. Back does not dismiss the alert, so OK is the only way past it.
     */
    private void showNoFlashAlert() {
        //Show no flash alert message
        AlertDialog alert = new AlertDialog.Builder(this).setMessage("Your device hardware does not support flashlight!").setIcon(android.R.drawable.ic_dialog_alert).setTitle("Error").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AlaramMainActivity.this.finish();
            }
        }).show();
    }

    /**
     * onCreate opens the camera only when this returns true.
     */
    private boolean isFlashSupported() {
        //Check if flash is supported
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * The camera is released so that other apps can open it, and the field is cleared so no later
     * call uses a released camera. The ticker, the battery receiver and the location updates end
     * with the screen.
     */
    @Override
    protected void onDestroy() {
        myThread.interrupt();
        unregisterReceiver(mBatInfoReceiver);
        mLocationManager.removeUpdates(this);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }

    /**
     * Re-reads everything that another screen may have changed: weather and its visibility, colour
     * index, icon tints, display flags, and the wind unit. It then takes a wake lock for the
     * listed power values before calling super.onResume.
     */
    @Override
    public void onResume() {
        weatherFunction();
        prefs = PreferenceManager.getDefaultSharedPreferences(AlaramMainActivity.this);
        positionid = sharedpreferences.getInt("Positionid", 1);
        // Reloading "Positionid" here lets a colour picked in settings apply as soon as this
        // screen returns.
        mColorCode = Color.parseColor(colorArray[positionid]);

        Drawable sourceDrawable_seeting = getResources().getDrawable(R.mipmap.setting_icon);
        Bitmap sourceBitmap_setting = Util.convertDrawableToBitmap(sourceDrawable_seeting);
        mFinalBitmap2 = Util.changeImageColor(sourceBitmap_setting, mColorCode);
        btn_setting.setImageBitmap(mFinalBitmap2);


        Drawable wthersearching = getResources().getDrawable(R.mipmap.weathersearching);
        Bitmap weathersearching = Util.convertDrawableToBitmap(wthersearching);
        mFinalBitmap2 = Util.changeImageColor(weathersearching, mColorCode);
        weathericon_iv2.setImageBitmap(mFinalBitmap2);



        //moonicon

        Drawable moonicon = getResources().getDrawable(R.mipmap.clear_sky_night);
        Bitmap sourceBitmap_moon = Util.convertDrawableToBitmap(moonicon);
        mFinalBitmap2 = Util.changeImageColor(sourceBitmap_moon, mColorCode);
        btn_moon.setImageBitmap(mFinalBitmap2);

        //sleeptimerbtn

        Drawable sourceDrawable_sleep = getResources().getDrawable(R.mipmap.sleep_timer);
        Bitmap sleeptimer = Util.convertDrawableToBitmap(sourceDrawable_sleep);
        mFinalBitmap3 = Util.changeImageColor(sleeptimer, mColorCode);
        sleepbtn_main.setImageBitmap(mFinalBitmap3);

        //helpbtn
        mColorCode = Color.parseColor(colorArray[positionid]);

        Drawable sourceDrawable_help = getResources().getDrawable(R.mipmap.icon_help);
        Bitmap sourceBitmap_help = Util.convertDrawableToBitmap(sourceDrawable_help);
        mFinalBitmap4 = Util.changeImageColor(sourceBitmap_help, mColorCode);
        help_btn.setImageBitmap(mFinalBitmap4);

        //bell

        mColorCode = Color.parseColor(colorArray[positionid]);
        Drawable sourceDrawable = getResources().getDrawable(R.mipmap.bellt);
        Bitmap sourceBitmap = Util.convertDrawableToBitmap(sourceDrawable);
        mFinalBitmap = Util.changeImageColor(sourceBitmap, mColorCode);
        bell.setImageBitmap(mFinalBitmap);


        day_txtview.setTextColor(Color.parseColor(colorArray[positionid]));
        weather_temprature.setTextColor(Color.parseColor(colorArray[positionid]));
        weatherIcon.setTextColor(Color.parseColor(colorArray[positionid]));
        weather_description_tv.setTextColor(Color.parseColor(colorArray[positionid]));
        cityname.setTextColor(Color.parseColor(colorArray[positionid]));
        kmm_tv.setTextColor(Color.parseColor(colorArray[positionid]));
        dv.setTextColor(Color.parseColor(colorArray[positionid]));
        alaram_day.setTextColor(Color.parseColor(colorArray[positionid]));
        chargtv.setTextColor(Color.parseColor(colorArray[positionid]));
        txtCurrentTime.setTextColor(Color.parseColor(colorArray[positionid]));

        BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra("level", 0);
                chargtv = findViewById(R.id.charging_tv);
                chargtv.setText("Battery Level: " + Integer.toString(level) + "%");
                chargtv.setTextColor(Color.parseColor(colorArray[positionid]));
            }
        };

        // Unlike onCreate, each flag here both hides and shows its view, so turning an option back
        // on restores the view without restarting.
        nextday = shareprefTime.getString("shownext", "check");
        day_tv_value = shareprefTime.getString("showday", "check");
        sec_checkboxvalue = shareprefTime.getString("showsec", "check");
        if (sec_checkboxvalue.equals("uncheck")) {
            findViewById(R.id.textClock).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.textClock).setVisibility(View.VISIBLE);
        }

        if (day_tv_value.equals("uncheck")) {
            findViewById(R.id.day_tv2).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.day_tv2).setVisibility(View.VISIBLE);
        }
        if (nextday.equals("uncheck")) {

            findViewById(R.id.day_tv).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.day_tv).setVisibility(View.VISIBLE);
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(AlaramMainActivity.this);
        boolean show_batteryindicator = prefs.getBoolean("show_batteryindicator", false);

        showWeather = sharedPref.getBoolean("showweather", true);
        tab = sharedPref.getBoolean("tabweatherdata", false);

        if (showWeather == false){
            findViewById(R.id.weather_tv).setVisibility(View.INVISIBLE);
            findViewById(R.id.weather_icon).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_weather_description).setVisibility(View.INVISIBLE);
            findViewById(R.id.km_tv).setVisibility(View.INVISIBLE);
        }


        // "wind_unit" defaults to "km". Only the suffix follows the setting, and the number stays
        // as the last result gave it.
        windspeed = prefs.getString("wind_unit", "km");
        kmm_tv.setText(windapi + windspeed);
        // "power_value" defaults to "always", which is in the list and takes the lock.
        String power_valuee = prefs.getString("power_value", "always");
        // A wake lock is acquired only for the power_value entries "always", "10", "20", "30",
        // "40", "50" and "1". Any other value takes no lock. FULL_WAKE_LOCK keeps the screen on at
        // full brightness while it is held, until onPause releases it.
        if (power_valuee.equals("always") || power_valuee.equals("10") || power_valuee.equals("20") || power_valuee.equals("30") || power_valuee.equals("40") || power_valuee.equals("50") || power_valuee.equals("1")) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // Each resume creates a new lock and overwrites the field, and onPause releases the
            // lock held there.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
            wakeLock.acquire();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The check skips release when no lock was taken or it is already released, since
        // releasing an unheld reference-counted wake lock throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onPause();
    }

    /**
     * The unit suffix shown after the wind value. It is set in onResume and in each weather
     * result.
     */
    String windspeed;

    /**
     * Only the first fix is kept. It is stored as the "lat" and "lng" preferences, which the
     * weather requests read. The permission check guards removeUpdates.
     */
    @Override
    public void onLocationChanged(Location location) {
        lat = location.getLatitude();
        lng = location.getLongitude();
        // The fix is stored as strings, matching how weatherFunction reads "lat" and "lng" and
        // passes them to the task.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("lat", String.valueOf(lat))
                .putString("lng", String.valueOf(lng)).apply();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mLocationManager.removeUpdates(this);
    }

    /**
     * Provider status changes need no handling here. The weather keeps using the last stored fix.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Values outside 0 to 255, the range of the system brightness setting, are ignored without any
     * error. From API 23 the setting is written only when the app may write system settings.
     */
    public void setScreenBrightness(int brightnessValue) {

        // For example, 100 is written when the app may write settings, while 300 or -1 is skipped.
        // From API 23, a value in range is also skipped until the write permission is granted.
        if (brightnessValue >= 0 && brightnessValue <= 255 && (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(mContext))) {

            android.provider.Settings.System.putInt( mContext.getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS, brightnessValue);

        }

    }

    /**
     * Returns the system SCREEN_BRIGHTNESS value, or 0 when the setting is absent. It reads
     * through mContext, so mContext must be set first.
     */
    protected int getScreenBrightness() {

        int brightnessValue = 0;
        brightnessValue = android.provider.Settings.System.getInt(
                mContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0);


        return brightnessValue;
    }

    /**
     * From API 23, with write permission, this inverts around a threshold. An argument below 46
     * writes 255. Otherwise it writes 0 when the brightness field is above 47, and the argument
     * itself when the field is 47 or less. Below API 23 nothing is written.
     */
    public void brightness(int brightbyte) {


        if (Build.VERSION.SDK_INT >= 23) {


            if (Settings.System.canWrite(getApplicationContext())) {
                // For example, brightbyte 30 writes 255. brightbyte 100 writes 0 when the field is
                // 120, and 100 when the field is 40.
                if (brightbyte < 46) {
                    brightbyte = 255; }
                else if(brightness > 47){
                    brightbyte = 0;
                }
                Settings.System.putInt(getApplicationContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, brightbyte);
            } else {
                // Without the permission, the system screen for granting this package
                // write-settings access opens. FLAG_ACTIVITY_NEW_TASK is added to that launch.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }


    }

    /**
     * Refreshes the weather area. It reapplies fonts and the showweather flag, then either starts
     * the placeIdTask with the stored coordinates and fills the views in its callback, or, when
     * Universal reports no connectivity, shows the offline state. ampm, hourOfDay and all weather
     * views must be set before the call.
     */
    public void weatherFunction() {

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/digital.ttf");
        weatherFont =
                Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/weathericons-regular-webfont.ttf");
        //digitaltime
        time_txtview.setTypeface(tf);
        weatherIcon.setTypeface(weatherFont);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(AlaramMainActivity.this);
        lati1 = sharedPref.getString("lat", "51.508530");
        lngi1 = sharedPref.getString("lng", "-0.076132");
        showWeather = sharedPref.getBoolean("showweather", true);

        if (showWeather == false){
            findViewById(R.id.weather_tv).setVisibility(View.INVISIBLE);
            findViewById(R.id.weather_icon).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_weather_description).setVisibility(View.INVISIBLE);
            findViewById(R.id.km_tv).setVisibility(View.INVISIBLE);
        } else {
            // Switched on again, or after an offline start: the views come back.
            findViewById(R.id.weather_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.weather_icon).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_weather_description).setVisibility(View.VISIBLE);
            findViewById(R.id.km_tv).setVisibility(View.VISIBLE);
        }

        // The network check runs before the task starts, so no request is made offline.
        if (new Universal().checkConnectivity(AlaramMainActivity.this)) {
            Function.placeIdTask asyncTask = new Function.placeIdTask(new Function.AsyncResponse() {
                public void processFinish(String weather_city, String weather_description, String weather_temperature, String weather_humidity, String weather_pressure, String minimum, String maximum, String weather_updatedOn, String weather_iconText, String sun_rise, String wind) {

                    // An empty "temp_unit" counts as Celsius. Any value other than "f" shows the
                    // temperature string as received with "°C".
                    tempUnit = sharedPref.getString("temp_unit", "c");
                    if (tempUnit.equals("")) {
                        tempUnit = "c";

                    }
                    if (tempUnit.equals("f")) {
                        // With "f" the temperature must parse as a number. "20" becomes c2f(20) =
                        // 68.0 and shows as "68.0F".
                        Double celsius = Double.parseDouble(weather_temperature);
                        Double fahrenheit = c2f(celsius);
                        weather_temprature.setText(fahrenheit + "F");

                    } else {
                        weather_temprature.setText(weather_temperature + "°C");
                    }


                    Log.e("FFFFFFF", "" + sharedPref.getString("temp_unit", "c"));

                    weather_description_tv.setText(weather_description);
                    cityname.setText(weather_city);
                    // The weather settings show this as the location summary.
                    sharedPref.edit().putString("cityName", weather_city).apply();

                    // After 17:00 the text icon is hidden and the moon image is shown instead. In
                    // the morning, or from 13:00 to 17:59, the icon glyph is rendered from the
                    // HTML entity in weather_iconText. The searching image, or the moon of an
                    // offline afternoon, goes.
                    findViewById(R.id.wathericon_iv).setVisibility(View.GONE);
                    findViewById(R.id.moonicon).setVisibility(View.GONE);
                    if (ampm.equals("pm")) {
                        if (hourOfDay > 17) {
                            findViewById(R.id.weather_icon).setVisibility(View.GONE);
                            findViewById(R.id.moonicon).setVisibility(View.VISIBLE);

                        } else {
                            weatherIcon.setText(Html.fromHtml(weather_iconText));
                        }
                    } else {
                        weatherIcon.setText(Html.fromHtml(weather_iconText));

                    }

                    // The wind value is kept in windapi so that onResume can relabel it when the
                    // unit setting changes.
                    windspeed = prefs.getString("wind_unit", "km");
                    windapi = wind;
                    kmm_tv.setText(wind + windspeed);

                }
            });
            // The task receives latitude first, then longitude, both as strings.
            asyncTask.execute(lati1, lngi1);

        } else {
            // Offline, a "pm" hour shows the moon and an "am" hour shows the searching image. The
            // description and wind texts are hidden until a later call fetches again.
            if (ampm.equals("pm")) {
                findViewById(R.id.weather_icon).setVisibility(View.GONE);
                findViewById(R.id.wathericon_iv).setVisibility(View.GONE);
                findViewById(R.id.moonicon).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.wathericon_iv).setVisibility(View.VISIBLE);
                findViewById(R.id.weather_icon).setVisibility(View.GONE);
                findViewById(R.id.moonicon).setVisibility(View.GONE);

            }

            findViewById(R.id.tv_weather_description).setVisibility(View.INVISIBLE);
            findViewById(R.id.km_tv).setVisibility(View.INVISIBLE);
            // The temperature view is switched to "Searching..." at text size 15 in place of a
            // reading.
            weather_temprature.setText("Searching...");
            weather_temprature.setTextSize(15);
            Toast.makeText(AlaramMainActivity.this, "No Internet Connected", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * For example, 25 °C gives 9 × 25 / 5 + 32 = 77, and -40 gives -40.
     */
    private double c2f(double c) {
        return 9 * c / 5 + 32;
    }

    /**
     * Loops until its thread is interrupted, calling doWork and then sleeping 1000 ms. Exceptions
     * other than an interrupt are swallowed, so one failed tick does not stop the loop.
     */
    class CountDownRunner implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    doWork();
                    Thread.sleep(1000); // Pause of 1 Second
                } catch (InterruptedException e) {
                    // Catching InterruptedException clears the interrupt flag, so it is set again
                    // here. Without that, the while test would never see the interrupt and the
                    // loop would not end.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Posts the update to the UI thread, because the ticker thread may not touch views. Any
     * exception inside, such as a null view, is swallowed.
     */
    public void doWork() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Date dt = new Date();
                    int hours = dt.getHours();
                    int minutes = dt.getMinutes();
                    int seconds = dt.getSeconds();
                    // Only the seconds reach the view, without padding, so a time of 10:15:07
                    // shows "7".
                    String curTime = String.valueOf(seconds);
                    txtCurrentTime.setText(curTime);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Builds a request marked with a test device and loads it into mInterstitialAd. It is called
     * once in onCreate and again after each ad is closed.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
