/*
 * Polls the clock on a background timer and opens screens when the current time, written as a
 * 12-hour string, equals a saved string. Each tick runs alarm_Check only while the saved switch is
 * on, then always runs check. alarm_Check starts Play_it at the saved alarm time on the days
 * loaded by onStart; check opens AlaramMainActivity at the saved from-time. A flag per check keeps
 * each screen from reopening on the later ticks of the same matching minute.
 */
package com.lanratra.alarmclock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.widget.Toast;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class heckService extends Service {
	 String currenttime;
	 int houre,minute;
	 SharedPreferences launchPref,daysPref,switchPref;

	 String currenttime_check;
	/**
	 * selecter and selecter_launch are 0 while ready and 1 after a screen was opened in the
	 * current matching minute.
	 */
	int houre2,minute2,selecter=0,selecter_launch=0;
	Timer t;
	SharedPreferences alarmTimePref;
	/**
	 * Filled by onStart and read by alarm_Check on the timer thread.
	 */
	ArrayList<String> selectedDays = new ArrayList<String>();
	@Override
    public IBinder onBind(Intent intent) {
        return null;
    }
	
	@Override
    public void onCreate() {
        // Poll the alarm and auto-launch times every 9 seconds after a 10 second delay
        t = new Timer();
        // A 9 second period is shorter than a minute, so every minute gets several ticks and a
        // matching minute is not missed.
        t.scheduleAtFixedRate(new TaskExampleOnce(),10000,9000);
        
    }
	
	
	@Override
    public void onDestroy() {
        // Stops further ticks.
        t.cancel();
        Toast.makeText(this, "Service stopped", Toast.LENGTH_LONG).show();
    }
	
	@Override 
    public void onStart(Intent intent, int startid) {
		daysPref = getSharedPreferences("Alaram_MyUserChoice", Context.MODE_PRIVATE);
	    // Each start command replaces the day list rather than adding to it.
	    selectedDays.clear();
	       if(daysPref.contains("Alaram_MyUserChoice")){ 
	    	   String savedItems = daysPref.getString("Alaram_MyUserChoice", "");
	    	   // An empty saved string splits to one "" entry, which alarm_Check treats as every
	    	   // day; "Monday,Friday" gives two entries.
	    	   selectedDays.addAll(Arrays.asList(savedItems.split(",")));
	    	   
	       }
	}
	
	 
	 public void alarm_Check() throws ParseException {

		    alarmTimePref = getSharedPreferences("alarmtime_pref", Context.MODE_PRIVATE);  
		    // The "2:00" default has no am or pm suffix, so it never equals the formatted time and
		    // no alarm fires until one is saved.
		    String alram_selected_time = alarmTimePref.getString("alarm_tim","2:00");

		int hourOfDay2 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		Calendar c2 = Calendar.getInstance();
		int day = c2.get(Calendar.DAY_OF_WEEK);
		// With only a default branch, every day of the week takes the same path.
		switch(day){
		default:	 
	   int minute2=c2.get(Calendar.MINUTE);

	    Calendar calNow2 = Calendar.getInstance();
	    Calendar calSet2 = (Calendar) calNow2.clone();

	    calSet2.set(Calendar.HOUR_OF_DAY, hourOfDay2);
	    calSet2.set(Calendar.MINUTE, minute2);
	    calSet2.set(Calendar.SECOND, 0);
	    calSet2.set(Calendar.MILLISECOND, 0);

	    houre2=hourOfDay2;
	    // Hours above 12 drop by 12 and minutes are not zero-padded, so 14:07 becomes "2:7 pm",
	    // 12:30 gives "12:30 pm" and 00:05 gives "12:5 am". The saved alarm string must match this
	    // form exactly.
	    if (houre2>12){
	        houre2=houre2-12;
	        currenttime_check= houre2+":"+minute2+" pm";

	    }
	    else {

	        currenttime_check=(houre2 == 0 ? 12 : houre2)+":"+minute2+(houre2 == 12 ? " pm" : " am");

	    }
	    if( currenttime_check.equals(alram_selected_time))   
	    {
	    	// An empty entry means no specific days were chosen
	    	if(selectedDays.contains("")){
	    	if(selecter==0){
	    	selecter=1;
			   // A service is not an activity, so the new-task flag is needed to start a screen
			   // from it.
			   Intent dialogIntent= new Intent(this, Play_it.class);
   			    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   			   startActivity(dialogIntent);
	    }
	    	 }
	     else{
	    	 // Otherwise the alarm fires on the chosen days only: today's English name, as saved.
	    	 if(selectedDays.contains(new DateFormatSymbols(Locale.ENGLISH).getWeekdays()[day]))
	    	 { 
	    		 if(selecter==0){
	    		       	selecter=1;
	    					   Intent dialogIntent= new Intent(this, Play_it.class);
	    	  			    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	  			   startActivity(dialogIntent);

	    		 } 
	    	 }
	    	 }

	    }
	         else {
	       		 // Clearing the flag once the minute no longer matches lets the same time fire
	       		 // again the next day.
	       		 selecter=0;
	    			}
	    

		break;	
		}
			
		
}

	 
	 
	 /**
	  * Builds the current time the same way as alarm_Check, then compares it with the saved
	  * auto-launch time.
	  */
	 public void check() throws ParseException {

		 int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		 Calendar c = Calendar.getInstance();
		 	      
		   int minute=c.get(Calendar.MINUTE);
		    Calendar calNow = Calendar.getInstance();
		    Calendar calSet = (Calendar) calNow.clone();

		    calSet.set(Calendar.HOUR_OF_DAY, hourOfDay);
		    calSet.set(Calendar.MINUTE, minute);
		    calSet.set(Calendar.SECOND, 0);
		    calSet.set(Calendar.MILLISECOND, 0);

		    houre=hourOfDay;
		    if (houre>12){
		        houre=houre-12;
		       
		        currenttime= houre+":"+minute+" pm";

		    }
		    else {

		        currenttime=(houre == 0 ? 12 : houre)+":"+minute+(houre == 12 ? " pm" : " am");
		    }
		    
		
		    launchPref = getSharedPreferences("autolunch_pref", Context.MODE_PRIVATE);
		    // The "Not Activated" default never matches the formatted time, so no launch happens
		    // until a from-time is saved. Unticking auto launch ("uncheck") stops the launches.
		    String activatedvalue = launchPref.getString("from_time_value","Not Activated");
		    
		    
		    if( activatedvalue.equals(currenttime) && launchPref.getString("checkbox_launch", "check").equals("check"))   
		    {
			   // As in alarm_Check, the flag opens the main screen only once per matching minute.
			   if(selecter_launch==0){
			   selecter_launch=1;
			   Intent dialogIntent= new Intent(this, AlaramMainActivity.class);
			    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			   startActivity(dialogIntent); 
			   }

		    }
		    else {
		    	selecter_launch=0;
		    }

		}	 
	    /**
	     * Runs on the Timer's own thread, not the main thread.
	     */
	    class TaskExampleOnce extends TimerTask {
	        public void run() {
	            Date date = new Date();

	            try {
					 switchPref = getSharedPreferences("pref_switch", Context.MODE_PRIVATE);
					// The switch defaults to false, so alarm checks stay off until it is saved as
					// true.
					Boolean data_switch = switchPref.getBoolean("switch", false); 
	           
		            	if(data_switch==true){
		       		  alarm_Check();	
		            	}
	            	// Runs on every tick whatever the switch holds, so auto launch works even with
	            	// alarms off.
	            	check();
				} catch (ParseException e) {
					e.printStackTrace();
				}

	        }
	    }
		
		
}
