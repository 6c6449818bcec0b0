/*
 * Runs a sleep countdown with optional looping white noise and a music-volume slider. The time
 * dialog's listener stores an hour h and minute m and shows them as a label. setTimer then turns h
 * and m into a duration, and startTimer runs a CountDownTimer that rewrites the start button twice
 * a second. The start button toggles on selectertimer: it starts the timer and noise from 0 and
 * cancels both from 1. The white-noise choice is stored in "timer_pref" as "check" or "uncheck"
 * and mirrored in whitecheck, and the back press, onDestroy and onFinish all end playback through
 * stopPlaying.
 */
package com.lanratra.alarmclock;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class SleepTimerActivity extends AppCompatActivity {

	CheckBox whitenoise;
	MediaPlayer mediaPlayer;

	String noiseName;
	String[] rawarr = { "noise" };
	TextView clocktextview_btn;
	Button start_btn;
	ImageButton bar_sleep;
	String sleepTime;
	TimePickerDialog timePickerDialog;
	/**
	 * The default of 10 h 0 min becomes the countdown length when Start is pressed before any time
	 * is picked.
	 */
	int h = 10, m = 0;

	private CountDownTimer countDownTimer;
	private boolean blink;
	private long totalTimeCountInMilliseconds;
	private long timeBlinkInMilliseconds;
	long seconds;
	/**
	 * 0 while idle, 1 while a countdown runs; the start button and onBackPressed both branch on
	 * it.
	 */
	int selectertimer = 0;
	SeekBar timer_seekbar = null;
	private AudioManager audioManager = null;

	int minutesLeft;
	int hoursLeft;

	// CLOCK TIMER

	TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			Calendar calNow = Calendar.getInstance();
			// calSet starts as a copy of now, so only the time of day changes and the date stays
			// today until the check below.
			Calendar calSet = (Calendar) calNow.clone();

			calSet.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calSet.set(Calendar.MINUTE, minute);
			calSet.set(Calendar.SECOND, 0);
			calSet.set(Calendar.MILLISECOND, 0);
			Log.e("houurrr", "" + hourOfDay);
			h = hourOfDay;
			m = minute;
			// h keeps the shifted value, so the countdown uses it too. Picking 14:30 gives the
			// label "2:30 pm" and a 2 h 30 min timer. 12:30 reads "12:30 pm" and 0:30 reads
			// "12:30 am" (a 30 min timer). Minutes are not zero-padded, so 9:05 shows "9:5 am".
			if (h > 12) {
				h = h - 12;
				sleepTime = h + ":" + m + " pm";
			} else
				sleepTime = (h == 0 ? 12 : h) + ":" + m + (h == 12 ? " pm" : " am");

			if (calSet.compareTo(calNow) <= 0) {
				// Today Set time passed, count to tomorrow
				calSet.add(Calendar.DATE, 1);
			}
			// setAlarm only shows sleepTime; the countdown length is taken from h and m in
			// setTimer, not from calSet.
			setAlarm(calSet);

		}
	};
	/**
	 * Read from preferences in onCreate and kept equal to what the checkbox listener saves.
	 */
	String whitecheck = "check";


	SharedPreferences timerpref;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sleep_timer);
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		clocktextview_btn = findViewById(R.id.sleep_clock_tv);
		bar_sleep = findViewById(R.id.arrow_sleeptimer);
		whitenoise = findViewById(R.id.whitenoise_checkbox);

		start_btn = findViewById(R.id.startbtn_btn);

		timerpref = getSharedPreferences("timer_pref", Context.MODE_PRIVATE);

		// Defaults to "check", so white noise is on until the user first unticks the box.
		whitecheck = timerpref.getString("sleep_checkbox", "check");

		editor = timerpref.edit();

		noiseName = rawarr[0];
		initControls();
		// The checkbox only shows the saved choice here; later clicks flip whitecheck as a
		// separate string rather than reading isChecked.
		if (whitecheck.equals("check")) {
			whitenoise.setChecked(true);
		} else {
			whitenoise.setChecked(false);
		}

		start_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (selectertimer == 0) {
					selectertimer = 1;
					setTimer();
					// setTimer must run first because startTimer reads
					// totalTimeCountInMilliseconds.
					startTimer();
					if (whitecheck.equals("check")) {
						PlaySound(noiseName);
					}
				} else {
					selectertimer = 0;
					if (mediaPlayer != null) {
						stopPlaying();
					}
					// Stopping shows the time left at the last tick; the next Start recomputes the
					// full duration from h and m rather than resuming.
					countDownTimer.cancel();

					start_btn.setText("Start"
							+ "("
							+ String.format("%02d", hoursLeft % 24)
							+ ":"
							+ String.format("%02d", minutesLeft % 60)
							+ ":"
							+ String.format("%02d", seconds % 60) + ")");

				}

			}
		});

		// clockTimer

		clocktextview_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clocktextview_btn.setText("");
				boolean is24hr = false;
				openTimePickerDialog(is24hr);

			}
		});

		bar_sleep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
			}
		});

		whitenoise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (whitecheck.equals("check")) {
					whitecheck = "uncheck";
					editor.putString("sleep_checkbox", "uncheck");
					// commit writes synchronously, so the choice is stored before the next launch
					// reads it in onCreate.
					editor.commit();
				} else {
					whitecheck = "check";
					editor.putString("sleep_checkbox", "check");
					editor.commit();
				}

			}
		});

	}

	private void initControls() {
		try {
			timer_seekbar = findViewById(R.id.timer_seekBar);
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			// The slider range equals the music stream's maximum volume, so each progress step is
			// one volume index; flag 0 asks for no system volume UI.
			timer_seekbar.setMax(audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

			timer_seekbar.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			timer_seekbar
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar arg0) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar arg0) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							audioManager.setStreamVolume(
									AudioManager.STREAM_MUSIC, progress, 0);

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// clocktimer

	private void openTimePickerDialog(boolean is24r) {
		Calendar calendar = Calendar.getInstance();

		timePickerDialog = new TimePickerDialog(SleepTimerActivity.this,
				onTimeSetListener, calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), is24r);
		timePickerDialog.setTitle("Set Sleep Time");

		timePickerDialog.show();

	}

	private void setAlarm(Calendar targetCal) {
		clocktextview_btn.setText(sleepTime);

	}

	public void PlaySound(String fileName) {
		// Looks the tone up as a raw resource by name; 0 means no such resource, and then nothing
		// plays.
		int sound_id = getResources().getIdentifier(fileName, "raw",
				getPackageName());
		if (sound_id != 0) {
			mediaPlayer = MediaPlayer.create(this, sound_id);

			mediaPlayer.start();
			mediaPlayer.setLooping(true);
		}

	}

	private void startTimer() {
		// With a 500 ms interval the label is refreshed at least once per displayed second.
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {
			public void onTick(long leftTimeInMilliseconds) {
				seconds = leftTimeInMilliseconds / 1000;

				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
					if (blink) {

					} else {

					}
					// Inside the last timeBlinkInMilliseconds, blink alternates on every tick.
					blink = !blink;
				}
				// The counts are totals, trimmed by % 60 and % 24 in the label: for 5,430,000 ms
				// left, seconds is 5430, minutesLeft 90 and hoursLeft 1, giving "Stop(01:30:30)".
				minutesLeft = (int) (seconds / 60);
				hoursLeft = (int) (seconds / 3600);

				start_btn.setText("Stop" + "("
						+ String.format("%02d", hoursLeft % 24) + ":"
						+ String.format("%02d", minutesLeft % 60) + ":"
						+ String.format("%02d", seconds % 60) + ")");

			}

			// At the end the noise stops and the button is ready to start again.
			public void onFinish() {
				selectertimer = 0;
				stopPlaying();
				start_btn.setText("Start");
			}
		}.start();

	}

	private void setTimer() {
		int hourconver = h * 60;
		// Example: h 2 and m 30 give (120 + 30) * 60 * 1000 = 9,000,000 ms. Because h is at most
		// 12 after the picker, the int product stays far below overflow.
		totalTimeCountInMilliseconds = ((hourconver + m) * 60 * 1000);
		timeBlinkInMilliseconds = 30 * 1000;

	}

	@Override
	public void onBackPressed() {

		// Cancel only while running, since countDownTimer is still null before the first start.
		if (selectertimer == 1) {
			countDownTimer.cancel();
			stopPlaying();
		}
		super.onBackPressed();
	}

	/**
	 * However the screen closes, the back arrow included, the countdown and the noise end there.
	 */
	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		stopPlaying();
		super.onDestroy();
	}

	private void stopPlaying() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
